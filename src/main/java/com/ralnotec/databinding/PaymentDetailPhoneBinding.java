/*
 * Binds the payment_detail_phone layout: a ConstraintLayout root holding two EditTexts, a Spinner
 * and a plain View. inflate creates the tree and passes its root to bind. bind resolves the four
 * ids in order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first id not found.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class PaymentDetailPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputPhoneAreaCode;

  @NonNull
  public final EditText inputPhoneNumber;

  @NonNull
  public final Spinner spinnerPhoneCountryCode;

  /**
   * Typed as plain View, so a view of any class with this id is accepted, whereas the other three
   * lookups throw ClassCastException if their view is not an EditText or Spinner.
   */
  @NonNull
  public final View viewSeparatorSpinner;

  private PaymentDetailPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText inputPhoneAreaCode, @NonNull EditText inputPhoneNumber,
      @NonNull Spinner spinnerPhoneCountryCode, @NonNull View viewSeparatorSpinner) {
    this.rootView = rootView;
    this.inputPhoneAreaCode = inputPhoneAreaCode;
    this.inputPhoneNumber = inputPhoneNumber;
    this.spinnerPhoneCountryCode = spinnerPhoneCountryCode;
    this.viewSeparatorSpinner = viewSeparatorSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is invoked on it; with
   * false, parent may be null and only affects the LayoutParams the root receives.
   */
  @NonNull
  public static PaymentDetailPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_detail_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order inputPhoneAreaCode, inputPhoneNumber, spinnerPhoneCountryCode,
    // viewSeparatorSpinner; if, say, inputPhoneNumber is missing, id holds R.id.inputPhoneNumber
    // when the block is left and the later two are never checked.
    missingId: {
      id = R.id.inputPhoneAreaCode;
      EditText inputPhoneAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneAreaCode == null) {
        break missingId;
      }

      id = R.id.inputPhoneNumber;
      EditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.spinnerPhoneCountryCode;
      Spinner spinnerPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.viewSeparatorSpinner;
      View viewSeparatorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorSpinner == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout; any other root throws ClassCastException
      // here even when all four children were found.
      return new PaymentDetailPhoneBinding((ConstraintLayout) rootView, inputPhoneAreaCode,
          inputPhoneNumber, spinnerPhoneCountryCode, viewSeparatorSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
