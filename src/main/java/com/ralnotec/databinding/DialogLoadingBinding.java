/*
 * Binds the dialog_loading layout to typed fields: a RelativeLayout root, a nested RelativeLayout
 * container and three ImageViews. inflate builds the view tree and passes its root to bind. bind
 * finds the four child ids in order and throws a NullPointerException naming the first missing
 * one, so a returned binding has every field set. Nothing here starts or runs an animation; the
 * fields only give callers direct access to the views.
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

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a second RelativeLayout, separate from the root. It is found by searching the views
   * under rootView.
   */
  @NonNull
  public final RelativeLayout mainLoadingAnimationContainer;

  @NonNull
  public final ImageView mainLoadingBg;

  @NonNull
  public final ImageView mainLoadingBg2;

  @NonNull
  public final ImageView mainLoadingBus;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLoadingAnimationContainer, @NonNull ImageView mainLoadingBg,
      @NonNull ImageView mainLoadingBg2, @NonNull ImageView mainLoadingBus) {
    this.rootView = rootView;
    this.mainLoadingAnimationContainer = mainLoadingAnimationContainer;
    this.mainLoadingBg = mainLoadingBg;
    this.mainLoadingBg2 = mainLoadingBg2;
    this.mainLoadingBus = mainLoadingBus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params here. Attaching happens below, so bind still
    // gets the RelativeLayout root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, if main_loading_bg2 is missing, the first two lookups succeed and the third
    // breaks out with id set to R.id.main_loading_bg2. That id is what gets reported.
    missingId: {
      id = R.id.main_loading_animation_container;
      RelativeLayout mainLoadingAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingAnimationContainer == null) {
        break missingId;
      }

      id = R.id.main_loading_bg;
      ImageView mainLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingBg == null) {
        break missingId;
      }

      id = R.id.main_loading_bg2;
      ImageView mainLoadingBg2 = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingBg2 == null) {
        break missingId;
      }

      id = R.id.main_loading_bus;
      ImageView mainLoadingBus = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingBus == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout.
      return new DialogLoadingBinding((RelativeLayout) rootView, mainLoadingAnimationContainer,
          mainLoadingBg, mainLoadingBg2, mainLoadingBus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
