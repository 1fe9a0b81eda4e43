/*
 * Binds the spinner_mask_item layout, whose root is itself a single TextView, so bind does no
 * child lookup at all.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnotec.R;

public final class SpinnerMaskItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, since the layout's root is the text view.
   */
  @NonNull
  public final TextView text1;

  private SpinnerMaskItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerMaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerMaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_mask_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerMaskItemBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException whose message is the parameter
    // name, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a TextView; both fields then
    // receive this same reference.
    TextView text1 = (TextView) rootView;

    return new SpinnerMaskItemBinding((TextView) rootView, text1);
  }
}
