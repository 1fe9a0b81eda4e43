/*
 * Holds direct references to the views of the trip list item layout, so callers read fields
 * instead of searching the view tree. Instances come only from bind, which is called directly on
 * an existing view or through either inflate method after the layout is built. bind looks up each
 * required child by id in a fixed order. It either builds the binding with all fourteen views or
 * throws a NullPointerException naming the first id it could not find.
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

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life; binding another view needs a new call to bind.
 */
public final class ItemTripListBinding implements ViewBinding {
  /**
   * Read through getRoot; bind casts the layout root to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemTripsListArriveLinear;

  @NonNull
  public final TextView itemTripsListArrivePlace;

  @NonNull
  public final TextView itemTripsListArriveTime;

  @NonNull
  public final ImageView itemTripsListCompanyImg;

  @NonNull
  public final TextView itemTripsListDate;

  @NonNull
  public final LinearLayout itemTripsListDepartureLinear;

  @NonNull
  public final TextView itemTripsListDeparturePlace;

  @NonNull
  public final TextView itemTripsListDepartureTime;

  @NonNull
  public final TextView itemTripsListDuration;

  @NonNull
  public final LinearLayout itemTripsListDurationLinear;

  @NonNull
  public final ImageView itemTripsListPassengersIcon;

  @NonNull
  public final TextView itemTripsListPassengersQty;

  @NonNull
  public final ImageView itemTripsListPlacesArrow;

  @NonNull
  public final TextView itemTripsListQuality;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private ItemTripListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTripsListArriveLinear,
      @NonNull TextView itemTripsListArrivePlace, @NonNull TextView itemTripsListArriveTime,
      @NonNull ImageView itemTripsListCompanyImg, @NonNull TextView itemTripsListDate,
      @NonNull LinearLayout itemTripsListDepartureLinear,
      @NonNull TextView itemTripsListDeparturePlace, @NonNull TextView itemTripsListDepartureTime,
      @NonNull TextView itemTripsListDuration, @NonNull LinearLayout itemTripsListDurationLinear,
      @NonNull ImageView itemTripsListPassengersIcon, @NonNull TextView itemTripsListPassengersQty,
      @NonNull ImageView itemTripsListPlacesArrow, @NonNull TextView itemTripsListQuality) {
    this.rootView = rootView;
    this.itemTripsListArriveLinear = itemTripsListArriveLinear;
    this.itemTripsListArrivePlace = itemTripsListArrivePlace;
    this.itemTripsListArriveTime = itemTripsListArriveTime;
    this.itemTripsListCompanyImg = itemTripsListCompanyImg;
    this.itemTripsListDate = itemTripsListDate;
    this.itemTripsListDepartureLinear = itemTripsListDepartureLinear;
    this.itemTripsListDeparturePlace = itemTripsListDeparturePlace;
    this.itemTripsListDepartureTime = itemTripsListDepartureTime;
    this.itemTripsListDuration = itemTripsListDuration;
    this.itemTripsListDurationLinear = itemTripsListDurationLinear;
    this.itemTripsListPassengersIcon = itemTripsListPassengersIcon;
    this.itemTripsListPassengersQty = itemTripsListPassengersQty;
    this.itemTripsListPlacesArrow = itemTripsListPlacesArrow;
    this.itemTripsListQuality = itemTripsListQuality;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent layout params and the
   * view stays detached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ItemTripListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the inflater returns the layout root rather
   * than the parent, while a given parent still supplies the root's layout params. When
   * attachToParent is true the root is added by hand, which needs parent to be non-null.
   */
  @NonNull
  public static ItemTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value, the id whose lookup failed, is
    // still readable after a break.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported; if both the date and the quality views were absent, the date id is named
    // because it is checked earlier.
    missingId: {
      id = R.id.item_trips_list_arrive_linear;
      // findChildViewById searches the children of rootView and their descendants. Its result is
      // assigned to the declared type, so a view with this id but another class throws
      // ClassCastException instead of giving null.
      LinearLayout itemTripsListArriveLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListArriveLinear == null) {
        break missingId;
      }

      id = R.id.item_trips_list_arrive_place;
      TextView itemTripsListArrivePlace = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListArrivePlace == null) {
        break missingId;
      }

      id = R.id.item_trips_list_arrive_time;
      TextView itemTripsListArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListArriveTime == null) {
        break missingId;
      }

      id = R.id.item_trips_list_company_img;
      ImageView itemTripsListCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListCompanyImg == null) {
        break missingId;
      }

      id = R.id.item_trips_list_date;
      TextView itemTripsListDate = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDate == null) {
        break missingId;
      }

      // Finding a container says nothing about the views inside it, so each inner text view still
      // gets its own check.
      id = R.id.item_trips_list_departure_linear;
      LinearLayout itemTripsListDepartureLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDepartureLinear == null) {
        break missingId;
      }

      id = R.id.item_trips_list_departure_place;
      TextView itemTripsListDeparturePlace = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDeparturePlace == null) {
        break missingId;
      }

      id = R.id.item_trips_list_departure_time;
      TextView itemTripsListDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDepartureTime == null) {
        break missingId;
      }

      id = R.id.item_trips_list_duration;
      TextView itemTripsListDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDuration == null) {
        break missingId;
      }

      id = R.id.item_trips_list_duration_linear;
      LinearLayout itemTripsListDurationLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListDurationLinear == null) {
        break missingId;
      }

      id = R.id.item_trips_list_passengers_icon;
      ImageView itemTripsListPassengersIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListPassengersIcon == null) {
        break missingId;
      }

      id = R.id.item_trips_list_passengers_qty;
      TextView itemTripsListPassengersQty = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListPassengersQty == null) {
        break missingId;
      }

      id = R.id.item_trips_list_places_arrow;
      ImageView itemTripsListPlacesArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListPlacesArrow == null) {
        break missingId;
      }

      id = R.id.item_trips_list_quality;
      TextView itemTripsListQuality = ViewBindings.findChildViewById(rootView, id);
      if (itemTripsListQuality == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ItemTripListBinding((LinearLayout) rootView, itemTripsListArriveLinear,
          itemTripsListArrivePlace, itemTripsListArriveTime, itemTripsListCompanyImg,
          itemTripsListDate, itemTripsListDepartureLinear, itemTripsListDeparturePlace,
          itemTripsListDepartureTime, itemTripsListDuration, itemTripsListDurationLinear,
          itemTripsListPassengersIcon, itemTripsListPassengersQty, itemTripsListPlacesArrow,
          itemTripsListQuality);
    }
    // This is reached only through a break. The message carries the full resource name, for
    // example "com.ralnotec:id/item_trips_list_date".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources,
    // so the NullPointerException is built only when the id resolves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
