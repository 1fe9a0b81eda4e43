/*
 * Binds the views of the item_offer layout to typed fields, so code that fills an offer row can
 * reach them without repeated lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up eleven child views by id and passes them, with the root, to the
 * private constructor. Code that already holds an inflated view calls bind directly. Each instance
 * holds only final references, so a binding stays tied to the one view tree it was built from.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing this layout's
 * concrete views.
 */
public final class ItemOfferBinding implements ViewBinding {
  /**
   * The root of the inflated item; bind casts the given view to LinearLayout without checking, so
   * the layout root must have that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView offerItemRightArrow;

  @NonNull
  public final TextView offersItemArrive;

  @NonNull
  public final ImageView offersItemArrowPlaces;

  @NonNull
  public final ImageView offersItemCompanyImg;

  @NonNull
  public final TextView offersItemDateRange;

  @NonNull
  public final TextView offersItemDeparture;

  @NonNull
  public final TextView offersItemDiscount;

  @NonNull
  public final TextView offersItemDiscountExaplanation;

  @NonNull
  public final TextView offersItemDiscountPassengers;

  @NonNull
  public final LinearLayout offersItemLayoutLeft;

  @NonNull
  public final RelativeLayout offersItemLayoutRight;

  /**
   * Private, so instances come only from bind, which has already checked every reference for null.
   */
  private ItemOfferBinding(@NonNull LinearLayout rootView, @NonNull ImageView offerItemRightArrow,
      @NonNull TextView offersItemArrive, @NonNull ImageView offersItemArrowPlaces,
      @NonNull ImageView offersItemCompanyImg, @NonNull TextView offersItemDateRange,
      @NonNull TextView offersItemDeparture, @NonNull TextView offersItemDiscount,
      @NonNull TextView offersItemDiscountExaplanation,
      @NonNull TextView offersItemDiscountPassengers, @NonNull LinearLayout offersItemLayoutLeft,
      @NonNull RelativeLayout offersItemLayoutRight) {
    this.rootView = rootView;
    this.offerItemRightArrow = offerItemRightArrow;
    this.offersItemArrive = offersItemArrive;
    this.offersItemArrowPlaces = offersItemArrowPlaces;
    this.offersItemCompanyImg = offersItemCompanyImg;
    this.offersItemDateRange = offersItemDateRange;
    this.offersItemDeparture = offersItemDeparture;
    this.offersItemDiscount = offersItemDiscount;
    this.offersItemDiscountExaplanation = offersItemDiscountExaplanation;
    this.offersItemDiscountPassengers = offersItemDiscountPassengers;
    this.offersItemLayoutLeft = offersItemLayoutLeft;
    this.offersItemLayoutRight = offersItemLayoutRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was given to bind, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root belongs to no container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the item's own root rather than the parent,
    // while a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.item_offer, parent, false);
    // Attaching is done here by hand instead; a true attachToParent needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so its lookups see the same subtree either way.
    return bind(root);
  }

  @NonNull
  public static ItemOfferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent, the error names the earliest
      // one, here the right arrow before any other.
      id = R.id.offer_item_right_arrow;
      ImageView offerItemRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (offerItemRightArrow == null) {
        break missingId;
      }

      id = R.id.offers_item_arrive;
      TextView offersItemArrive = ViewBindings.findChildViewById(rootView, id);
      if (offersItemArrive == null) {
        break missingId;
      }

      id = R.id.offers_item_arrow_places;
      ImageView offersItemArrowPlaces = ViewBindings.findChildViewById(rootView, id);
      if (offersItemArrowPlaces == null) {
        break missingId;
      }

      id = R.id.offers_item_company_img;
      ImageView offersItemCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (offersItemCompanyImg == null) {
        break missingId;
      }

      id = R.id.offers_item_date_range;
      TextView offersItemDateRange = ViewBindings.findChildViewById(rootView, id);
      if (offersItemDateRange == null) {
        break missingId;
      }

      id = R.id.offers_item_departure;
      TextView offersItemDeparture = ViewBindings.findChildViewById(rootView, id);
      if (offersItemDeparture == null) {
        break missingId;
      }

      id = R.id.offers_item_discount;
      TextView offersItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (offersItemDiscount == null) {
        break missingId;
      }

      id = R.id.offers_item_discount_exaplanation;
      TextView offersItemDiscountExaplanation = ViewBindings.findChildViewById(rootView, id);
      if (offersItemDiscountExaplanation == null) {
        break missingId;
      }

      id = R.id.offers_item_discount_passengers;
      TextView offersItemDiscountPassengers = ViewBindings.findChildViewById(rootView, id);
      if (offersItemDiscountPassengers == null) {
        break missingId;
      }

      id = R.id.offers_item_layout_left;
      LinearLayout offersItemLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (offersItemLayoutLeft == null) {
        break missingId;
      }

      id = R.id.offers_item_layout_right;
      RelativeLayout offersItemLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (offersItemLayoutRight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // the given root is not a LinearLayout.
      return new ItemOfferBinding((LinearLayout) rootView, offerItemRightArrow, offersItemArrive,
          offersItemArrowPlaces, offersItemCompanyImg, offersItemDateRange, offersItemDeparture,
          offersItemDiscount, offersItemDiscountExaplanation, offersItemDiscountPassengers,
          offersItemLayoutLeft, offersItemLayoutRight);
    }
    // Reached only through a break, so id still holds the failing lookup; for example, if the
    // first five views exist but offers_item_departure does not, id equals
    // R.id.offers_item_departure and the message ends with id/offers_item_departure.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
