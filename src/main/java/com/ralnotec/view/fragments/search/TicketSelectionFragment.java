/*
 * Shows the trips found for one leg of a ticket purchase and lets the user pick one, change the
 * date, filter and sort. The fragment asks the business model for services, keeps them in
 * _servicios and applies quantity discounts to them. It then either hands control back to the buy
 * flow (out of service, errors, or no results on step 2) or fills the list. The inner adapter
 * draws _serviciosFiltered, which its filter rebuilds from _servicios, _filter and _sort on every
 * run, so each dialog result ends by running the filter again. The date picker, search and
 * analytics use the arrive date and the go events on step 2 and the return date and back events on
 * any other step; the header instead checks for step 4. The list, filter, sort and both statuses
 * are kept across recreation through the saved-instance bundle.
 */
package com.ralnotec.view.fragments.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ralnotec.CalendarActivityDialog;
import com.ralnotec.MainApplication;
import com.ralnotec.R;
import com.ralnotec.databinding.FragmentTicketSelectionBinding;
import com.ralnotec.dialogs.FilterDialogFragment;
import com.ralnotec.dialogs.FilterSelected;
import com.ralnotec.dialogs.SortDialog;
import com.ralnotec.dialogs.SortItem;
import com.ralnotec.dialogs.SortSelected;
import com.ralnotec.dialogs.TicketServiceInfo;
import com.ralnotec.dialogs.TicketServicePaymentTypes;
import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.entities.FilterItem;
import com.ralnotec.entities.SearchResult;
import com.ralnotec.entities.ServicesListResult;
import com.ralnotec.entities.Servicio;
import com.ralnotec.entities.ServicioDescuento;
import com.ralnotec.entities.ServicioDescuento.DiscountType;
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
import com.ralnotec.view.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketSelectionFragment extends BaseFragment<BuyFlow> {
    private final static String TAG = "TiketSelection";

    private FragmentTicketSelectionBinding binding;
    private TicketSelectionFragmentViewModel viewModel;

    /**
     * Full list from the last search, already passed through applyQuantityDiscounts; null means no
     * list is held yet and the next onCreateView searches again.
     */
    private ArrayList<Servicio> _servicios;
    /**
     * What the adapter actually shows: the subset of _servicios that passes the seat count and
     * _filter, in _sort order; it is replaced wholesale by publishResults.
     */
    private ArrayList<Servicio> _serviciosFiltered;
    /**
     * Null until the user applies the filter dialog; while null, only the seat-count check in
     * performFiltering removes items.
     */
    private FilterSelected _filter;
    /**
     * Null until the user applies the sort dialog; while null, the filtered list keeps the order
     * of _servicios.
     */
    private SortSelected _sort;
    private ServicesListStatus _servicesListStatus;
    /**
     * Passed to the buy flow as-is when the search reports OUT_OF_SERVICE.
     */
    private AppSaleStatus _appSaleStatus;

    /**
     * Saves the state that onCreateView needs to redraw without a new search; setupService reads
     * back the same keys.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written even when null, so after selectItem clears the list the key exists with no value
        // and the restored fragment searches again.
        outState.putParcelableArrayList("servicios", _servicios);
        if(_filter != null)
            outState.putParcelable("filter", _filter);
        if(_sort != null)
            outState.putParcelable("sort", _sort);
        // Stored as the ordinal and read back with values()[ordinal], so the restore only maps to
        // the same constant if the enum keeps its order.
        if(_servicesListStatus != null)
            outState.putInt("servicesListStatus", _servicesListStatus.ordinal());
        if (_appSaleStatus != null) {
            outState.putParcelable("appSaleStatus", _appSaleStatus);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The steps run in this order: listeners, restore from the bundle, banner observer, header
     * texts, then either a fresh search or a redraw of the restored list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTicketSelectionBinding.inflate(LayoutInflater.from(getContext()));
        viewModel = new TicketSelectionFragmentViewModel();

        setupOnClickListener();

        setupService(savedInstanceState);
        setupObservers();
        setInitialData();

        // A restored list skips the network call; setList runs again on it, and the price guard in
        // applyQuantityDiscounts keeps an already-discounted fare from being discounted a second
        // time.
        if(_servicios == null)
            searchServicios();
        else
            setList(_servicios, _servicesListStatus, _appSaleStatus);

        // The result arrives through the LiveData observed in setupObservers, which must be
        // registered first.
        viewModel.checkMessageBanner();

        return binding.getRoot();
    }

    private void setupOnClickListener() {
        // The calendar icon, the date text and the change-date button all open the same picker,
        // seeded with the date of the current leg.
        binding.ticketSelectionCalendarIcon.setOnClickListener(view -> {
            displayDatePicker((_flow.getModel().get_currentStep() == 2) ? _flow.getModel().get_arriveDate() : _flow.getModel().get_returnDate());
        });
        // The adapter returns items from _serviciosFiltered, so the position maps to the filtered
        // and sorted list rather than to _servicios.
        binding.ticketSelectionList.setOnItemClickListener((parent, view, position, id) -> {
            Servicio s = (Servicio)binding.ticketSelectionList.getAdapter().getItem(position);
            selectItem(new SearchResult(s));
        });
        binding.ticketSelectionDate.setOnClickListener(view -> {
            displayDatePicker((_flow.getModel().get_currentStep() == 2) ? _flow.getModel().get_arriveDate() : _flow.getModel().get_returnDate());
        });
        binding.ticketSelectionChangeDateBtn.setOnClickListener(view -> {
            displayDatePicker((_flow.getModel().get_currentStep() == 2) ? _flow.getModel().get_arriveDate() : _flow.getModel().get_returnDate());
        });
        // Retry is only made visible for the default error case in setList, which goes back
        // anyway; it starts a new search with the current model.
        binding.ticketSelectionRetryBtn.setOnClickListener(view -> {
            searchServicios();
        });
        binding.ticketSelectionGoSearchBtn.setOnClickListener(view -> {
            // Abandons the purchase flow with the FLOW_CHANGED reason so the user can start a new
            // search.
            _flow.clean(PurchaseFailedReasons.FLOW_CHANGED);
        });
    }

    /**
     * Each field is restored only if its key was saved; fields that were null when saved stay null
     * here.
     */
    private void setupService(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("servicios"))
                _servicios = savedInstanceState.getParcelableArrayList("servicios");
            if(savedInstanceState.containsKey("filter"))
                _filter = savedInstanceState.getParcelable("filter");
            if(savedInstanceState.containsKey("sort"))
                _sort = savedInstanceState.getParcelable("sort");
            if(savedInstanceState.containsKey("servicesListStatus"))
                _servicesListStatus = ServicesListStatus.values()[savedInstanceState.getInt("servicesListStatus")];
            if(savedInstanceState.containsKey("appSaleStatus")) {
                _appSaleStatus = savedInstanceState.getParcelable("appSaleStatus");
            }
        }
    }

    /**
     * The banner stays hidden unless the view model reports the message as loaded; the values are
     * read from the view model's message at that moment.
     */
    private void setupObservers() {
        viewModel.getMessageLoadLiveData().observe(getViewLifecycleOwner(), loaded -> {
            if (loaded) {
                binding.bannerMessageView.setup(new BannerModel(viewModel.getMessage().getContent(), viewModel.getMessage().getMessage(), viewModel.getMessage().getBackGroundColor()));
                binding.bannerMessageView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The progress indicator is shown before the request and hidden in both callbacks. The last
     * argument is true only on step 2, which tells searchTickets which leg is being searched.
     */
    private void searchServicios() {
        _flow.showProgress(true);

        BusinessModel.getInstance(_flow, getLifecycleActivity().getBaseContext()).searchTickets(_flow.getModel(),
            new ModelServiceResponse<ServicesListResult>() {
                @Override
                public void onSuccess(ServicesListResult servicesListResult) {
                    // A null result is treated like a service error, so setList takes its default
                    // branch and returns to the previous screen.
                    if(servicesListResult == null)
                        setList(null, ServicesListStatus.ERROR, null);
                    else
                        setList(servicesListResult.getServices() != null ? new ArrayList<>(servicesListResult.getServices()) : null, servicesListResult.getStatus(), servicesListResult.getAppSaleStatus());
                    // The progress indicator is hidden after setList, so it stays up while setList
                    // may navigate forward or back.
                    _flow.showProgress(false);
                }

                @Override
                public void onError(String errorMessage) {
                    // Any transport error shows the generic message and leaves the screen; no
                    // partial list is drawn.
                    UIUtils.showError(TicketSelectionFragment.this, null, getResources().getString(R.string.generic_service_error));
                    _flow.goBack();
                    _flow.showProgress(false);
                }
            }, (MainApplication) getLifecycleActivity().getApplication(), _flow.getModel().get_currentStep() == 2
        );
    }

    /**
     * On step 4 the origin and destination labels are swapped and the return date is shown; on
     * every other step the stored order and the arrive date are used.
     */
    private void setInitialData() {
        if(_flow.getModel().get_currentStep() == 4) {
            binding.ticketSelectionDestiny.setText(_flow.getModel().get_origin().getDescripcion());
            binding.ticketSelectionOrigin.setText(_flow.getModel().get_destiny().getDescripcion());
        } else {
            binding.ticketSelectionOrigin.setText(_flow.getModel().get_origin().getDescripcion());
            binding.ticketSelectionDestiny.setText(_flow.getModel().get_destiny().getDescripcion());
        }
        binding.ticketSelectionQtyPassengers.setText(String.valueOf(_flow.getModel().get_ticketQuantity()));
        String date = _flow.getModel().get_currentStep() == 4
                ? DateUtils.formatDate(_flow.getModel().get_returnDate(), "dd MMM")
                : DateUtils.formatDate(_flow.getModel().get_arriveDate(), "dd MMM");
        // Texts longer than 7 characters are cut to their first 6: an 8-character text loses its
        // last two characters, while a 7-character text is kept whole. onActivityResult applies
        // the same rule.
        if (date.length() > 7) {
            date = date.substring(0, 6);
        }
        binding.ticketSelectionDate.setText(date);
    }

    /**
     * Central entry for a search result: it stores the list and statuses, discounts fares, then
     * navigates forward, navigates back, shows the empty-state panel, or builds the adapter.
     */
    private void setList(ArrayList<Servicio> servicios, ServicesListStatus servicesListStatus, AppSaleStatus appSaleStatus) {
        // A null list becomes an empty list, so applyQuantityDiscounts, the adapter and the filter
        // never see null from this path.
        _servicios = servicios != null ? servicios : new ArrayList<>();
        _servicesListStatus = servicesListStatus;
        _appSaleStatus = appSaleStatus;
        applyQuantityDiscounts(_servicios);

        // _serviciosFiltered is seeded with an unfiltered copy so the adapter has data to count
        // and draw before the filter publishes its first result.
        _serviciosFiltered = new ArrayList<>();
        if(_servicios != null)
            _serviciosFiltered.addAll(_servicios);

        // Out of service skips every list handling step and passes the sale status on to the next
        // step of the flow.
        if (servicesListStatus == ServicesListStatus.OUT_OF_SERVICE) {
            _flow.goNext(appSaleStatus);
            return;
        }

        // An OK status with an empty list also lands in the switch below and takes its default
        // branch.
        if (servicesListStatus != ServicesListStatus.OK || _servicios == null || _servicios.size() == 0) {
            // By default, only the step 2 search leaves the screen when there are no services or
            // they are sold out; other legs stay and show the message inline.
            boolean goBack = _flow.getModel().get_currentStep() == 2;
            String errorMsg;
            switch (servicesListStatus) {
                // No services: the user is offered a new date or a new search, not a retry.
                case WITHOUT_SERVICES:
                    errorMsg = getResources().getString(_flow.getModel().get_currentStep() == 2 ? R.string.ticket_no_results : R.string.ticket_no_results_return);
                    binding.ticketSelectionRetryBtn.setVisibility(View.GONE);
                    binding.ticketSelectionChangeDateBtn.setVisibility(View.VISIBLE);
                    binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
                    break;
                case SOLD_OUT:
                    errorMsg = getResources().getString(R.string.ticket_sold_out);
                    binding.ticketSelectionRetryBtn.setVisibility(View.GONE);
                    binding.ticketSelectionChangeDateBtn.setVisibility(View.VISIBLE);
                    binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
                    break;
                // Any other status, including OK with an empty list, offers retry and always
                // returns to the previous screen.
                default:
                    errorMsg = getResources().getString(R.string.ticket_results_error);
                    binding.ticketSelectionRetryBtn.setVisibility(View.VISIBLE);
                    binding.ticketSelectionChangeDateBtn.setVisibility(View.GONE);
                    binding.ticketSelectionGoSearchBtn.setVisibility(View.VISIBLE);
                    // cualquier otro error siempre vuelve atrás
                    goBack = true;
                    break;
            }
            // Leaving shows the message as a dialog; staying puts it in the list's empty view, so
            // the adapter built below, with no rows, displays that panel.
            if (goBack) {
                UIUtils.showError(this, null, errorMsg);
                _flow.goBack();
                return;
            } else {
                binding.ticketSelectionEmptyMsg.setText(errorMsg);
                binding.ticketSelectionList.setEmptyView(binding.ticketSelectionErrorLayout);
                binding.ticketSelectionErrorLayout.setVisibility(View.VISIBLE);
            }
        }

        // A new adapter is built for every result, and the empty filter run below applies any
        // saved filter and sort to the fresh list.
        TicketSelectionAdaptor adapter = new TicketSelectionAdaptor();
        binding.ticketSelectionList.setAdapter(adapter);
        adapter.getFilter().filter("");
    }

    /**
     * Applies the quantity discount to every service before the list is filtered, sorted or drawn.
     */
    private void applyQuantityDiscounts(ArrayList<Servicio> servicios) {
        // Only the quantity-based discount types change the fare here; direct and code discounts
        // are left as they arrive.
        for (Servicio servicio : servicios) {
            ServicioDescuento descuento = servicio.getDescuento();
            if (descuento != null &&
                    (descuento.getDiscountType() == DiscountType.ByQuantity ||
                            descuento.getDiscountType() == DiscountType.ByQuantityAndCode)) {
                // The percentage depends on the number of tickets in the flow model. It comes back
                // as a Float and is unboxed in the comparison below.
                Float quantityDiscount = descuento.getQuantityDiscount(_flow.getModel().get_ticketQuantity());
                // The fare is reduced only while it still equals the original price, so running
                // this again on a restored or re-set list does nothing. Example: a fare of 1000
                // with a 10 percent discount becomes 1000 * 90 / 100 = 900; on the next call 900
                // differs from 1000 and is kept.
                if (quantityDiscount > 0f && servicio.getTarifa() == descuento.getPrecioOriginal()) {
                    servicio.setTarifa(((servicio.getTarifa() * (100 - quantityDiscount)) / 100));
                }
            }
        }
    }

    /**
     * Called from the list click with a SearchResult built from the tapped Servicio; it logs,
     * records analytics, and advances the flow with that result.
     */
    public void selectItem(SearchResult t) {

        if (t.getDescuento() != null && t.getDescuento().getCodigoDescuento() != null)
            AppLog.d(TAG, "El código de descuento es: " + t.getDescuento().getCodigoDescuento());


        logTicketSelectionAnalytics(t);

        // limpio la lista de servicios
        _servicios = null;

        _flow.goNext(t);
    }

    /**
     * Sends the chosen trip's company, seat quality, departure and arrival times and duration; the
     * event name depends on whether step 2 is active.
     */
    private void logTicketSelectionAnalytics(SearchResult result) {
        Bundle bundle = new Bundle();
        bundle.putString("company_name", result.getCompanyName());
        bundle.putString("quality_code", result.getSeatQuality());
        bundle.putString("quality_description", result.getSeatQualityDescription());
        bundle.putString("departure_date", DateUtils.formatDate(result.getSale(), "yyyy-MM-dd HH:mm"));
        bundle.putString("arrive_date", DateUtils.formatDate(result.getLlega(), "yyyy-MM-dd HH:mm"));
        bundle.putString("duration", result.getDuracion());
        String event = _flow.getModel().get_currentStep() == 2 ?
                getString(R.string.analytics_event_click_services_go_item) : getString(R.string.analytics_event_click_services_back_item);
        AnalyticsLog.logEvent(event,bundle);
    }

    /**
     * Opens the sort dialog seeded with the current list and sort; applying it stores the new sort
     * and runs the adapter's filter, which also re-sorts.
     */
    @Override
    public void sortSelected() {
        SortDialog sortDialog = null;
        try {
            // The listener replaces _sort with the dialog's selection. The filter run that follows
            // rebuilds _serviciosFiltered from _servicios, so the order comes only from the sort
            // and not from the previous display.
            sortDialog = SortDialog.newInstance(getLifecycleActivity(), _servicios, _sort, new SortDialog.SortDialogListener() {
                @Override
                public void filterApply(SortSelected sort) {
                    _sort = sort;

                    ((TicketSelectionAdaptor)binding.ticketSelectionList.getAdapter()).getFilter().filter("");
                }
            });
        } catch (CloneNotSupportedException e) {
            AppLog.e("TicketSelection", "Error filter dialog", e);
        }
        // The load-order analytics event is sent when the dialog opens, not when a sort is
        // applied.
        String event = _flow.getModel().get_currentStep() == 2 ?
                getString(R.string.analytics_event_load_services_go_order) : getString(R.string.analytics_event_load_services_back_order);
        AnalyticsLog.logEvent(event,null);
        sortDialog.show();
    }

    /**
     * Same pattern as sortSelected: the dialog gets the full list and current filter, and applying
     * it stores _filter and runs the filter again.
     */
    @Override
    public void filterSelected() {
        FilterDialogFragment filterDialog = null;
        try {
            filterDialog = FilterDialogFragment.newInstance(getLifecycleActivity(), _servicios, _filter, new FilterDialogFragment.FilterDialogListener() {

                @Override
                public void filterApply(FilterSelected filter) {
                    _filter = filter;

                    ((TicketSelectionAdaptor)binding.ticketSelectionList.getAdapter()).getFilter().filter("");
                }
            });
        } catch (CloneNotSupportedException e) {
            AppLog.e("TicketSelection", "Error filter dialog", e);
        }
        String event = _flow.getModel().get_currentStep() == 2 ?
                getString(R.string.analytics_event_load_services_go_filter) : getString(R.string.analytics_event_load_services_back_filter);
        AnalyticsLog.logEvent(event,null);
        filterDialog.show();
    }


    /**
     * List adapter over _serviciosFiltered; count, items and ids always read that field, so
     * swapping it in publishResults and calling notifyDataSetChanged is how the list changes.
     */
    public class TicketSelectionAdaptor extends BaseAdapter implements Filterable {
        /**
         * The application is captured when the adapter is created and used to look up cached
         * company logos by URL.
         */
        private MainApplication _mainApp = (MainApplication)getLifecycleActivity().getApplication();

        @Override
        public int getCount() {
            return _serviciosFiltered.size();
        }

        @Override
        public Object getItem(int position) {
            return _serviciosFiltered.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the service id, not from the position.
            return _serviciosFiltered.get(position).getId();
        }

            @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getLifecycleActivity().getBaseContext());
                view = inflater.inflate(R.layout.ticket_selection_item, null);
            }

            final Servicio servicio = (Servicio)getItem(position);
            if (servicio != null) {

                TextView textViewCompanyName = view.findViewById(R.id.ticket_selection_item_company_name);
                TextView textViewDiscount = view.findViewById(R.id.ticket_selection_item_discount);
                TextView textViewDiscount365 = view.findViewById(R.id.ticket_selection_item_discount365);
                TextView textViewOriginalPrice = view.findViewById(R.id.ticket_selection_item_price_original);
                TextView textViewPrice = view.findViewById(R.id.ticket_selection_item_price_final);
                TextView ticket_selection_item_price_final_from = view.findViewById(R.id.ticket_selection_item_price_final_from);
                TextView textViewClosingHour = view.findViewById(R.id.ticket_selection_item_closing_hour);
                TextView textViewAvailable = view.findViewById(R.id.ticket_selection_item_seats_lefts);
                TextView textViewDuration = view.findViewById(R.id.ticket_selection_item_duration);
                TextView textViewQuality = view.findViewById(R.id.ticket_selection_item_quality);
                TextView textViewArriveHour = view.findViewById(R.id.ticket_selection_item_arrive_hour);
                ImageView imageViewInfo = view.findViewById(R.id.ticket_selection_item_info);
                ImageView imageViewLogo = view.findViewById(R.id.ticket_selection_item_company_img);
                LinearLayout discountContainer = view.findViewById(R.id.ticket_selection_item_discount_container);
                LinearLayout discount365Container = view.findViewById(R.id.ticket_selection_item_discount365_container);
                RelativeLayout eticket = view.findViewById(R.id.ticket_selection_item_eticket_container);
                RelativeLayout footer = view.findViewById(R.id.ticket_selection_item_footer);
                view.findViewById(R.id.ticket_selection_item_discount_separator);

                // Logo
                Bitmap logo = _mainApp.getServiceImage(servicio.getUrlLogo());
                imageViewLogo.setImageBitmap(logo);
                textViewCompanyName.setText(servicio.getDescripcionTransporte());
                if(logo == null) {
                    imageViewLogo.setVisibility(View.GONE);
                    textViewCompanyName.setVisibility(View.VISIBLE);
                } else {
                    imageViewLogo.setVisibility(View.VISIBLE);
                    textViewCompanyName.setVisibility(View.GONE);
                }

                // info
                imageViewInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        try {
                            String event = ((BuyFlow)_flow).getModel().get_currentStep() == 2 ?
                                    getString(R.string.analytics_event_load_services_go_info) : getString(R.string.analytics_event_load_services_back_info);
                            AnalyticsLog.logEvent(event,null);
                            TicketServiceInfo.newInstance((BuyFlow)_flow, servicio).show(ft, "serviceInfo");
                        } catch (CloneNotSupportedException e) {
                            AppLog.e("TicketSelection", "Error modal Info Servicio", e);
                        }
                    }
                });

                // Available
                String availables = String.format("<b>%d</b> disponibles", servicio.getLibres());
                textViewAvailable.setText(Html.fromHtml(availables));
                textViewClosingHour.setText(String.format("%s hs", DateUtils.formatHours(servicio.getSale())));
                textViewArriveHour.setText(String.format("%s hs", DateUtils.formatHours(servicio.getLlega())));
                textViewDuration.setText(String.format("%s hs", servicio.getDuracion()));
                textViewQuality.setText(servicio.getCalidad());

                // Precio
                if (servicio.getDescuento() != null && (servicio.getTarifa() != servicio.getDescuento().getPrecioOriginal())) {
                    textViewOriginalPrice.setVisibility(View.VISIBLE);
                    // Prices are printed with no decimals, so a fare of 899.6 shows as "$ 900".
                    textViewOriginalPrice.setText(String.format("$ %.0f", servicio.getDescuento().getPrecioOriginal()));
                    textViewOriginalPrice.setPaintFlags(textViewOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    textViewPrice.setText(String.format("$ %.0f", servicio.getTarifa()));
                }
                else {
                    textViewOriginalPrice.setVisibility(View.GONE);
                    textViewPrice.setText(String.format("$ %.0f", servicio.getTarifa()));
                }

                //Descuentos
                if (!showDiscount(servicio.getDescuento()) && !servicio.getMostrarDescuentos() && !servicio.isAceptaETicket()) {
                    footer.setVisibility(View.GONE);
                }
                else {
                    footer.setVisibility(View.VISIBLE);
                    eticket.setVisibility(servicio.isAceptaETicket() ? View.VISIBLE : View.GONE);
                    // The alternate discount panel appears only when the service asks to show
                    // discounts and no own discount is displayed; tapping it opens the payment
                    // types dialog.
                    if (servicio.getMostrarDescuentos() && !showDiscount(servicio.getDescuento())) {
                        discountContainer.setVisibility(View.GONE);
                        textViewDiscount365.setText(servicio.getTextoMostrarDescuentos());
                        discount365Container.setVisibility(View.VISIBLE);
                        discount365Container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                try {
                                    String event = ((BuyFlow)_flow).getModel().get_currentStep() == 2 ?
                                            getString(R.string.analytics_event_load_services_go_discounts) : getString(R.string.analytics_event_load_services_back_discounts);
                                    AnalyticsLog.logEvent(event,null);
                                    TicketServicePaymentTypes f = TicketServicePaymentTypes.newInstance((BuyFlow)_flow, servicio);
                                    // The dialog is given a reference to this fragment so it can
                                    // call back into it.
                                    f.setTicketSelectionFragment(TicketSelectionFragment.this);
                                    f.show(ft, "servicePaymentTypes");
                                } catch (CloneNotSupportedException e) {
                                    AppLog.e("TicketSelection", "Error showing Service Selection Payment Types Popup", e);
                                }
                            }
                        });
                    }
                    else {
                        discount365Container.setVisibility(View.GONE);
                    }
                    if (showDiscount(servicio.getDescuento())) {
                        // Both texts, when present, are joined with the platform line separator.
                        // When only texto2 is present it is used alone; otherwise texto1 is used,
                        // even if it is empty.
                        String descriptionText = !TextUtils.isNullOrEmpty(servicio.getDescuento().getTexto2()) && !TextUtils.isNullOrEmpty(servicio.getDescuento().getTexto1()) ?
                                servicio.getDescuento().getTexto1() + System.getProperty("line.separator") + servicio.getDescuento().getTexto2() :
                                !TextUtils.isNullOrEmpty(servicio.getDescuento().getTexto2()) ?
                                        servicio.getDescuento().getTexto2() :
                                        servicio.getDescuento().getTexto1();
                        textViewDiscount.setText(descriptionText);
                        discountContainer.setVisibility(View.VISIBLE);
                    } else {
                        discountContainer.setVisibility(View.GONE);
                    }
                }
            }

            return view;
        }

        /**
         * Decides whether a discount badge is shown. Direct types always show; code-only never
         * shows; quantity types show only for 2, 3 or 4 tickets with a positive rate for that
         * count. Example: 3 tickets with getDiscountBy3 at 0 gives false; 5 tickets always gives
         * false.
         */
        private boolean showDiscount(ServicioDescuento descuento) {
            if (descuento == null) {
                return false;
            }

            DiscountType discountType = descuento.getDiscountType();

            // A discount without a type is treated as having nothing to show.
            if (discountType == null) {
                return false;
            }

            if (discountType == DiscountType.DirectAndQuantity || discountType == DiscountType.Direct ||
                    discountType == DiscountType.DirectAndCode) {
                return true;
            }
            else if (discountType == DiscountType.ByCode) {
                return false;
            }
            else if (discountType == DiscountType.ByQuantity || discountType == DiscountType.ByQuantityAndCode) {
                int quantity = ((BuyFlow)_flow).getModel().get_ticketQuantity();
                if (quantity == 1) {
                    return false;
                }
                else if ((quantity == 2 && descuento.getDiscountBy2() > 0f) ||
                        (quantity == 3 && descuento.getDiscountBy3() > 0f) ||
                        (quantity == 4 && descuento.getDiscountBy4() > 0f)) {
                    return true;
                }
                else {
                    return false;
                }
            }

            return false;
        }

        /**
         * Each call returns a new filter object; all state is read from the fragment's fields when
         * filtering runs.
         */
        @Override
        public Filter getFilter() {
            return new TicketFilter();
        }

        public class TicketFilter extends  Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Calling filter with an empty string, as every caller here does, makes the query
                // empty.
                String query = TextUtils.removeAccents(constraint.toString().toLowerCase(), true);

                ArrayList<Servicio> filteredList = new ArrayList<>();
                for (int i = 0; i < _servicios.size(); i++) {
                    final Servicio item = _servicios.get(i);
                    boolean toAdd = true;

                    if (item.getLibres() >= _flow.getModel().get_ticketQuantity()) {
                        if (_filter != null) {
                            boolean hasCompanies = false;
                            // A selected "all" item accepts the service at once; otherwise any
                            // selected item whose id equals the transport code accepts it.
                            for (FilterItem fi : _filter.getCompanies()){
                                if (fi.getIsAllItem() && fi.getSelected()) {
                                    hasCompanies = true;
                                    break;
                                }
                                else if (fi.getSelected() && item.getCodigoTransporte().equals(fi.getId())) {
                                    hasCompanies = true;
                                }
                            }
                            // An empty company list does not reject anything; a non-empty list
                            // with no match rejects the service.
                            toAdd = !(!hasCompanies && _filter.getCompanies().size() > 0);
                            if (toAdd) {
                                boolean hasQualities = false;
                                for (FilterItem fi : _filter.getQualities()){
                                    if (fi.getIsAllItem() && fi.getSelected()) {
                                        hasQualities = true;
                                        break;
                                    }
                                    else if (fi.getSelected() && item.getCalidad().equals(fi.getId())){
                                        hasQualities = true;
                                    }
                                }
                                // Same rule for qualities: no quality entries means no restriction
                                // on quality.
                                toAdd = !(!hasQualities && _filter.getQualities().size() > 0);
                            }
                            if (toAdd) {
                                // Both price bounds are inclusive: with a range of 500 to 1000,
                                // fares of 500 and 1000 are kept and 1000.5 is dropped.
                                toAdd = !(item.getTarifa() < _filter.getSelectedMinPrice() || item.getTarifa() > _filter.getSelectedMaxPrice());
                            }
                            if (toAdd) {
                                // Only the departure hour is compared, with both bounds inclusive:
                                // with 8 to 20, a 20:45 departure (hour 20) is kept and 21:00 is
                                // dropped.
                                toAdd = !(item.getSale().get(Calendar.HOUR_OF_DAY) < _filter.getSelectedMinHour() || item.getSale().get(Calendar.HOUR_OF_DAY) > _filter.getSelectedMaxHour());
                            }
                            if (toAdd) {
                                // With "offered" selected, a service passes if it has any discount
                                // object or asks to show discounts.
                                toAdd = !(_filter.isSelectedOffered() && item.getDescuento() == null &&
                                        !item.getMostrarDescuentos());
                            }
                            if (toAdd) {
                                toAdd = !(_filter.isSelectedEticket() && !item.isAceptaETicket());
                            }
                        }

                        if (toAdd) {
                            filteredList.add(item);
                        }
                    }
                }

                results.count = filteredList.size();
                results.values = filteredList;
                if (_sort != null) {
                    // Sorts the new list in place; this runs in performFiltering, so
                    // publishResults receives it already ordered.
                    Collections.sort((List) results.values, new Comparator<Servicio>() {
                        @Override
                        public int compare(Servicio o1, Servicio o2) {
                            try {
                                // Selected sort keys are tried in list order; the first key that
                                // tells the two services apart decides, and a descending key flips
                                // the sign.
                                for (final SortItem si : _sort.getSortList()){
                                    if (!si.getSelected()){
                                        continue;
                                    }
                                    int result;
                                    switch (si.getId()) {
                                        case HorarioSalida:
                                            result = o1.getSale().compareTo(o2.getSale());
                                            if (result != 0) {
                                                return !si.isSortAsc() ? -1 * result : result;
                                            }
                                            break;
                                        case HorarioLlegada:
                                            result = o1.getLlega().compareTo(o2.getLlega());
                                            if (result != 0) {
                                                return !si.isSortAsc() ? -1 * result : result;
                                            }
                                            break;
                                        case Precio:
                                            result = (new Float(o1.getTarifa())).compareTo(o2.getTarifa());
                                            if (result != 0) {
                                                return !si.isSortAsc() ? -1 * result : result;
                                            }
                                            break;
                                        case Duracion:
                                            // Durations in "H:MM" form become minutes, so "2:30"
                                            // gives 150; null or any text without exactly one
                                            // colon counts as 0 and sorts before real durations
                                            // when ascending.
                                            Integer itemD0 = 0;
                                            Integer itemD1 = 0;
                                            if (o1.getDuracion() != null) {
                                                String[] duration = o1.getDuracion().split(":");
                                                if (duration.length == 2) {
                                                    itemD0 = Integer.valueOf(duration[0]) * 60 + Integer.valueOf(duration[1]);
                                                }
                                            }
                                            if (o2.getDuracion() != null) {
                                                String[] duration = o2.getDuracion().split(":");
                                                if (duration.length == 2) {
                                                    itemD1 = Integer.valueOf(duration[0]) * 60 + Integer.valueOf(duration[1]);
                                                }
                                            }
                                            result = itemD0.compareTo(itemD1);
                                            if (result != 0) {
                                                return !si.isSortAsc() ? -1 * result : result;
                                            }
                                            break;
                                        case Comodidad:
                                            result = o1.getCalidad().compareToIgnoreCase(o2.getCalidad());
                                            if (result != 0) {
                                                return !si.isSortAsc() ? -1 * result : result;
                                            }
                                            break;
                                    }
                                }
                                //Disponibles
                                return (new Integer(o1.getLibres())).compareTo(new Integer(o2.getLibres()));
                            }
                            catch(Exception e) {
                                Log.e("TicketSelectionFragment", "error on sort", e);
                                return 0;
                            }
                        }
                    });
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                _serviciosFiltered  = (ArrayList<Servicio>) results.values;
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Today is passed as the minimum date, so past days cannot be picked. The request code is the
     * same constant that onActivityResult compares against the result code.
     */
    private void displayDatePicker(Calendar currentDate) {
        Intent intent = new Intent(getLifecycleActivity(), CalendarActivityDialog.class);
        intent.putExtra("initialDate", currentDate);
        intent.putExtra("minDate", Calendar.getInstance());
        startActivityForResult(intent, CalendarActivityDialog.CALENDAR_RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CalendarActivityDialog.CALENDAR_RESULT_OK) {
            Calendar date = (Calendar) data.getSerializableExtra("selectedDate");
            String dateText = DateUtils.formatDate(date, "dd MMM");
            // Same cutting rule as in setInitialData: more than 7 characters keeps the first 6.
            if (dateText.length() > 7) {
                dateText = dateText.substring(0, 6);
            }
            binding.ticketSelectionDate.setText(dateText);
            // The new date is written to the model field that the next search reads: the arrive
            // date on step 2, the return date on any other step.
            if(_flow.getModel().get_currentStep() == 2) {
                _flow.getModel().set_arriveDate(date);
                String event = getString(R.string.analytics_event_click_services_go_change_date);
                Bundle bundle = new Bundle();
                bundle.putString("selected_date", DateUtils.formatDate(date, "yyyy-MM-dd"));
                AnalyticsLog.logEvent(event, bundle);
            } else {
                _flow.getModel().set_returnDate(date);
                String event = getString(R.string.analytics_event_click_services_back_change_date);
                Bundle bundle = new Bundle();
                bundle.putString("selected_date", DateUtils.formatDate(date, "yyyy-MM-dd"));
                AnalyticsLog.logEvent(event, bundle);
            }

            // The new search replaces the list through setList, which may also navigate away if
            // the new date has no services.
            searchServicios();
        }
    }
}
