/*
 * Describes one passenger on a trip. It holds ids linking it to the trip and to an external
 * record, the identity document type and number, names, a seat, a round-trip int, the ticket
 * number and identifier, a sale status, a resend flag and a nationality. Trip reads the status
 * string, comparing it with the TripsStatus constants, and reads the resend flag to decide which
 * passengers count as sold or can be resent. The object is parcelable field by field so that Trip
 * can carry its passengers in a typed list.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TripPerson implements Parcelable {

    private long _id;
    private long _tripId;
    private long _externalId;
    private int _dniType;
    private String _dniTypeDescription;
    private String _dni;
    private String _firstName;
    private String _lastName;
    private String _seatNumber;
    private int _roundTrip;
    private String _ticketNumber;
    private String _ticketIdentifier;
    /**
     * Trip compares this against the TripsStatus strings such as STATUS_SOLD, using a String
     * switch and equals, so it must not be null when those methods run.
     */
    private String _status;
    /**
     * Read by Trip.getResendPassengers together with the sold status.
     */
    private boolean _canResend;
    private String _nationality;

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        _id = id;
    }

    public long getTripId() {
        return _tripId;
    }

    public void setTripId(long tripId) {
        _tripId = tripId;
    }

    public long getExternalId() {
        return _externalId;
    }

    public void setExternalId(long externalId) {
        _externalId = externalId;
    }

    public int getDniType() {
        return _dniType;
    }

    public void setDniType(int dniType) {
        _dniType = dniType;
    }

    public String getDni() {
        return _dni;
    }

    public void setDni(String dni) {
        _dni = dni;
    }

    public String getFirstName() {
        return _firstName;
    }

    public void setFirstName(String firstName) {
        _firstName = firstName;
    }

    public String getLastName() {
        return _lastName;
    }

    public void setLastName(String lastName) {
        _lastName = lastName;
    }

    public int getRoundTrip() {
        return _roundTrip;
    }

    public void setRoundTrip(int roundTrip) {
        _roundTrip = roundTrip;
    }

    public String getDniTypeDescription() {
        return _dniTypeDescription;
    }

    public void setDniTypeDescription(String dniTypeDescription) {
        _dniTypeDescription = dniTypeDescription;
    }

    public String getSeatNumber() {
        return _seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        _seatNumber = seatNumber;
    }

    public String getTicketNumber() {
        return _ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        _ticketNumber = ticketNumber;
    }

    public String getTicketIdentifier() {
        return _ticketIdentifier;
    }

    public void setTicketIdentifier(String ticketIdentifier) {
        _ticketIdentifier = ticketIdentifier;
    }

    public String getStatus() {
        return _status;
    }

    public void setStatus(String status) {
        _status = status;
    }

    public String getNationality() {
        return _nationality;
    }

    public void setNationality(String nationality) {
        _nationality = nationality;
    }

    public boolean isCanResend() {
        return _canResend;
    }

    public void setCanResend(boolean canResend) {
        this._canResend = canResend;
    }

    /**
     * Sits alongside the Parcel constructor so that callers can build a passenger and fill it
     * through setters.
     */
    public TripPerson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeLong(this._tripId);
        dest.writeLong(this._externalId);
        dest.writeInt(this._dniType);
        dest.writeString(this._dniTypeDescription);
        dest.writeString(this._dni);
        dest.writeString(this._firstName);
        dest.writeString(this._lastName);
        dest.writeString(this._seatNumber);
        dest.writeInt(this._roundTrip);
        dest.writeString(this._ticketNumber);
        dest.writeString(this._ticketIdentifier);
        dest.writeString(this._status);
        dest.writeByte((byte) (this._canResend ? 1 : 0));
        dest.writeString(this._nationality);
    }

    /**
     * Reads the same fifteen values in the same order, and any non-zero byte becomes true for the
     * resend flag. A change in order between the two methods would not always fail, because
     * several neighbouring fields share a type; swapping the first-name and last-name reads, for
     * example, would just exchange the names.
     */
    protected TripPerson(Parcel in) {
        this._id = in.readLong();
        this._tripId = in.readLong();
        this._externalId = in.readLong();
        this._dniType = in.readInt();
        this._dniTypeDescription = in.readString();
        this._dni = in.readString();
        this._firstName = in.readString();
        this._lastName = in.readString();
        this._seatNumber = in.readString();
        this._roundTrip = in.readInt();
        this._ticketNumber = in.readString();
        this._ticketIdentifier = in.readString();
        this._status = in.readString();
        this._canResend = in.readByte() != 0;
        this._nationality = in.readString();
    }

    public static final Creator<TripPerson> CREATOR = new Creator<TripPerson>() {
        @Override
        public TripPerson createFromParcel(Parcel source) {
            return new TripPerson(source);
        }

        @Override
        public TripPerson[] newArray(int size) {
            return new TripPerson[size];
        }
    };
}
