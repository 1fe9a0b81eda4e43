/*
 * Resolves the sixteen views of fragment_payment_credit_card in a single pass and keeps them in
 * final fields beside the LinearLayout root. These are the five state panels, their action
 * buttons, the message texts, the result image and the loading stripes. The binding only holds
 * references: it changes no visibility, text or listener, so showing the right panel is up to the
 * code that receives it. inflate always goes through bind, and bind either returns a binding with
 * every field set or throws before any instance exists.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

/**
 * Holds the views of the fragment_payment_credit_card layout: the buying, checking, success,
 * timeout and failed panels with their actions, the result image and the loading animation.
 */
public final class FragmentPaymentCreditCardBinding implements ViewBinding {
  /**
   * Private, with callers reaching it through getRoot. It is typed LinearLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five LinearLayout panels are buying, checking sale, success, timeout and payment failed.
   * Each is a separate field, so a caller can toggle them independently.
   */
  @NonNull
  public final LinearLayout paymentCreditCardBuying;

  @NonNull
  public final TextView paymentCreditCardBuyingMessage;

  @NonNull
  public final LinearLayout paymentCreditCardCheckingSale;

  @NonNull
  public final Button paymentCreditCardContinue;

  @NonNull
  public final LinearLayout paymentCreditCardIconContainer;

  @NonNull
  public final ImageView paymentCreditCardImage;

  @NonNull
  public final RelativeLayout paymentCreditCardLoadingAnimationContainer;

  @NonNull
  public final ImageView paymentCreditCardLoadingBg;

  @NonNull
  public final ImageView paymentCreditCardLoadingBg2;

  @NonNull
  public final LinearLayout paymentCreditCardPaymentFailed;

  @NonNull
  public final Button paymentCreditCardPaymentFailedAction;

  @NonNull
  public final Button paymentCreditCardRetry;

  @NonNull
  public final LinearLayout paymentCreditCardSuccess;

  @NonNull
  public final TextView paymentCreditCardSuccessMessage2;

  @NonNull
  public final LinearLayout paymentCreditCardTimeout;

  @NonNull
  public final Button paymentCreditCardTimeoutAction;

  /**
   * Private: only bind calls it, and only after every lookup returned a view, so none of these
   * arguments can be null.
   */
  private FragmentPaymentCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paymentCreditCardBuying,
      @NonNull TextView paymentCreditCardBuyingMessage,
      @NonNull LinearLayout paymentCreditCardCheckingSale,
      @NonNull Button paymentCreditCardContinue,
      @NonNull LinearLayout paymentCreditCardIconContainer,
      @NonNull ImageView paymentCreditCardImage,
      @NonNull RelativeLayout paymentCreditCardLoadingAnimationContainer,
      @NonNull ImageView paymentCreditCardLoadingBg, @NonNull ImageView paymentCreditCardLoadingBg2,
      @NonNull LinearLayout paymentCreditCardPaymentFailed,
      @NonNull Button paymentCreditCardPaymentFailedAction, @NonNull Button paymentCreditCardRetry,
      @NonNull LinearLayout paymentCreditCardSuccess,
      @NonNull TextView paymentCreditCardSuccessMessage2,
      @NonNull LinearLayout paymentCreditCardTimeout,
      @NonNull Button paymentCreditCardTimeoutAction) {
    this.rootView = rootView;
    this.paymentCreditCardBuying = paymentCreditCardBuying;
    this.paymentCreditCardBuyingMessage = paymentCreditCardBuyingMessage;
    this.paymentCreditCardCheckingSale = paymentCreditCardCheckingSale;
    this.paymentCreditCardContinue = paymentCreditCardContinue;
    this.paymentCreditCardIconContainer = paymentCreditCardIconContainer;
    this.paymentCreditCardImage = paymentCreditCardImage;
    this.paymentCreditCardLoadingAnimationContainer = paymentCreditCardLoadingAnimationContainer;
    this.paymentCreditCardLoadingBg = paymentCreditCardLoadingBg;
    this.paymentCreditCardLoadingBg2 = paymentCreditCardLoadingBg2;
    this.paymentCreditCardPaymentFailed = paymentCreditCardPaymentFailed;
    this.paymentCreditCardPaymentFailedAction = paymentCreditCardPaymentFailedAction;
    this.paymentCreditCardRetry = paymentCreditCardRetry;
    this.paymentCreditCardSuccess = paymentCreditCardSuccess;
    this.paymentCreditCardSuccessMessage2 = paymentCreditCardSuccessMessage2;
    this.paymentCreditCardTimeout = paymentCreditCardTimeout;
    this.paymentCreditCardTimeoutAction = paymentCreditCardTimeoutAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the inflater build the root's layout
    // params from that parent. The addView below is the only place the root gets attached.
    View root = inflater.inflate(R.layout.fragment_payment_credit_card, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentCreditCardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the missing view's id. A
    // complete run returns from inside and never reaches the throw.
    missingId: {
      // Lookups follow the field order, so if several views are missing, the error names only the
      // first one in this sequence.
      id = R.id.paymentCreditCardBuying;
      LinearLayout paymentCreditCardBuying = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardBuying == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardBuyingMessage;
      TextView paymentCreditCardBuyingMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardBuyingMessage == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardCheckingSale;
      LinearLayout paymentCreditCardCheckingSale = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardCheckingSale == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardContinue;
      Button paymentCreditCardContinue = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardContinue == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardIconContainer;
      LinearLayout paymentCreditCardIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardIconContainer == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardImage;
      ImageView paymentCreditCardImage = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardImage == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardLoadingAnimationContainer;
      RelativeLayout paymentCreditCardLoadingAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardLoadingAnimationContainer == null) {
        break missingId;
      }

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

      id = R.id.paymentCreditCardPaymentFailed;
      LinearLayout paymentCreditCardPaymentFailed = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardPaymentFailed == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardPaymentFailedAction;
      Button paymentCreditCardPaymentFailedAction = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardPaymentFailedAction == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardRetry;
      Button paymentCreditCardRetry = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardRetry == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardSuccess;
      LinearLayout paymentCreditCardSuccess = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardSuccess == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardSuccessMessage2;
      TextView paymentCreditCardSuccessMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardSuccessMessage2 == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardTimeout;
      LinearLayout paymentCreditCardTimeout = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardTimeout == null) {
        break missingId;
      }

      id = R.id.paymentCreditCardTimeoutAction;
      Button paymentCreditCardTimeoutAction = ViewBindings.findChildViewById(rootView, id);
      if (paymentCreditCardTimeoutAction == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout, and another root type throws ClassCastException.
      return new FragmentPaymentCreditCardBinding((LinearLayout) rootView, paymentCreditCardBuying,
          paymentCreditCardBuyingMessage, paymentCreditCardCheckingSale, paymentCreditCardContinue,
          paymentCreditCardIconContainer, paymentCreditCardImage,
          paymentCreditCardLoadingAnimationContainer, paymentCreditCardLoadingBg,
          paymentCreditCardLoadingBg2, paymentCreditCardPaymentFailed,
          paymentCreditCardPaymentFailedAction, paymentCreditCardRetry, paymentCreditCardSuccess,
          paymentCreditCardSuccessMessage2, paymentCreditCardTimeout,
          paymentCreditCardTimeoutAction);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare no throws. A layout that lacks any
    // of the sixteen views fails at bind time instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
