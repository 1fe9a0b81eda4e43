/*
 * Wraps the date picker layout, whose root view is itself a DatePickerTextViewComponent, so the
 * binding holds that one view twice: as the root and as datePickerTextView. Both inflate overloads
 * end in bind, which only checks for null and casts, with no child lookup.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnotec.R;
import com.ralnotec.view.components.DatePickerTextViewComponent;

public final class ComponentDatePickerTextViewBinding implements ViewBinding {
  @NonNull
  private final DatePickerTextViewComponent rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final DatePickerTextViewComponent datePickerTextView;

  private ComponentDatePickerTextViewBinding(@NonNull DatePickerTextViewComponent rootView,
      @NonNull DatePickerTextViewComponent datePickerTextView) {
    this.rootView = rootView;
    this.datePickerTextView = datePickerTextView;
  }

  @Override
  @NonNull
  public DatePickerTextViewComponent getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDatePickerTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentDatePickerTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps parent's layout params and still
    // returns the layout root, not parent. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.component_date_picker_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentDatePickerTextViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a DatePickerTextViewComponent.
    DatePickerTextViewComponent datePickerTextView = (DatePickerTextViewComponent) rootView;

    return new ComponentDatePickerTextViewBinding((DatePickerTextViewComponent) rootView,
        datePickerTextView);
  }
}
