/*
 * Binds the views of the item_onboarding_step layout, whose root is a ConstraintLayout, to typed
 * fields. inflate creates the layout and passes its root to bind. bind looks up four child views,
 * takes the outer container from the root itself and hands everything to the private constructor.
 * A missing child stops the lookups and raises an error that names its id.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ItemOnboardingStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout innerContainer;

  /**
   * Holds the same object as rootView, because bind fills it from the root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  private ItemOnboardingStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout innerContainer, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView stepDescription, @NonNull ImageView stepIcon,
      @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.innerContainer = innerContainer;
    this.rootContainer = rootContainer;
    this.stepDescription = stepDescription;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the item's own root is returned and is
    // attached below if requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_onboarding_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingStepBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.innerContainer;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so no id is assigned here, and a
      // failure at a later step still reports its own id.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepTitle;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // rootView and rootContainer receive the same object, so getRoot() and rootContainer are
      // interchangeable; a root that is not a ConstraintLayout has already thrown
      // ClassCastException at the earlier cast.
      return new ItemOnboardingStepBinding((ConstraintLayout) rootView, innerContainer,
          rootContainer, stepDescription, stepIcon, stepTitle);
    }
    // id here belongs to the first failed lookup; for example, it is R.id.stepIcon when only the
    // icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
