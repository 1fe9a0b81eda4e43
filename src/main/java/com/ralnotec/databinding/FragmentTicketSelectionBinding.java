/*
 * Binds the ticket-selection layout to twenty typed fields, among them a BannerView, a
 * ClearDatePickerTextViewComponent, a TitleLabelComponent and three PrimaryButtonComponent
 * buttons. inflate builds the view tree from R.layout.fragment_ticket_selection and passes it to
 * bind. bind checks nineteen ids in turn and throws a NullPointerException naming the first one
 * not found. The twentieth field is the root itself, which must be a LinearLayout; getRoot returns
 * it, and it is also stored as serviceSelectionMainContainer. The constructor runs only after
 * every check passes, so no field of a built binding is null.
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
import com.ralnotec.view.components.ClearDatePickerTextViewComponent;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.TitleLabelComponent;
import com.ralnotec.view.fragments.banner.BannerView;

public final class FragmentTicketSelectionBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerMessageView;

  @NonNull
  public final LinearLayout buttonFilterBy;

  @NonNull
  public final LinearLayout buttonOrderBy;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageArrowRight;

  @NonNull
  public final TitleLabelComponent selectServiceTitleLabel;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout serviceSelectionMainContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final PrimaryButtonComponent ticketSelectionChangeDateBtn;

  @NonNull
  public final ClearDatePickerTextViewComponent ticketSelectionDate;

  @NonNull
  public final TextView ticketSelectionDestiny;

  @NonNull
  public final TextView ticketSelectionEmptyMsg;

  @NonNull
  public final TextView ticketSelectionEmptyTitle;

  @NonNull
  public final LinearLayout ticketSelectionErrorLayout;

  @NonNull
  public final PrimaryButtonComponent ticketSelectionGoSearchBtn;

  @NonNull
  public final LinearLayout ticketSelectionList;

  @NonNull
  public final TextView ticketSelectionOrigin;

  @NonNull
  public final TextView ticketSelectionQtyPassengers;

  @NonNull
  public final PrimaryButtonComponent ticketSelectionRetryBtn;

  /**
   * Reachable only from bind, so a binding never exists with a null field.
   */
  private FragmentTicketSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView bannerMessageView, @NonNull LinearLayout buttonFilterBy,
      @NonNull LinearLayout buttonOrderBy, @NonNull View firstDivider, @NonNull ImageView icon,
      @NonNull ImageView imageArrowRight, @NonNull TitleLabelComponent selectServiceTitleLabel,
      @NonNull LinearLayout serviceSelectionMainContainer, @NonNull TextView text,
      @NonNull PrimaryButtonComponent ticketSelectionChangeDateBtn,
      @NonNull ClearDatePickerTextViewComponent ticketSelectionDate,
      @NonNull TextView ticketSelectionDestiny, @NonNull TextView ticketSelectionEmptyMsg,
      @NonNull TextView ticketSelectionEmptyTitle,
      @NonNull LinearLayout ticketSelectionErrorLayout,
      @NonNull PrimaryButtonComponent ticketSelectionGoSearchBtn,
      @NonNull LinearLayout ticketSelectionList, @NonNull TextView ticketSelectionOrigin,
      @NonNull TextView ticketSelectionQtyPassengers,
      @NonNull PrimaryButtonComponent ticketSelectionRetryBtn) {
    this.rootView = rootView;
    this.bannerMessageView = bannerMessageView;
    this.buttonFilterBy = buttonFilterBy;
    this.buttonOrderBy = buttonOrderBy;
    this.firstDivider = firstDivider;
    this.icon = icon;
    this.imageArrowRight = imageArrowRight;
    this.selectServiceTitleLabel = selectServiceTitleLabel;
    this.serviceSelectionMainContainer = serviceSelectionMainContainer;
    this.text = text;
    this.ticketSelectionChangeDateBtn = ticketSelectionChangeDateBtn;
    this.ticketSelectionDate = ticketSelectionDate;
    this.ticketSelectionDestiny = ticketSelectionDestiny;
    this.ticketSelectionEmptyMsg = ticketSelectionEmptyMsg;
    this.ticketSelectionEmptyTitle = ticketSelectionEmptyTitle;
    this.ticketSelectionErrorLayout = ticketSelectionErrorLayout;
    this.ticketSelectionGoSearchBtn = ticketSelectionGoSearchBtn;
    this.ticketSelectionList = ticketSelectionList;
    this.ticketSelectionOrigin = ticketSelectionOrigin;
    this.ticketSelectionQtyPassengers = ticketSelectionQtyPassengers;
    this.ticketSelectionRetryBtn = ticketSelectionRetryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's root rather
    // than parent; a given parent still supplies layout params, and addView below attaches.
    View root = inflater.inflate(R.layout.fragment_ticket_selection, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. A view found under an id but of another class fails with
   * ClassCastException at its typed assignment, not with the missing-view message.
   */
  @NonNull
  public static FragmentTicketSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order, so if both icon and ticket_selection_retry_btn are missing,
    // only icon is named in the exception.
    missingId: {
      // Resource names here come in both camelCase and snake_case forms; each lookup matches only
      // its exact R.id field, so renaming an id in the layout breaks the matching line.
      id = R.id.bannerMessageView;
      BannerView bannerMessageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerMessageView == null) {
        break missingId;
      }

      id = R.id.buttonFilterBy;
      LinearLayout buttonFilterBy = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterBy == null) {
        break missingId;
      }

      id = R.id.buttonOrderBy;
      LinearLayout buttonOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderBy == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      // Typed as plain View, so a view of any class with this id passes.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageArrowRight;
      ImageView imageArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowRight == null) {
        break missingId;
      }

      id = R.id.selectServiceTitleLabel;
      TitleLabelComponent selectServiceTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectServiceTitleLabel == null) {
        break missingId;
      }

      // Taken from the root itself, so this step needs no lookup or null check and leaves id
      // unchanged. A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout serviceSelectionMainContainer = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.ticket_selection_change_date_btn;
      PrimaryButtonComponent ticketSelectionChangeDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionChangeDateBtn == null) {
        break missingId;
      }

      id = R.id.ticketSelectionDate;
      // The field type is the custom ClearDatePickerTextViewComponent, so the layout must declare
      // that exact class or a subclass under this id, or the assignment fails.
      ClearDatePickerTextViewComponent ticketSelectionDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionDate == null) {
        break missingId;
      }

      id = R.id.ticket_selection_destiny;
      TextView ticketSelectionDestiny = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionDestiny == null) {
        break missingId;
      }

      id = R.id.ticket_selection_empty_msg;
      TextView ticketSelectionEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionEmptyMsg == null) {
        break missingId;
      }

      id = R.id.ticketSelectionEmptyTitle;
      TextView ticketSelectionEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionEmptyTitle == null) {
        break missingId;
      }

      id = R.id.ticket_selection_error_layout;
      LinearLayout ticketSelectionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionErrorLayout == null) {
        break missingId;
      }

      id = R.id.ticket_selection_go_search_btn;
      PrimaryButtonComponent ticketSelectionGoSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionGoSearchBtn == null) {
        break missingId;
      }

      id = R.id.ticket_selection_list;
      LinearLayout ticketSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionList == null) {
        break missingId;
      }

      id = R.id.ticket_selection_origin;
      TextView ticketSelectionOrigin = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionOrigin == null) {
        break missingId;
      }

      id = R.id.ticket_selection_qty_passengers;
      TextView ticketSelectionQtyPassengers = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionQtyPassengers == null) {
        break missingId;
      }

      id = R.id.ticket_selection_retry_btn;
      PrimaryButtonComponent ticketSelectionRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketSelectionRetryBtn == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object passed as
      // serviceSelectionMainContainer, so both fields hold one view.
      return new FragmentTicketSelectionBinding((LinearLayout) rootView, bannerMessageView,
          buttonFilterBy, buttonOrderBy, firstDivider, icon, imageArrowRight,
          selectServiceTitleLabel, serviceSelectionMainContainer, text, ticketSelectionChangeDateBtn,
          ticketSelectionDate, ticketSelectionDestiny, ticketSelectionEmptyMsg,
          ticketSelectionEmptyTitle, ticketSelectionErrorLayout, ticketSelectionGoSearchBtn,
          ticketSelectionList, ticketSelectionOrigin, ticketSelectionQtyPassengers,
          ticketSelectionRetryBtn);
    }
    // Reached only through a break; getResourceName maps the saved numeric id to its resource name
    // (package:type/entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need not catch it, and a
    // layout missing a required view fails at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
