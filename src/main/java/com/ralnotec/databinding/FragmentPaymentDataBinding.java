/*
 * Binds the payment-data layout, whose root is a ScrollView, to seven typed fields. The fields are
 * a container LinearLayout, a passenger-count TextView, a disclaimer banner with its text, a title
 * label component, a continue button component and the scroll view itself. The inflate methods
 * build the view tree and pass it to bind. bind resolves six children by id, reuses the root for
 * the scroll-view field, then lets the private constructor store them. Any missing child makes
 * bind throw instead of returning a binding.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.TitleLabelComponent;

public final class FragmentPaymentDataBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the same object as rootView: bind fills it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final ScrollView customerDataScrollview;

  @NonNull
  public final TextView passengersQuantityLabel;

  @NonNull
  public final LinearLayout paymentDataContainer;

  @NonNull
  public final PrimaryButtonComponent paymentDataContinue;

  @NonNull
  public final ConstraintLayout paymentDataDisclaimerBanner;

  @NonNull
  public final TextView paymentDataDisclaimerText;

  @NonNull
  public final TitleLabelComponent paymentDataPassengerLabel;

  private FragmentPaymentDataBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView customerDataScrollview, @NonNull TextView passengersQuantityLabel,
      @NonNull LinearLayout paymentDataContainer,
      @NonNull PrimaryButtonComponent paymentDataContinue,
      @NonNull ConstraintLayout paymentDataDisclaimerBanner,
      @NonNull TextView paymentDataDisclaimerText,
      @NonNull TitleLabelComponent paymentDataPassengerLabel) {
    this.rootView = rootView;
    this.customerDataScrollview = customerDataScrollview;
    this.passengersQuantityLabel = passengersQuantityLabel;
    this.paymentDataContainer = paymentDataContainer;
    this.paymentDataContinue = paymentDataContinue;
    this.paymentDataDisclaimerBanner = paymentDataDisclaimerBanner;
    this.paymentDataDisclaimerText = paymentDataDisclaimerText;
    this.paymentDataPassengerLabel = paymentDataPassengerLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place getRoot in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_payment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDataBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // No id lookup here: the root is cast to ScrollView and used for this field, so this step
      // cannot break out. A root of another type fails with ClassCastException before any child is
      // searched.
      ScrollView customerDataScrollview = (ScrollView) rootView;

      // From here each lookup sets id before searching, so after a break id names the first
      // missing child. For example, if payment_data_container is absent, passengersQuantityLabel
      // has already been found and the message names payment_data_container.
      id = R.id.passengersQuantityLabel;
      TextView passengersQuantityLabel = ViewBindings.findChildViewById(rootView, id);
      if (passengersQuantityLabel == null) {
        break missingId;
      }

      id = R.id.payment_data_container;
      LinearLayout paymentDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataContainer == null) {
        break missingId;
      }

      id = R.id.paymentDataContinue;
      // The found view is cast to the declared component type on assignment. A view with this id
      // but another class fails with ClassCastException rather than the missing-view error.
      PrimaryButtonComponent paymentDataContinue = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataContinue == null) {
        break missingId;
      }

      id = R.id.paymentDataDisclaimerBanner;
      ConstraintLayout paymentDataDisclaimerBanner = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDisclaimerBanner == null) {
        break missingId;
      }

      id = R.id.paymentDataDisclaimerText;
      TextView paymentDataDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataDisclaimerText == null) {
        break missingId;
      }

      id = R.id.paymentDataPassengerLabel;
      TitleLabelComponent paymentDataPassengerLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDataPassengerLabel == null) {
        break missingId;
      }

      // rootView is cast again here, so the root argument and the customerDataScrollview argument
      // are the same ScrollView.
      return new FragmentPaymentDataBinding((ScrollView) rootView, customerDataScrollview,
          passengersQuantityLabel, paymentDataContainer, paymentDataContinue,
          paymentDataDisclaimerBanner, paymentDataDisclaimerText, paymentDataPassengerLabel);
    }
    // Only reached through a break, so id always holds a looked-up id whose name is reported in
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
