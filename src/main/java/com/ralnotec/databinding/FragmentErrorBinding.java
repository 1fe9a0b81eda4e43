/*
 * Binds the fragment_error layout to typed fields: a ConstraintLayout root, the errorTitle and
 * errorDetail texts, the errorBack PrimaryButtonComponent, the updateImage ImageView and the
 * imgGuideLine Guideline. The inflate overloads inflate the layout and then delegate to bind. bind
 * looks up all five children and builds the instance only when each one is present; otherwise it
 * throws, naming the first absent id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButtonComponent errorBack;

  @NonNull
  public final TextView errorDetail;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Guideline imgGuideLine;

  @NonNull
  public final ImageView updateImage;

  private FragmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrimaryButtonComponent errorBack, @NonNull TextView errorDetail,
      @NonNull TextView errorTitle, @NonNull Guideline imgGuideLine,
      @NonNull ImageView updateImage) {
    this.rootView = rootView;
    this.errorBack = errorBack;
    this.errorDetail = errorDetail;
    this.errorTitle = errorTitle;
    this.imgGuideLine = imgGuideLine;
    this.updateImage = updateImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout held since construction; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The order of lookups decides which id the error reports. error_back is checked first, so a
    // layout lacking both error_back and updateImage fails naming error_back.
    missingId: {
      id = R.id.error_back;
      PrimaryButtonComponent errorBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBack == null) {
        break missingId;
      }

      id = R.id.error_detail;
      TextView errorDetail = ViewBindings.findChildViewById(rootView, id);
      if (errorDetail == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.imgGuideLine;
      Guideline imgGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (imgGuideLine == null) {
        break missingId;
      }

      id = R.id.updateImage;
      ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if fragment_error's root is not a
      // ConstraintLayout.
      return new FragmentErrorBinding((ConstraintLayout) rootView, errorBack, errorDetail,
          errorTitle, imgGuideLine, updateImage);
    }
    // The resource name, not the raw integer id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
