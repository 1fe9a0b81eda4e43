/*
 * Holds typed references to the six step images of the view_buy_header layout, whose root is a
 * LinearLayout. inflate creates the layout and hands it to bind. bind looks up the images in order
 * and either builds the binding or throws, naming the first missing id.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ViewBuyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView step1;

  @NonNull
  public final ImageView step2;

  @NonNull
  public final ImageView step3;

  @NonNull
  public final ImageView step4;

  @NonNull
  public final ImageView step5;

  @NonNull
  public final ImageView step6;

  private ViewBuyHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView step1,
      @NonNull ImageView step2, @NonNull ImageView step3, @NonNull ImageView step4,
      @NonNull ImageView step5, @NonNull ImageView step6) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
    this.step6 = step6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false and attaching happens below, so root is always the
    // layout's own LinearLayout and never the parent.
    View root = inflater.inflate(R.layout.view_buy_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since the return casts it, and must contain step_1 through
   * step_6. If both step_2 and step_5 are missing, the message names step_2 because it is checked
   * first.
   */
  @NonNull
  public static ViewBuyHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Field names drop the underscore of their ids, so step1 is found through R.id.step_1.
      id = R.id.step_1;
      ImageView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_2;
      ImageView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step_3;
      ImageView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step_4;
      ImageView step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step_5;
      ImageView step5 = ViewBindings.findChildViewById(rootView, id);
      if (step5 == null) {
        break missingId;
      }

      id = R.id.step_6;
      ImageView step6 = ViewBindings.findChildViewById(rootView, id);
      if (step6 == null) {
        break missingId;
      }

      return new ViewBuyHeaderBinding((LinearLayout) rootView, step1, step2, step3, step4, step5,
          step6);
    }
    // As above, id still holds the failed id when the block is left, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
