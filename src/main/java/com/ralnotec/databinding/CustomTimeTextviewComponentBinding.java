/*
 * Binds a time display row whose LinearLayout root holds a left icon image and a time TextView.
 * Both inflate overloads end in bind, which finds left_icon and then time_text and casts the root
 * once both exist.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class CustomTimeTextviewComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView timeText;

  private CustomTimeTextviewComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTimeTextviewComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTimeTextviewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after a detached inflate keeps the returned view as the row root. A null
    // parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_time_textview_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTimeTextviewComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the error below.
    int id;
    // If left_icon is missing, id names left_icon and time_text is never looked up. A missing
    // time_text alone is reported as time_text.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both children are found, and throws
      // ClassCastException for any other root type.
      return new CustomTimeTextviewComponentBinding((LinearLayout) rootView, leftIcon, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
