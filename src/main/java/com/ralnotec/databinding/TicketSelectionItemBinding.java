/*
 * Holds typed references to the views of the ticket_selection_item layout so callers can reach
 * each one without doing their own lookups. A binding comes from one of the two inflate methods,
 * which both end in bind, or from calling bind directly on a view already inflated from that
 * layout. bind looks up each required child by id in a fixed order. It then either builds the
 * binding from all of them or throws, naming the first id it could not find. A finished binding
 * exposes only final fields and getRoot and keeps no other state.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.CustomDateTextViewComponent;
import com.ralnotec.view.components.CustomTimeTextViewComponent;
import com.ralnotec.view.components.GenericEmptyPillComponent;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.PromotionGreenPill;

/**
 * The constructor is private, so instances come only from bind, which means every field is
 * non-null once a caller holds a binding.
 */
public final class TicketSelectionItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received and that getRoot returns; it is the same object as
   * selectBusCompanyItemMaincontainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fireIcon;

  @NonNull
  public final Guideline guidelineCompanyIcon;

  @NonNull
  public final Guideline guidelinePriceButton;

  @NonNull
  public final ImageView imageBusMiddle;

  @NonNull
  public final ConstraintLayout manySeatsAvailableContainer;

  @NonNull
  public final TextView priceArsLabel;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final TextView priceDesdeLabel;

  @NonNull
  public final TextView pricePerPersonLabel;

  @NonNull
  public final TextView promoPriceArsLabel;

  @NonNull
  public final ConstraintLayout promoPriceContainer;

  @NonNull
  public final TextView promoPriceDesdeLabel;

  @NonNull
  public final TextView promoPricePerPersonLabel;

  @NonNull
  public final TextView promoPriceText;

  @NonNull
  public final PromotionGreenPill promotionGreenPill;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot refer to the
   * same view.
   */
  @NonNull
  public final ConstraintLayout selectBusCompanyItemMaincontainer;

  @NonNull
  public final ConstraintLayout selectBusCompanyItemSecondarycontainer;

  @NonNull
  public final PrimaryButtonComponent selectServiceSelectButton;

  @NonNull
  public final GenericEmptyPillComponent semicamaPill;

  @NonNull
  public final Button showDiscounts;

  @NonNull
  public final ImageView ticketSelectionFewItemSeatsIcon;

  @NonNull
  public final TextView ticketSelectionItemArriveHour;

  @NonNull
  public final TextView ticketSelectionItemClosingHour;

  @NonNull
  public final ImageView ticketSelectionItemCompanyImg;

  @NonNull
  public final TextView ticketSelectionItemFewSeatsLefts;

  @NonNull
  public final TextView ticketSelectionItemInfo;

  @NonNull
  public final TextView ticketSelectionItemPriceFinal;

  @NonNull
  public final TextView ticketSelectionItemPriceOriginal;

  @NonNull
  public final ImageView ticketSelectionItemSeatsIcon;

  @NonNull
  public final TextView ticketSelectionItemSeatsLefts;

  @NonNull
  public final TextView timeInfoArrivalLabel;

  @NonNull
  public final CustomDateTextViewComponent timeInfoArriveDate;

  @NonNull
  public final ConstraintLayout timeInfoContainer;

  @NonNull
  public final CustomDateTextViewComponent timeInfoDeapertureDate;

  @NonNull
  public final TextView timeInfoDeapertureLabel;

  @NonNull
  public final CustomTimeTextViewComponent timeInfoTravelDuration;

  /**
   * Only stores views that bind has already found and null-checked; it does no checking of its
   * own, so the non-null guarantees depend on bind.
   */
  private TicketSelectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fireIcon,
      @NonNull Guideline guidelineCompanyIcon, @NonNull Guideline guidelinePriceButton,
      @NonNull ImageView imageBusMiddle, @NonNull ConstraintLayout manySeatsAvailableContainer,
      @NonNull TextView priceArsLabel, @NonNull ConstraintLayout priceContainer,
      @NonNull TextView priceDesdeLabel, @NonNull TextView pricePerPersonLabel,
      @NonNull TextView promoPriceArsLabel, @NonNull ConstraintLayout promoPriceContainer,
      @NonNull TextView promoPriceDesdeLabel, @NonNull TextView promoPricePerPersonLabel,
      @NonNull TextView promoPriceText, @NonNull PromotionGreenPill promotionGreenPill,
      @NonNull ConstraintLayout selectBusCompanyItemMaincontainer,
      @NonNull ConstraintLayout selectBusCompanyItemSecondarycontainer,
      @NonNull PrimaryButtonComponent selectServiceSelectButton,
      @NonNull GenericEmptyPillComponent semicamaPill, @NonNull Button showDiscounts,
      @NonNull ImageView ticketSelectionFewItemSeatsIcon,
      @NonNull TextView ticketSelectionItemArriveHour,
      @NonNull TextView ticketSelectionItemClosingHour,
      @NonNull ImageView ticketSelectionItemCompanyImg,
      @NonNull TextView ticketSelectionItemFewSeatsLefts, @NonNull TextView ticketSelectionItemInfo,
      @NonNull TextView ticketSelectionItemPriceFinal,
      @NonNull TextView ticketSelectionItemPriceOriginal,
      @NonNull ImageView ticketSelectionItemSeatsIcon,
      @NonNull TextView ticketSelectionItemSeatsLefts, @NonNull TextView timeInfoArrivalLabel,
      @NonNull CustomDateTextViewComponent timeInfoArriveDate,
      @NonNull ConstraintLayout timeInfoContainer,
      @NonNull CustomDateTextViewComponent timeInfoDeapertureDate,
      @NonNull TextView timeInfoDeapertureLabel,
      @NonNull CustomTimeTextViewComponent timeInfoTravelDuration) {
    this.rootView = rootView;
    this.fireIcon = fireIcon;
    this.guidelineCompanyIcon = guidelineCompanyIcon;
    this.guidelinePriceButton = guidelinePriceButton;
    this.imageBusMiddle = imageBusMiddle;
    this.manySeatsAvailableContainer = manySeatsAvailableContainer;
    this.priceArsLabel = priceArsLabel;
    this.priceContainer = priceContainer;
    this.priceDesdeLabel = priceDesdeLabel;
    this.pricePerPersonLabel = pricePerPersonLabel;
    this.promoPriceArsLabel = promoPriceArsLabel;
    this.promoPriceContainer = promoPriceContainer;
    this.promoPriceDesdeLabel = promoPriceDesdeLabel;
    this.promoPricePerPersonLabel = promoPricePerPersonLabel;
    this.promoPriceText = promoPriceText;
    this.promotionGreenPill = promotionGreenPill;
    this.selectBusCompanyItemMaincontainer = selectBusCompanyItemMaincontainer;
    this.selectBusCompanyItemSecondarycontainer = selectBusCompanyItemSecondarycontainer;
    this.selectServiceSelectButton = selectServiceSelectButton;
    this.semicamaPill = semicamaPill;
    this.showDiscounts = showDiscounts;
    this.ticketSelectionFewItemSeatsIcon = ticketSelectionFewItemSeatsIcon;
    this.ticketSelectionItemArriveHour = ticketSelectionItemArriveHour;
    this.ticketSelectionItemClosingHour = ticketSelectionItemClosingHour;
    this.ticketSelectionItemCompanyImg = ticketSelectionItemCompanyImg;
    this.ticketSelectionItemFewSeatsLefts = ticketSelectionItemFewSeatsLefts;
    this.ticketSelectionItemInfo = ticketSelectionItemInfo;
    this.ticketSelectionItemPriceFinal = ticketSelectionItemPriceFinal;
    this.ticketSelectionItemPriceOriginal = ticketSelectionItemPriceOriginal;
    this.ticketSelectionItemSeatsIcon = ticketSelectionItemSeatsIcon;
    this.ticketSelectionItemSeatsLefts = ticketSelectionItemSeatsLefts;
    this.timeInfoArrivalLabel = timeInfoArrivalLabel;
    this.timeInfoArriveDate = timeInfoArriveDate;
    this.timeInfoContainer = timeInfoContainer;
    this.timeInfoDeapertureDate = timeInfoDeapertureDate;
    this.timeInfoDeapertureLabel = timeInfoDeapertureLabel;
    this.timeInfoTravelDuration = timeInfoTravelDuration;
  }

  /**
   * Returns the outermost view, which a caller must add to a hierarchy itself when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root gets no layout params from
   * a container; the caller adds getRoot wherever it is needed.
   */
  @NonNull
  public static TicketSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it.
   * When it is false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static TicketSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent, yet still return the inflated root rather than the parent. That keeps root a
    // ConstraintLayout for bind.
    View root = inflater.inflate(R.layout.ticket_selection_item, parent, false);
    // Attaching here rather than through the inflater keeps root pointing at the layout's own top
    // view whether or not it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast to one, and must contain a descendant
   * for every id looked up below. A wrong root type fails with ClassCastException and a missing
   * child fails with NullPointerException. Each lookup's result type comes from the variable it is
   * assigned to, so a view with the right id but an unexpected class also fails with
   * ClassCastException.
   */
  @NonNull
  public static TicketSelectionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block gives every failed check one shared error path: each check either falls
    // through to the next lookup or jumps past the return to the code after the block.
    missingId: {
      // id is set before each lookup so that it still holds the failed id when the block is left.
      // For example, if fireIcon is present but guidelineCompanyIcon is not, id is
      // R.id.guidelineCompanyIcon at the throw. If several views are missing, only the first in
      // this sequence is reported.
      id = R.id.fireIcon;
      // Searches the views under rootView; a null result means no view with this id exists there.
      ImageView fireIcon = ViewBindings.findChildViewById(rootView, id);
      if (fireIcon == null) {
        break missingId;
      }

      id = R.id.guidelineCompanyIcon;
      Guideline guidelineCompanyIcon = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCompanyIcon == null) {
        break missingId;
      }

      id = R.id.guidelinePriceButton;
      Guideline guidelinePriceButton = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePriceButton == null) {
        break missingId;
      }

      id = R.id.imageBusMiddle;
      ImageView imageBusMiddle = ViewBindings.findChildViewById(rootView, id);
      if (imageBusMiddle == null) {
        break missingId;
      }

      // Nested containers such as this one are looked up like any other view, so every view
      // beneath rootView can be found by id whatever its nesting depth.
      id = R.id.manySeatsAvailableContainer;
      ConstraintLayout manySeatsAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (manySeatsAvailableContainer == null) {
        break missingId;
      }

      id = R.id.priceArsLabel;
      TextView priceArsLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceArsLabel == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceDesdeLabel;
      TextView priceDesdeLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceDesdeLabel == null) {
        break missingId;
      }

      id = R.id.pricePerPersonLabel;
      TextView pricePerPersonLabel = ViewBindings.findChildViewById(rootView, id);
      if (pricePerPersonLabel == null) {
        break missingId;
      }

      id = R.id.promoPriceArsLabel;
      TextView promoPriceArsLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoPriceArsLabel == null) {
        break missingId;
      }

      id = R.id.promoPriceContainer;
      ConstraintLayout promoPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoPriceContainer == null) {
        break missingId;
      }

      id = R.id.promoPriceDesdeLabel;
      TextView promoPriceDesdeLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoPriceDesdeLabel == null) {
        break missingId;
      }

      id = R.id.promoPricePerPersonLabel;
      TextView promoPricePerPersonLabel = ViewBindings.findChildViewById(rootView, id);
      if (promoPricePerPersonLabel == null) {
        break missingId;
      }

      id = R.id.promoPriceText;
      TextView promoPriceText = ViewBindings.findChildViewById(rootView, id);
      if (promoPriceText == null) {
        break missingId;
      }

      // Custom component types such as this one are resolved the same way as platform views. The
      // layout must declare this exact class or a subclass at this id, or the assignment fails.
      id = R.id.promotionGreenPill;
      PromotionGreenPill promotionGreenPill = ViewBindings.findChildViewById(rootView, id);
      if (promotionGreenPill == null) {
        break missingId;
      }

      // The root is the main container, so no lookup or null check is needed and id keeps the
      // previous value. A root that is not a ConstraintLayout fails here with ClassCastException
      // before the remaining lookups run.
      ConstraintLayout selectBusCompanyItemMaincontainer = (ConstraintLayout) rootView;

      id = R.id.selectBusCompanyItemSecondarycontainer;
      ConstraintLayout selectBusCompanyItemSecondarycontainer = ViewBindings.findChildViewById(rootView, id);
      if (selectBusCompanyItemSecondarycontainer == null) {
        break missingId;
      }

      id = R.id.selectServiceSelectButton;
      PrimaryButtonComponent selectServiceSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectServiceSelectButton == null) {
        break missingId;
      }

      id = R.id.semicamaPill;
      GenericEmptyPillComponent semicamaPill = ViewBindings.findChildViewById(rootView, id);
      if (semicamaPill == null) {
        break missingId;
      }

      id = R.id.showDiscounts;
      Button showDiscounts = ViewBindings.findChildViewById(rootView, id);
      if (showDiscounts == null) {
        break missingId;
      }

      // From here the resource ids use underscore names while the fields and locals use camel
      // case. A search for ticketSelectionFewItemSeatsIcon in the layout will not find it; the
      // layout uses ticket_selection_few_item_seats_icon.
      id = R.id.ticket_selection_few_item_seats_icon;
      ImageView ticketSelectionFewItemSeatsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionFewItemSeatsIcon == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_arrive_hour;
      TextView ticketSelectionItemArriveHour = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemArriveHour == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_closing_hour;
      TextView ticketSelectionItemClosingHour = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemClosingHour == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_company_img;
      ImageView ticketSelectionItemCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemCompanyImg == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_few_seats_lefts;
      TextView ticketSelectionItemFewSeatsLefts = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemFewSeatsLefts == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_info;
      TextView ticketSelectionItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemInfo == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_price_final;
      TextView ticketSelectionItemPriceFinal = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemPriceFinal == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_price_original;
      TextView ticketSelectionItemPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemPriceOriginal == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_seats_icon;
      ImageView ticketSelectionItemSeatsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemSeatsIcon == null) {
        break missingId;
      }

      id = R.id.ticket_selection_item_seats_lefts;
      TextView ticketSelectionItemSeatsLefts = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionItemSeatsLefts == null) {
        break missingId;
      }

      // The remaining ids return to camel case and match their field names exactly, including the
      // spelling of timeInfoDeapertureDate and timeInfoDeapertureLabel.
      id = R.id.timeInfoArrivalLabel;
      TextView timeInfoArrivalLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoArrivalLabel == null) {
        break missingId;
      }

      id = R.id.timeInfoArriveDate;
      CustomDateTextViewComponent timeInfoArriveDate = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoArriveDate == null) {
        break missingId;
      }

      id = R.id.timeInfoContainer;
      ConstraintLayout timeInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoContainer == null) {
        break missingId;
      }

      id = R.id.timeInfoDeapertureDate;
      CustomDateTextViewComponent timeInfoDeapertureDate = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoDeapertureDate == null) {
        break missingId;
      }

      id = R.id.timeInfoDeapertureLabel;
      TextView timeInfoDeapertureLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoDeapertureLabel == null) {
        break missingId;
      }

      // The last check: only when this succeeds does control reach the return, so the binding is
      // built only with all views present.
      id = R.id.timeInfoTravelDuration;
      CustomTimeTextViewComponent timeInfoTravelDuration = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoTravelDuration == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as selectBusCompanyItemMaincontainer. The
      // arguments must follow the constructor's parameter order exactly, because many parameters
      // share a type and a swapped pair would compile but bind the wrong view to a field.
      return new TicketSelectionItemBinding((ConstraintLayout) rootView, fireIcon,
          guidelineCompanyIcon, guidelinePriceButton, imageBusMiddle, manySeatsAvailableContainer,
          priceArsLabel, priceContainer, priceDesdeLabel, pricePerPersonLabel, promoPriceArsLabel,
          promoPriceContainer, promoPriceDesdeLabel, promoPricePerPersonLabel, promoPriceText,
          promotionGreenPill, selectBusCompanyItemMaincontainer,
          selectBusCompanyItemSecondarycontainer, selectServiceSelectButton, semicamaPill,
          showDiscounts, ticketSelectionFewItemSeatsIcon, ticketSelectionItemArriveHour,
          ticketSelectionItemClosingHour, ticketSelectionItemCompanyImg,
          ticketSelectionItemFewSeatsLefts, ticketSelectionItemInfo, ticketSelectionItemPriceFinal,
          ticketSelectionItemPriceOriginal, ticketSelectionItemSeatsIcon,
          ticketSelectionItemSeatsLefts, timeInfoArrivalLabel, timeInfoArriveDate,
          timeInfoContainer, timeInfoDeapertureDate, timeInfoDeapertureLabel, timeInfoTravelDuration);
    }
    // Reached only through a break. It turns the numeric id into its full resource name in the
    // form package:type/entry, so the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding. The
    // NullPointerException carries the resource name from the previous step.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
