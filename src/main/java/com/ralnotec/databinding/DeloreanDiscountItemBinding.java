/*
 * Binds a discount row whose ConstraintLayout root doubles as deloreanDiscountContainer and holds
 * three TextViews: the discount text, the discount value and a currency label. Both inflate
 * overloads inflate the row detached, optionally add it to parent, then call bind. bind casts the
 * root to the container first, then finds the three text views in order and throws naming the
 * first one absent.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DeloreanDiscountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: it is the root cast, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout deloreanDiscountContainer;

  @NonNull
  public final TextView deloreanDiscountText;

  @NonNull
  public final TextView deloreanDiscountValue;

  /**
   * Its id, payment_detail_summary_tickets_price_currency_label, is the name that appears in the
   * error when it is absent.
   */
  @NonNull
  public final TextView paymentDetailSummaryTicketsPriceCurrencyLabel;

  private DeloreanDiscountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deloreanDiscountContainer,
      @NonNull TextView deloreanDiscountText, @NonNull TextView deloreanDiscountValue,
      @NonNull TextView paymentDetailSummaryTicketsPriceCurrencyLabel) {
    this.rootView = rootView;
    this.deloreanDiscountContainer = deloreanDiscountContainer;
    this.deloreanDiscountText = deloreanDiscountText;
    this.deloreanDiscountValue = deloreanDiscountValue;
    this.paymentDetailSummaryTicketsPriceCurrencyLabel = paymentDetailSummaryTicketsPriceCurrencyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeloreanDiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeloreanDiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, then addView runs when asked, so bind always receives the row root.
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.delorean_discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeloreanDiscountItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      // The container is the root itself and needs no lookup, because findChildViewById searches
      // rootView's children and would not match the root. This cast runs before any lookup, so a
      // root that is not a ConstraintLayout throws ClassCastException before any missing-view
      // check.
      ConstraintLayout deloreanDiscountContainer = (ConstraintLayout) rootView;

      id = R.id.delorean_discount_text;
      TextView deloreanDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (deloreanDiscountText == null) {
        break missingId;
      }

      id = R.id.delorean_discount_value;
      TextView deloreanDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (deloreanDiscountValue == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_tickets_price_currency_label;
      TextView paymentDetailSummaryTicketsPriceCurrencyLabel =
          ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTicketsPriceCurrencyLabel == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held as
      // deloreanDiscountContainer.
      return new DeloreanDiscountItemBinding((ConstraintLayout) rootView,
          deloreanDiscountContainer, deloreanDiscountText, deloreanDiscountValue,
          paymentDetailSummaryTicketsPriceCurrencyLabel);
    }
    // For example, if the text is found but delorean_discount_value is missing, the message names
    // that id and the currency label is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
