/*
 * Binds the calendar dialog layout, whose root is a CalendarFrameLayout containing one
 * CustomCalendar. Both inflate overloads inflate detached, optionally add the root to parent, then
 * bind. bind finds dialog_calendar_calendar and casts the root.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.widgets.CalendarFrameLayout;
import com.ralnotec.widgets.CustomCalendar;

public final class DialogCalendarBinding implements ViewBinding {
  @NonNull
  private final CalendarFrameLayout rootView;

  @NonNull
  public final CustomCalendar dialogCalendarCalendar;

  private DialogCalendarBinding(@NonNull CalendarFrameLayout rootView,
      @NonNull CustomCalendar dialogCalendarCalendar) {
    this.rootView = rootView;
    this.dialogCalendarCalendar = dialogCalendarCalendar;
  }

  @Override
  @NonNull
  public CalendarFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog root is returned unattached and with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the CalendarFrameLayout root. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.dialog_calendar_calendar;
      CustomCalendar dialogCalendarCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dialogCalendarCalendar == null) {
        break missingId;
      }

      // The cast runs only after the calendar is found. A root of any other type throws
      // ClassCastException.
      return new DialogCalendarBinding((CalendarFrameLayout) rootView, dialogCalendarCalendar);
    }
    // Only one lookup exists, so this message always ends in id/dialog_calendar_calendar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
