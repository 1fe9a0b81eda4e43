/*
 * Binds the fragment_offers_detail layout: a RelativeLayout root with seventeen required children.
 * They include the CustomCalendar offerDetailCalendar, the CalendarLinearLayout
 * offerDetailArriveDate, the origin, destination and continue Buttons, and passenger minus and
 * plus ImageButtons with a quantity TextView. A group of TextViews covers discount, quality, valid
 * days and the two ranges. Both inflate overloads end in bind, which finds every child in
 * declaration order and passes all of them to the private constructor. An instance therefore holds
 * a non-null reference in every field, and any missing child ends binding with a
 * NullPointerException naming it.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.widgets.CalendarLinearLayout;
import com.ralnotec.widgets.CustomCalendar;

public final class FragmentOffersDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CalendarLinearLayout, so the view under offer_detail_arrive_date must be that class
   * or the cast at its lookup throws ClassCastException.
   */
  @NonNull
  public final CalendarLinearLayout offerDetailArriveDate;

  /**
   * offerDetailCalendar is a CustomCalendar; a different calendar class under that id would fail
   * the cast at lookup.
   */
  @NonNull
  public final CustomCalendar offerDetailCalendar;

  @NonNull
  public final ImageView offerDetailCompany;

  @NonNull
  public final Button offerDetailContinue;

  @NonNull
  public final Button offerDetailDestination;

  @NonNull
  public final TextView offerDetailDiscount;

  @NonNull
  public final Button offerDetailOrigin;

  @NonNull
  public final TextView offerDetailPackText;

  @NonNull
  public final TextView offerDetailPassengersLbl;

  /**
   * Only the passenger minus and plus views are held here, alongside offerDetailPassengersQty;
   * this binding keeps no passenger count of its own.
   */
  @NonNull
  public final ImageButton offerDetailPassengersMinus;

  @NonNull
  public final ImageButton offerDetailPassengersPlus;

  @NonNull
  public final TextView offerDetailPassengersQty;

  @NonNull
  public final TextView offerDetailQuality;

  /**
   * Typed as LinearLayout, so callers can add or remove child views in it without a cast.
   */
  @NonNull
  public final LinearLayout offerDetailStopContainer;

  @NonNull
  public final TextView offerDetailValidDays;

  @NonNull
  public final TextView offersDetailBuyingRange;

  @NonNull
  public final TextView offersDetailValidRange;

  /**
   * Several parameters share a type: eight TextViews, three Buttons and two ImageButtons. Swapping
   * two of them in bind's call would still compile and bind the wrong views, so the order must
   * match the fields.
   */
  private FragmentOffersDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarLinearLayout offerDetailArriveDate,
      @NonNull CustomCalendar offerDetailCalendar, @NonNull ImageView offerDetailCompany,
      @NonNull Button offerDetailContinue, @NonNull Button offerDetailDestination,
      @NonNull TextView offerDetailDiscount, @NonNull Button offerDetailOrigin,
      @NonNull TextView offerDetailPackText, @NonNull TextView offerDetailPassengersLbl,
      @NonNull ImageButton offerDetailPassengersMinus,
      @NonNull ImageButton offerDetailPassengersPlus,
      @NonNull TextView offerDetailPassengersQty, @NonNull TextView offerDetailQuality,
      @NonNull LinearLayout offerDetailStopContainer, @NonNull TextView offerDetailValidDays,
      @NonNull TextView offersDetailBuyingRange, @NonNull TextView offersDetailValidRange) {
    this.rootView = rootView;
    this.offerDetailArriveDate = offerDetailArriveDate;
    this.offerDetailCalendar = offerDetailCalendar;
    this.offerDetailCompany = offerDetailCompany;
    this.offerDetailContinue = offerDetailContinue;
    this.offerDetailDestination = offerDetailDestination;
    this.offerDetailDiscount = offerDetailDiscount;
    this.offerDetailOrigin = offerDetailOrigin;
    this.offerDetailPackText = offerDetailPackText;
    this.offerDetailPassengersLbl = offerDetailPassengersLbl;
    this.offerDetailPassengersMinus = offerDetailPassengersMinus;
    this.offerDetailPassengersPlus = offerDetailPassengersPlus;
    this.offerDetailPassengersQty = offerDetailPassengersQty;
    this.offerDetailQuality = offerDetailQuality;
    this.offerDetailStopContainer = offerDetailStopContainer;
    this.offerDetailValidDays = offerDetailValidDays;
    this.offersDetailBuyingRange = offersDetailBuyingRange;
    this.offersDetailValidRange = offersDetailValidRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout root for bind. Attaching is
    // done separately, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_offers_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Seventeen lookups run in field order, and a break after any of them skips the rest and
    // leaves id at the failing one. For example, if offer_detail_quality is missing, twelve
    // lookups succeed and the thirteenth breaks with id set to offer_detail_quality.
    missingId: {
      id = R.id.offer_detail_arrive_date;
      CalendarLinearLayout offerDetailArriveDate = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailArriveDate == null) {
        break missingId;
      }

      id = R.id.offer_detail_calendar;
      CustomCalendar offerDetailCalendar = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailCalendar == null) {
        break missingId;
      }

      id = R.id.offer_detail_company;
      ImageView offerDetailCompany = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailCompany == null) {
        break missingId;
      }

      id = R.id.offer_detail_continue;
      Button offerDetailContinue = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailContinue == null) {
        break missingId;
      }

      id = R.id.offer_detail_destination;
      Button offerDetailDestination = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailDestination == null) {
        break missingId;
      }

      id = R.id.offer_detail_discount;
      TextView offerDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailDiscount == null) {
        break missingId;
      }

      id = R.id.offer_detail_origin;
      Button offerDetailOrigin = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailOrigin == null) {
        break missingId;
      }

      id = R.id.offer_detail_pack_text;
      TextView offerDetailPackText = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailPackText == null) {
        break missingId;
      }

      // The layout id is offer_detail__passengers_lbl, with two underscores, while the field is
      // offerDetailPassengersLbl, so renaming the id in the layout means changing this line.
      id = R.id.offer_detail__passengers_lbl;
      TextView offerDetailPassengersLbl = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailPassengersLbl == null) {
        break missingId;
      }

      id = R.id.offer_detail_passengers_minus;
      ImageButton offerDetailPassengersMinus = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailPassengersMinus == null) {
        break missingId;
      }

      id = R.id.offer_detail_passengers_plus;
      ImageButton offerDetailPassengersPlus = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailPassengersPlus == null) {
        break missingId;
      }

      id = R.id.offer_detail_passengers_qty;
      TextView offerDetailPassengersQty = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailPassengersQty == null) {
        break missingId;
      }

      id = R.id.offer_detail_quality;
      TextView offerDetailQuality = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailQuality == null) {
        break missingId;
      }

      id = R.id.offer_detail_stop_container;
      LinearLayout offerDetailStopContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailStopContainer == null) {
        break missingId;
      }

      id = R.id.offer_detail_valid_days;
      TextView offerDetailValidDays = ViewBindings.findChildViewById(rootView, id);
      if (offerDetailValidDays == null) {
        break missingId;
      }

      // These last two ids begin with offers_detail rather than offer_detail, matching their
      // fields offersDetailBuyingRange and offersDetailValidRange.
      id = R.id.offers_detail_buying_range;
      TextView offersDetailBuyingRange = ViewBindings.findChildViewById(rootView, id);
      if (offersDetailBuyingRange == null) {
        break missingId;
      }

      id = R.id.offers_detail_valid_range;
      TextView offersDetailValidRange = ViewBindings.findChildViewById(rootView, id);
      if (offersDetailValidRange == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if fragment_offers_detail's root is not a
      // RelativeLayout.
      return new FragmentOffersDetailBinding((RelativeLayout) rootView, offerDetailArriveDate,
          offerDetailCalendar, offerDetailCompany, offerDetailContinue, offerDetailDestination,
          offerDetailDiscount, offerDetailOrigin, offerDetailPackText, offerDetailPassengersLbl,
          offerDetailPassengersMinus, offerDetailPassengersPlus, offerDetailPassengersQty,
          offerDetailQuality, offerDetailStopContainer, offerDetailValidDays,
          offersDetailBuyingRange, offersDetailValidRange);
    }
    // The message carries the resource name of the first missing child, such as
    // <package>:id/offer_detail_quality in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
