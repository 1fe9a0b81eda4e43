/*
 * Shows the services found by a ticket search for the current leg and lets the user pick one,
 * re-sort or filter the list, or change the date. The leg is outbound when the flow step is
 * SelectArrive and return otherwise. onCreateView builds a view model over the flow, restores any
 * saved state, then either runs a search through BusinessModel or redraws the restored list. Every
 * search result goes through setList, which stores the services in the view model and chooses
 * between showing the list, an inline empty or error panel, or leaving the screen; showServices
 * then draws one row per filtered service. Sort, filter and date changes feed back into the same
 * view model and redraw, and picking a row wraps it in a SearchResult, logs analytics and advances
 * the flow.
 */
package com.ralnotec.view.fragments.serviceselection;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.databinding.FragmentTicketSelectionBinding;
import com.ralnotec.databinding.TicketSelectionItemBinding;
import com.ralnotec.dialogs.FilterDialogFragment;
import com.ralnotec.dialogs.FilterSelected;
import com.ralnotec.dialogs.SortDialog;
import com.ralnotec.dialogs.SortSelected;
import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.SearchResult;
import com.ralnotec.entities.ServicesListResult;
import com.ralnotec.entities.Servicio;
import com.ralnotec.entities.ServicioDescuento;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.entities.enums.ServicesListStatus;
import com.ralnotec.http.responses.BannerModel;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.model.ModelServiceResponse;
import com.ralnotec.navigation.BuyFlow;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;
import com.ralnotec.utils.TextUtils;
import com.ralnotec.utils.UIUtils;
import com.ralnotec.view.components.DatePickerOnDateSelectedListener;
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;

/**
 * Fragment that uses _flow from its base class for the search model, toolbar colour, progress
 * indicator and goBack/goNext navigation. It is its own date-picker listener, but only
 * onDateSelected acts on a pick.
 */
public class TicketSelectionFragment extends BaseFragment<BuyFlow> implements DatePickerOnDateSelectedListener {

    private FragmentTicketSelectionBinding binding;
    /**
     * Last filter and sort the user applied, or null until one is chosen. They are handed back to
     * the dialogs so these open preset, and they are reapplied when a saved list is restored.
     */
    private FilterSelected _filter;
    private SortSelected _sort;
    /**
     * Status and sale status from the last search as recorded by setList, kept so a recreated
     * fragment can redraw without searching again.
     */
    private ServicesListStatus _servicesListStatus;
    private AppSaleStatus _appSaleStatus;
    /**
     * Set only on the successful branch of onCreateView; configureImage uses it to look up company
     * logos.
     */
    private MainApplication mainApp;
    private Context context;

    /**
     * Holds the full and filtered service lists. It is rebuilt on every onCreateView, so the lists
     * outlive recreation only through the saved bundle.
     */
    private TicketSelectionFragmentViewModel viewModel;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The service list is always saved, but the optional fields only when non-null, so that
        // setupService's containsKey checks leave unset fields null. The status is stored as its
        // ordinal and read back by indexing values(), so it depends on the enum constants keeping
        // their order.
        outState.putParcelableArrayList("servicios", viewModel.getServices());
        if(_filter != null)
            outState.putParcelable("filter", _filter);
        if(_sort != null)
            outState.putParcelable("sort", _sort);
        if(_servicesListStatus != null)
            outState.putInt("servicesListStatus", _servicesListStatus.ordinal());
        if(_appSaleStatus != null)
            outState.putParcelable("appSaleStatus", _appSaleStatus);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        binding = FragmentTicketSelectionBinding.inflate(LayoutInflater.from(getContext()));
        // Fresh view model over the flow's shared state.
        viewModel =  new TicketSelectionFragmentViewModel(_flow);
        // If checkModelStatus fails, only an error dialog is shown and accepting it goes back: no
        // listeners, observers or search are set up, and mainApp stays null.
        if (!viewModel.checkModelStatus()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.failure_error_message))
                    .setPositiveButton(getString(R.string.action_accept), (dialog, which) -> {
                        _flow.goBack();
                        dialog.dismiss();
                    })
                    .show();
        } else {
            viewModel.checkMessageBanner();
            mainApp = (MainApplication)requireActivity().getApplication();
            // setupService must run before the list decision below, because the restored services
            // decide whether a new search is needed.
            setInitialData();
            setupOnClickListener();
            setupService(savedInstanceState);
            setupObservers();
            
            // An empty list, on first start or restored empty, triggers a search. Otherwise the
            // restored list is redrawn. setList resets the filtered list to every service, so
            // sortServiceList has to run after it to reapply the restored filter and sort before
            // showServices draws.
            if (viewModel.getServices().isEmpty())
                searchServicios();
            else {
                setList(viewModel.getServices(), _servicesListStatus, _appSaleStatus);
                viewModel.sortServiceList(_filter, _sort);
                showServices();
            }
        }

        return binding.getRoot();
    }

    private void setupOnClickListener() {
        // Retry repeats the search with the current search model.
        binding.ticketSelectionRetryBtn.setOnClickListener(v -> searchServicios());
        // Clears the flow, passing FLOW_CHANGED as the reason.
        binding.ticketSelectionGoSearchBtn.setOnClickListener(v ->
                _flow.clean(PurchaseFailedReasons.FLOW_CHANGED));
        binding.buttonOrderBy.setOnClickListener(v -> sortSelected());
        binding.buttonFilterBy.setOnClickListener(v -> filterSelected());

        // Acts only on the return leg. The picker gets a clone of the model's arrive date, so the
        // model's own Calendar is not changed through the picker. On the outbound leg the click
        // does nothing.
        binding.ticketSelectionChangeDateBtn.setOnClickListener((View v) -> {
            if (_flow.getModel().get_currentStep() != SearchModel.FlowStep.SelectArrive){
                Calendar minCalendar = (Calendar) _flow.getModel().get_arriveDate().clone();
                binding.ticketSelectionDate.setCustomText(viewModel.getDaapertureDisplayableDate());
                minCalendar.add(Calendar.DATE, 0);
                binding.ticketSelectionDate.setOptionalDate(minCalendar);
                binding.ticketSelectionDate.showMaterialDatePicker();
            }
        });
    }

    /**
     * true shows the empty-state widgets and hides sort/filter; false does the reverse. setList
     * calls it with false when results are shown.
     */
    private void showErrorView(boolean hidden) {
        binding.buttonOrderBy.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.buttonFilterBy.setVisibility(hidden ? View.GONE : View.VISIBLE);

        binding.ticketSelectionChangeDateBtn.setVisibility(hidden ? View.VISIBLE : View.GONE);
        binding.ticketSelectionGoSearchBtn.setVisibility(hidden ? View.VISIBLE : View.GONE);
        binding.ticketSelectionEmptyMsg.setVisibility(hidden ? View.VISIBLE : View.GONE);
        binding.ticketSelectionEmptyTitle.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    /**
     * Restores what onSaveInstanceState wrote. Each key is checked on its own, so a missing key
     * leaves its field as it was, and a null service list does not replace the view model's list.
     */
    private void setupService(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<Servicio> services;
            if (savedInstanceState.containsKey("servicios")) {
                services = savedInstanceState.getParcelableArrayList("servicios");
                if (services != null)
                    viewModel.setServices(services);
            }
            if (savedInstanceState.containsKey("filter"))
                _filter = savedInstanceState.getParcelable("filter");
            if (savedInstanceState.containsKey("sort"))
                _sort = savedInstanceState.getParcelable("sort");
            if (savedInstanceState.containsKey("servicesListStatus"))
                _servicesListStatus = ServicesListStatus.values()[savedInstanceState.getInt("servicesListStatus")];
            if (savedInstanceState.containsKey("appSaleStatus"))
                _appSaleStatus = savedInstanceState.getParcelable("appSaleStatus");
        }
    }

    /**
     * Runs when the view model reports the banner message as loaded, after checkMessageBanner. A
     * background colour string from the message is parsed with Color.parseColor and passed with
     * false. Without one, a colour resource id is passed with true, so the flag is true exactly
     * when a resource id is given.
     */
    private void setupObservers() {
        viewModel.getMessageLoadLiveData().observe(
                getViewLifecycleOwner(),
                loadMsg -> {
                    if (loadMsg) {
                        if (viewModel.getMessage().getBackGroundColor() != null) {
                            _flow.changeToolbarBackgroundColor(Color.parseColor(viewModel.getMessage().getBackGroundColor()),false);
                        } else {
                            _flow.changeToolbarBackgroundColor(R.color.disclaimer_banner_background, true);
                        }
                        binding.bannerMessageView.setup(
                                new BannerModel(viewModel.getMessage().getContent(),
                                        viewModel.getMessage().getMessage(),
                                        viewModel.getMessage().getBackGroundColor()));
                        binding.bannerMessageView.setVisibility(View.VISIBLE);
                        // Closing the banner restores the default toolbar colour. The lambda
                        // returns null because the callback type needs a return value.
                        binding.bannerMessageView.setOnCloseBanner(() -> {
                            _flow.changeToolbarBackgroundColor(R.color.main_background_color, true);
                            return null;
                        });
                    }
                });
    }

    /**
     * Hides the main container while progress is shown, so the old list is not visible during a
     * search.
     */
    private void showProgress(Boolean visibility) {
        _flow.showProgress(visibility);
        binding.serviceSelectionMainContainer.setVisibility(visibility ? View.GONE : View.VISIBLE);

    }

    /**
     * Starts a search with the flow's model. The last argument is true on the outbound leg. On
     * success the result goes through setList and the rows are drawn. On error a generic message
     * is shown, the failure reason is logged, and the flow goes back.
     */
    private void searchServicios() {
        showProgress(true);
        BusinessModel businessModel = BusinessModel.getInstance(_flow, requireActivity().getBaseContext());
        businessModel.searchTickets(_flow.getModel(), new ModelServiceResponse<ServicesListResult>() {
            @Override
            public void onSuccess(ServicesListResult result) {
                // A null result is handled as ERROR with no services, so setList ends on its error
                // path.
                if (result == null) {
                    setList(null, ServicesListStatus.ERROR, null);
                } else {
                    // The services are copied into a new ArrayList that the view model keeps. A
                    // null list reaches setList as null and is turned into WITHOUT_SERVICES there.
                    setList(result.getServices() != null ? new ArrayList<>(result.getServices()) : null, result.getStatus(), result.getAppSaleStatus());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("search_status", true);
                    AnalyticsLog.INSTANCE.logEvent("search_status", bundle, getActivity());
                    showServices();
                }
                // Progress is cleared in both branches; showServices also clears it when it draws.
                showProgress(false);
            }

            @Override
            public void onError(String error) {
                UIUtils.showError(TicketSelectionFragment.this, null, getResources().getString(R.string.generic_service_error));
                Bundle bundle = new Bundle();
                bundle.putBoolean("search_status", false);
                bundle.putString("search_status_reason", error);
                AnalyticsLog.INSTANCE.logEvent(getResources().getString(R.string.analytics_event_search_status), bundle, requireActivity());
                _flow.goBack();
                showProgress(false);
            }
        }, (MainApplication) requireActivity().getApplication(), _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive);
    }
    /**
     * Resets the toolbar colour and fills the header only when both origin and destination are
     * known; returns whether it did.
     */
    private boolean setInitialData() {
        _flow.changeToolbarBackgroundColor(R.color.main_background_color, true);
        if (viewModel.getOrigin() != null && viewModel.getDestination() != null) {
            binding.ticketSelectionOrigin.setText(viewModel.getOrigin());
            binding.ticketSelectionDestiny.setText(viewModel.getDestination());
            // Set the quantity of passengers
            binding.ticketSelectionQtyPassengers.setText(viewModel.getPassengers(requireContext()));
            binding.ticketSelectionDate.setCustomText(viewModel.getDisplayableDate());
            // On the return leg the picker gets clones of the outbound date, as its optional date,
            // and of the return date, as its initial date, so the model's Calendars stay
            // unchanged.
            if (_flow.getModel().get_currentStep() != SearchModel.FlowStep.SelectArrive) {
                Calendar minCalendar = (Calendar)_flow.getModel().get_arriveDate().clone();
                Calendar initialCalendar = (Calendar)_flow.getModel().get_returnDate().clone();
                binding.ticketSelectionDate.setOptionalDate(minCalendar);
                binding.ticketSelectionDate.setInitialDate(initialCalendar);
            }

            // Date picks go to onDateSelected and then selectNewDate, which updates the model and
            // searches again.
            binding.ticketSelectionDate.setDateSelectedListener(this::onDateSelected);

            // The title depends on the leg: departure wording when the step is SelectArrive,
            // return wording otherwise.
            binding.selectServiceTitleLabel.setText(_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive
                    ? getResources().getString(R.string.select_bus_title_deaperture)
                    : getResources().getString(R.string.select_bus_title_return));
            return true;
        }
        return false;
    }

    @Override
    public void onDateSelected(Calendar newDate) {
        // Single-date picker callback. It saves the date to the current leg and starts a new
        // search.
        selectNewDate(newDate);
    }

    /**
     * Return-date and clear callbacks are ignored, since this screen picks one date for the
     * current leg.
     */
    @Override
    public void onReturnDateSelected(Calendar newDate) {
    }

    @Override
    public void onDateCleared() {}

    /**
     * Decides what the screen shows for a search outcome. For example, SOLD_OUT on the outbound
     * leg sets easyLeaveScreen, so a message is shown and the flow goes back; on the return leg
     * the inline panel shows with change-date and new-search buttons. OK with an empty, non-null
     * list misses the first return and both named cases, so it reaches default and leaves the
     * screen with the results-error message.
     */
    private void setList(ArrayList<Servicio> services,
                         ServicesListStatus status,
                         AppSaleStatus appSaleStatus) {
        String message = null;
        // OUT_OF_SERVICE moves the flow on with the sale status and returns before the lists or
        // stored status are touched.
        if (status == ServicesListStatus.OUT_OF_SERVICE) {
            _flow.goNext(appSaleStatus);
            return;
        }
        if (services != null) {
            viewModel.setServices(services);
            viewModel.setServicesFiltered(services);
        } else {
            viewModel.setServices(new ArrayList<>());
            viewModel.setServicesFiltered(new ArrayList<>());
            // No service list always counts as WITHOUT_SERVICES, even if the reported status was
            // OK.
            status = ServicesListStatus.WITHOUT_SERVICES;
        }
        this._servicesListStatus = status;
        this._appSaleStatus = appSaleStatus;
        boolean isGoStage = _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive;

        // Only OK with at least one service reaches the normal list; sort and filter buttons are
        // shown and the error layout hidden.
        if(status == ServicesListStatus.OK && !viewModel.getServices().isEmpty()) {
            showErrorView(false);
            binding.ticketSelectionErrorLayout.setVisibility(View.GONE);
            return;
        }
        boolean easyLeaveScreen = false;
        switch (status) {
            // Retry is hidden; the user can change the date or start a new search. Sort and filter
            // visibility is left as it was.
            case SOLD_OUT:
                message = getResources().getString(R.string.ticket_sold_out);
                easyLeaveScreen = isGoStage;
                binding.ticketSelectionRetryBtn.setVisibility(View.GONE);
                binding.ticketSelectionChangeDateBtn.setVisibility(View.VISIBLE);
                binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
                break;
            // Same as SOLD_OUT, but sort and filter are hidden as well, and the message depends on
            // the leg.
            case WITHOUT_SERVICES:
                message = getResources().getString(isGoStage ? R.string.ticket_no_results : R.string.ticket_no_results_return);
                easyLeaveScreen = isGoStage;
                binding.ticketSelectionRetryBtn.setVisibility(View.GONE);
                binding.ticketSelectionChangeDateBtn.setVisibility(View.VISIBLE);
                binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
                binding.buttonOrderBy.setVisibility(View.GONE);
                binding.buttonFilterBy.setVisibility(View.GONE);
                break;
            // Any other status, including ERROR and OK with no services. It always leaves the
            // screen, and it is the only case that shows retry.
            default:
                message = getResources().getString(R.string.ticket_results_error);
                easyLeaveScreen = true;
                binding.ticketSelectionRetryBtn.setVisibility(View.VISIBLE);
                binding.ticketSelectionChangeDateBtn.setVisibility(View.GONE);
                binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
        }
        // Leaving shows the message through UIUtils and goes back; otherwise the message appears
        // in the inline error layout.
        if (easyLeaveScreen){
            UIUtils.showError(this, null, message);
            _flow.goBack();
        }else{
            binding.ticketSelectionEmptyMsg.setText(message);
            binding.ticketSelectionEmptyMsg.setVisibility(View.VISIBLE);
            binding.ticketSelectionEmptyTitle.setVisibility(View.VISIBLE);
            binding.ticketSelectionErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showServices() {
        // Clears old rows first so a redraw after a sort, filter or new search does not add to
        // them. Rows are inflated with attachToRoot false and then added, which gives them the
        // container's layout params.
        binding.ticketSelectionList.removeAllViews();
        for (Servicio servicio : viewModel.getServicesFiltered()) {
            TicketSelectionItemBinding itemBinding =
                    TicketSelectionItemBinding.inflate(
                            LayoutInflater.from(requireContext()), binding.ticketSelectionList,false);
            // Each row is set up in four steps: logo, buttons, times and seats, then price.
            configureImage(mainApp, servicio, itemBinding);
            configureButtons(servicio, itemBinding);
            configureDetails(servicio, itemBinding);
            configurePrices(servicio, itemBinding);
            binding.ticketSelectionList.addView(itemBinding.getRoot());
        }

        // Leaves the main container visible and the progress indicator off after drawing.
        showProgress(false);
    }

    private void configureImage(MainApplication mainApp, Servicio servicio, TicketSelectionItemBinding itemBinding) {
        // Gets the logo bitmap from the application by URL; a null bitmap hides the image view.
        Bitmap image = mainApp.getServiceImage(servicio.getUrlLogo());
        itemBinding.ticketSelectionItemCompanyImg.setImageBitmap(image);
        itemBinding.ticketSelectionItemCompanyImg.setVisibility(image == null  ? View.GONE : View.VISIBLE);
    }

    private void configureButtons(Servicio servicio, TicketSelectionItemBinding itemBinding) {
        // Select continues the purchase with this service. Info logs a leg-specific event and
        // opens ServiceInformationDialog in a new fragment transaction.
        itemBinding.selectServiceSelectButton.setOnClickListener(v -> selectItem(servicio));
        itemBinding.ticketSelectionItemInfo.setOnClickListener((View v) -> {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            String analyticsStage = _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive
                    ? getString(R.string.analytics_event_load_services_go_info)
                    : getString(R.string.analytics_event_load_services_back_info);
            AnalyticsLog.INSTANCE.logEvent(analyticsStage, null, requireActivity());
            ServiceInformationDialog dialog = ServiceInformationDialog.Companion.newInstance(_flow, servicio, false);
            dialog.show(fragmentTransaction, "serviceInfo");
        });
    }

    private void configureDetails(Servicio servicio, TicketSelectionItemBinding itemBinding) {
        setAvailableSeats(servicio.getLibres(), itemBinding);
        itemBinding.ticketSelectionItemClosingHour.setText(DateUtils.formatHours(servicio.getSale()));
        itemBinding.ticketSelectionItemArriveHour.setText(DateUtils.formatHours(servicio.getLlega()));
        String duration = servicio.getDuracion();
        // The duration is split on ':' and its first two parts are parsed as hours and minutes,
        // for example "05:30" gives 5 and 30. A value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] timeDuration = duration.split(":");
        itemBinding.timeInfoTravelDuration.setTime(
                Integer.parseInt(timeDuration[0]),
                Integer.parseInt(timeDuration[1])
        );
        itemBinding.semicamaPill.setPillText(servicio.getCalidad());
        itemBinding.timeInfoDeapertureDate.setDate(servicio.getSale());
        itemBinding.timeInfoArriveDate.setDate(servicio.getLlega());
    }

    /**
     * Sets the price on a row. A quantity discount is applied to the Servicio itself as a
     * percentage, and only while its fare still equals the original price, so redraws after
     * sorting or filtering do not discount it twice. For example, fare 1000 with original 1000 and
     * a 10 discount becomes 1000 * 90 / 100 = 900; on the next draw 900 is not 1000, so no
     * discount is applied.
     */
    private void configurePrices(Servicio servicio, TicketSelectionItemBinding itemBinding) {
        ServicioDescuento discount = servicio.getDescuento();
        if(discount != null) {
            if (discount.getDiscountType() == ServicioDescuento.DiscountType.ByQuantity ||
                    discount.getDiscountType() == ServicioDescuento.DiscountType.ByQuantityAndCode) {
                float descuento = discount.getQuantityDiscount(_flow.getModel().get_ticketQuantity());
                if(descuento > 0.0F && servicio.getTarifa() == discount.getPrecioOriginal()) {
                    servicio.setTarifa(servicio.getTarifa() * (100 - descuento) / 100);
                }
            }
        }

        // A fare that differs from the original price, such as 900 against 1000, gets the
        // promotion layout with 1000 struck through; otherwise the regular layout is used.
        if (servicio.getDescuento()==null || servicio.getTarifa() == servicio.getDescuento().getPrecioOriginal()) {
            configureRegularPrice(servicio, itemBinding);
        } else {
            configurePromotionPrice(servicio, itemBinding);
        }
        // These two checks together make the discounts link visible exactly when
        // getMostrarDescuentos is true: the first covers that case with showDiscount false, the
        // second covers it with showDiscount true.
        if (shouldShowDiscount(servicio)) {
            itemBinding.showDiscounts.setVisibility(View.VISIBLE);
            itemBinding.showDiscounts.setOnClickListener(v -> showDiscountDialog(servicio));
        } else {
            itemBinding.showDiscounts.setVisibility(View.GONE);
        }
        if (showDiscount(servicio.getDescuento()) && servicio.getMostrarDescuentos()) {
            itemBinding.showDiscounts.setVisibility(View.VISIBLE);
            itemBinding.showDiscounts.setOnClickListener(v -> showDiscountDialog(servicio));
        }
    }

    /**
     * Called only when getDescuento is non-null, because the branch above takes the regular layout
     * when it is null. The strike-through flag is OR-ed in so other paint flags are kept.
     */
    private void configurePromotionPrice(Servicio servicio, TicketSelectionItemBinding itemBinding) {
        itemBinding.priceContainer.setVisibility(View.GONE);
        itemBinding.promoPriceContainer.setVisibility(View.VISIBLE);
        itemBinding.promoPriceText.setText(TextUtils.formatCurrency(servicio.getTarifa()));
        itemBinding.selectBusCompanyItemSecondarycontainer.setBackground(getResources().getDrawable(R.drawable.rounded_green_stroke_white_background));
        itemBinding.promotionGreenPill.setVisibility(View.VISIBLE);
        itemBinding.ticketSelectionItemPriceOriginal.setText(TextUtils.formatCurrency(servicio.getDescuento().getPrecioOriginal()));
        itemBinding.ticketSelectionItemPriceOriginal.setPaintFlags(itemBinding.ticketSelectionItemPriceOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * Regular layout: grey border, plain price, and the promotion views hidden.
     */
    private void configureRegularPrice(Servicio servicio, TicketSelectionItemBinding itemBinding) {
        itemBinding.selectBusCompanyItemSecondarycontainer.setBackground(getResources().getDrawable(R.drawable.rounded_grey_stroke_white_background));
        itemBinding.priceContainer.setVisibility(View.VISIBLE);
        itemBinding.promoPriceContainer.setVisibility(View.GONE);
        itemBinding.ticketSelectionItemPriceFinal.setText(TextUtils.formatCurrency(servicio.getTarifa()));
        itemBinding.promotionGreenPill.setVisibility(View.GONE);
    }

    /**
     * True when the service allows discounts but none applies right now, according to
     * showDiscount.
     */
    private boolean shouldShowDiscount(Servicio servicio) {
        return servicio.getMostrarDescuentos() && !showDiscount(servicio.getDescuento());
    }
    private void showDiscountDialog(Servicio servicio) {
        // Logs a leg-specific event, then opens OfferDetailDialog for this service under the tag
        // "servicePaymentTypes".
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        String event = _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive
                ? getString(R.string.analytics_event_load_services_go_discounts)
                : getString(R.string.analytics_event_load_services_back_discounts);
        AnalyticsLog.INSTANCE.logEvent(event, null, requireActivity());
        OfferDetailDialog dialog = OfferDetailDialog.Companion.newInstance(_flow, servicio);
        dialog.show(fragmentTransaction, "servicePaymentTypes");
    }
    /**
     * More than 4 seats shows the normal label with the count. 4 or fewer, including 0, shows the
     * few-seats style: exactly 1 uses the singular string, and any other count, such as 3, is put
     * into the few-seats format as a string.
     */
    private void setAvailableSeats(int availableSeats, TicketSelectionItemBinding itemBinding) {
        if (availableSeats > 4) {
            itemBinding.ticketSelectionFewItemSeatsIcon.setVisibility(View.GONE);
            itemBinding.ticketSelectionItemFewSeatsLefts.setVisibility(View.GONE);
            itemBinding.ticketSelectionItemSeatsLefts.setVisibility(View.VISIBLE);
            itemBinding.ticketSelectionItemSeatsIcon.setVisibility(View.VISIBLE);
            itemBinding.ticketSelectionItemSeatsLefts.setText(String.format("%d disponibles", availableSeats));
        } else {
            itemBinding.ticketSelectionFewItemSeatsIcon.setVisibility(View.VISIBLE);
            itemBinding.ticketSelectionItemFewSeatsLefts.setVisibility(View.VISIBLE);
            itemBinding.ticketSelectionItemSeatsLefts.setVisibility(View.GONE);
            itemBinding.ticketSelectionItemSeatsIcon.setVisibility(View.GONE);

            String msg = (availableSeats == 1)
                    ? getString(R.string.ticket_selection_one_seat_available)
                    : String.format(getString(R.string.ticket_selection_few_seats_available), String.valueOf(availableSeats));

            itemBinding.ticketSelectionItemFewSeatsLefts.setText(msg);
        }
    }

    /**
     * Whether the service's discount applies now. Null discount or type: false. Direct types:
     * true. ByCode: false. Quantity types: true only for 2, 3 or 4 tickets with a positive rate
     * for that count. For example, 3 tickets with getDiscountBy3 of 15 gives true, while 1 or 5
     * tickets give false. Any other type: false.
     */
    private boolean showDiscount(ServicioDescuento discount) {
        if(discount == null)
            return false;
        ServicioDescuento.DiscountType type = discount.getDiscountType();
        if(type == null)
            return false;
        else if(type == ServicioDescuento.DiscountType.DirectAndQuantity ||
                type == ServicioDescuento.DiscountType.Direct ||
                type == ServicioDescuento.DiscountType.DirectAndCode) {
            return true;
        } else if(type == ServicioDescuento.DiscountType.ByCode) {
            return false;
        }
        else if(type == ServicioDescuento.DiscountType.ByQuantity ||
                type == ServicioDescuento.DiscountType.ByQuantityAndCode) {
            int quantity = _flow.getModel().get_ticketQuantity();
            if(quantity == 1)
                return false;
            else if(quantity == 2 && discount.getDiscountBy2() > 0.0F)
                return true;
            else if(quantity == 3 && discount.getDiscountBy3() > 0.0F)
                return true;
            else if(quantity == 4 && discount.getDiscountBy4() > 0.0F)
                return true;
            return false;
        }

        return false;
    }

    /**
     * Logs the discount code at debug level, wraps the service in a SearchResult and logs
     * analytics before storing the selection and moving the flow on.
     */
    public void selectItem(Servicio servicio) {
        if(servicio.getDescuento() != null){
            if(servicio.getDescuento().getCodigoDescuento() != null)
                AppLog.d("TiketSelection", "El código de descuento es: "+servicio.getDescuento().getCodigoDescuento());
        }

        SearchResult searchResult = new SearchResult(servicio);
        logTicketSelectionAnalytics(searchResult);

        _flow.setSelectedService(searchResult);
        _flow.goNext(searchResult);
    }

    /**
     * Builds the selection analytics bundle. On the return leg the model's origin and destination
     * are swapped, so the "origin" fields name where this leg starts. Dates use "yyyy-MM-dd
     * HH:mm", and the currency is always ARS.
     */
    private void logTicketSelectionAnalytics(SearchResult searchResult) {
        Bundle bundle = new Bundle();
        bundle.putString("company_name", searchResult.getCompanyName());
        bundle.putString("quality_code", searchResult.getSeatQuality());
        bundle.putString("quality_description", searchResult.getSeatQualityDescription());
        bundle.putString("departure_date", DateUtils.formatDate(searchResult.getSale(), "yyyy-MM-dd HH:mm"));
        bundle.putString("arrive_date", DateUtils.formatDate(searchResult.getLlega(), "yyyy-MM-dd HH:mm"));
        bundle.putString("duration", searchResult.getDuracion());
        bundle.putString("currency", Currency.getInstance("ARS").toString());
        bundle.putDouble("amount", searchResult.getPrice());
        bundle.putInt("seat_available", searchResult.getLibres());
        bundle.putBoolean("promotional_service", searchResult.getPromotionalService());
        bundle.putLong("origin_place_id_selected", isGoTrip() ? _flow.getModel().get_origin().getId():  _flow.getModel().get_destiny().getId());
        bundle.putString("origin_place_code_select",isGoTrip() ? _flow.getModel().get_origin().getCodigo():  _flow.getModel().get_destiny().getCodigo());
        bundle.putString("origin_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(isGoTrip() ? _flow.getModel().get_origin().getId():  _flow.getModel().get_destiny().getId()));
        bundle.putLong("arrive_place_id_selected", isGoTrip() ?  _flow.getModel().get_destiny().getId():_flow.getModel().get_origin().getId());
        bundle.putString("arrive_place_code_select",isGoTrip() ?   _flow.getModel().get_destiny().getCodigo():_flow.getModel().get_origin().getCodigo());
        bundle.putString("arrive_place_selected", TemporalValues.INSTANCE.getDescripcionCortaById(isGoTrip() ?  _flow.getModel().get_destiny().getId():_flow.getModel().get_origin().getId()));
        bundle.putInt("passengers_quantity", _flow.getModel().get_ticketQuantity());

        String eventName = isGoTrip()
                ? getString(R.string.analytics_event_click_services_go_item)
                : getString(R.string.analytics_event_click_services_back_item);
        AnalyticsLog.INSTANCE.logEvent(eventName, bundle, requireActivity());
    }

    /**
     * Same leg test as used elsewhere: true on the SelectArrive step.
     */
    private Boolean isGoTrip() {
        return _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive;
    }

    @Override
    public void sortSelected() {
        SortDialog sortDialog = null;
        try {
            sortDialog = SortDialog.newInstance(getActivity(), viewModel.getServices(), _sort, sort -> {
                _sort = sort;
                viewModel.sortServiceList(_filter, sort);
                showServices();
            });
        } catch (CloneNotSupportedException e) {
            AppLog.e("TicketSelection", "Error filter dialog", e);
        }
        String event = _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive
                ? getString(R.string.analytics_event_load_services_go_order)
                : getString(R.string.analytics_event_load_services_back_order);
        AnalyticsLog.INSTANCE.logEvent(event, null, requireActivity());
        sortDialog.show();
    }

    @Override
    public void filterSelected() {
        FilterDialogFragment filterDialog = null;
        try {
            filterDialog = FilterDialogFragment.newInstance(getActivity(), viewModel.getServices(), _filter, filterSelected -> {
                if (viewModel.sortServiceList(filterSelected, _sort)) {
                    showServices();
                    _filter = filterSelected;
                } else {
                    final SpannableString mensajeDeError = new SpannableString(getString(R.string.select_service_filter_error));
                    // Bolds the message text up to its first period.
                    mensajeDeError.setSpan(new StyleSpan(Typeface.BOLD), 0, mensajeDeError.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    new AlertDialog.Builder(getActivity())
                            .setMessage(mensajeDeError)
                            .setPositiveButton(getString(R.string.action_accept), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();
                }
            });
        } catch (CloneNotSupportedException e) {
            AppLog.e("TicketSelection", "Error filter dialog", e);
        }
        String event = _flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive
                ? getString(R.string.analytics_event_load_services_go_filter)
                : getString(R.string.analytics_event_load_services_back_filter);

        AnalyticsLog.INSTANCE.logEvent(event, null, requireActivity());
        filterDialog.show();
    }

    /**
     * Writes the picked date to the arrive date on the outbound leg or the return date on the
     * return leg, logs it as "yyyy-MM-dd", then searches again with the updated model.
     */
    private void selectNewDate(Calendar newDate) {
        String analyticsEvent;
        if (_flow.getModel().get_currentStep() == SearchModel.FlowStep.SelectArrive) {
            _flow.getModel().set_arriveDate(newDate);
            analyticsEvent = getString(R.string.analytics_event_click_services_go_change_date);
        } else {
            _flow.getModel().set_returnDate(newDate);
            analyticsEvent = getString(R.string.analytics_event_click_services_back_change_date);
        }
        Bundle bundle = new Bundle();
        bundle.putString("selected_date", DateUtils.formatDate(newDate,"yyyy-MM-dd"));
        AnalyticsLog.INSTANCE.logEvent(analyticsEvent, bundle, requireActivity());
        searchServicios();
    }

}
