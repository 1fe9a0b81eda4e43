/*
 * Binds the fragment_trip layout, whose tree is rooted at a LinearLayout. inflate builds the tree,
 * and bind resolves four required descendants by ID, reuses the root as tripsListMainContainer and
 * passes all five views to the private constructor. An absent ID ends bind with a
 * NullPointerException naming it.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.fragments.banner.BannerView;

public final class FragmentTripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerMessageView;

  @NonNull
  public final ListView tripsList;

  /**
   * Holds the root itself, the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout tripsListMainContainer;

  @NonNull
  public final LinearLayout tripsListNoTrips;

  @NonNull
  public final TextView tripsListTopMessage;

  private FragmentTripBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerMessageView, @NonNull ListView tripsList,
      @NonNull LinearLayout tripsListMainContainer, @NonNull LinearLayout tripsListNoTrips,
      @NonNull TextView tripsListTopMessage) {
    this.rootView = rootView;
    this.bannerMessageView = bannerMessageView;
    this.tripsList = tripsList;
    this.tripsListMainContainer = tripsListMainContainer;
    this.tripsListNoTrips = tripsListNoTrips;
    this.tripsListTopMessage = tripsListTopMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the root, not parent, is returned for bind. parent
    // is only used for adding when attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.fragment_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // BannerView is a project view class. The lookup's result is cast to it, so another class
      // under this ID fails with ClassCastException.
      id = R.id.bannerMessageView;
      BannerView bannerMessageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessageView == null) {
        break missingId;
      }

      id = R.id.trips_list;
      ListView tripsList = ViewBindings.findChildViewById(rootView, id);
      if (tripsList == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById only searches below
      // rootView. This cast sits between lookups, so a non-LinearLayout root throws
      // ClassCastException before the remaining IDs are checked.
      LinearLayout tripsListMainContainer = (LinearLayout) rootView;

      id = R.id.trips_list_no_trips;
      LinearLayout tripsListNoTrips = ViewBindings.findChildViewById(rootView, id);
      if (tripsListNoTrips == null) {
        break missingId;
      }

      id = R.id.trips_list_top_message;
      TextView tripsListTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tripsListTopMessage == null) {
        break missingId;
      }

      return new FragmentTripBinding((LinearLayout) rootView, bannerMessageView, tripsList,
          tripsListMainContainer, tripsListNoTrips, tripsListTopMessage);
    }
    // Converts the last assigned id into its resource name so the message names the absent view,
    // for example id/trips_list_no_trips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
