/*
 * Binds the disclaimer layout, whose FrameLayout root holds a back button of the app's
 * PrimaryButtonComponent type, a header container with its title, the disclaimer text and a
 * progress bar. Callers get an instance through inflate or bind. bind finds five children by id
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * carrying the missing id's resource name.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

public final class LayoutDisclaimerTextAndBackButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed to the custom component, so a layout that puts a view of another class under this id
   * fails in bind with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PrimaryButtonComponent disclaimerBackButton;

  @NonNull
  public final ConstraintLayout disclaimerHeaderContainer;

  @NonNull
  public final TextView disclaimerHeaderMainTitle;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final ProgressBar progressLoader;

  private LayoutDisclaimerTextAndBackButtonBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonComponent disclaimerBackButton,
      @NonNull ConstraintLayout disclaimerHeaderContainer,
      @NonNull TextView disclaimerHeaderMainTitle, @NonNull TextView disclaimerText,
      @NonNull ProgressBar progressLoader) {
    this.rootView = rootView;
    this.disclaimerBackButton = disclaimerBackButton;
    this.disclaimerHeaderContainer = disclaimerHeaderContainer;
    this.disclaimerHeaderMainTitle = disclaimerHeaderMainTitle;
    this.disclaimerText = disclaimerText;
    this.progressLoader = progressLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout params; the caller adds getRoot where it is
   * needed.
   */
  @NonNull
  public static LayoutDisclaimerTextAndBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisclaimerTextAndBackButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root, which bind later casts to FrameLayout; attaching is
    // done separately so the parent is never returned in its place.
    View root = inflater.inflate(R.layout.layout_disclaimer_text_and_back_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisclaimerTextAndBackButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disclaimerBackButton;
      PrimaryButtonComponent disclaimerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerBackButton == null) {
        break missingId;
      }

      // The title below is searched from rootView, not from inside this container, so the two
      // checks are independent and the title is found wherever it sits under the root.
      id = R.id.disclaimerHeaderContainer;
      ConstraintLayout disclaimerHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerHeaderContainer == null) {
        break missingId;
      }

      id = R.id.disclaimerHeaderMainTitle;
      TextView disclaimerHeaderMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerHeaderMainTitle == null) {
        break missingId;
      }

      id = R.id.disclaimerText;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all children are found, so a missing child is
      // reported before any root type mismatch.
      return new LayoutDisclaimerTextAndBackButtonBinding((FrameLayout) rootView,
          disclaimerBackButton, disclaimerHeaderContainer, disclaimerHeaderMainTitle, disclaimerText,
          progressLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last id assigned before the break, which is the view whose lookup returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
