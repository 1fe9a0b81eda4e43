/*
 * Wraps an inflated activity_onboarding tree so callers reach its four named views through final
 * fields instead of repeated lookups. Both inflate overloads inflate without attaching, add the
 * root to the parent only when asked, then pass the root to bind. bind resolves each id in turn
 * and either builds the binding or throws, naming the first id it could not find. bind casts the
 * root to ConstraintLayout, so a layout with another root type fails with ClassCastException, even
 * after all four lookups succeed.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

/**
 * Holds the views of the activity_onboarding layout: the pager container, the page dots and the
 * footer buttons. The root is a ConstraintLayout, since the pager container gets ConstraintLayout
 * params.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonComponent btnAction;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final FrameLayout pagerContainer;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonComponent btnAction, @NonNull Button btnSkip,
      @NonNull LinearLayout dotsContainer, @NonNull FrameLayout pagerContainer) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnSkip = btnSkip;
    this.dotsContainer = dotsContainer;
    this.pagerContainer = pagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build the root's layout
    // params from that parent. The explicit addView below does the actual attaching.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the missing view's id, so
    // the code after the block reports that view. A full run reaches the return inside and skips
    // the throw.
    missingId: {
      id = R.id.btnAction;
      PrimaryButtonComponent btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first one in this
      // order is named.
      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.pagerContainer;
      FrameLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views, which is what keeps every public field
      // non-null.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnAction, btnSkip,
          dotsContainer, pagerContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
