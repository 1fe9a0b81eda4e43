/*
 * Binds the fragment_ticket_service_payment_types layout, whose root is a ScrollView. inflate
 * builds the tree and hands it to bind, which resolves 12 required descendants by ID in a fixed
 * order. bind takes the thirteenth view, the scroll field, straight from the root. The private
 * constructor stores them all in final fields. Any one absent descendant stops bind with a
 * NullPointerException naming that ID.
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

public final class FragmentTicketServicePaymentTypesBinding implements ViewBinding {
  /**
   * Same object as ticketServicePaymentTypesScroll; both are set from the one rootView passed to
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView ticketServicePaymentTypesBenefitsTitle;

  @NonNull
  public final PrimaryButtonComponent ticketServicePaymentTypesCancelBtn;

  @NonNull
  public final LinearLayout ticketServicePaymentTypesCashLayout;

  @NonNull
  public final LinearLayout ticketServicePaymentTypesCommunitiesLayout;

  @NonNull
  public final ImageView ticketServicePaymentTypesCompanyImg;

  @NonNull
  public final ConstraintLayout ticketServicePaymentTypesContainer;

  @NonNull
  public final LinearLayout ticketServicePaymentTypesCreditCardLayout;

  @NonNull
  public final LinearLayout ticketServicePaymentTypesEticketLayout;

  @NonNull
  public final LinearLayout ticketServicePaymentTypesLoadingContainer;

  @NonNull
  public final TextView ticketServicePaymentTypesLoadingText;

  @NonNull
  public final TextView ticketServicePaymentTypesMainTitle;

  /**
   * Not a separate child: bind stores the root here too, so this field and getRoot return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView ticketServicePaymentTypesScroll;

  /**
   * Receives the root twice, as rootView and as ticketServicePaymentTypesScroll, and copies every
   * argument into its field without checks.
   */
  private FragmentTicketServicePaymentTypesBinding(@NonNull ScrollView rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView ticketServicePaymentTypesBenefitsTitle,
      @NonNull PrimaryButtonComponent ticketServicePaymentTypesCancelBtn,
      @NonNull LinearLayout ticketServicePaymentTypesCashLayout,
      @NonNull LinearLayout ticketServicePaymentTypesCommunitiesLayout,
      @NonNull ImageView ticketServicePaymentTypesCompanyImg,
      @NonNull ConstraintLayout ticketServicePaymentTypesContainer,
      @NonNull LinearLayout ticketServicePaymentTypesCreditCardLayout,
      @NonNull LinearLayout ticketServicePaymentTypesEticketLayout,
      @NonNull LinearLayout ticketServicePaymentTypesLoadingContainer,
      @NonNull TextView ticketServicePaymentTypesLoadingText,
      @NonNull TextView ticketServicePaymentTypesMainTitle,
      @NonNull ScrollView ticketServicePaymentTypesScroll) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ticketServicePaymentTypesBenefitsTitle = ticketServicePaymentTypesBenefitsTitle;
    this.ticketServicePaymentTypesCancelBtn = ticketServicePaymentTypesCancelBtn;
    this.ticketServicePaymentTypesCashLayout = ticketServicePaymentTypesCashLayout;
    this.ticketServicePaymentTypesCommunitiesLayout = ticketServicePaymentTypesCommunitiesLayout;
    this.ticketServicePaymentTypesCompanyImg = ticketServicePaymentTypesCompanyImg;
    this.ticketServicePaymentTypesContainer = ticketServicePaymentTypesContainer;
    this.ticketServicePaymentTypesCreditCardLayout = ticketServicePaymentTypesCreditCardLayout;
    this.ticketServicePaymentTypesEticketLayout = ticketServicePaymentTypesEticketLayout;
    this.ticketServicePaymentTypesLoadingContainer = ticketServicePaymentTypesLoadingContainer;
    this.ticketServicePaymentTypesLoadingText = ticketServicePaymentTypesLoadingText;
    this.ticketServicePaymentTypesMainTitle = ticketServicePaymentTypesMainTitle;
    this.ticketServicePaymentTypesScroll = ticketServicePaymentTypesScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketServicePaymentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so callers asking to attach must supply a
   * non-null parent.
   */
  @NonNull
  public static FragmentTicketServicePaymentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root instead of parent, while
    // parent still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.fragment_ticket_service_payment_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, and every looked-up ID must resolve below it. The first missing
   * ID in lookup order is the one reported.
   */
  @NonNull
  public static FragmentTicketServicePaymentTypesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is checked first, so a layout lacking it is reported as progress_bar even
      // if later IDs are also absent.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_benefits_title;
      TextView ticketServicePaymentTypesBenefitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesBenefitsTitle == null) {
        break missingId;
      }

      // The R.id constant here is the camel-case name ticketServicePaymentTypesCancelBtn, so the
      // layout must declare that exact id for the lookup to succeed.
      id = R.id.ticketServicePaymentTypesCancelBtn;
      // The found view is cast to PrimaryButtonComponent on assignment. A different class under
      // this ID throws ClassCastException rather than breaking to the error path.
      PrimaryButtonComponent ticketServicePaymentTypesCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesCancelBtn == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_cash_layout;
      LinearLayout ticketServicePaymentTypesCashLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesCashLayout == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_communities_layout;
      LinearLayout ticketServicePaymentTypesCommunitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesCommunitiesLayout == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_company_img;
      ImageView ticketServicePaymentTypesCompanyImg = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesCompanyImg == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_container;
      ConstraintLayout ticketServicePaymentTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesContainer == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_credit_card_layout;
      LinearLayout ticketServicePaymentTypesCreditCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesCreditCardLayout == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_eticket_layout;
      LinearLayout ticketServicePaymentTypesEticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesEticketLayout == null) {
        break missingId;
      }

      id = R.id.ticketServicePaymentTypesLoadingContainer;
      LinearLayout ticketServicePaymentTypesLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesLoadingContainer == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_loading_text;
      TextView ticketServicePaymentTypesLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesLoadingText == null) {
        break missingId;
      }

      id = R.id.ticket_service_payment_types_main_title;
      TextView ticketServicePaymentTypesMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketServicePaymentTypesMainTitle == null) {
        break missingId;
      }

      // No lookup here: findChildViewById only searches rootView's children, so the root's own ID
      // would never match, and the root is cast instead. A root that is not a ScrollView throws
      // ClassCastException at this line.
      ScrollView ticketServicePaymentTypesScroll = (ScrollView) rootView;

      return new FragmentTicketServicePaymentTypesBinding((ScrollView) rootView, progressBar,
          ticketServicePaymentTypesBenefitsTitle, ticketServicePaymentTypesCancelBtn,
          ticketServicePaymentTypesCashLayout, ticketServicePaymentTypesCommunitiesLayout,
          ticketServicePaymentTypesCompanyImg, ticketServicePaymentTypesContainer,
          ticketServicePaymentTypesCreditCardLayout, ticketServicePaymentTypesEticketLayout,
          ticketServicePaymentTypesLoadingContainer, ticketServicePaymentTypesLoadingText,
          ticketServicePaymentTypesMainTitle, ticketServicePaymentTypesScroll);
    }
    // Reached only via break. id still holds the constant set just before the failed lookup, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without ticket_service_payment_types_main_title gives a message ending
    // in id/ticket_service_payment_types_main_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
