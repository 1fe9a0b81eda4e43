/*
 * Binds the single text view of the item_other_service_info layout, whose root is a LinearLayout.
 * inflate creates the layout and passes its root to bind, which looks up that one view and wraps
 * it together with the root.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class ItemOtherServiceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ticketServiceInfoOtherItem;

  private ItemOtherServiceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ticketServiceInfoOtherItem) {
    this.rootView = rootView;
    this.ticketServiceInfoOtherItem = ticketServiceInfoOtherItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root, not the parent, is returned; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_other_service_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherServiceInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, ticket_service_info_other_item is the only id that can reach the
      // error below.
      id = R.id.ticket_service_info_other_item;
      TextView ticketServiceInfoOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoOtherItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ItemOtherServiceInfoBinding((LinearLayout) rootView, ticketServiceInfoOtherItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
