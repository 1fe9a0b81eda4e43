/*
 * Pairs a service identifier string with a list of seat strings so the pair can cross Android
 * component boundaries as a Parcel. writeToParcel writes the identifier and then the list, and the
 * Parcel constructor reads them back in that order, so the two must change together.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceSeats implements Parcelable{
    private String ServiceId;
    private List<String> Seats;

    /**
     * Keeps the caller's list reference, so later changes to that list show through getSeats.
     */
    public ServiceSeats(String serviceId, List<String> seats) {
        ServiceId = serviceId;
        Seats = seats;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public List<String> getSeats() {
        return Seats;
    }

    public void setSeats(List<String> seats) {
        Seats = seats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ServiceId);
        dest.writeStringList(this.Seats);
    }

    protected ServiceSeats(Parcel in) {
        this.ServiceId = in.readString();
        this.Seats = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ServiceSeats> CREATOR = new Parcelable.Creator<ServiceSeats>() {
        @Override
        public ServiceSeats createFromParcel(Parcel source) {
            return new ServiceSeats(source);
        }

        @Override
        public ServiceSeats[] newArray(int size) {
            return new ServiceSeats[size];
        }
    };
}
