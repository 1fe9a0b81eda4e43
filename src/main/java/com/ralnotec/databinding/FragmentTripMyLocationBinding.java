/*
 * Finds the arrival, remaining time, remaining distance and share views of
 * fragment_trip_my_location once and keeps them in final fields beside the LinearLayout root. Both
 * inflate overloads inflate without attaching, add the root to the parent only on request, and
 * finish in bind. bind can also wrap a root that already exists, such as one inflated as part of a
 * larger layout. bind checks the five ids in order and throws NullPointerException naming the
 * first one missing, so a returned binding always has all five views.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

/**
 * Holds the views of the fragment_trip_my_location layout, included in fragment_trips_detail: the
 * arrival place and hour, the time and distance left, and the share button.
 */
public final class FragmentTripMyLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tripDetailMyLocationArrival;

  @NonNull
  public final TextView tripDetailMyLocationArrivalPlace;

  @NonNull
  public final TextView tripDetailMyLocationHoursLeft;

  @NonNull
  public final TextView tripDetailMyLocationKmLeft;

  @NonNull
  public final Button tripDetailMyLocationShare;

  private FragmentTripMyLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tripDetailMyLocationArrival,
      @NonNull TextView tripDetailMyLocationArrivalPlace,
      @NonNull TextView tripDetailMyLocationHoursLeft, @NonNull TextView tripDetailMyLocationKmLeft,
      @NonNull Button tripDetailMyLocationShare) {
    this.rootView = rootView;
    this.tripDetailMyLocationArrival = tripDetailMyLocationArrival;
    this.tripDetailMyLocationArrivalPlace = tripDetailMyLocationArrivalPlace;
    this.tripDetailMyLocationHoursLeft = tripDetailMyLocationHoursLeft;
    this.tripDetailMyLocationKmLeft = tripDetailMyLocationKmLeft;
    this.tripDetailMyLocationShare = tripDetailMyLocationShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params built from that
    // parent, while the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_trip_my_location, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMyLocationBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, reported if it is missing.
    int id;
    // Labelled block: a failed lookup breaks out while id still holds that view's id, which the
    // message after the block reports. A full run returns from inside the block.
    missingId: {
      // The layout ids are snake_case while the fields are camelCase, and these lines are the only
      // mapping between them. Renaming an id in the layout means changing the R.id reference here.
      id = R.id.trip_detail_my_location_arrival;
      TextView tripDetailMyLocationArrival = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationArrival == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_arrival_place;
      TextView tripDetailMyLocationArrivalPlace = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationArrivalPlace == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_hours_left;
      TextView tripDetailMyLocationHoursLeft = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationHoursLeft == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_km_left;
      TextView tripDetailMyLocationKmLeft = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationKmLeft == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_share;
      Button tripDetailMyLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationShare == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout, and another root type throws ClassCastException.
      return new FragmentTripMyLocationBinding((LinearLayout) rootView, tripDetailMyLocationArrival,
          tripDetailMyLocationArrivalPlace, tripDetailMyLocationHoursLeft,
          tripDetailMyLocationKmLeft, tripDetailMyLocationShare);
    }
    // getResourceName gives the id in package:type/name form, for example the
    // trip_detail_my_location_share entry, so the message names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
