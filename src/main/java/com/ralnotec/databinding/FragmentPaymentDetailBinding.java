/*
 * Wraps the views of the fragment_payment_detail layout in one object that has a typed public
 * field for each view, so callers reach each view without doing their own lookups. Control enters
 * through either inflate overload, which inflates the layout and hands its root to bind, or
 * through bind directly when a root view already exists. bind finds all 76 child views by resource
 * id in a fixed order. Only when every one is found does it call the private constructor, which
 * copies each reference into a final field. A root whose tree lacks any of these ids yields a
 * NullPointerException naming the first missing id, and no instance is created.
 */
package com.ralnotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnotec.R;
import com.ralnotec.view.components.CustomSpinnerComponent;
import com.ralnotec.view.components.CustomTextInputView;
import com.ralnotec.view.components.PrimaryButtonComponent;
import com.ralnotec.view.components.TitleLabelComponent;

/**
 * Instances are immutable holders: every field is final and set once in the private constructor.
 * The only way to get an instance is through bind, called directly or through inflate.
 * Implementing ViewBinding lets code that only knows that interface reach the root through
 * getRoot.
 */
public final class FragmentPaymentDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot, which narrows the return
   * type to LinearLayout. bind casts its argument to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.passengers_info_container, the first id bind checks, so a root missing this view
   * fails before any other lookup runs.
   */
  @NonNull
  public final ConstraintLayout passengersInfoContainer;

  /**
   * Found by R.id.payment_detail_additional_data_container. The field with the 2 suffix below is a
   * separate view found by the id ending in _2, and the same pairing holds for the other fields
   * that end in 2.
   */
  @NonNull
  public final ConstraintLayout paymentDetailAdditionalDataContainer;

  @NonNull
  public final ConstraintLayout paymentDetailAdditionalDataContainer2;

  /**
   * The field names spell Aditional as the ids do (R.id.payment_detail_aditional_data_disclaimer
   * and its _label variants), so a search for "additional" finds the containers but not these text
   * views.
   */
  @NonNull
  public final TextView paymentDetailAditionalDataDisclaimer;

  @NonNull
  public final TextView paymentDetailAditionalDataDisclaimer2;

  /**
   * Found by R.id.payment_detail_aditional_data_label, while payment_detail_aditional_data_label_2
   * fills paymentDetailAditionalDataLabel2.
   */
  @NonNull
  public final TextView paymentDetailAditionalDataLabel;

  @NonNull
  public final TextView paymentDetailAditionalDataLabel2;

  /**
   * TextView found by R.id.payment_detail_area_code_label. The area code input itself is the
   * separate CustomTextInputView paymentDetailPhoneNumberAreaCode.
   */
  @NonNull
  public final TextView paymentDetailAreaCodeLabel;

  @NonNull
  public final TextView paymentDetailArrivalResume;

  /**
   * A LinearLayout, unlike most containers here, which are ConstraintLayout. bind assigns the
   * found view to this type, so changing the view's class in the layout means changing the field
   * type to match.
   */
  @NonNull
  public final LinearLayout paymentDetailCheckTycContainer;

  /**
   * Found by R.id.paymentDetailCommunitySpinner, one of the ids written in camelCase, so its field
   * name equals the id. Snake_case ids such as payment_detail_email map to camelCase field names
   * instead.
   */
  @NonNull
  public final CustomSpinnerComponent paymentDetailCommunitySpinner;

  /**
   * ConstraintLayout found by R.id.payment_detail_contact_data_container.
   * paymentDetailContactDataContainer2 is found by the id ending in _2.
   */
  @NonNull
  public final ConstraintLayout paymentDetailContactDataContainer;

  @NonNull
  public final ConstraintLayout paymentDetailContactDataContainer2;

  /**
   * Found by R.id.paymentDetailContinue and typed as PrimaryButtonComponent, so callers get that
   * component's own methods without casting.
   */
  @NonNull
  public final PrimaryButtonComponent paymentDetailContinue;

  @NonNull
  public final TextView paymentDetailCountryCodeLabel;

  @NonNull
  public final TextView paymentDetailCurrencyLabel;

  /**
   * The field and its id, R.id.payment_detail_deaperture_resume, share the spelling Deaperture.
   * Renaming one without the other breaks either the lookup or the callers.
   */
  @NonNull
  public final TextView paymentDetailDeapertureResume;

  /**
   * Found by the camelCase id R.id.paymentDetailDiscountsContainer, whereas
   * paymentDetailDiscountsLabel and paymentDetailExpandDiscountsCaret use snake_case ids.
   */
  @NonNull
  public final ConstraintLayout paymentDetailDiscountsContainer;

  @NonNull
  public final TextView paymentDetailDiscountsLabel;

  /**
   * A CustomTextInputView found by R.id.payment_detail_email. The phone number and area code
   * inputs further down have the same type.
   */
  @NonNull
  public final CustomTextInputView paymentDetailEmail;

  /**
   * Three ImageViews share the Expand...Caret pattern (discounts, passengers and promotions), each
   * found by its own snake_case id.
   */
  @NonNull
  public final ImageView paymentDetailExpandDiscountsCaret;

  @NonNull
  public final ImageView paymentDetailExpandPassengersCaret;

  @NonNull
  public final ImageView paymentDetailExpandPromotionsCaret;

  @NonNull
  public final ImageView paymentDetailInfoTripIcon;

  /**
   * TextView found by R.id.payment_detail_initial_area_code. paymentDetailInitialPhoneNumber below
   * follows the same pattern with payment_detail_initial_phone_number.
   */
  @NonNull
  public final TextView paymentDetailInitialAreaCode;

  @NonNull
  public final TextView paymentDetailInitialPhoneNumber;

  /**
   * ConstraintLayout found by R.id.payment_detail_main_container. bind searches the whole tree
   * under the root, so views are found the same way however deeply they are nested.
   */
  @NonNull
  public final ConstraintLayout paymentDetailMainContainer;

  /**
   * Two ScrollViews are held: this one, found by R.id.payment_detail_main_scroll, and
   * paymentDetailPassengersList, found by R.id.payment_detail_passengers_list.
   */
  @NonNull
  public final ScrollView paymentDetailMainScroll;

  @NonNull
  public final TextView paymentDetailOriginFrom;

  @NonNull
  public final TextView paymentDetailOriginTo;

  @NonNull
  public final TextView paymentDetailPassengersLabel;

  @NonNull
  public final ScrollView paymentDetailPassengersList;

  /**
   * A RecyclerView found by R.id.payment_detail_passengers_recycler. bind only checks that it
   * exists, so any adapter or layout manager has to be set by the caller afterwards.
   */
  @NonNull
  public final RecyclerView paymentDetailPassengersRecycler;

  /**
   * Found by the camelCase id R.id.paymentDetailPhoneNumber, while its neighbours
   * paymentDetailPhoneNumberAreaCode and paymentDetailPhoneNumberCountryCode use snake_case ids.
   */
  @NonNull
  public final CustomTextInputView paymentDetailPhoneNumber;

  @NonNull
  public final CustomTextInputView paymentDetailPhoneNumberAreaCode;

  /**
   * The second CustomSpinnerComponent after paymentDetailCommunitySpinner, found by
   * R.id.payment_detail_phone_number_country_code.
   */
  @NonNull
  public final CustomSpinnerComponent paymentDetailPhoneNumberCountryCode;

  @NonNull
  public final TextView paymentDetailPhoneNumberLabel;

  /**
   * Found by the camelCase id R.id.paymentDetailPromotionsContainer.
   * paymentDetailPromotionsItemsContainer below uses the snake_case id
   * payment_detail_promotions_items_container.
   */
  @NonNull
  public final ConstraintLayout paymentDetailPromotionsContainer;

  @NonNull
  public final ConstraintLayout paymentDetailPromotionsItemsContainer;

  @NonNull
  public final TextView paymentDetailPromotionsLabel;

  @NonNull
  public final ConstraintLayout paymentDetailPurchaseSummaryContainer;

  @NonNull
  public final TextView paymentDetailPurchaseSummaryLabel;

  /**
   * ConstraintLayout found by R.id.payment_detail_resume_container. The trip resume and trip
   * return containers below have ids of their own.
   */
  @NonNull
  public final ConstraintLayout paymentDetailResumeContainer;

  /**
   * The four Return TextViews pair by name with paymentDetailOriginFrom, paymentDetailOriginTo,
   * paymentDetailDeapertureResume and paymentDetailArrivalResume, and each has its own
   * payment_detail_return_ id.
   */
  @NonNull
  public final TextView paymentDetailReturnArrivalResume;

  @NonNull
  public final TextView paymentDetailReturnDeapertureResume;

  @NonNull
  public final TextView paymentDetailReturnOriginFrom;

  @NonNull
  public final TextView paymentDetailReturnOriginTo;

  @NonNull
  public final ImageView paymentDetailReturnTripIcon;

  /**
   * TextView found by R.id.payment_detail_service_commission_label. The service price and its
   * currency label are separate fields further down.
   */
  @NonNull
  public final TextView paymentDetailServiceCommissionLabel;

  @NonNull
  public final LinearLayout paymentDetailSummaryDeloreanDiscountsContainer;

  /**
   * The three Rg fields (currency label, label and price) are TextViews found by ids containing
   * summary_rg. Like every TextView here, bind stores the view from the layout and sets no text.
   */
  @NonNull
  public final TextView paymentDetailSummaryRgCurrencyLabel;

  @NonNull
  public final TextView paymentDetailSummaryRgLabel;

  @NonNull
  public final TextView paymentDetailSummaryRgPrice;

  @NonNull
  public final TextView paymentDetailSummaryServiceCurrencyLabel;

  @NonNull
  public final TextView paymentDetailSummaryServicePrice;

  /**
   * Found by the camelCase id R.id.paymentDetailSummaryTicketsPrice, while its currency label uses
   * payment_detail_summary_tickets_price_currency_label.
   */
  @NonNull
  public final TextView paymentDetailSummaryTicketsPrice;

  @NonNull
  public final TextView paymentDetailSummaryTicketsPriceCurrencyLabel;

  /**
   * The total views all have distinct ids: the summary total label, price, currency label, price
   * container and price ref, plus paymentDetailTotalLabel and totalPriceContainer, which lack the
   * summary prefix.
   */
  @NonNull
  public final TextView paymentDetailSummaryTotalCurrencyLabel;

  @NonNull
  public final TextView paymentDetailSummaryTotalLabel;

  @NonNull
  public final TextView paymentDetailSummaryTotalPrice;

  @NonNull
  public final ConstraintLayout paymentDetailSummaryTotalPriceContainer;

  /**
   * Found by R.id.payment_detail_summary_total_price_ref and distinct from
   * paymentDetailSummaryTotalPrice, which has its own id.
   */
  @NonNull
  public final TextView paymentDetailSummaryTotalPriceRef;

  /**
   * The name and its id, R.id.payment_detail_tickets_ammount_label, share the spelling Ammount.
   */
  @NonNull
  public final TextView paymentDetailTicketsAmmountLabel;

  /**
   * A TitleLabelComponent found by R.id.payment_detail_title, the only field of that type.
   */
  @NonNull
  public final TitleLabelComponent paymentDetailTitle;

  @NonNull
  public final TextView paymentDetailTotalLabel;

  /**
   * ConstraintLayout found by R.id.payment_detail_trip_resume_container and paired by name with
   * paymentDetailTripResumeIcon. The trip return container and icon follow the same pattern.
   */
  @NonNull
  public final ConstraintLayout paymentDetailTripResumeContainer;

  @NonNull
  public final ImageView paymentDetailTripResumeIcon;

  @NonNull
  public final ConstraintLayout paymentDetailTripReturnContainer;

  @NonNull
  public final ImageView paymentDetailTripReturnIcon;

  /**
   * The only CheckBox, found by R.id.payment_detail_tyc. paymentDetailTycLabel and
   * paymentDetailCheckTycContainer are separate fields with their own ids.
   */
  @NonNull
  public final CheckBox paymentDetailTyc;

  @NonNull
  public final TextView paymentDetailTycLabel;

  /**
   * From here to the end the ids are camelCase and equal the field names: secureIco, secureLabel,
   * securityDisclaimer, spacer and totalPriceContainer.
   */
  @NonNull
  public final ImageView secureIco;

  @NonNull
  public final TextView secureLabel;

  @NonNull
  public final ConstraintLayout securityDisclaimer;

  /**
   * Held as a LinearLayout found by R.id.spacer, so bind needs that id to resolve to a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout spacer;

  /**
   * The last view bind looks up. A layout that lacks only this id still runs all 75 earlier
   * lookups before the exception is thrown.
   */
  @NonNull
  public final ConstraintLayout totalPriceContainer;

  /**
   * Takes the root plus one argument per field, in the same order bind passes them. Most
   * parameters share the types TextView, ConstraintLayout or ImageView, so swapping two of the
   * same type still compiles but wires each field to the other's view. Adding a view therefore
   * means editing the field, this parameter list, the assignment and the call in bind together.
   */
  private FragmentPaymentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout passengersInfoContainer,
      @NonNull ConstraintLayout paymentDetailAdditionalDataContainer,
      @NonNull ConstraintLayout paymentDetailAdditionalDataContainer2,
      @NonNull TextView paymentDetailAditionalDataDisclaimer,
      @NonNull TextView paymentDetailAditionalDataDisclaimer2,
      @NonNull TextView paymentDetailAditionalDataLabel,
      @NonNull TextView paymentDetailAditionalDataLabel2,
      @NonNull TextView paymentDetailAreaCodeLabel, @NonNull TextView paymentDetailArrivalResume,
      @NonNull LinearLayout paymentDetailCheckTycContainer,
      @NonNull CustomSpinnerComponent paymentDetailCommunitySpinner,
      @NonNull ConstraintLayout paymentDetailContactDataContainer,
      @NonNull ConstraintLayout paymentDetailContactDataContainer2,
      @NonNull PrimaryButtonComponent paymentDetailContinue,
      @NonNull TextView paymentDetailCountryCodeLabel,
      @NonNull TextView paymentDetailCurrencyLabel,
      @NonNull TextView paymentDetailDeapertureResume,
      @NonNull ConstraintLayout paymentDetailDiscountsContainer,
      @NonNull TextView paymentDetailDiscountsLabel,
      @NonNull CustomTextInputView paymentDetailEmail,
      @NonNull ImageView paymentDetailExpandDiscountsCaret,
      @NonNull ImageView paymentDetailExpandPassengersCaret,
      @NonNull ImageView paymentDetailExpandPromotionsCaret,
      @NonNull ImageView paymentDetailInfoTripIcon, @NonNull TextView paymentDetailInitialAreaCode,
      @NonNull TextView paymentDetailInitialPhoneNumber,
      @NonNull ConstraintLayout paymentDetailMainContainer,
      @NonNull ScrollView paymentDetailMainScroll,
      @NonNull TextView paymentDetailOriginFrom, @NonNull TextView paymentDetailOriginTo,
      @NonNull TextView paymentDetailPassengersLabel,
      @NonNull ScrollView paymentDetailPassengersList,
      @NonNull RecyclerView paymentDetailPassengersRecycler,
      @NonNull CustomTextInputView paymentDetailPhoneNumber,
      @NonNull CustomTextInputView paymentDetailPhoneNumberAreaCode,
      @NonNull CustomSpinnerComponent paymentDetailPhoneNumberCountryCode,
      @NonNull TextView paymentDetailPhoneNumberLabel,
      @NonNull ConstraintLayout paymentDetailPromotionsContainer,
      @NonNull ConstraintLayout paymentDetailPromotionsItemsContainer,
      @NonNull TextView paymentDetailPromotionsLabel,
      @NonNull ConstraintLayout paymentDetailPurchaseSummaryContainer,
      @NonNull TextView paymentDetailPurchaseSummaryLabel,
      @NonNull ConstraintLayout paymentDetailResumeContainer,
      @NonNull TextView paymentDetailReturnArrivalResume,
      @NonNull TextView paymentDetailReturnDeapertureResume,
      @NonNull TextView paymentDetailReturnOriginFrom,
      @NonNull TextView paymentDetailReturnOriginTo,
      @NonNull ImageView paymentDetailReturnTripIcon,
      @NonNull TextView paymentDetailServiceCommissionLabel,
      @NonNull LinearLayout paymentDetailSummaryDeloreanDiscountsContainer,
      @NonNull TextView paymentDetailSummaryRgCurrencyLabel,
      @NonNull TextView paymentDetailSummaryRgLabel, @NonNull TextView paymentDetailSummaryRgPrice,
      @NonNull TextView paymentDetailSummaryServiceCurrencyLabel,
      @NonNull TextView paymentDetailSummaryServicePrice,
      @NonNull TextView paymentDetailSummaryTicketsPrice,
      @NonNull TextView paymentDetailSummaryTicketsPriceCurrencyLabel,
      @NonNull TextView paymentDetailSummaryTotalCurrencyLabel,
      @NonNull TextView paymentDetailSummaryTotalLabel,
      @NonNull TextView paymentDetailSummaryTotalPrice,
      @NonNull ConstraintLayout paymentDetailSummaryTotalPriceContainer,
      @NonNull TextView paymentDetailSummaryTotalPriceRef,
      @NonNull TextView paymentDetailTicketsAmmountLabel,
      @NonNull TitleLabelComponent paymentDetailTitle,
      @NonNull TextView paymentDetailTotalLabel,
      @NonNull ConstraintLayout paymentDetailTripResumeContainer,
      @NonNull ImageView paymentDetailTripResumeIcon,
      @NonNull ConstraintLayout paymentDetailTripReturnContainer,
      @NonNull ImageView paymentDetailTripReturnIcon, @NonNull CheckBox paymentDetailTyc,
      @NonNull TextView paymentDetailTycLabel, @NonNull ImageView secureIco,
      @NonNull TextView secureLabel, @NonNull ConstraintLayout securityDisclaimer,
      @NonNull LinearLayout spacer, @NonNull ConstraintLayout totalPriceContainer) {
    // The assignments only copy references and no view is read or changed, so building a binding
    // has no effect on the view tree.
    this.rootView = rootView;
    this.passengersInfoContainer = passengersInfoContainer;
    this.paymentDetailAdditionalDataContainer = paymentDetailAdditionalDataContainer;
    this.paymentDetailAdditionalDataContainer2 = paymentDetailAdditionalDataContainer2;
    this.paymentDetailAditionalDataDisclaimer = paymentDetailAditionalDataDisclaimer;
    this.paymentDetailAditionalDataDisclaimer2 = paymentDetailAditionalDataDisclaimer2;
    this.paymentDetailAditionalDataLabel = paymentDetailAditionalDataLabel;
    this.paymentDetailAditionalDataLabel2 = paymentDetailAditionalDataLabel2;
    this.paymentDetailAreaCodeLabel = paymentDetailAreaCodeLabel;
    this.paymentDetailArrivalResume = paymentDetailArrivalResume;
    this.paymentDetailCheckTycContainer = paymentDetailCheckTycContainer;
    this.paymentDetailCommunitySpinner = paymentDetailCommunitySpinner;
    this.paymentDetailContactDataContainer = paymentDetailContactDataContainer;
    this.paymentDetailContactDataContainer2 = paymentDetailContactDataContainer2;
    this.paymentDetailContinue = paymentDetailContinue;
    this.paymentDetailCountryCodeLabel = paymentDetailCountryCodeLabel;
    this.paymentDetailCurrencyLabel = paymentDetailCurrencyLabel;
    this.paymentDetailDeapertureResume = paymentDetailDeapertureResume;
    this.paymentDetailDiscountsContainer = paymentDetailDiscountsContainer;
    this.paymentDetailDiscountsLabel = paymentDetailDiscountsLabel;
    this.paymentDetailEmail = paymentDetailEmail;
    this.paymentDetailExpandDiscountsCaret = paymentDetailExpandDiscountsCaret;
    this.paymentDetailExpandPassengersCaret = paymentDetailExpandPassengersCaret;
    this.paymentDetailExpandPromotionsCaret = paymentDetailExpandPromotionsCaret;
    this.paymentDetailInfoTripIcon = paymentDetailInfoTripIcon;
    this.paymentDetailInitialAreaCode = paymentDetailInitialAreaCode;
    this.paymentDetailInitialPhoneNumber = paymentDetailInitialPhoneNumber;
    this.paymentDetailMainContainer = paymentDetailMainContainer;
    this.paymentDetailMainScroll = paymentDetailMainScroll;
    this.paymentDetailOriginFrom = paymentDetailOriginFrom;
    this.paymentDetailOriginTo = paymentDetailOriginTo;
    this.paymentDetailPassengersLabel = paymentDetailPassengersLabel;
    this.paymentDetailPassengersList = paymentDetailPassengersList;
    this.paymentDetailPassengersRecycler = paymentDetailPassengersRecycler;
    this.paymentDetailPhoneNumber = paymentDetailPhoneNumber;
    this.paymentDetailPhoneNumberAreaCode = paymentDetailPhoneNumberAreaCode;
    this.paymentDetailPhoneNumberCountryCode = paymentDetailPhoneNumberCountryCode;
    this.paymentDetailPhoneNumberLabel = paymentDetailPhoneNumberLabel;
    this.paymentDetailPromotionsContainer = paymentDetailPromotionsContainer;
    this.paymentDetailPromotionsItemsContainer = paymentDetailPromotionsItemsContainer;
    this.paymentDetailPromotionsLabel = paymentDetailPromotionsLabel;
    this.paymentDetailPurchaseSummaryContainer = paymentDetailPurchaseSummaryContainer;
    this.paymentDetailPurchaseSummaryLabel = paymentDetailPurchaseSummaryLabel;
    this.paymentDetailResumeContainer = paymentDetailResumeContainer;
    this.paymentDetailReturnArrivalResume = paymentDetailReturnArrivalResume;
    this.paymentDetailReturnDeapertureResume = paymentDetailReturnDeapertureResume;
    this.paymentDetailReturnOriginFrom = paymentDetailReturnOriginFrom;
    this.paymentDetailReturnOriginTo = paymentDetailReturnOriginTo;
    this.paymentDetailReturnTripIcon = paymentDetailReturnTripIcon;
    this.paymentDetailServiceCommissionLabel = paymentDetailServiceCommissionLabel;
    // Split over two lines only for width; like the rest, it stores the argument unchanged.
    this.paymentDetailSummaryDeloreanDiscountsContainer =
        paymentDetailSummaryDeloreanDiscountsContainer;
    this.paymentDetailSummaryRgCurrencyLabel = paymentDetailSummaryRgCurrencyLabel;
    this.paymentDetailSummaryRgLabel = paymentDetailSummaryRgLabel;
    this.paymentDetailSummaryRgPrice = paymentDetailSummaryRgPrice;
    this.paymentDetailSummaryServiceCurrencyLabel = paymentDetailSummaryServiceCurrencyLabel;
    this.paymentDetailSummaryServicePrice = paymentDetailSummaryServicePrice;
    this.paymentDetailSummaryTicketsPrice = paymentDetailSummaryTicketsPrice;
    this.paymentDetailSummaryTicketsPriceCurrencyLabel =
        paymentDetailSummaryTicketsPriceCurrencyLabel;
    this.paymentDetailSummaryTotalCurrencyLabel = paymentDetailSummaryTotalCurrencyLabel;
    this.paymentDetailSummaryTotalLabel = paymentDetailSummaryTotalLabel;
    this.paymentDetailSummaryTotalPrice = paymentDetailSummaryTotalPrice;
    this.paymentDetailSummaryTotalPriceContainer = paymentDetailSummaryTotalPriceContainer;
    this.paymentDetailSummaryTotalPriceRef = paymentDetailSummaryTotalPriceRef;
    this.paymentDetailTicketsAmmountLabel = paymentDetailTicketsAmmountLabel;
    this.paymentDetailTitle = paymentDetailTitle;
    this.paymentDetailTotalLabel = paymentDetailTotalLabel;
    this.paymentDetailTripResumeContainer = paymentDetailTripResumeContainer;
    this.paymentDetailTripResumeIcon = paymentDetailTripResumeIcon;
    this.paymentDetailTripReturnContainer = paymentDetailTripReturnContainer;
    this.paymentDetailTripReturnIcon = paymentDetailTripReturnIcon;
    this.paymentDetailTyc = paymentDetailTyc;
    this.paymentDetailTycLabel = paymentDetailTycLabel;
    this.secureIco = secureIco;
    this.secureLabel = secureLabel;
    this.securityDisclaimer = securityDisclaimer;
    this.spacer = spacer;
    // Last assignment. The constructor does no checking of its own and relies on bind having
    // rejected nulls before calling it.
    this.totalPriceContainer = totalPriceContainer;
  }

  /**
   * Satisfies ViewBinding.getRoot with the covariant return type LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object on every call, the one that was passed to bind.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The root gets no layout parameters from a parent and is
   * not attached anywhere, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds. parent may be null only when
   * attachToParent is false, because the true branch calls parent.addView.
   */
  @NonNull
  public static FragmentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false to the inflater. A non-null parent lets LayoutInflater build
    // the root's layout parameters from it. Attaching is done below so that root is always the
    // inflated layout's top view, not the parent the inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.fragment_payment_detail, parent, false);
    // With attachToParent true and parent null, parent.addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing tree whose root must be a LinearLayout. It throws
   * NullPointerException naming the first missing id, and ClassCastException when the root or a
   * found view has a different class than its field.
   */
  @NonNull
  public static FragmentPaymentDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code after it. Only
    // the return at the block's end leaves the method normally.
    missingId: {
      // id is assigned before each lookup so that, when a break happens, it holds exactly the id
      // that came back null. For example, if only payment_detail_email were absent, the 19 lookups
      // before it succeed, id is set to R.id.payment_detail_email, and the break reports that id.
      id = R.id.passengers_info_container;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches. The result is assigned straight to the local's type, so a match of another class
      // fails here with ClassCastException before reaching the null check.
      ConstraintLayout passengersInfoContainer = ViewBindings.findChildViewById(rootView, id);
      // A null here means the tree under rootView has no view with this id. The break skips every
      // later lookup and the constructor call.
      if (passengersInfoContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_additional_data_container;
      ConstraintLayout paymentDetailAdditionalDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAdditionalDataContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_additional_data_container_2;
      ConstraintLayout paymentDetailAdditionalDataContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAdditionalDataContainer2 == null) {
        break missingId;
      }

      id = R.id.payment_detail_aditional_data_disclaimer;
      TextView paymentDetailAditionalDataDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAditionalDataDisclaimer == null) {
        break missingId;
      }

      id = R.id.payment_detail_aditional_data_disclaimer_2;
      TextView paymentDetailAditionalDataDisclaimer2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAditionalDataDisclaimer2 == null) {
        break missingId;
      }

      id = R.id.payment_detail_aditional_data_label;
      TextView paymentDetailAditionalDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAditionalDataLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_aditional_data_label_2;
      TextView paymentDetailAditionalDataLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAditionalDataLabel2 == null) {
        break missingId;
      }

      id = R.id.payment_detail_area_code_label;
      TextView paymentDetailAreaCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailAreaCodeLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_arrival_resume;
      TextView paymentDetailArrivalResume = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailArrivalResume == null) {
        break missingId;
      }

      id = R.id.payment_detail_check_tyc_container;
      LinearLayout paymentDetailCheckTycContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailCheckTycContainer == null) {
        break missingId;
      }

      // Uses the camelCase id constant; R.id constant names follow the id written in the layout,
      // so renaming the id there means editing this line and the constant name.
      id = R.id.paymentDetailCommunitySpinner;
      CustomSpinnerComponent paymentDetailCommunitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailCommunitySpinner == null) {
        break missingId;
      }

      id = R.id.payment_detail_contact_data_container;
      ConstraintLayout paymentDetailContactDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailContactDataContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_contact_data_container_2;
      ConstraintLayout paymentDetailContactDataContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailContactDataContainer2 == null) {
        break missingId;
      }

      // Assigned to PrimaryButtonComponent, so the view with this id in the layout must be that
      // class or a subclass.
      id = R.id.paymentDetailContinue;
      PrimaryButtonComponent paymentDetailContinue = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailContinue == null) {
        break missingId;
      }

      id = R.id.payment_detail_country_code_label;
      TextView paymentDetailCountryCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailCountryCodeLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_currency_label;
      TextView paymentDetailCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_deaperture_resume;
      TextView paymentDetailDeapertureResume = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailDeapertureResume == null) {
        break missingId;
      }

      id = R.id.paymentDetailDiscountsContainer;
      ConstraintLayout paymentDetailDiscountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailDiscountsContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_discounts_label;
      TextView paymentDetailDiscountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailDiscountsLabel == null) {
        break missingId;
      }

      // The lookup's result type comes from the declared type of the local, CustomTextInputView
      // here, which is how the generic call knows what to return.
      id = R.id.payment_detail_email;
      CustomTextInputView paymentDetailEmail = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailEmail == null) {
        break missingId;
      }

      id = R.id.payment_detail_expand_discounts_caret;
      ImageView paymentDetailExpandDiscountsCaret = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailExpandDiscountsCaret == null) {
        break missingId;
      }

      id = R.id.payment_detail_expand_passengers_caret;
      ImageView paymentDetailExpandPassengersCaret = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailExpandPassengersCaret == null) {
        break missingId;
      }

      id = R.id.payment_detail_expand_promotions_caret;
      ImageView paymentDetailExpandPromotionsCaret = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailExpandPromotionsCaret == null) {
        break missingId;
      }

      id = R.id.payment_detail_info_trip_icon;
      ImageView paymentDetailInfoTripIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailInfoTripIcon == null) {
        break missingId;
      }

      id = R.id.payment_detail_initial_area_code;
      TextView paymentDetailInitialAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailInitialAreaCode == null) {
        break missingId;
      }

      id = R.id.payment_detail_initial_phone_number;
      TextView paymentDetailInitialPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailInitialPhoneNumber == null) {
        break missingId;
      }

      id = R.id.payment_detail_main_container;
      ConstraintLayout paymentDetailMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailMainContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_main_scroll;
      ScrollView paymentDetailMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailMainScroll == null) {
        break missingId;
      }

      id = R.id.payment_detail_origin_from;
      TextView paymentDetailOriginFrom = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailOriginFrom == null) {
        break missingId;
      }

      id = R.id.payment_detail_origin_to;
      TextView paymentDetailOriginTo = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailOriginTo == null) {
        break missingId;
      }

      id = R.id.payment_detail_passengers_label;
      TextView paymentDetailPassengersLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPassengersLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_passengers_list;
      ScrollView paymentDetailPassengersList = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPassengersList == null) {
        break missingId;
      }

      // Only presence is checked; a RecyclerView with no adapter or items passes just as well.
      id = R.id.payment_detail_passengers_recycler;
      RecyclerView paymentDetailPassengersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPassengersRecycler == null) {
        break missingId;
      }

      id = R.id.paymentDetailPhoneNumber;
      CustomTextInputView paymentDetailPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPhoneNumber == null) {
        break missingId;
      }

      id = R.id.payment_detail_phone_number_area_code;
      CustomTextInputView paymentDetailPhoneNumberAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPhoneNumberAreaCode == null) {
        break missingId;
      }

      id = R.id.payment_detail_phone_number_country_code;
      CustomSpinnerComponent paymentDetailPhoneNumberCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPhoneNumberCountryCode == null) {
        break missingId;
      }

      id = R.id.payment_detail_phone_number_label;
      TextView paymentDetailPhoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPhoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.paymentDetailPromotionsContainer;
      ConstraintLayout paymentDetailPromotionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPromotionsContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_promotions_items_container;
      ConstraintLayout paymentDetailPromotionsItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPromotionsItemsContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_promotions_label;
      TextView paymentDetailPromotionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPromotionsLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_purchase_summary_container;
      ConstraintLayout paymentDetailPurchaseSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPurchaseSummaryContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_purchase_summary_label;
      TextView paymentDetailPurchaseSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailPurchaseSummaryLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_resume_container;
      ConstraintLayout paymentDetailResumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailResumeContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_return_arrival_resume;
      TextView paymentDetailReturnArrivalResume = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailReturnArrivalResume == null) {
        break missingId;
      }

      id = R.id.payment_detail_return_deaperture_resume;
      TextView paymentDetailReturnDeapertureResume = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailReturnDeapertureResume == null) {
        break missingId;
      }

      id = R.id.payment_detail_return_origin_from;
      TextView paymentDetailReturnOriginFrom = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailReturnOriginFrom == null) {
        break missingId;
      }

      id = R.id.payment_detail_return_origin_to;
      TextView paymentDetailReturnOriginTo = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailReturnOriginTo == null) {
        break missingId;
      }

      id = R.id.payment_detail_return_trip_icon;
      ImageView paymentDetailReturnTripIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailReturnTripIcon == null) {
        break missingId;
      }

      id = R.id.payment_detail_service_commission_label;
      TextView paymentDetailServiceCommissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailServiceCommissionLabel == null) {
        break missingId;
      }

      // One of three LinearLayout lookups, besides the root, together with
      // payment_detail_check_tyc_container and spacer.
      id = R.id.payment_detail_summary_delorean_discounts_container;
      LinearLayout paymentDetailSummaryDeloreanDiscountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryDeloreanDiscountsContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_rg_currency_label;
      TextView paymentDetailSummaryRgCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryRgCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_rg_label;
      TextView paymentDetailSummaryRgLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryRgLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_rg_price;
      TextView paymentDetailSummaryRgPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryRgPrice == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_service_currency_label;
      TextView paymentDetailSummaryServiceCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryServiceCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_service_price;
      TextView paymentDetailSummaryServicePrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryServicePrice == null) {
        break missingId;
      }

      id = R.id.paymentDetailSummaryTicketsPrice;
      TextView paymentDetailSummaryTicketsPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTicketsPrice == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_tickets_price_currency_label;
      TextView paymentDetailSummaryTicketsPriceCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTicketsPriceCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_total_currency_label;
      TextView paymentDetailSummaryTotalCurrencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTotalCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_total_label;
      TextView paymentDetailSummaryTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTotalLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_total_price;
      TextView paymentDetailSummaryTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTotalPrice == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_total_price_container;
      ConstraintLayout paymentDetailSummaryTotalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTotalPriceContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_summary_total_price_ref;
      TextView paymentDetailSummaryTotalPriceRef = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailSummaryTotalPriceRef == null) {
        break missingId;
      }

      id = R.id.payment_detail_tickets_ammount_label;
      TextView paymentDetailTicketsAmmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTicketsAmmountLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_title;
      TitleLabelComponent paymentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTitle == null) {
        break missingId;
      }

      id = R.id.payment_detail_total_label;
      TextView paymentDetailTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTotalLabel == null) {
        break missingId;
      }

      id = R.id.payment_detail_trip_resume_container;
      ConstraintLayout paymentDetailTripResumeContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTripResumeContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_trip_resume_icon;
      ImageView paymentDetailTripResumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTripResumeIcon == null) {
        break missingId;
      }

      id = R.id.payment_detail_trip_return_container;
      ConstraintLayout paymentDetailTripReturnContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTripReturnContainer == null) {
        break missingId;
      }

      id = R.id.payment_detail_trip_return_icon;
      ImageView paymentDetailTripReturnIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTripReturnIcon == null) {
        break missingId;
      }

      // The only CheckBox lookup. CheckBox is a TextView subclass, but the local's type is
      // CheckBox, so a plain TextView with this id would fail the assignment.
      id = R.id.payment_detail_tyc;
      CheckBox paymentDetailTyc = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTyc == null) {
        break missingId;
      }

      id = R.id.payment_detail_tyc_label;
      TextView paymentDetailTycLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailTycLabel == null) {
        break missingId;
      }

      id = R.id.secureIco;
      ImageView secureIco = ViewBindings.findChildViewById(rootView, id);
      if (secureIco == null) {
        break missingId;
      }

      id = R.id.secureLabel;
      TextView secureLabel = ViewBindings.findChildViewById(rootView, id);
      if (secureLabel == null) {
        break missingId;
      }

      id = R.id.securityDisclaimer;
      ConstraintLayout securityDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (securityDisclaimer == null) {
        break missingId;
      }

      id = R.id.spacer;
      LinearLayout spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The last lookup; passing it is the only path to the return statement below.
      id = R.id.totalPriceContainer;
      ConstraintLayout totalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceContainer == null) {
        break missingId;
      }

      // Reached only when all 76 lookups returned non-null, which is why each field can be
      // declared NonNull. The root cast throws ClassCastException if rootView is not a
      // LinearLayout, even when every child was found.
      return new FragmentPaymentDetailBinding((LinearLayout) rootView, passengersInfoContainer,
          paymentDetailAdditionalDataContainer, paymentDetailAdditionalDataContainer2,
          paymentDetailAditionalDataDisclaimer, paymentDetailAditionalDataDisclaimer2,
          paymentDetailAditionalDataLabel, paymentDetailAditionalDataLabel2,
          paymentDetailAreaCodeLabel, paymentDetailArrivalResume, paymentDetailCheckTycContainer,
          paymentDetailCommunitySpinner, paymentDetailContactDataContainer,
          paymentDetailContactDataContainer2, paymentDetailContinue, paymentDetailCountryCodeLabel,
          paymentDetailCurrencyLabel, paymentDetailDeapertureResume,
          paymentDetailDiscountsContainer, paymentDetailDiscountsLabel, paymentDetailEmail,
          paymentDetailExpandDiscountsCaret, paymentDetailExpandPassengersCaret,
          paymentDetailExpandPromotionsCaret, paymentDetailInfoTripIcon,
          paymentDetailInitialAreaCode, paymentDetailInitialPhoneNumber,
          paymentDetailMainContainer, paymentDetailMainScroll, paymentDetailOriginFrom,
          paymentDetailOriginTo, paymentDetailPassengersLabel, paymentDetailPassengersList,
          paymentDetailPassengersRecycler, paymentDetailPhoneNumber,
          paymentDetailPhoneNumberAreaCode, paymentDetailPhoneNumberCountryCode,
          paymentDetailPhoneNumberLabel, paymentDetailPromotionsContainer,
          paymentDetailPromotionsItemsContainer, paymentDetailPromotionsLabel,
          paymentDetailPurchaseSummaryContainer, paymentDetailPurchaseSummaryLabel,
          paymentDetailResumeContainer, paymentDetailReturnArrivalResume,
          paymentDetailReturnDeapertureResume, paymentDetailReturnOriginFrom,
          paymentDetailReturnOriginTo, paymentDetailReturnTripIcon,
          paymentDetailServiceCommissionLabel, paymentDetailSummaryDeloreanDiscountsContainer,
          paymentDetailSummaryRgCurrencyLabel, paymentDetailSummaryRgLabel,
          paymentDetailSummaryRgPrice, paymentDetailSummaryServiceCurrencyLabel,
          paymentDetailSummaryServicePrice, paymentDetailSummaryTicketsPrice,
          paymentDetailSummaryTicketsPriceCurrencyLabel, paymentDetailSummaryTotalCurrencyLabel,
          paymentDetailSummaryTotalLabel, paymentDetailSummaryTotalPrice,
          paymentDetailSummaryTotalPriceContainer, paymentDetailSummaryTotalPriceRef,
          paymentDetailTicketsAmmountLabel, paymentDetailTitle, paymentDetailTotalLabel,
          paymentDetailTripResumeContainer, paymentDetailTripResumeIcon,
          paymentDetailTripReturnContainer, paymentDetailTripReturnIcon, paymentDetailTyc,
          paymentDetailTycLabel, secureIco, secureLabel, securityDisclaimer, spacer,
          totalPriceContainer);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // ends in something like id/payment_detail_email instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers handling a missing view must
    // catch that type. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
