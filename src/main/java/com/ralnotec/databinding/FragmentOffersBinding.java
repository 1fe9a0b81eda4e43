/*
 * Binds the fragment_offers layout: a LinearLayout root with an offersList ListView and an
 * offersNoOffers LinearLayout. The inflate overloads inflate the layout and delegate to bind,
 * which requires both children and fails on the first one not found.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class FragmentOffersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView offersList;

  @NonNull
  public final LinearLayout offersNoOffers;

  private FragmentOffersBinding(@NonNull LinearLayout rootView, @NonNull ListView offersList,
      @NonNull LinearLayout offersNoOffers) {
    this.rootView = rootView;
    this.offersList = offersList;
    this.offersNoOffers = offersNoOffers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout parameters while attach stays false, so the inflater
    // returns the layout root itself. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // offers_list is checked before offers_no_offers, so when both are absent the error names
    // offers_list.
    missingId: {
      id = R.id.offers_list;
      ListView offersList = ViewBindings.findChildViewById(rootView, id);
      if (offersList == null) {
        break missingId;
      }

      id = R.id.offers_no_offers;
      LinearLayout offersNoOffers = ViewBindings.findChildViewById(rootView, id);
      if (offersNoOffers == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of fragment_offers is not a LinearLayout.
      return new FragmentOffersBinding((LinearLayout) rootView, offersList, offersNoOffers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
