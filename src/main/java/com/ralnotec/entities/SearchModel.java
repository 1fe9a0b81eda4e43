/*
 * Holds the state of the search form and of the steps that follow it. That state covers the stops,
 * dates, ticket count, offer and quality choices, loaded and blocked seats, passengers, contact
 * data, the selected results and the current flow step. Step navigation works as a stack:
 * set_currentStep pushes each new step onto _previousSteps, and setPreviousStep pops it to move
 * back. The object travels between Android components as a Parcelable, with writeToParcel and the
 * Parcel constructor handling the same fields in the same order.
 */
package com.ralnotec.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Maintains the status of the form view
 */

public class SearchModel implements Parcelable {

    private Parada _origin;
    private Parada _destiny;
    private Calendar _arriveDate;
    private Calendar _returnDate;
    private int _ticketQuantity;
    private long _offerId;
    private String _carrierId;
    private String _qualityCode;
    private List<String> _services;
    /**
     * Has no accessor here; it is only carried through the parcel.
     */
    private String _ruleRMId;
    /**
     * After a set_currentStep call this matches the last entry of _previousSteps; setPreviousStep
     * can replace it with SelectArriveSeat without touching the list.
     */
    private int _currentStep;
    private ServiceSeats _seatsGoing;
    private ServiceSeats _seatsReturn;
    private ServiceSeats _blockedSeatsGoing;
    private ServiceSeats _blockedSeatsReturn;
    /**
     * A Double so it can stay null; writeValue and readValue keep that null across the parcel.
     */
    private Double _totalPrice;
    private Offer _offer;
    private String _clientEmail;
    private String _clientPhone;
    private ArrayList<Pasajero> _pasajeros;
    private String _sessionId;
    /**
     * History of visited steps, newest last, including the current one. Never null: both
     * constructors create it, and set_currentStep relies on that when it appends.
     */
    private ArrayList<Integer> _previousSteps;

    // Seleccion de resultado de busqueda y bloqueo
    private SearchResult _selectedArrive;
    private SearchResult _selectedReturn;
    private BloqueoDatos bloqueoDatos;
    private String clientId;
    private String areaCode;

    private String deepLink;

    public Double getTotalPrice() {
        return _totalPrice;
    }

    public void setTotalPrice(Double _totalPrice) {
        this._totalPrice = _totalPrice;
    }

    public String getClientEmail() {
        return _clientEmail;
    }

    public void setClientEmail(String _clientEmail) {
        this._clientEmail = _clientEmail;
    }

    public String getClientPhone() {
        return _clientPhone;
    }

    public void setClientPhone(String _clientPhone) {
        this._clientPhone = _clientPhone;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public BloqueoDatos getBloqueoDatos() {
        return bloqueoDatos;
    }

    public void setBloqueoDatos(BloqueoDatos bloqueoDatos) {
        this.bloqueoDatos = bloqueoDatos;
    }

    public ArrayList<Pasajero> getPasajeros() {
        return _pasajeros;
    }

    public void setPasajeros(ArrayList<Pasajero> _pasajeros) {
        this._pasajeros = _pasajeros;
    }

    public SearchResult getSelectedArrive() {
        return _selectedArrive;
    }

    /**
     * True when either selected leg is international. A leg not yet selected counts as not
     * international, so with both legs null the result is false.
     */
    public boolean isInternational(){
        return (this.getSelectedArrive() != null && this.getSelectedArrive().isInternacional()) ||
                (this.getSelectedReturn() != null && this.getSelectedReturn().isInternacional());
    }

    public void setSelectedArrive(SearchResult selectedArrive) {
        this._selectedArrive = selectedArrive;
    }

    public SearchResult getSelectedReturn() {
        return _selectedReturn;
    }

    public void setSelectedReturn(SearchResult selectedReturn) {
        this._selectedReturn = selectedReturn;
    }

    //region Getters & Setters
    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    //endregion
    public SearchModel() {
        _previousSteps = new ArrayList<>();
    }

    public Parada get_origin() {
        return _origin;
    }

    public void set_origin(Parada _origin) {
        this._origin = _origin;
    }

    public Parada get_destiny() {
        return _destiny;
    }

    public void set_destiny(Parada _destiny) {
        this._destiny = _destiny;
    }

    public Calendar get_arriveDate() {
        return _arriveDate;
    }

    public void set_arriveDate(Calendar _arriveDate) {
        this._arriveDate = _arriveDate;
    }

    public Calendar get_returnDate() {
        return _returnDate;
    }

    public void set_returnDate(Calendar _returnDate) {
        this._returnDate = _returnDate;
    }

    public int get_ticketQuantity() {
        return _ticketQuantity;
    }

    public String getDisplayableTicketQuantity(Context c){
        // The singular resource is chosen only for exactly 1; 0, 2 and any other count use the
        // plural one. The chosen string then serves as a format pattern filled with the count, so
        // for 3 its placeholder becomes 3.
        int id = (_ticketQuantity == 1) ? R.string.offers_list_item_passengers_qty_single : R.string.offers_list_item_passengers_qty;
        return String.format(c.getResources().getString(id), _ticketQuantity);
    }

    public void set_ticketQuantity(int _ticketQuantity) {
        this._ticketQuantity = _ticketQuantity;
    }

    public long get_offerId() {
        return _offerId;
    }

    public void set_offerId(long _offerId) {
        this._offerId = _offerId;
    }

    public String get_carrierId() {
        return _carrierId;
    }

    public void set_carrierId(String _carrierId) { this._carrierId = _carrierId; }

    public String get_qualityCode() {
        return _qualityCode;
    }

    public void set_qualityCode(String _qualityCode) {
        this._qualityCode = _qualityCode;
    }

    public List<String> get_services() {
        return _services;
    }

    public void set_services(List<String> _services) {
        this._services = _services;
    }

    public int get_currentStep() {
        return _currentStep;
    }

    public void set_currentStep(int _currentStep) {
        // The step is pushed before it is stored, so the list's last entry is always the step just
        // set. Setting the same step twice adds two entries, and one setPreviousStep then lands on
        // that same step.
        _previousSteps.add(_currentStep);
        this._currentStep = _currentStep;
    }

    /**
     * Moves back one step by dropping the top of the history and taking the entry below it.
     * Example: after set_currentStep(0), (1) and (2) the list is [0,1,2]; this leaves [0,1] and
     * current step 1. If the list becomes empty the step resets to Search. If it was already
     * empty, _currentStep keeps its value until the check below.
     */
    public void setPreviousStep() {
        if (_previousSteps != null && !_previousSteps.isEmpty()) {
            _previousSteps.remove(_previousSteps.size() - 1);
            if (!_previousSteps.isEmpty()) {
                _currentStep = _previousSteps.get(_previousSteps.size() - 1);
            } else {
                _currentStep = FlowStep.Search;
            }
        }

        // Return seat selection goes back to the arrive seat selection
        if (_currentStep == FlowStep.SelectReturnSeat) {
            _currentStep = FlowStep.SelectArriveSeat;
        }
    }

    public String getSessionId() {
        return _sessionId;
    }

    public void setSessionId(String _sessionId) {
        this._sessionId = _sessionId;
    }

    public Offer getOffer() {
        return _offer;
    }

    public void setOffer(Offer _offer) {
        this._offer = _offer;
    }

    public ServiceSeats get_seatsGoing() {
        return _seatsGoing;
    }

    public void set_seatsGoing(ServiceSeats _seatsGoing) {
        this._seatsGoing = _seatsGoing;
    }

    public ServiceSeats get_seatsReturn() {
        return _seatsReturn;
    }

    public void set_seatsReturn(ServiceSeats _seatsReturn) {
        this._seatsReturn = _seatsReturn;
    }

    public ServiceSeats get_blockedSeatsGoing() {
        return _blockedSeatsGoing;
    }

    public void set_blockedSeatsGoing(ServiceSeats _blockedSeatsGoing) {
        this._blockedSeatsGoing = _blockedSeatsGoing;
    }

    public ServiceSeats get_blockedSeatsReturn() {
        return _blockedSeatsReturn;
    }

    public void set_blockedSeatsReturn(ServiceSeats _blockedSeatsReturn) {
        this._blockedSeatsReturn = _blockedSeatsReturn;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a matching read at the same position in the Parcel constructor; a
        // new field must be added to both at the same place, or every later read gets the wrong
        // value.
        dest.writeParcelable(this.bloqueoDatos, flags);
        dest.writeParcelable(this._origin, flags);
        dest.writeParcelable(this._destiny, flags);
        // Calendars go through Java serialization; a null date is written and read back as null.
        dest.writeSerializable(this._arriveDate);
        dest.writeSerializable(this._returnDate);
        dest.writeInt(this._ticketQuantity);
        dest.writeLong(this._offerId);
        dest.writeString(this._carrierId);
        dest.writeString(this._qualityCode);
        dest.writeStringList(this._services);
        dest.writeString(this._ruleRMId);
        dest.writeInt(this._currentStep);
        // The history is parceled along with _currentStep, so setPreviousStep keeps working on the
        // restored object.
        dest.writeList(this._previousSteps);
        dest.writeParcelable(this._seatsGoing, flags);
        dest.writeParcelable(this._seatsReturn, flags);
        dest.writeParcelable(this._blockedSeatsGoing, flags);
        dest.writeParcelable(this._blockedSeatsReturn, flags);
        dest.writeValue(this._totalPrice);
        dest.writeParcelable(this._offer, flags);
        dest.writeString(this._clientEmail);
        dest.writeString(this._clientPhone);
        // Passengers are written as a typed list and read with Pasajero.CREATOR; a null list comes
        // back null.
        dest.writeTypedList(this._pasajeros);
        dest.writeString(this._sessionId);
        dest.writeParcelable(this._selectedArrive, flags);
        dest.writeParcelable(this._selectedReturn, flags);
        dest.writeString(this.clientId);
        dest.writeString(this.areaCode);
        dest.writeString(this.deepLink);
    }

    protected SearchModel(Parcel in) {
        this.bloqueoDatos = in.readParcelable(BloqueoDatos.class.getClassLoader());
        this._origin = in.readParcelable(Parada.class.getClassLoader());
        this._destiny = in.readParcelable(Parada.class.getClassLoader());
        this._arriveDate = (Calendar) in.readSerializable();
        this._returnDate = (Calendar) in.readSerializable();
        this._ticketQuantity = in.readInt();
        this._offerId = in.readLong();
        this._carrierId = in.readString();
        this._qualityCode = in.readString();
        this._services = in.createStringArrayList();
        this._ruleRMId = in.readString();
        this._currentStep = in.readInt();
        // Created before readList because readList only appends into an existing list; this keeps
        // the history non-null after unparcelling.
        this._previousSteps = new ArrayList<>();
        in.readList(this._previousSteps, Integer.class.getClassLoader());
        this._seatsGoing = in.readParcelable(ServiceSeats.class.getClassLoader());
        this._seatsReturn = in.readParcelable(ServiceSeats.class.getClassLoader());
        this._blockedSeatsGoing = in.readParcelable(ServiceSeats.class.getClassLoader());
        this._blockedSeatsReturn = in.readParcelable(ServiceSeats.class.getClassLoader());
        // readValue matches the writeValue used for the price, so a missing total stays null.
        this._totalPrice = (Double) in.readValue(Double.class.getClassLoader());
        this._offer = in.readParcelable(Offer.class.getClassLoader());
        this._clientEmail = in.readString();
        this._clientPhone = in.readString();
        this._pasajeros = in.createTypedArrayList(Pasajero.CREATOR);
        this._sessionId = in.readString();
        this._selectedArrive = in.readParcelable(SearchResult.class.getClassLoader());
        this._selectedReturn = in.readParcelable(SearchResult.class.getClassLoader());
        this.clientId = in.readString();
        this.areaCode = in.readString();
        this.deepLink = in.readString();
    }

    public static final Parcelable.Creator<SearchModel> CREATOR = new Parcelable.Creator<SearchModel>() {
        @Override
        public SearchModel createFromParcel(Parcel source) {
            return new SearchModel(source);
        }

        @Override
        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };

    /**
     * Int step ids that setPreviousStep compares by value and that _currentStep, _previousSteps
     * and the parcel store as plain ints, so renumbering them changes the meaning of any state
     * already written.
     */
    public static class FlowStep {
        public static final int Search = 0;
        public static final int Results = 1;
        public static final int SelectArrive = 2;
        public static final int SelectArriveSeat = 3;
        public static final int SelectReturn = 4;
        public static final int SelectReturnSeat = 5;
        public static final int PaymentData = 6;
        public static final int PaymentDetail = 7;
        public static final int PaymentCreditCard = 8;
        public static final int MPSuccess = 9;
        public static final int MPFail = 10;
    }
}
