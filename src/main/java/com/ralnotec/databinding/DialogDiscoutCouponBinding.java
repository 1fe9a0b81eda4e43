/*
 * Binds the discount coupon dialog: a LinearLayout root with a header container and title, a
 * coupon EditText, a cancel Button and a validate PrimaryButtonComponent. Both inflate overloads
 * inflate detached, optionally add the root to parent, then bind. bind looks up cancel, validate,
 * header container, header title and coupon input in that order. It stops at the first one absent
 * and throws naming it, and casts the root only once all five exist.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

public final class DialogDiscoutCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  /**
   * Typed as the custom PrimaryButtonComponent, so the view carrying button_validate must be that
   * class.
   */
  @NonNull
  public final PrimaryButtonComponent buttonValidate;

  @NonNull
  public final ConstraintLayout dialogDiscountHeaderContainer;

  @NonNull
  public final TextView dialogDiscountHeaderTitle;

  @NonNull
  public final EditText editTextCouponInput;

  private DialogDiscoutCouponBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancel,
      @NonNull PrimaryButtonComponent buttonValidate,
      @NonNull ConstraintLayout dialogDiscountHeaderContainer,
      @NonNull TextView dialogDiscountHeaderTitle, @NonNull EditText editTextCouponInput) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonValidate = buttonValidate;
    this.dialogDiscountHeaderContainer = dialogDiscountHeaderContainer;
    this.dialogDiscountHeaderTitle = dialogDiscountHeaderTitle;
    this.editTextCouponInput = editTextCouponInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoutCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the dialog content comes back unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscoutCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds if asked, so bind always gets the LinearLayout root. A null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_discout_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscoutCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // For example, if cancel and validate are found but the header container is missing, id is
    // dialog_discount_header_container, and the title and coupon input are never searched.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_validate;
      // findChildViewById returns a generic type. If the view with button_validate is not a
      // PrimaryButtonComponent, this assignment throws ClassCastException instead of the
      // missing-view error.
      PrimaryButtonComponent buttonValidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.dialog_discount_header_container;
      ConstraintLayout dialogDiscountHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiscountHeaderContainer == null) {
        break missingId;
      }

      id = R.id.dialog_discount_header_title;
      TextView dialogDiscountHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiscountHeaderTitle == null) {
        break missingId;
      }

      id = R.id.edit_text_coupon_input;
      EditText editTextCouponInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextCouponInput == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a LinearLayout throws ClassCastException
      // after all five lookups succeed.
      return new DialogDiscoutCouponBinding((LinearLayout) rootView, buttonCancel, buttonValidate,
          dialogDiscountHeaderContainer, dialogDiscountHeaderTitle, editTextCouponInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, so callers
    // that handle missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
