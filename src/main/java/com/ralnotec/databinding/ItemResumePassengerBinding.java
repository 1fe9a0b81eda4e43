/*
 * Binds the views of the item_resume_passenger layout: a divider, an icon and a name inside a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * three children and stops at the first absent one. The private constructor stores them only when
 * all three are found.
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

public final class ItemResumePassengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods, such as visibility changes, are available without a
   * cast.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView passengerItemIcon;

  @NonNull
  public final TextView passengerItemName;

  private ItemResumePassengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemDivider, @NonNull ImageView passengerItemIcon,
      @NonNull TextView passengerItemName) {
    this.rootView = rootView;
    this.itemDivider = itemDivider;
    this.passengerItemIcon = passengerItemIcon;
    this.passengerItemName = passengerItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResumePassengerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResumePassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the item root is returned rather than the parent; a true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_resume_passenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResumePassengerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemDivider;
      // Declared as View, so a widget of any type that carries this id satisfies the lookup.
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.passengerItemIcon;
      ImageView passengerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerItemIcon == null) {
        break missingId;
      }

      id = R.id.passengerItemName;
      TextView passengerItemName = ViewBindings.findChildViewById(rootView, id);
      if (passengerItemName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemResumePassengerBinding((ConstraintLayout) rootView, itemDivider,
          passengerItemIcon, passengerItemName);
    }
    // For example, with the divider and icon present but passengerItemName absent, id holds
    // R.id.passengerItemName and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
