/*
 * Holds typed references to the views in the dialog_filter layout so callers reach them as fields
 * instead of looking each one up. Instances come only from bind, which can be called on an already
 * inflated view or reached through the inflate overloads, which inflate the layout and then
 * delegate to it. bind looks up twenty-three child ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set. The root and all fields are final and are assigned once, in the constructor.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * This is the view passed to bind, exposed only through getRoot. It must be a ConstraintLayout
   * because bind casts it to one before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The apply and cancel controls are plain TextViews. No click handling is attached in this
   * class, so the code that owns the binding must add it.
   */
  @NonNull
  public final TextView dialogFilterApply;

  @NonNull
  public final TextView dialogFilterCancel;

  @NonNull
  public final ConstraintLayout filterByHeaderContainer;

  @NonNull
  public final TextView filterByTitle;

  @NonNull
  public final TextView filterCurrencyLabel;

  /**
   * Declared as a plain View, like filterPriceDivider, so callers get only View methods on it.
   */
  @NonNull
  public final View filterDeapertureDivider;

  @NonNull
  public final TextView filterDeapertureTitle;

  @NonNull
  public final LinearLayout filterHoursContainer;

  @NonNull
  public final TextView filterHoursLeft;

  @NonNull
  public final TextView filterHoursRight;

  @NonNull
  public final TextView filterHoursText;

  @NonNull
  public final TextView filterLeftCurrency;

  /**
   * The radio buttons radioEverything and radioOnlyPromotions are bound by their own ids, not
   * taken from this group, so bind does not check that they sit inside it.
   */
  @NonNull
  public final RadioGroup filterOnlyOffers;

  @NonNull
  public final LinearLayout filterPriceContainer;

  @NonNull
  public final View filterPriceDivider;

  @NonNull
  public final TextView filterPriceLeft;

  @NonNull
  public final TextView filterPriceRight;

  @NonNull
  public final TextView filterPriceText;

  @NonNull
  public final TextView filterPriceTitle;

  @NonNull
  public final TextView filterPromotionTitle;

  @NonNull
  public final TextView filterRightCurrency;

  @NonNull
  public final RadioButton radioEverything;

  @NonNull
  public final RadioButton radioOnlyPromotions;

  private DialogFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogFilterApply, @NonNull TextView dialogFilterCancel,
      @NonNull ConstraintLayout filterByHeaderContainer, @NonNull TextView filterByTitle,
      @NonNull TextView filterCurrencyLabel, @NonNull View filterDeapertureDivider,
      @NonNull TextView filterDeapertureTitle, @NonNull LinearLayout filterHoursContainer,
      @NonNull TextView filterHoursLeft, @NonNull TextView filterHoursRight,
      @NonNull TextView filterHoursText, @NonNull TextView filterLeftCurrency,
      @NonNull RadioGroup filterOnlyOffers, @NonNull LinearLayout filterPriceContainer,
      @NonNull View filterPriceDivider, @NonNull TextView filterPriceLeft,
      @NonNull TextView filterPriceRight, @NonNull TextView filterPriceText,
      @NonNull TextView filterPriceTitle, @NonNull TextView filterPromotionTitle,
      @NonNull TextView filterRightCurrency, @NonNull RadioButton radioEverything,
      @NonNull RadioButton radioOnlyPromotions) {
    this.rootView = rootView;
    this.dialogFilterApply = dialogFilterApply;
    this.dialogFilterCancel = dialogFilterCancel;
    this.filterByHeaderContainer = filterByHeaderContainer;
    this.filterByTitle = filterByTitle;
    this.filterCurrencyLabel = filterCurrencyLabel;
    this.filterDeapertureDivider = filterDeapertureDivider;
    this.filterDeapertureTitle = filterDeapertureTitle;
    this.filterHoursContainer = filterHoursContainer;
    this.filterHoursLeft = filterHoursLeft;
    this.filterHoursRight = filterHoursRight;
    this.filterHoursText = filterHoursText;
    this.filterLeftCurrency = filterLeftCurrency;
    this.filterOnlyOffers = filterOnlyOffers;
    this.filterPriceContainer = filterPriceContainer;
    this.filterPriceDivider = filterPriceDivider;
    this.filterPriceLeft = filterPriceLeft;
    this.filterPriceRight = filterPriceRight;
    this.filterPriceText = filterPriceText;
    this.filterPriceTitle = filterPriceTitle;
    this.filterPromotionTitle = filterPromotionTitle;
    this.filterRightCurrency = filterRightCurrency;
    this.radioEverything = radioEverything;
    this.radioOnlyPromotions = radioOnlyPromotions;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, so callers can use it as a layout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add it to a view hierarchy.
   */
  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root during inflation. Passing attachToParent
   * as true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // which bind needs to cast and search.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as inflating with attachToRoot true, while
      // still handing bind the layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched among the views under rootView, and the result is assigned to the field's
   * declared type. A view of another class under that id would therefore throw ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // For example, if both action views are found but filterByHeaderContainer is absent, id still
    // holds R.id.filterByHeaderContainer when the break runs, and that id is the one reported
    // after the block.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, since
      // only the first one in this sequence is named.
      id = R.id.dialog_filter_apply;
      TextView dialogFilterApply = ViewBindings.findChildViewById(rootView, id);
      if (dialogFilterApply == null) {
        break missingId;
      }

      id = R.id.dialog_filter_cancel;
      TextView dialogFilterCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogFilterCancel == null) {
        break missingId;
      }

      id = R.id.filterByHeaderContainer;
      ConstraintLayout filterByHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterByHeaderContainer == null) {
        break missingId;
      }

      id = R.id.filterByTitle;
      TextView filterByTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterByTitle == null) {
        break missingId;
      }

      id = R.id.filterCurrencyLabel;
      TextView filterCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.filterDeapertureDivider;
      View filterDeapertureDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDeapertureDivider == null) {
        break missingId;
      }

      id = R.id.filterDeapertureTitle;
      TextView filterDeapertureTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDeapertureTitle == null) {
        break missingId;
      }

      id = R.id.filter_hours_container;
      LinearLayout filterHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterHoursContainer == null) {
        break missingId;
      }

      id = R.id.filter_hours_left;
      TextView filterHoursLeft = ViewBindings.findChildViewById(rootView, id);
      if (filterHoursLeft == null) {
        break missingId;
      }

      id = R.id.filter_hours_right;
      TextView filterHoursRight = ViewBindings.findChildViewById(rootView, id);
      if (filterHoursRight == null) {
        break missingId;
      }

      id = R.id.filter_hours_text;
      TextView filterHoursText = ViewBindings.findChildViewById(rootView, id);
      if (filterHoursText == null) {
        break missingId;
      }

      id = R.id.filterLeftCurrency;
      TextView filterLeftCurrency = ViewBindings.findChildViewById(rootView, id);
      if (filterLeftCurrency == null) {
        break missingId;
      }

      id = R.id.filter_only_offers;
      RadioGroup filterOnlyOffers = ViewBindings.findChildViewById(rootView, id);
      if (filterOnlyOffers == null) {
        break missingId;
      }

      id = R.id.filter_price_container;
      LinearLayout filterPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceContainer == null) {
        break missingId;
      }

      id = R.id.filterPriceDivider;
      View filterPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceDivider == null) {
        break missingId;
      }

      id = R.id.filter_price_left;
      TextView filterPriceLeft = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceLeft == null) {
        break missingId;
      }

      id = R.id.filter_price_right;
      TextView filterPriceRight = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceRight == null) {
        break missingId;
      }

      id = R.id.filter_price_text;
      TextView filterPriceText = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceText == null) {
        break missingId;
      }

      id = R.id.filterPriceTitle;
      TextView filterPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterPriceTitle == null) {
        break missingId;
      }

      id = R.id.filterPromotionTitle;
      TextView filterPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterPromotionTitle == null) {
        break missingId;
      }

      id = R.id.filterRightCurrency;
      TextView filterRightCurrency = ViewBindings.findChildViewById(rootView, id);
      if (filterRightCurrency == null) {
        break missingId;
      }

      id = R.id.radioEverything;
      RadioButton radioEverything = ViewBindings.findChildViewById(rootView, id);
      if (radioEverything == null) {
        break missingId;
      }

      id = R.id.radioOnlyPromotions;
      RadioButton radioOnlyPromotions = ViewBindings.findChildViewById(rootView, id);
      if (radioOnlyPromotions == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded.
      return new DialogFilterBinding((ConstraintLayout) rootView, dialogFilterApply,
          dialogFilterCancel, filterByHeaderContainer, filterByTitle, filterCurrencyLabel,
          filterDeapertureDivider, filterDeapertureTitle, filterHoursContainer, filterHoursLeft,
          filterHoursRight, filterHoursText, filterLeftCurrency, filterOnlyOffers,
          filterPriceContainer, filterPriceDivider, filterPriceLeft, filterPriceRight,
          filterPriceText, filterPriceTitle, filterPromotionTitle, filterRightCurrency,
          radioEverything, radioOnlyPromotions);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
