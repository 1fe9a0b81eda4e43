/*
 * Models one purchased trip: its places, departure and arrival times, company image, service data,
 * payment identifiers, refund and e-ticket flags, and its list of TripPerson passengers. Beyond
 * plain accessors, it derives answers from that state. getStatus folds the passengers' statuses
 * into one trip status, isExpired and getDurationText pass the date arithmetic to DateUtils, and
 * getActivePassengers and getResendPassengers filter the passenger list. These derived methods
 * read _passengers or the dates, so those must be set before the methods are called. The whole
 * object, passengers included, can be sent through a Parcel.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Trip implements Parcelable {

    private long _id;
    private long _ticketId;
    private Parada _departurePlace;
    private Parada _arrivalPlace;
    private Calendar _departureDate;
    private Calendar _arrivalDate;
    private CompanyImage _companyImage;
    private String _companyImageURL;
    private long _serviceId;
    private String _quality;
    private String _mercadoPagoCode;
    private String _transactionId;
    private boolean _refundEnabled;
    private boolean _acceptEticket;
    private List<TripPerson> _passengers;


    public Trip() {
    }

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        _id = id;
    }

    public long getTicketId() {
        return _ticketId;
    }

    public void setTicketId(long ticketId) {
        _ticketId = ticketId;
    }

    public Parada getDeparturePlace() {
        return _departurePlace;
    }

    public void setDeparturePlace(Parada departurePlace) {
        _departurePlace = departurePlace;
    }

    public Parada getArrivalPlace() {
        return _arrivalPlace;
    }

    public void setArrivalPlace(Parada arrivalPlace) {
        _arrivalPlace = arrivalPlace;
    }

    public Calendar getDepartureDate() {
        return _departureDate;
    }

    public void setDepartureDate(Calendar departureDate) {
        _departureDate = departureDate;
    }

    public Calendar getArrivalDate() {
        return _arrivalDate;
    }

    public void setArrivalDate(Calendar arrivalDate) {
        _arrivalDate = arrivalDate;
    }

    public CompanyImage getCompanyImage() {
        return _companyImage;
    }

    public void setCompanyImage(CompanyImage companyImage) {
        _companyImage = companyImage;
    }

    public String getCompanyImageURL() {
        return _companyImageURL;
    }

    public void setCompanyImageURL(String companyImageURL) {
        _companyImageURL = companyImageURL;
    }

    public long getServiceId() {
        return _serviceId;
    }

    public void setServiceId(long serviceId) {
        _serviceId = serviceId;
    }

    public String getQuality() {
        return _quality;
    }

    public void setQuality(String quality) {
        _quality = quality;
    }

    /**
     * Scans passengers in list order and returns STATUS_SOLD as soon as one is sold. Otherwise a
     * refund outranks a cancellation, and if neither appears (all errors, other values or an empty
     * list) the result is null. For example, statuses [Anulado, Devuelto] give Devuelto, while
     * [Anulado, Vendido] return Vendido at the second passenger. The switch on a String needs
     * every passenger status to be non-null.
     */
    public String getStatus(){
        boolean canceled = false;
        boolean refund = false;
        for (TripPerson passenger: _passengers) {
            switch (passenger.getStatus()){
                case TripsStatus.STATUS_SOLD: return TripsStatus.STATUS_SOLD;
                case TripsStatus.STATUS_REFUND: refund = true; break;
                case TripsStatus.STATUS_CANCELED: canceled = true; break;
                // Error and unrecognised statuses leave both flags untouched, so they do not
                // affect the result.
                case TripsStatus.STATUS_ERROR:
                default:
            }
        }
        return refund ? TripsStatus.STATUS_REFUND : canceled ? TripsStatus.STATUS_CANCELED : null;
    }

    /**
     * Compares the departure date with the current date and time through DateUtils.getDifference,
     * passing 13 through unchanged. The trip counts as expired when the returned difference is
     * zero or negative. The departure date must be non-null.
     */
    public boolean isExpired(){
        Calendar departureDate = _departureDate;
        Calendar today = DateUtils.getActualDateTime();
        long difference = DateUtils.getDifference(departureDate.getTime(), today.getTime(), 13);

        return  difference <= 0;
    }

    public String getMercadoPagoCode() {
        return _mercadoPagoCode;
    }

    public void setMercadoPagoCode(String mercadoPagoCode) {
        _mercadoPagoCode = mercadoPagoCode;
    }

    public String getTransactionId() {
        return _transactionId;
    }

    public void setTransactionId(String transactionId) {
        _transactionId = transactionId;
    }

    public boolean getRefundEnabled() {
        return _refundEnabled;
    }

    public void setRefundEnabled(boolean refundEnabled) {
        _refundEnabled = refundEnabled;
    }

    public boolean getAcceptEticket() {
        return _acceptEticket;
    }

    public void setAcceptEticket(boolean acceptEticket) {
        _acceptEticket = acceptEticket;
    }

    public List<TripPerson> getPassengers() {
        return _passengers;
    }

    public void setPassengers(List<TripPerson> passengers) {
        _passengers = passengers;
    }

    /**
     * Passes the arrival date first and the departure date second to DateUtils, which builds the
     * text.
     */
    public String getDurationText(){
        return DateUtils.getDurationText(_arrivalDate, _departureDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeLong(this._ticketId);
        dest.writeParcelable(this._departurePlace, flags);
        dest.writeParcelable(this._arrivalPlace, flags);
        dest.writeSerializable(this._departureDate);
        dest.writeSerializable(this._arrivalDate);
        dest.writeParcelable(this._companyImage, flags);
        dest.writeString(this._companyImageURL);
        dest.writeLong(this._serviceId);
        dest.writeString(this._quality);
        dest.writeString(this._mercadoPagoCode);
        dest.writeString(this._transactionId);
        dest.writeByte(this._refundEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this._acceptEticket ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this._passengers);
    }

    protected Trip(Parcel in) {
        this._id = in.readLong();
        this._ticketId = in.readLong();
        // Each nested parcelable is read with its own class's loader so the Parcel can instantiate
        // that type.
        this._departurePlace = in.readParcelable(Parada.class.getClassLoader());
        this._arrivalPlace = in.readParcelable(Parada.class.getClassLoader());
        this._departureDate = (Calendar)in.readSerializable();
        this._arrivalDate = (Calendar)in.readSerializable();
        this._companyImage = in.readParcelable(CompanyImage.class.getClassLoader());
        this._companyImageURL = in.readString();
        this._serviceId = in.readLong();
        this._quality = in.readString();
        this._mercadoPagoCode = in.readString();
        this._transactionId = in.readString();
        this._refundEnabled = in.readByte() != 0;
        this._acceptEticket = in.readByte() != 0;
        // Rebuilds the passenger list through TripPerson.CREATOR, matching the writeTypedList call
        // in writeToParcel.
        this._passengers = in.createTypedArrayList(TripPerson.CREATOR);
    }

    public static final Creator<Trip> CREATOR = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel source) {
            return new Trip(source);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    /**
     * Returns a new list holding only the passengers whose status equals STATUS_SOLD, in their
     * original order; the trip's own list is not changed.
     */
    public List<TripPerson> getActivePassengers(){
        List<TripPerson> activePassengers = new ArrayList<>();
        for (TripPerson passenger: getPassengers()) {
            if(passenger.getStatus().equals(TripsStatus.STATUS_SOLD)){
                activePassengers.add(passenger);
            }
        }
        return activePassengers;
    }

    /**
     * Works like getActivePassengers but also requires isCanResend to be true, so a sold passenger
     * with that flag off is left out.
     */
    public List<TripPerson> getResendPassengers(){
        List<TripPerson> activePassengers = new ArrayList<>();
        for (TripPerson passenger: getPassengers()) {
            if(passenger.getStatus().equals(TripsStatus.STATUS_SOLD) && passenger.isCanResend()){
                activePassengers.add(passenger);
            }
        }
        return activePassengers;
    }

}
