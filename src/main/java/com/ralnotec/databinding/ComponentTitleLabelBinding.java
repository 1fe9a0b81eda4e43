/*
 * Wraps the title label layout, whose root is a TitleLabelComponent with no child views exposed,
 * so the binding only holds and returns that root. Both inflate overloads reach bind, which checks
 * for null and casts.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnotec.R;
import com.ralnotec.view.components.TitleLabelComponent;

public final class ComponentTitleLabelBinding implements ViewBinding {
  @NonNull
  private final TitleLabelComponent rootView;

  private ComponentTitleLabelBinding(@NonNull TitleLabelComponent rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TitleLabelComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTitleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTitleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_title_label, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTitleLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. No child lookup is done, so the
    // missing-view error seen in other bindings cannot occur here.
    return new ComponentTitleLabelBinding((TitleLabelComponent) rootView);
  }
}
