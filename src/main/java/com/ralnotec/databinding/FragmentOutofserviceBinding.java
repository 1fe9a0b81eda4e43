/*
 * Binds the out-of-service layout, a LinearLayout root with one Button and two TextViews, to typed
 * final fields. Callers either inflate the layout through an inflate method, which always ends in
 * bind, or call bind on a view they already hold. bind finds each child by id and passes them to
 * the private constructor, so every instance holds all three views.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class FragmentOutofserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button outofserviceButton;

  @NonNull
  public final TextView outofserviceDetail;

  @NonNull
  public final TextView outofserviceTitle;

  private FragmentOutofserviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button outofserviceButton, @NonNull TextView outofserviceDetail,
      @NonNull TextView outofserviceTitle) {
    this.rootView = rootView;
    this.outofserviceButton = outofserviceButton;
    this.outofserviceDetail = outofserviceDetail;
    this.outofserviceTitle = outofserviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutofserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutofserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is left
    // false here and done by addView below. When attachToParent is true, the parent must therefore
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_outofservice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutofserviceBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. The
    // lookups stop at the first missing one: a missing outofservice_detail ends the block before
    // outofservice_title is searched.
    missingId: {
      id = R.id.outofservice_button;
      Button outofserviceButton = ViewBindings.findChildViewById(rootView, id);
      if (outofserviceButton == null) {
        break missingId;
      }

      id = R.id.outofservice_detail;
      TextView outofserviceDetail = ViewBindings.findChildViewById(rootView, id);
      if (outofserviceDetail == null) {
        break missingId;
      }

      id = R.id.outofservice_title;
      TextView outofserviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (outofserviceTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOutofserviceBinding((LinearLayout) rootView, outofserviceButton,
          outofserviceDetail, outofserviceTitle);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
