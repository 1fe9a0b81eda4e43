/*
 * Looks up the two stripe ImageViews of activity_test_routing once and keeps them in final fields
 * next to the RelativeLayout root. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent and never attaches. bind checks each stripe in order and throws
 * NullPointerException naming the first id it cannot find, so no binding exists with a stripe
 * missing.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

/**
 * Holds the views of the activity_test_routing layout: the two stripes of the loading animation
 * shown while a payment is confirmed (LinkManager and RoutingFragment).
 */
public final class ActivityTestRoutingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView paymentCreditCardLoadingBg;

  @NonNull
  public final ImageView paymentCreditCardLoadingBg2;

  private ActivityTestRoutingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView paymentCreditCardLoadingBg,
      @NonNull ImageView paymentCreditCardLoadingBg2) {
    this.rootView = rootView;
    this.paymentCreditCardLoadingBg = paymentCreditCardLoadingBg;
    this.paymentCreditCardLoadingBg2 = paymentCreditCardLoadingBg2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build the root's layout
    // params from that parent, while the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.activity_test_routing, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestRoutingBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // A missing stripe breaks out of this block and skips the later lookup, and id keeps that
    // stripe's id for the error below.
    missingId: {
      id = R.id.paymentCreditCardLoadingBg;
      ImageView paymentCreditCardLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardLoadingBg == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardLoadingBg2;
      ImageView paymentCreditCardLoadingBg2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardLoadingBg2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityTestRoutingBinding((RelativeLayout) rootView, paymentCreditCardLoadingBg,
          paymentCreditCardLoadingBg2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
