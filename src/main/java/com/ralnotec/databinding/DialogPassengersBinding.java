/*
 * Binds the dialog_passengers layout, whose ScrollView root contains a single ListView, to typed
 * fields. bind needs only that one id. If it is absent, the labeled block is left and a
 * NullPointerException names passengers_list.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogPassengersBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the only field besides the root. No adapter is set in this class, so filling the list
   * is left to the caller.
   */
  @NonNull
  public final ListView passengersList;

  private DialogPassengersBinding(@NonNull ScrollView rootView, @NonNull ListView passengersList) {
    this.rootView = rootView;
    this.passengersList = passengersList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassengersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards hands bind the ScrollView itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassengersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.passengers_list;
      ListView passengersList = ViewBindings.findChildViewById(rootView, id);
      if (passengersList == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new DialogPassengersBinding((ScrollView) rootView, passengersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
