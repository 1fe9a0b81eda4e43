/*
 * Binds the views of the item_passenger layout to typed fields for one passenger row. inflate
 * creates the layout and hands its root to bind. bind looks up nine child views in a fixed order,
 * eight text views and one image, and stops at the first absent one. Only when all nine are found
 * does the private constructor store them alongside the LinearLayout root.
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

public final class ItemPassengerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPassengerDocnumber;

  @NonNull
  public final TextView itemPassengerDoctype;

  @NonNull
  public final TextView itemPassengerName;

  @NonNull
  public final TextView itemPassengerNationality;

  @NonNull
  public final ImageView itemPassengerSeatIcon;

  @NonNull
  public final TextView itemPassengerSeatNumber;

  @NonNull
  public final TextView itemPassengerStatus;

  @NonNull
  public final TextView itemPassengerTicketIdentifier;

  @NonNull
  public final TextView itemPassengerTicketIdentifierLabel;

  /**
   * Private, so every instance comes from bind, with all nine references already checked for null.
   */
  private ItemPassengerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPassengerDocnumber, @NonNull TextView itemPassengerDoctype,
      @NonNull TextView itemPassengerName, @NonNull TextView itemPassengerNationality,
      @NonNull ImageView itemPassengerSeatIcon, @NonNull TextView itemPassengerSeatNumber,
      @NonNull TextView itemPassengerStatus, @NonNull TextView itemPassengerTicketIdentifier,
      @NonNull TextView itemPassengerTicketIdentifierLabel) {
    this.rootView = rootView;
    this.itemPassengerDocnumber = itemPassengerDocnumber;
    this.itemPassengerDoctype = itemPassengerDoctype;
    this.itemPassengerName = itemPassengerName;
    this.itemPassengerNationality = itemPassengerNationality;
    this.itemPassengerSeatIcon = itemPassengerSeatIcon;
    this.itemPassengerSeatNumber = itemPassengerSeatNumber;
    this.itemPassengerStatus = itemPassengerStatus;
    this.itemPassengerTicketIdentifier = itemPassengerTicketIdentifier;
    this.itemPassengerTicketIdentifierLabel = itemPassengerTicketIdentifierLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root belongs to no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned rather than the parent; the parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_passenger, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassengerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for error reporting: if both the doc number and the status views are
      // absent, the doc number is the one named.
      id = R.id.item_passenger_docnumber;
      TextView itemPassengerDocnumber = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerDocnumber == null) {
        break missingId;
      }

      id = R.id.item_passenger_doctype;
      TextView itemPassengerDoctype = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerDoctype == null) {
        break missingId;
      }

      id = R.id.item_passenger_name;
      TextView itemPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerName == null) {
        break missingId;
      }

      id = R.id.item_passenger_nationality;
      TextView itemPassengerNationality = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerNationality == null) {
        break missingId;
      }

      id = R.id.item_passenger_seat_icon;
      ImageView itemPassengerSeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerSeatIcon == null) {
        break missingId;
      }

      id = R.id.item_passenger_seat_number;
      TextView itemPassengerSeatNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerSeatNumber == null) {
        break missingId;
      }

      id = R.id.item_passenger_status;
      TextView itemPassengerStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerStatus == null) {
        break missingId;
      }

      id = R.id.item_passenger_ticket_identifier;
      TextView itemPassengerTicketIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerTicketIdentifier == null) {
        break missingId;
      }

      id = R.id.item_passenger_ticket_identifier_label;
      TextView itemPassengerTicketIdentifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerTicketIdentifierLabel == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded.
      return new ItemPassengerBinding((LinearLayout) rootView, itemPassengerDocnumber,
          itemPassengerDoctype, itemPassengerName, itemPassengerNationality, itemPassengerSeatIcon,
          itemPassengerSeatNumber, itemPassengerStatus, itemPassengerTicketIdentifier,
          itemPassengerTicketIdentifierLabel);
    }
    // For example, if only item_passenger_ticket_identifier_label is absent, the first eight
    // lookups pass, id holds its id, and getResourceName gives the full name ending in
    // id/item_passenger_ticket_identifier_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null contract of every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
