/*
 * Drives a ticket purchase through search, outbound and return service choice, seat choice,
 * passenger data, purchase detail and payment result screens. Each goNext or goTo method records
 * the user's choice in the shared SearchModel, moves the model's step code forward and asks
 * NavigationManager to show the next fragment. setTitle then reads that step to build the nav bar
 * header, progress icons and title, and to start or stop a countdown. The countdown keeps the
 * remaining milliseconds and the wall-clock time of its last tick, so it can resume after pauses
 * or recreation. When it ends, it cancels pending BusinessModel tasks and has the navigation
 * manager clean the purchase. Parceling carries only timer state and flags; the model goes to
 * StoredPreferences in writeToParcel and comes back in setNavigation.
 */
package com.ralnotec.navigation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.ralnotec.R;
import com.ralnotec.db.StoredPreferences;
import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.entities.BloqueoDatos;
import com.ralnotec.entities.Offer;
import com.ralnotec.entities.Parada;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.entities.SearchModel;
import com.ralnotec.entities.SearchResult;
import com.ralnotec.entities.ServiceSeats;
import com.ralnotec.entities.enums.PurchaseFailedReasons;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.utils.AnalyticsLog;
import com.ralnotec.utils.AppLog;
import com.ralnotec.view.fragments.BaseFragment;
import com.ralnotec.view.fragments.ErrorFragment;
import com.ralnotec.view.fragments.OutOfServiceFragment;
import com.ralnotec.view.fragments.WebViewFragment;
import com.ralnotec.view.fragments.loadpassengerdata.PaymentDataFragment;
import com.ralnotec.view.fragments.mercadopago.MpFailFragment;
import com.ralnotec.view.fragments.mercadopago.MpSuccessFragment;
import com.ralnotec.view.fragments.paymentdata.PaymentDetailFragment;
import com.ralnotec.view.fragments.promotions.OffersDetailFragment;
import com.ralnotec.view.fragments.routing.RoutingFragment;
import com.ralnotec.view.fragments.search.SearchFragment;
import com.ralnotec.view.fragments.seatselection.SeatSelectionFragment;
import com.ralnotec.view.fragments.serviceselection.TicketSelectionFragment;
import com.ralnotec.view.fragments.update.UpdateFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one purchase session: _model is replaced by the init overloads, clearModel and clean, and
 * is otherwise changed in place by each goNext, so fragments calling getModel see the latest
 * choices.
 */
public class BuyFlow implements BaseFlow, Parcelable {

    /**
     * Returned by getFlowName as this flow's identifier.
     */
    public static final String FlowName = "buyFlow";

    // Steps of the purchase process stored in the search model
    private static final int PASAJES_SEARCH = 0;
    /**
     * Outbound and return legs have separate codes but share a header number: both ticket steps
     * show 3 and both seat steps show 4 (see getCurrentStepNumber).
     */
    private static final int PASAJES_TICKETS = 2;
    private static final int PASAJES_SEATS = 3;
    private static final int PASAJES_TICKETS_BACK = 4;
    private static final int PASAJES_SEATS_BACK = 5;
    /**
     * Steps 6 to 8 are the only ones for which setTitle shows and runs the countdown.
     */
    private static final int PASAJES_DATA = 6;
    private static final int PASAJES_DETAIL = 7;
    private static final int PASAJES_CARD = 8;
    /**
     * Steps 9 and 10 are set only by goToMpSuccess and goToMpFail.
     */
    private static final int MERCADO_PAGO_SUCCESS = 9;
    private static final int MERCADO_PAGO_FAIL = 10;

    /**
     * True while the countdown is stopped but its remaining time should be kept; setTitle then
     * neither restarts nor zeroes it.
     */
    private boolean _isTimerPaused = false;
    private SearchModel _model;
    private CountDownTimer _timer;
    /**
     * Remaining countdown time in milliseconds as of the last tick; 0 means nothing remains or the
     * timer was reset.
     */
    private long _timerUpdate;
    /**
     * Wall-clock milliseconds of the last tick; 0 marks a timer that was never started or was
     * reset, which startTimer treats as a fresh ten-minute start.
     */
    private long _timerLastStartDate;
    private boolean _pendingFinishCall;
    private NavigationManager _nav;
    /**
     * Only stored here and reported through getReducedBundlePersist; it is not written to the
     * Parcel.
     */
    private boolean _reducedBundlePersist = false;
    /**
     * Kept apart from the model's arrive and return selections and not parceled, so it is lost
     * when the flow is rebuilt from a Parcel.
     */
    private SearchResult selectedService;

    public void setReducedBundlePersist(boolean reducedBundlePersist) {
        _reducedBundlePersist = reducedBundlePersist;
    }

    public boolean getReducedBundlePersist() {
        return _reducedBundlePersist;
    }

    public long getTimerInMillis() {
        return _timerUpdate;
    }

    public long getLastTimerUpdate() {
        return _timerLastStartDate;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: two longs, then two bytes read as
     * booleans; _model is restored later through setNavigation from StoredPreferences.
     */
    protected BuyFlow(Parcel in) {
        if (_nav != null && _nav.getCurrentFragment() != null) {
            StoredPreferences sp = new StoredPreferences(_nav.getCurrentFragment().getActivity().getApplicationContext());
            _model = sp.getSearchModel();
        }
        _timerUpdate = in.readLong();
        _timerLastStartDate = in.readLong();
        _pendingFinishCall = in.readByte() != 0;
        _isTimerPaused = in.readByte() != 0;
    }

    /**
     * Parcelable factory that Android uses to rebuild the flow from saved state.
     */
    public static final Creator<BuyFlow> CREATOR = new Creator<BuyFlow>() {
        @Override
        public BuyFlow createFromParcel(Parcel in) {
            return new BuyFlow(in);
        }

        @Override
        public BuyFlow[] newArray(int size) {
            return new BuyFlow[size];
        }
    };

    /**
     * Starts with no model; an init overload or setNavigation must supply one before any goNext,
     * because those read and write the model's step directly.
     */
    public BuyFlow(NavigationManager nav){
        super();
        this._nav = nav;
        this._timerUpdate = 0;
        this._timerLastStartDate = 0;
        this._pendingFinishCall = false;
    }

    /**
     * Adopts the given model as it is, including its current step, and shows the search screen.
     */
    public void init(SearchModel model)
    {
        this._model = model;
        this._nav.go(this, new SearchFragment());
    }

    /**
     * Both branches store the offer (null in the else branch) and set step 0; only the fragment
     * shown differs.
     */
    public void init(Offer offer){
        this._model = new SearchModel();
        if(offer != null) {
            this._model.setOffer(offer);
            this._nav.go(this, new OffersDetailFragment());
            this._model.set_currentStep(PASAJES_SEARCH);
        } else {
            this._model.setOffer(offer);
            this._nav.go(this, new SearchFragment());
            this._model.set_currentStep(PASAJES_SEARCH);
        }
    }

    /**
     * Fresh start: clears the pause flag, replaces the model and logs the search-home analytics
     * event; clean(false) and setTitle with no model both end here.
     */
    public void init(){
        this._isTimerPaused = false;
        this._model = new SearchModel();
        this._nav.go(this, new SearchFragment());
        this._model.set_currentStep(PASAJES_SEARCH);
        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_search_home), null, _nav._activity);
    }

    /**
     * Resets the purchase data without navigating or touching the timer.
     */
    public void clearModel(){
        this._model = new SearchModel();
        this._model.set_currentStep(PASAJES_SEARCH);
    }

    public void clean(){
        this.clean(false);
    }

    /**
     * Logs the abandon reason before restarting; String.valueOf sends a null reason as the text
     * "null".
     */
    public void clean(PurchaseFailedReasons reason){
        logPuchaseFailed(reason);
        this.clean(false);
    }

    /**
     * Stops any running countdown and has the navigation manager clean the purchase, then either
     * switches to the trips flow (update true) or restarts at search through init().
     */
    public void clean(boolean update) {
        this._isTimerPaused = false;
        if(this._timer != null) {
            this._timer.cancel();
            this._timer = null;
        }
        this._nav.cleanBuyProcess(false);

        if(update){
            _nav.createTripsFlow();
        } else {
            init();
        }
    }

    /**
     * Sends a Facebook analytics event, with the reason under purchase_abandoned_reason.
     */
    public void logPuchaseFailed(PurchaseFailedReasons reason) {
        Bundle params = new Bundle();
        params.putString("purchase_abandoned_reason", String.valueOf(reason));

        AnalyticsLog.INSTANCE.facebookLogEvent("purchase_abandoned", params);
    }

    public SearchModel getModel(){
        return this._model;
    }

    /**
     * Shows an error screen without changing the current step.
     */
    public void showError(String title, String message){
        ErrorFragment f = new ErrorFragment();
        f.loadMessage(message, title);
        this._nav.go(this, f);
    }

    /**
     * @goNext from SearchFragment to TicketSelectionFragment go and return selected case
     * @param origin
     * @param destiny
     * @param arriveDate
     * @param returnDate
     * @param ticketQuantity
     */
    public void goNext(Parada origin, Parada destiny, Calendar arriveDate, Calendar returnDate, int ticketQuantity)
    {
        // The quantity passed on is one more than the argument, so a caller passing 1 stores 2; -1
        // as offerId keeps any offer id already in the model.
        goNext(origin, destiny, arriveDate, returnDate, ticketQuantity + 1, -1, null, null, null);
    }

    public void setSelectedService(SearchResult service) {
        selectedService = service;
    }

    public SearchResult getSelectedService() {
        return this.selectedService;
    }

    /**
     * Sets step 0 before showing the update screen.
     */
    public void goToUpdate(){
        UpdateFragment updateFragment = new UpdateFragment();
        this._model.set_currentStep(PASAJES_SEARCH);
        this._nav.go(this, updateFragment);
    }

    /**
     * @goNext from SearchFragment to TicketSelectionFragment go and return, or go case
     * @param origin
     * @param destiny
     * @param arriveDate
     * @param returnDate
     * @param ticketQuantity
     */
    public void goNext(Parada origin, Parada destiny, Calendar arriveDate, Calendar returnDate, int ticketQuantity, long offerId, String carrierId, String qualityCode, List<String> paradaDestinoIds)
    {
        // A new one-way search made after a round trip drops the old return service and return
        // seats.
        if(this._model.get_returnDate() != null && returnDate == null){
            this._model.setSelectedReturn(null);
            this._model.set_seatsReturn(null);
        }
        // Each new search starts without a session id.
        this._model.setSessionId(null);
        this._model.set_origin(origin);
        this._model.set_destiny(destiny);
        this._model.set_arriveDate(arriveDate);
        this._model.set_returnDate(returnDate);
        this._model.set_ticketQuantity(ticketQuantity);
        // -1 means no offer was given, so the stored offer id is kept.
        if(offerId != -1){
            this._model.set_offerId(offerId);
        }
        this._model.set_carrierId(carrierId);
        this._model.set_qualityCode(qualityCode);
        this._model.set_services(paradaDestinoIds);
        this._model.set_currentStep(PASAJES_TICKETS);
        this._nav.go(this, new TicketSelectionFragment());
        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_services_go), null, _nav._activity);
        // Runs after the step is set to 2, so the cleanup clears both service selections and the
        // passenger list left over from an earlier search.
        cleanUpCurrentStep();
    }

    /**
     * Clears data that depends on choices made at or after the current step: at step 2 or below
     * both service selections and the passengers go, at step 3 only the passengers, and steps 4
     * and above clear nothing. Callers run it after setting the new step.
     */
    private void cleanUpCurrentStep(){
        if(_model.get_currentStep() <= PASAJES_TICKETS) {
            _model.setSelectedArrive(null);
            _model.setSelectedReturn(null);
        }
        if(_model.get_currentStep() <= PASAJES_SEATS) {
            _model.setPasajeros(null);
        }
    }

    /**
     * Shows the out-of-service screen and passes the status in the extras map under
     * "appSaleStatus"; the step is left unchanged.
     */
    public void goNext(AppSaleStatus appSaleStatus){
        Map<String, Parcelable> extraInfo = new HashMap<>();
        extraInfo.put("appSaleStatus", appSaleStatus);
        this._nav.go(this, new OutOfServiceFragment(), null, true, extraInfo);
        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_services_out_of_service), null, _nav._activity);
    }

    /**
     * @goNext from anywhere to WebView flow
     */
    public void goNext(String url, String title, Long id) {
        // Hands this flow to the web view fragment; the purchase step is left unchanged.
        this._nav.go(this, new WebViewFragment(url, title, id, this), null, true, null);
    }

    public void goToRoutingFragment() {
        this._nav.go(this, new RoutingFragment());
    }

    public void goToMpSuccess() {
        // At step 9, setTitle hides the progress header, shows the title image and no longer shows
        // the timer.
        this._model.set_currentStep(MERCADO_PAGO_SUCCESS);
        this._nav.go(this, new MpSuccessFragment());
    }

    public void goToMpFail() {
        // Step 10 gets the same header treatment in setTitle as step 9.
        this._model.set_currentStep(MERCADO_PAGO_FAIL);
        this._nav.go(this, new MpFailFragment());
    }

    /**
     * @goNext from TicketSelectionFragment to SeatSelectionFragment or TicketSelectionFragment(second time) depending on return selected or not
     * @param service
     */
    public void goNext(SearchResult service)
    {
        // At step 2 the service is the outbound choice; at any other step it is stored as the
        // return choice.
        if(this._model.get_currentStep() == PASAJES_TICKETS)
        {
            if(this._model.getSelectedArrive() != null) {
                // Flags the service when it replaces an earlier selection for the same leg.
                service.setPreviousSelectionChanged(true);
            }
            this._model.setSelectedArrive(service);
        }
        else
        {
            if(this._model.getSelectedReturn() != null) {
                service.setPreviousSelectionChanged(true);
            }
            this._model.setSelectedReturn(service);
        }
        // A round trip leaving outbound selection goes to return selection (step 4); a one-way
        // trip, or a call made at step 4, goes to seat selection (step 3).
        if(this._model.get_currentStep() == PASAJES_TICKETS && this._model.get_returnDate() != null)
        {
            this._model.set_currentStep(PASAJES_TICKETS_BACK);
            AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_services_return), null, _nav._activity);
            this._nav.go(this, new TicketSelectionFragment());
        }
        else
        {
            this._model.set_currentStep(PASAJES_SEATS);
            AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_seats_go), null, _nav._activity);
            this._nav.go(this, new SeatSelectionFragment());
        }
        // Runs after the step change: at step 4 nothing is cleared, so the outbound choice just
        // stored survives; at step 3 only the passengers are cleared.
        cleanUpCurrentStep();
    }

    /**
     * @goNext from SeatSelectionFragment to SeatSelectionFragment(second time) or PaymentDataFragment depending on total services to be selected
     * @param seats
     */
    public void goNext(List<String> seats, BloqueoDatos bloqueoDatos)
    {
        // The seats are stored for the leg they were chosen on.
        if(this._model.get_currentStep() == PASAJES_SEATS) {
            // Seats are keyed by the selected service's id as text; a call at any step other than
            // 3 or 5 stores no seats.
            this._model.set_seatsGoing(new ServiceSeats(String.valueOf(this._model.getSelectedArrive().getId()), seats));
        } else if(this._model.get_currentStep() == PASAJES_SEATS_BACK) {
            this._model.set_seatsReturn(new ServiceSeats(String.valueOf(this._model.getSelectedReturn().getId()), seats));
        }
        // A null lock keeps the BloqueoDatos stored earlier.
        if(bloqueoDatos != null) {
            this._model.setBloqueoDatos(bloqueoDatos);
        }

        // A round trip at outbound seats continues to return seats (step 5); every other case goes
        // on to passenger data (step 6).
        if(this._model.get_currentStep() == PASAJES_SEATS && this._model.get_returnDate() != null)
        {
            this._model.set_currentStep(PASAJES_SEATS_BACK);
            AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_seats_back), null, _nav._activity);
            this._nav.go(this, new SeatSelectionFragment());
        }
        else
        {
            this._model.set_currentStep(PASAJES_DATA);
            AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_passengers_data), null, _nav._activity);
            this._nav.go(this, new PaymentDataFragment());
        }
        // At steps 5 and 6 cleanUpCurrentStep clears nothing, so service selections and seats
        // carry forward.
        cleanUpCurrentStep();
    }

    public String getFlowName(){
        return FlowName;
    }

    /**
     * Logs a back event only for steps 3 to 8, then hands the step change to the model's
     * setPreviousStep; this method does not navigate by itself.
     */
    public void onBackPressed(){
        String event = null;
        switch (this._model.get_currentStep()) {
            case PASAJES_SEATS:
                event = _nav._activity.getString(R.string.analytics_event_back_from_services_seats_go);
                break;
            case PASAJES_SEATS_BACK:
                event = _nav._activity.getString(R.string.analytics_event_back_from_services_seats_back);
                break;
            case PASAJES_TICKETS:
                event = _nav._activity.getString(R.string.analytics_event_back_from_services_go);
                break;
            case PASAJES_TICKETS_BACK:
                event = _nav._activity.getString(R.string.analytics_event_back_from_services_back);
                break;
            case PASAJES_DATA:
                event = _nav._activity.getString(R.string.analytics_event_back_from_payment_data);
                break;
            case PASAJES_DETAIL:
                event = _nav._activity.getString(R.string.analytics_event_back_from_payment_detail);
                break;
            case PASAJES_CARD:
                event = _nav._activity.getString(R.string.analytics_event_back_from_payment_credit_card);
                break;
        }

        if (event != null) {
            AnalyticsLog.INSTANCE.logEvent(event, null, _nav._activity);
        }

        this._model.setPreviousStep();
    }

    /**
     * @goNext from PaymentDataFragment to PaymentDetailFragment
     * @param paxs
     */
    public void goNext(ArrayList<Pasajero> paxs)
    {
        // cleanUpCurrentStep is not called here, so the service selections and seats stay in place
        // for the detail screen.
        this._model.set_currentStep(PASAJES_DETAIL);
        this._model.setPasajeros(paxs);
        AnalyticsLog.INSTANCE.logEvent(_nav._activity.getString(R.string.analytics_event_load_purchase_detail), null, _nav._activity);
        this._nav.go(this, new PaymentDetailFragment());
    }

    /**
     * Builds the nav bar for this fragment from the current step: progress header, title and timer
     * visibility. It then starts or stops the countdown and calls the navigation manager's
     * onResume.
     */
    public void setTitle(BaseFragment fragment){
        // With no model, the flow restarts through init() and this fragment's nav bar is left
        // unset.
        if (_model == null) {
            Log.d("BuyFlow", "Model is null in setTitle, initializing...");
            // Initialize model if it's not already initialized
            this.init();
            return;
        }
        // A fresh header is inflated on each call, so setStep only has to mark icons up to the
        // current step.
        View view = setStep(LayoutInflater.from(_nav._activity).inflate(R.layout.view_buy_header, null), getCurrentStepNumber());
        boolean timer = (_model.get_currentStep() == PASAJES_TICKETS || _model.get_currentStep() == PASAJES_TICKETS_BACK);
        boolean titleImageVisible = false;
        // Search, card and payment-result steps drop the progress header and show the title image
        // instead.
        if (_model.get_currentStep() == 0 || _model.get_currentStep() == PASAJES_CARD || _model.get_currentStep() == MERCADO_PAGO_SUCCESS || _model.get_currentStep() == MERCADO_PAGO_FAIL) {
            view = null;
            titleImageVisible = true;
        }
        boolean isTimerVisible = false;

        // The timer is visible only for steps 6, 7 and 8 while not paused; for example, step 7
        // shows it and step 4 does not.
        if (!(timer) && _model.get_currentStep() > 5 && _model.get_currentStep() <= 8 && !_isTimerPaused) {
            isTimerVisible = true;
        }

        NavBarSettings navBarSettings = new NavBarSettings(getTitle(), view, isTimerVisible, titleImageVisible, false);
        _nav.setNavBarSettings(fragment, navBarSettings);
        if (isTimerVisible) {
            // startTimer runs on each call for a visible step, but because it subtracts the time
            // since the last tick, repeated calls do not reset the remaining time.
            if (!_isTimerPaused) {
                startTimer();
            }
        } else {
            // When the timer is hidden and not paused, cancelTimer zeroes the stored time, so the
            // next visible step starts a new ten minutes; when paused, only the running countdown
            // stops and the remaining time is kept.
            if (!_isTimerPaused) {
                cancelTimer();
            } else if (_timer != null) {
                _timer.cancel();
            }
        }

        _nav.onResume();
    }

    /**
     * Maps step codes to the header's progress number; for example, step 4 (return tickets) shows
     * as 3. Returns null for search and unmapped codes, which makes setStep leave the header
     * alone.
     */
    private Integer getCurrentStepNumber() {
        if (_model == null) {
            Log.d("BuyFlow", "Model is null in getCurrentStepNumber");
            return null;
        }
        switch (_model.get_currentStep()) {
            case PASAJES_TICKETS:
            case PASAJES_TICKETS_BACK:
                return 3;
            case PASAJES_SEATS:
            case PASAJES_SEATS_BACK:
                return 4;
            case PASAJES_DATA:
                return 5;
            case PASAJES_DETAIL:
                return 6;
            case PASAJES_CARD:
                return 7;
            case MERCADO_PAGO_SUCCESS:
                return 9;
            case MERCADO_PAGO_FAIL:
                return 10;
            default:
                return null;
        }
    }

    /**
     * Marks each icon from step_2 to step_6 complete when the step number is greater than the
     * icon's index, sets the first unreached icon to empty, and leaves later icons as inflated.
     * For example, step 4 marks step_2 and step_3 complete and step_4 empty, leaving step_5 and
     * step_6 untouched; step 9 marks all five complete.
     */
    public View setStep(View view, Integer step) {
        if (step == null) {
            return view;
        }

        if (step > 2) {
            ((ImageView) view.findViewById(R.id.step_2)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_complete, null));
            if (step > 3) {
                ((ImageView) view.findViewById(R.id.step_3)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_complete, null));
                if (step > 4) {
                    ((ImageView) view.findViewById(R.id.step_4)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_complete, null));
                    if (step > 5) {
                        ((ImageView) view.findViewById(R.id.step_5)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_complete, null));
                        if (step > 6) {
                            ((ImageView) view.findViewById(R.id.step_6)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_complete, null));
                        } else {
                            ((ImageView) view.findViewById(R.id.step_6)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_empty, null));
                        }
                    } else {
                        ((ImageView) view.findViewById(R.id.step_5)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_empty, null));
                    }
                } else {
                    ((ImageView) view.findViewById(R.id.step_4)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_empty, null));
                }
            } else {
                ((ImageView) view.findViewById(R.id.step_3)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_empty, null));
            }
        } else {
            ((ImageView) view.findViewById(R.id.step_2)).setImageDrawable(ResourcesCompat.getDrawable(_nav._activity.getResources(), R.drawable.icon_step_empty, null));
        }
        return view;
    }

    /**
     * Step 1 has no constant here. Steps 9 and 10 fall through to an empty title.
     */
    private String getTitle(){
        // Steps 0, 1 and 8 use fixed English text; the other titles come from string resources.
        switch (this._model.get_currentStep()) {
            case PASAJES_SEARCH:
                return  "Search";
            case 1:
                return "Results";
            case PASAJES_TICKETS:
                return this._nav._activity.getString(R.string.ticket_selection_title);
            case PASAJES_SEATS:
                return this._nav._activity.getString(R.string.seat_departure_title);
            case PASAJES_TICKETS_BACK:
                return this._nav._activity.getString(R.string.ticket_selection_return_title);
            case PASAJES_SEATS_BACK:
                return this._nav._activity.getString(R.string.seat_return_title);
            case PASAJES_DATA:
                return this._nav._activity.getString(R.string.payment_data_title);
            case PASAJES_DETAIL:
                return this._nav._activity.getString(R.string.payment_detail_title);
            case PASAJES_CARD:
                return "Payment Credit Card";
        }

        return "";
    }

    /**
     * Clears the pause flag and replaces any countdown already running.
     */
    public void startTimer() {
        this._isTimerPaused = false;
        if(_timer != null) {_timer.cancel();}

        //Save in total milliseconds the chrono time from when it went to background
        if(this._timerLastStartDate > 0) {
            long currentMilliseconds = Calendar.getInstance().getTimeInMillis();
            // Example: 300000 ms left at the last tick, and now 60000 ms later, gives 240000 ms;
            // time spent paused or in the background therefore counts against the purchase.
            this._timerUpdate = this._timerUpdate - currentMilliseconds + this._timerLastStartDate;
        }

        //First start sets ten minutes; an expired resumed timer gets one second so it reaches onFinish
        if (this._timerUpdate <= 0 && this._timerLastStartDate == 0) {
            this._timerUpdate = 10 * 60 * 1000;
        } else if (this._timerUpdate <= 0 && this._timerLastStartDate != 0) {
            this._timerUpdate = 1 * 1000;
        }

        this._pendingFinishCall = false;
        // Counts down from the computed remaining time, ticking every 1000 ms.
        _timer = new CountDownTimer(this._timerUpdate, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                long second = (millisUntilFinished / 1000);
                // Each tick saves the remaining time and the current wall-clock time, so a later
                // startTimer or writeToParcel resumes from this point.
                _timerUpdate = millisUntilFinished;
                _timerLastStartDate = Calendar.getInstance().getTimeInMillis();

                if(_nav != null) {
                    // For example, 125000 ms left gives second = 125 and the label 02:05.
                    _nav.setTimer(String.format("%02d:%02d", second / 60, second % 60));
                }
            }

            public void onFinish()
            {
                if(_nav != null) {
                    // If the current fragment refuses, the countdown ends with no cleanup, and
                    // nothing in this callback restarts it.
                    if (_nav._currentFragment.canFinishTimer()) {
                        _timer.cancel();
                        // Pending async requests are cancelled and progress is hidden before the
                        // navigation manager cleans the purchase with cleanBuyProcess(true).
                        BusinessModel.cancelAsyncTasks();
                        _nav.showProgress(false);
                        _timer = null;

                        _nav.cleanBuyProcess(true);
                    }
                }
            }
        };
        _timer.start();
    }

    /**
     * Stops and zeroes the countdown and clears the nav bar timer. It also marks the timer paused,
     * so setTitle will not start it again until startTimer, init or clean clears the flag.
     */
    public void cleanTimer() {
        this._isTimerPaused = true;
        this.cancelTimer();
        this._nav.cleanTimer();
    }

    /**
     * Does nothing when no countdown is running. It keeps _timerUpdate and _timerLastStartDate, so
     * a later startTimer resumes from the last tick minus the time spent paused.
     */
    public void pauseTimer() {
        if(this._timer != null) {
            this._timer.cancel();
            this._timer = null;

            this._isTimerPaused = true;
        }
    }

    /**
     * Zeroes both stored values, so the next startTimer begins a new ten-minute countdown.
     */
    private void cancelTimer() {
        this._timerUpdate = 0;
        this._timerLastStartDate = 0;
        if(this._timer != null) {
            this._timer.cancel();
            this._timer = null;
        }
    }

    public void showProgress(boolean show){
        this._nav.showProgress(show);
    }

    /**
     * true uses the regular toolbar colour change; false uses the banner-style one.
     */
    public void changeToolbarBackgroundColor(int color, boolean useBigToolbar){
        if(useBigToolbar) {
            this._nav.changeToolbarBackgroundColor(color);
        } else {
            this._nav.changeToolbarBackgroundColorLikeBanner(color);
        }
    }

    public void goBack(){
        try {
            // NavigationManager.goBack can throw FinishApplicationException, which is logged here
            // and not passed on.
            this._nav.goBack();
        } catch (FinishApplicationException e) {
            AppLog.f("BuyFlow","goBack error shouldnt happened", e);
        }
    }

    /**
     * Restores the model from StoredPreferences when it is missing, the counterpart of
     * writeToParcel, which saves it there; this needs an activity on the navigation manager.
     */
    public void setNavigation(NavigationManager nav){
        this._nav = nav;
        if (this._model == null && nav != null && nav._activity != null) {
            StoredPreferences sp = new StoredPreferences(nav._activity.getApplicationContext());
            this._model = sp.getSearchModel();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Only timer values and flags go into the Parcel, so the model is saved to
        // StoredPreferences here as a side effect; this needs a current fragment attached to an
        // activity.
        StoredPreferences sp = new StoredPreferences(_nav.getCurrentFragment().getActivity().getApplicationContext());
        sp.setSearchModel(_model);

        // The write order must match the read order in the Parcel constructor.
        dest.writeLong(_timerUpdate);
        dest.writeLong(_timerLastStartDate);
        dest.writeByte((byte) (_pendingFinishCall ? 1 : 0));
        dest.writeByte((byte) (_isTimerPaused ? 1 : 0));
    }
}
