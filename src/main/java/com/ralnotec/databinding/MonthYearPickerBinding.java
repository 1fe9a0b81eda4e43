/*
 * Binds the month and year picker layout, a LinearLayout root holding a DatePicker. inflate
 * creates the layout and hands its root to bind, which requires the datepicker child and reuses
 * the root as pickers.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class MonthYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datepicker;

  /**
   * The root itself, so pickers and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout pickers;

  private MonthYearPickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datepicker,
      @NonNull LinearLayout pickers) {
    this.rootView = rootView;
    this.datepicker = datepicker;
    this.pickers = pickers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.month_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthYearPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.datepicker;
      DatePicker datepicker = ViewBindings.findChildViewById(rootView, id);
      if (datepicker == null) {
        break missingId;
      }

      // Cast only after the datepicker lookup succeeds: a root of another type throws
      // ClassCastException here, while a missing datepicker reaches the throw below.
      LinearLayout pickers = (LinearLayout) rootView;

      return new MonthYearPickerBinding((LinearLayout) rootView, datepicker, pickers);
    }
    // datepicker is the only id looked up, so this message can only name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
