/*
 * Wires the fragment_ticket_service_info layout to typed references. inflate turns the layout
 * resource into a view tree and passes it to bind, which resolves 24 required descendant views by
 * resource ID. The private constructor then stores those views and the LinearLayout root in final
 * public fields. Both inflate overloads end in bind, so every path to an instance runs the same
 * lookups. Once built, every field points into the one view tree given to bind, and getRoot hands
 * that tree's root back to the caller.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.PrimaryButtonComponent;

public final class FragmentTicketServiceInfoBinding implements ViewBinding {
  /**
   * Private root of the bound tree. bind casts the passed view to LinearLayout before it gets
   * here, so a root of another class fails with ClassCastException and never reaches this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout loaderContainer;

  @NonNull
  public final TextView ticketServiceInfoArriveAddress;

  @NonNull
  public final TextView ticketServiceInfoArriveHour;

  @NonNull
  public final TextView ticketServiceInfoArrivePlace;

  @NonNull
  public final TextView ticketServiceInfoArrivePlatform;

  /**
   * Project-specific button class. bind's generic lookup casts the found view to this type, so the
   * layout must declare this class or a subclass under the cancel-button ID.
   */
  @NonNull
  public final PrimaryButtonComponent ticketServiceInfoCancelBtn;

  @NonNull
  public final TextView ticketServiceInfoCategory;

  @NonNull
  public final ImageView ticketServiceInfoCategoryCompanyImg;

  @NonNull
  public final TextView ticketServiceInfoDepartureAddress;

  @NonNull
  public final TextView ticketServiceInfoDepartureHour;

  @NonNull
  public final TextView ticketServiceInfoDeparturePlace;

  @NonNull
  public final TextView ticketServiceInfoDeparturePlatform;

  @NonNull
  public final ConstraintLayout ticketServiceInfoHeaderContainer;

  @NonNull
  public final TextView ticketServiceInfoHeaderMainTitle;

  @NonNull
  public final LinearLayout ticketServiceInfoOtherServicesLayout;

  @NonNull
  public final View ticketServiceInfoOtherServicesSeparator;

  @NonNull
  public final TextView ticketServiceInfoOtherServicesTitle;

  /**
   * A descendant found by its own ID, distinct from the LinearLayout root held in rootView.
   */
  @NonNull
  public final ScrollView ticketServiceInfoScroll;

  @NonNull
  public final TextView ticketServiceInfoTravelDirect;

  @NonNull
  public final LinearLayout ticketServiceInfoTravelLayout;

  @NonNull
  public final View ticketServiceInfoTravelSeparator;

  @NonNull
  public final TextView ticketServiceInfoTravelTitle;

  private FragmentTicketServiceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull ProgressBar loader,
      @NonNull LinearLayout loaderContainer, @NonNull TextView ticketServiceInfoArriveAddress,
      @NonNull TextView ticketServiceInfoArriveHour, @NonNull TextView ticketServiceInfoArrivePlace,
      @NonNull TextView ticketServiceInfoArrivePlatform,
      @NonNull PrimaryButtonComponent ticketServiceInfoCancelBtn,
      @NonNull TextView ticketServiceInfoCategory,
      @NonNull ImageView ticketServiceInfoCategoryCompanyImg,
      @NonNull TextView ticketServiceInfoDepartureAddress,
      @NonNull TextView ticketServiceInfoDepartureHour,
      @NonNull TextView ticketServiceInfoDeparturePlace,
      @NonNull TextView ticketServiceInfoDeparturePlatform,
      @NonNull ConstraintLayout ticketServiceInfoHeaderContainer,
      @NonNull TextView ticketServiceInfoHeaderMainTitle,
      @NonNull LinearLayout ticketServiceInfoOtherServicesLayout,
      @NonNull View ticketServiceInfoOtherServicesSeparator,
      @NonNull TextView ticketServiceInfoOtherServicesTitle,
      @NonNull ScrollView ticketServiceInfoScroll, @NonNull TextView ticketServiceInfoTravelDirect,
      @NonNull LinearLayout ticketServiceInfoTravelLayout,
      @NonNull View ticketServiceInfoTravelSeparator,
      @NonNull TextView ticketServiceInfoTravelTitle) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.loader = loader;
    this.loaderContainer = loaderContainer;
    this.ticketServiceInfoArriveAddress = ticketServiceInfoArriveAddress;
    this.ticketServiceInfoArriveHour = ticketServiceInfoArriveHour;
    this.ticketServiceInfoArrivePlace = ticketServiceInfoArrivePlace;
    this.ticketServiceInfoArrivePlatform = ticketServiceInfoArrivePlatform;
    this.ticketServiceInfoCancelBtn = ticketServiceInfoCancelBtn;
    this.ticketServiceInfoCategory = ticketServiceInfoCategory;
    this.ticketServiceInfoCategoryCompanyImg = ticketServiceInfoCategoryCompanyImg;
    this.ticketServiceInfoDepartureAddress = ticketServiceInfoDepartureAddress;
    this.ticketServiceInfoDepartureHour = ticketServiceInfoDepartureHour;
    this.ticketServiceInfoDeparturePlace = ticketServiceInfoDeparturePlace;
    this.ticketServiceInfoDeparturePlatform = ticketServiceInfoDeparturePlatform;
    this.ticketServiceInfoHeaderContainer = ticketServiceInfoHeaderContainer;
    this.ticketServiceInfoHeaderMainTitle = ticketServiceInfoHeaderMainTitle;
    this.ticketServiceInfoOtherServicesLayout = ticketServiceInfoOtherServicesLayout;
    this.ticketServiceInfoOtherServicesSeparator = ticketServiceInfoOtherServicesSeparator;
    this.ticketServiceInfoOtherServicesTitle = ticketServiceInfoOtherServicesTitle;
    this.ticketServiceInfoScroll = ticketServiceInfoScroll;
    this.ticketServiceInfoTravelDirect = ticketServiceInfoTravelDirect;
    this.ticketServiceInfoTravelLayout = ticketServiceInfoTravelLayout;
    this.ticketServiceInfoTravelSeparator = ticketServiceInfoTravelSeparator;
    this.ticketServiceInfoTravelTitle = ticketServiceInfoTravelTitle;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowed from ViewBinding's View return
   * type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Without a parent, the
   * root's layout_* attributes have no container to produce LayoutParams, and the caller must add
   * the returned root itself.
   */
  @NonNull
  public static FragmentTicketServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentTicketServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // while still returning the inflated root rather than parent; bind needs that root. Attaching
    // is done separately just below.
    View root = inflater.inflate(R.layout.fragment_ticket_service_info, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind then throws for an absent view, the root
      // has already joined parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view under rootView in a fixed order and builds the binding only when
   * all 24 are present. The first absent ID ends the search and is reported by name in a
   * NullPointerException. rootView itself must be a LinearLayout, since it is cast to one for the
   * root field.
   */
  @NonNull
  public static FragmentTicketServiceInfoBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is assigned before every lookup, so after a break
    // it still names the view that was not found.
    int id;
    // Labelled block used as a jump target: break missingId skips the remaining lookups and the
    // return, landing on the error path after the block. The block ends in a return, so control
    // reaches the code after it only through a break.
    missingId: {
      id = R.id.btnContainer;
      // ViewBindings.findChildViewById searches rootView's children with findViewById and returns
      // null when nothing matches, which is how absence is detected. The generic result is cast on
      // assignment, so a view of another class under this ID throws ClassCastException instead of
      // breaking.
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      // The order of these checks decides which ID is reported when several are absent. For
      // example, with both loader and loaderContainer absent, id equals R.id.loader at the break,
      // so only loader is named.
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      LinearLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_arrive_address;
      TextView ticketServiceInfoArriveAddress = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoArriveAddress == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_arrive_hour;
      TextView ticketServiceInfoArriveHour = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoArriveHour == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_arrive_place;
      TextView ticketServiceInfoArrivePlace = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoArrivePlace == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_arrive_platform;
      TextView ticketServiceInfoArrivePlatform = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoArrivePlatform == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_cancel_btn;
      PrimaryButtonComponent ticketServiceInfoCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoCancelBtn == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_category;
      TextView ticketServiceInfoCategory = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoCategory == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_category_company_img;
      ImageView ticketServiceInfoCategoryCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoCategoryCompanyImg == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_departure_address;
      TextView ticketServiceInfoDepartureAddress = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoDepartureAddress == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_departure_hour;
      TextView ticketServiceInfoDepartureHour = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoDepartureHour == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_departure_place;
      TextView ticketServiceInfoDeparturePlace = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoDeparturePlace == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_departure_platform;
      TextView ticketServiceInfoDeparturePlatform = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoDeparturePlatform == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_header_container;
      ConstraintLayout ticketServiceInfoHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoHeaderContainer == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_header_main_title;
      TextView ticketServiceInfoHeaderMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoHeaderMainTitle == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_other_services_layout;
      LinearLayout ticketServiceInfoOtherServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoOtherServicesLayout == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_other_services_separator;
      View ticketServiceInfoOtherServicesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoOtherServicesSeparator == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_other_services_title;
      TextView ticketServiceInfoOtherServicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoOtherServicesTitle == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_scroll;
      ScrollView ticketServiceInfoScroll = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoScroll == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_travel_direct;
      TextView ticketServiceInfoTravelDirect = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoTravelDirect == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_travel_layout;
      LinearLayout ticketServiceInfoTravelLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoTravelLayout == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_travel_separator;
      View ticketServiceInfoTravelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoTravelSeparator == null) {
        break missingId;
      }

      id = R.id.ticket_service_info_travel_title;
      TextView ticketServiceInfoTravelTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketServiceInfoTravelTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's class. Apart from this narrowing,
      // rootView reaches getRoot unchanged.
      return new FragmentTicketServiceInfoBinding((LinearLayout) rootView, btnContainer, loader,
          loaderContainer, ticketServiceInfoArriveAddress, ticketServiceInfoArriveHour,
          ticketServiceInfoArrivePlace, ticketServiceInfoArrivePlatform, ticketServiceInfoCancelBtn,
          ticketServiceInfoCategory, ticketServiceInfoCategoryCompanyImg,
          ticketServiceInfoDepartureAddress, ticketServiceInfoDepartureHour, ticketServiceInfoDeparturePlace,
          ticketServiceInfoDeparturePlatform, ticketServiceInfoHeaderContainer,
          ticketServiceInfoHeaderMainTitle, ticketServiceInfoOtherServicesLayout,
          ticketServiceInfoOtherServicesSeparator, ticketServiceInfoOtherServicesTitle,
          ticketServiceInfoScroll, ticketServiceInfoTravelDirect, ticketServiceInfoTravelLayout,
          ticketServiceInfoTravelSeparator, ticketServiceInfoTravelTitle);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // form, so the message shows a resource name rather than a raw integer. It throws
    // Resources.NotFoundException if the ID is not in rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException as the failure for an absent view. For example, a layout
    // without ticket_service_info_travel_title yields a message ending in
    // id/ticket_service_info_travel_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
