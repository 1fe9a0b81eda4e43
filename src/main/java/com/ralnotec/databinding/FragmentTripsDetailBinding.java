/*
 * Wraps an inflated trip-detail layout and exposes its named child views as typed final fields, so
 * callers read them directly instead of calling findViewById each time. The path runs from
 * inflate(inflater) to the three-argument inflate, which inflates R.layout.fragment_trips_detail
 * and passes the resulting root to bind. bind looks up each required ID in a fixed order and
 * passes the results to the private constructor. If any lookup comes back null, bind throws before
 * an instance exists, so a returned binding never holds a missing view. One member is a nested
 * FragmentTripMyLocationBinding built from an included sub-layout rather than a plain view.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;

/**
 * Instances are created only through bind, either directly or through either inflate overload,
 * because the constructor is private. Every field is final and assigned exactly once, so the
 * references stay fixed for the life of the binding. If the layout is inflated again, a new
 * binding must be created for the new views.
 */
public final class FragmentTripsDetailBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout there and returned by getRoot. A root of
   * any other type makes bind fail with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields from here down follow the same order as the lookups in bind, one per
   * required ID. When adding a view to the layout, add the field, constructor parameter,
   * assignment and lookup in matching positions.
   */
  @NonNull
  public final ImageView tripDetailEticketIcon;

  @NonNull
  public final TextView tripDetailEticketText;

  @NonNull
  public final TextView tripDetailMpCode;

  @NonNull
  public final LinearLayout tripDetailMpCodeContainer;

  @NonNull
  public final LinearLayout tripDetailMyDestinationContent;

  @NonNull
  public final LinearLayout tripDetailMyDestinationForecastContainer;

  @NonNull
  public final TextView tripDetailMyDestinationPlace;

  @NonNull
  public final TextView tripDetailMyDestinationToday;

  @NonNull
  public final TextView tripDetailMyDestinationTodayMaxTemp;

  @NonNull
  public final TextView tripDetailMyDestinationTodayMinTemp;

  /**
   * Declared as plain View, not a widget subclass, because bind looks this ID up into a View
   * variable. Only View methods are available without a cast.
   */
  @NonNull
  public final View tripDetailMyDestinationTodayTempSeparator;

  @NonNull
  public final TextView tripDetailMyDestinationTodayTemperature;

  @NonNull
  public final TextView tripDetailMyDestinationTodayWeatherDescription;

  @NonNull
  public final ImageView tripDetailMyDestinationTodayWeatherIcon;

  @NonNull
  public final RelativeLayout tripDetailMyLocationContent;

  /**
   * Holds a nested binding object, not a view. Its own fields reach the views of the included
   * sub-layout. bind builds it from the view carrying R.id.trip_detail_my_location_layout, and it
   * is the only field that is not the direct lookup result.
   */
  @NonNull
  public final FragmentTripMyLocationBinding tripDetailMyLocationLayout;

  @NonNull
  public final LinearLayout tripDetailMyLocationNotTraveling;

  @NonNull
  public final LinearLayout tripDetailMyTicketArriveLinear;

  @NonNull
  public final TextView tripDetailMyTicketArrivePlace;

  @NonNull
  public final TextView tripDetailMyTicketArriveTime;

  @NonNull
  public final ImageView tripDetailMyTicketCompanyImg;

  @NonNull
  public final LinearLayout tripDetailMyTicketContent;

  @NonNull
  public final TextView tripDetailMyTicketDepartureDate;

  @NonNull
  public final LinearLayout tripDetailMyTicketDepartureLinear;

  @NonNull
  public final TextView tripDetailMyTicketDeparturePlace;

  @NonNull
  public final TextView tripDetailMyTicketDepartureTime;

  @NonNull
  public final TextView tripDetailMyTicketDuration;

  @NonNull
  public final LinearLayout tripDetailMyTicketDurationLinear;

  @NonNull
  public final ImageView tripDetailMyTicketPlacesArrow;

  @NonNull
  public final TextView tripDetailMyTicketQuality;

  /**
   * The refund, resend and schedule buttons are typed as AppCompatButton. If the layout declares
   * any other view class at these IDs, the assignment inside bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatButton tripDetailMyTicketRefund;

  @NonNull
  public final AppCompatButton tripDetailMyTicketResend;

  @NonNull
  public final AppCompatButton tripDetailMyTicketSchedule;

  @NonNull
  public final TextView tripDetailMyTicketStatus;

  @NonNull
  public final LinearLayout tripDetailMyTicketStatusContainer;

  @NonNull
  public final TextView tripDetailMyTicketTopMessage;

  @NonNull
  public final ImageView tripDetailQrImg;

  @NonNull
  public final AppCompatButton tripDetailRecomendationBtn;

  /**
   * Typed ScrollView. Any scrolling calls made through this field act on that widget, not on the
   * LinearLayout root returned by getRoot.
   */
  @NonNull
  public final ScrollView tripDetailScroll;

  @NonNull
  public final AppCompatButton tripDetailSelectionMyDestination;

  @NonNull
  public final TextView tripDetailSelectionMyDestinationSelected;

  @NonNull
  public final AppCompatButton tripDetailSelectionMyLocation;

  @NonNull
  public final TextView tripDetailSelectionMyLocationSelected;

  @NonNull
  public final AppCompatButton tripDetailSelectionMyTicket;

  @NonNull
  public final TextView tripDetailSelectionMyTicketSelected;

  @NonNull
  public final LinearLayout tripDetailToggleContainer;

  @NonNull
  public final LinearLayout tripsDetailEticketTitle;

  @NonNull
  public final LinearLayout tripsDetailPassengersLayout;

  /**
   * The parameters are positional, and many share a type: there are long runs of TextView and
   * LinearLayout. Swapping two of them in the call from bind still compiles but attaches a field
   * to the wrong view. Keep the argument list in bind and this list in the same order.
   */
  private FragmentTripsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tripDetailEticketIcon, @NonNull TextView tripDetailEticketText,
      @NonNull TextView tripDetailMpCode, @NonNull LinearLayout tripDetailMpCodeContainer,
      @NonNull LinearLayout tripDetailMyDestinationContent,
      @NonNull LinearLayout tripDetailMyDestinationForecastContainer,
      @NonNull TextView tripDetailMyDestinationPlace,
      @NonNull TextView tripDetailMyDestinationToday,
      @NonNull TextView tripDetailMyDestinationTodayMaxTemp,
      @NonNull TextView tripDetailMyDestinationTodayMinTemp,
      @NonNull View tripDetailMyDestinationTodayTempSeparator,
      @NonNull TextView tripDetailMyDestinationTodayTemperature,
      @NonNull TextView tripDetailMyDestinationTodayWeatherDescription,
      @NonNull ImageView tripDetailMyDestinationTodayWeatherIcon,
      @NonNull RelativeLayout tripDetailMyLocationContent,
      @NonNull FragmentTripMyLocationBinding tripDetailMyLocationLayout,
      @NonNull LinearLayout tripDetailMyLocationNotTraveling,
      @NonNull LinearLayout tripDetailMyTicketArriveLinear,
      @NonNull TextView tripDetailMyTicketArrivePlace,
      @NonNull TextView tripDetailMyTicketArriveTime,
      @NonNull ImageView tripDetailMyTicketCompanyImg,
      @NonNull LinearLayout tripDetailMyTicketContent,
      @NonNull TextView tripDetailMyTicketDepartureDate,
      @NonNull LinearLayout tripDetailMyTicketDepartureLinear,
      @NonNull TextView tripDetailMyTicketDeparturePlace,
      @NonNull TextView tripDetailMyTicketDepartureTime, @NonNull TextView tripDetailMyTicketDuration,
      @NonNull LinearLayout tripDetailMyTicketDurationLinear,
      @NonNull ImageView tripDetailMyTicketPlacesArrow, @NonNull TextView tripDetailMyTicketQuality,
      @NonNull AppCompatButton tripDetailMyTicketRefund,
      @NonNull AppCompatButton tripDetailMyTicketResend,
      @NonNull AppCompatButton tripDetailMyTicketSchedule,
      @NonNull TextView tripDetailMyTicketStatus,
      @NonNull LinearLayout tripDetailMyTicketStatusContainer,
      @NonNull TextView tripDetailMyTicketTopMessage, @NonNull ImageView tripDetailQrImg,
      @NonNull AppCompatButton tripDetailRecomendationBtn, @NonNull ScrollView tripDetailScroll,
      @NonNull AppCompatButton tripDetailSelectionMyDestination,
      @NonNull TextView tripDetailSelectionMyDestinationSelected,
      @NonNull AppCompatButton tripDetailSelectionMyLocation,
      @NonNull TextView tripDetailSelectionMyLocationSelected,
      @NonNull AppCompatButton tripDetailSelectionMyTicket,
      @NonNull TextView tripDetailSelectionMyTicketSelected,
      @NonNull LinearLayout tripDetailToggleContainer, @NonNull LinearLayout tripsDetailEticketTitle,
      @NonNull LinearLayout tripsDetailPassengersLayout) {
    // Each assignment copies a reference and creates nothing. The fields point at the same view
    // objects that live in the inflated hierarchy, so changes made through them show on screen.
    this.rootView = rootView;
    this.tripDetailEticketIcon = tripDetailEticketIcon;
    this.tripDetailEticketText = tripDetailEticketText;
    this.tripDetailMpCode = tripDetailMpCode;
    this.tripDetailMpCodeContainer = tripDetailMpCodeContainer;
    this.tripDetailMyDestinationContent = tripDetailMyDestinationContent;
    this.tripDetailMyDestinationForecastContainer = tripDetailMyDestinationForecastContainer;
    this.tripDetailMyDestinationPlace = tripDetailMyDestinationPlace;
    this.tripDetailMyDestinationToday = tripDetailMyDestinationToday;
    this.tripDetailMyDestinationTodayMaxTemp = tripDetailMyDestinationTodayMaxTemp;
    this.tripDetailMyDestinationTodayMinTemp = tripDetailMyDestinationTodayMinTemp;
    this.tripDetailMyDestinationTodayTempSeparator = tripDetailMyDestinationTodayTempSeparator;
    this.tripDetailMyDestinationTodayTemperature = tripDetailMyDestinationTodayTemperature;
    this.tripDetailMyDestinationTodayWeatherDescription = tripDetailMyDestinationTodayWeatherDescription;
    this.tripDetailMyDestinationTodayWeatherIcon = tripDetailMyDestinationTodayWeatherIcon;
    this.tripDetailMyLocationContent = tripDetailMyLocationContent;
    this.tripDetailMyLocationLayout = tripDetailMyLocationLayout;
    this.tripDetailMyLocationNotTraveling = tripDetailMyLocationNotTraveling;
    this.tripDetailMyTicketArriveLinear = tripDetailMyTicketArriveLinear;
    this.tripDetailMyTicketArrivePlace = tripDetailMyTicketArrivePlace;
    this.tripDetailMyTicketArriveTime = tripDetailMyTicketArriveTime;
    this.tripDetailMyTicketCompanyImg = tripDetailMyTicketCompanyImg;
    this.tripDetailMyTicketContent = tripDetailMyTicketContent;
    this.tripDetailMyTicketDepartureDate = tripDetailMyTicketDepartureDate;
    this.tripDetailMyTicketDepartureLinear = tripDetailMyTicketDepartureLinear;
    this.tripDetailMyTicketDeparturePlace = tripDetailMyTicketDeparturePlace;
    this.tripDetailMyTicketDepartureTime = tripDetailMyTicketDepartureTime;
    this.tripDetailMyTicketDuration = tripDetailMyTicketDuration;
    this.tripDetailMyTicketDurationLinear = tripDetailMyTicketDurationLinear;
    this.tripDetailMyTicketPlacesArrow = tripDetailMyTicketPlacesArrow;
    this.tripDetailMyTicketQuality = tripDetailMyTicketQuality;
    this.tripDetailMyTicketRefund = tripDetailMyTicketRefund;
    this.tripDetailMyTicketResend = tripDetailMyTicketResend;
    this.tripDetailMyTicketSchedule = tripDetailMyTicketSchedule;
    this.tripDetailMyTicketStatus = tripDetailMyTicketStatus;
    this.tripDetailMyTicketStatusContainer = tripDetailMyTicketStatusContainer;
    this.tripDetailMyTicketTopMessage = tripDetailMyTicketTopMessage;
    this.tripDetailQrImg = tripDetailQrImg;
    this.tripDetailRecomendationBtn = tripDetailRecomendationBtn;
    this.tripDetailScroll = tripDetailScroll;
    this.tripDetailSelectionMyDestination = tripDetailSelectionMyDestination;
    this.tripDetailSelectionMyDestinationSelected = tripDetailSelectionMyDestinationSelected;
    this.tripDetailSelectionMyLocation = tripDetailSelectionMyLocation;
    this.tripDetailSelectionMyLocationSelected = tripDetailSelectionMyLocationSelected;
    this.tripDetailSelectionMyTicket = tripDetailSelectionMyTicket;
    this.tripDetailSelectionMyTicketSelected = tripDetailSelectionMyTicketSelected;
    this.tripDetailToggleContainer = tripDetailToggleContainer;
    this.tripsDetailEticketTitle = tripsDetailEticketTitle;
    this.tripsDetailPassengersLayout = tripsDetailPassengersLayout;
  }

  /**
   * Returns the narrowed LinearLayout type, not View, which the ViewBinding interface allows
   * through a covariant return. A fragment can return this from onCreateView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With no parent, the inflater has nothing to
   * build layout params against, so the root's XML layout attributes are not resolved until the
   * view is added to a container.
   */
  @NonNull
  public static FragmentTripsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true, a null parent
   * makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentTripsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, so inflate returns the layout's root view
    // itself. If it were true, the inflater would return the parent, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.fragment_trips_detail, parent, false);
    // Attachment is done by hand after inflation. The parent is still passed above so the root
    // gets layout params suited to that parent even when it is not attached here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share a single path: whatever inflate produces goes through the same
    // checks as a view handed to bind directly. A layout missing an ID fails here, before any
    // caller sees the binding.
    return bind(root);
  }

  /**
   * Works on any already-inflated view. It does not require this class to have done the inflation,
   * only that the hierarchy carries every listed ID with a compatible type.
   */
  @NonNull
  public static FragmentTripsDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block acts as a forward jump. Each break skips the remaining lookups and the
    // return, and control falls through to the throw after the block. At that point id still holds
    // the one ID that was just looked up and found null.
    missingId: {
      // Because lookups stop at the first null, the order here decides which ID is reported. If
      // both the e-ticket icon and e-ticket text IDs were absent, only trip_detail_eticket_icon
      // would appear in the message.
      id = R.id.trip_detail_eticket_icon;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches. The generic return type is cast to the declared variable type at this assignment,
      // so a type mismatch throws here rather than returning null.
      ImageView tripDetailEticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailEticketIcon == null) {
        break missingId;
      }

      id = R.id.trip_detail_eticket_text;
      TextView tripDetailEticketText = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailEticketText == null) {
        break missingId;
      }

      id = R.id.trip_detail_mp_code;
      TextView tripDetailMpCode = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMpCode == null) {
        break missingId;
      }

      id = R.id.trip_detail_mp_code_container;
      LinearLayout tripDetailMpCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMpCodeContainer == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_content;
      LinearLayout tripDetailMyDestinationContent = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationContent == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_forecast_container;
      LinearLayout tripDetailMyDestinationForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationForecastContainer == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_place;
      TextView tripDetailMyDestinationPlace = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationPlace == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today;
      TextView tripDetailMyDestinationToday = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationToday == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_max_temp;
      TextView tripDetailMyDestinationTodayMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayMaxTemp == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_min_temp;
      TextView tripDetailMyDestinationTodayMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayMinTemp == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_temp_separator;
      // Looked up into a View variable, which accepts whatever class the layout declares at this
      // ID. For that reason, this lookup can fail only by returning null, never through a cast.
      View tripDetailMyDestinationTodayTempSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayTempSeparator == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_temperature;
      TextView tripDetailMyDestinationTodayTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayTemperature == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_weather_description;
      TextView tripDetailMyDestinationTodayWeatherDescription = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayWeatherDescription == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_destination_today_weather_icon;
      ImageView tripDetailMyDestinationTodayWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyDestinationTodayWeatherIcon == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_content;
      RelativeLayout tripDetailMyLocationContent = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationContent == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_location_layout;
      // Only the container of the included sub-layout is checked here. Its inner views are bound
      // on the next step by the nested binding class, not by this method.
      View tripDetailMyLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the remaining
      // lookups run. If a later lookup fails, this object is simply discarded along with the rest.
      FragmentTripMyLocationBinding binding_tripDetailMyLocationLayout = FragmentTripMyLocationBinding.bind(tripDetailMyLocationLayout);

      id = R.id.trip_detail_my_location_not_traveling;
      LinearLayout tripDetailMyLocationNotTraveling = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyLocationNotTraveling == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_arrive_linear;
      LinearLayout tripDetailMyTicketArriveLinear = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketArriveLinear == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_arrive_place;
      TextView tripDetailMyTicketArrivePlace = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketArrivePlace == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_arrive_time;
      TextView tripDetailMyTicketArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketArriveTime == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_company_img;
      ImageView tripDetailMyTicketCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketCompanyImg == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_content;
      LinearLayout tripDetailMyTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketContent == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_departure_date;
      TextView tripDetailMyTicketDepartureDate = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDepartureDate == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_departure_linear;
      LinearLayout tripDetailMyTicketDepartureLinear = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDepartureLinear == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_departure_place;
      TextView tripDetailMyTicketDeparturePlace = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDeparturePlace == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_departure_time;
      TextView tripDetailMyTicketDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDepartureTime == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_duration;
      TextView tripDetailMyTicketDuration = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDuration == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_duration_linear;
      LinearLayout tripDetailMyTicketDurationLinear = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketDurationLinear == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_places_arrow;
      ImageView tripDetailMyTicketPlacesArrow = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketPlacesArrow == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_quality;
      TextView tripDetailMyTicketQuality = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketQuality == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_refund;
      AppCompatButton tripDetailMyTicketRefund = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketRefund == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_resend;
      AppCompatButton tripDetailMyTicketResend = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketResend == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_schedule;
      AppCompatButton tripDetailMyTicketSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketSchedule == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_status;
      TextView tripDetailMyTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketStatus == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_status_container;
      LinearLayout tripDetailMyTicketStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketStatusContainer == null) {
        break missingId;
      }

      id = R.id.trip_detail_my_ticket_top_message;
      TextView tripDetailMyTicketTopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailMyTicketTopMessage == null) {
        break missingId;
      }

      id = R.id.trip_detail_qr_img;
      ImageView tripDetailQrImg = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailQrImg == null) {
        break missingId;
      }

      id = R.id.trip_detail_recomendation_btn;
      AppCompatButton tripDetailRecomendationBtn = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailRecomendationBtn == null) {
        break missingId;
      }

      // The scroll container is treated like any other required child. A layout variant without it
      // fails the whole bind, even though the other IDs are present.
      id = R.id.trip_detail_scroll;
      ScrollView tripDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailScroll == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_destination;
      AppCompatButton tripDetailSelectionMyDestination = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyDestination == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_destination_selected;
      TextView tripDetailSelectionMyDestinationSelected = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyDestinationSelected == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_location;
      AppCompatButton tripDetailSelectionMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyLocation == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_location_selected;
      TextView tripDetailSelectionMyLocationSelected = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyLocationSelected == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_ticket;
      AppCompatButton tripDetailSelectionMyTicket = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyTicket == null) {
        break missingId;
      }

      id = R.id.trip_detail_selection_my_ticket_selected;
      TextView tripDetailSelectionMyTicketSelected = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailSelectionMyTicketSelected == null) {
        break missingId;
      }

      id = R.id.trip_detail_toggle_container;
      LinearLayout tripDetailToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripDetailToggleContainer == null) {
        break missingId;
      }

      id = R.id.trips_detail_eticket_title;
      LinearLayout tripsDetailEticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripsDetailEticketTitle == null) {
        break missingId;
      }

      id = R.id.trips_detail_passengers_layout;
      LinearLayout tripsDetailPassengersLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripsDetailPassengersLayout == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A root of the wrong type is
      // therefore reported as a ClassCastException here, and only when no ID is missing; otherwise
      // the missing ID takes precedence.
      return new FragmentTripsDetailBinding((LinearLayout) rootView, tripDetailEticketIcon,
          tripDetailEticketText, tripDetailMpCode, tripDetailMpCodeContainer,
          tripDetailMyDestinationContent, tripDetailMyDestinationForecastContainer,
          tripDetailMyDestinationPlace, tripDetailMyDestinationToday,
          tripDetailMyDestinationTodayMaxTemp, tripDetailMyDestinationTodayMinTemp,
          tripDetailMyDestinationTodayTempSeparator, tripDetailMyDestinationTodayTemperature,
          tripDetailMyDestinationTodayWeatherDescription, tripDetailMyDestinationTodayWeatherIcon,
          tripDetailMyLocationContent, binding_tripDetailMyLocationLayout,
          tripDetailMyLocationNotTraveling, tripDetailMyTicketArriveLinear,
          tripDetailMyTicketArrivePlace, tripDetailMyTicketArriveTime, tripDetailMyTicketCompanyImg,
          tripDetailMyTicketContent, tripDetailMyTicketDepartureDate,
          tripDetailMyTicketDepartureLinear, tripDetailMyTicketDeparturePlace,
          tripDetailMyTicketDepartureTime, tripDetailMyTicketDuration,
          tripDetailMyTicketDurationLinear, tripDetailMyTicketPlacesArrow,
          tripDetailMyTicketQuality, tripDetailMyTicketRefund, tripDetailMyTicketResend,
          tripDetailMyTicketSchedule, tripDetailMyTicketStatus, tripDetailMyTicketStatusContainer,
          tripDetailMyTicketTopMessage, tripDetailQrImg, tripDetailRecomendationBtn,
          tripDetailScroll, tripDetailSelectionMyDestination, tripDetailSelectionMyDestinationSelected,
          tripDetailSelectionMyLocation, tripDetailSelectionMyLocationSelected,
          tripDetailSelectionMyTicket, tripDetailSelectionMyTicketSelected,
          tripDetailToggleContainer, tripsDetailEticketTitle, tripsDetailPassengersLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry, so the message names the layout entry rather than a raw integer. The ID
    // always comes from R, so the name lookup applies to a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never have to
    // null-check the binding. For example, a missing trip_detail_qr_img gives a message ending in
    // id/trip_detail_qr_img.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
