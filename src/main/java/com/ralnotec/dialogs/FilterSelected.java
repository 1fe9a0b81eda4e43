/*
 * Holds one set of filter choices: the price bounds found in the data, the selected price and hour
 * ranges, an offers-only flag and a company list. The filter dialog writes into it directly
 * through the package-private fields, and other code uses the getters and setters. copyFrom and
 * the Parcel round trip both carry the six ints and the flag but not the company list. A price
 * selection of 0 is read by the filter dialog as "not chosen yet".
 */
package com.ralnotec.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterSelected implements android.os.Parcelable {
    int _priceMinValue;
    int _priceMaxValue;
    int _selectedMinPrice;
    int _selectedMaxPrice;
    /**
     * Default hours span the whole 0–24 day used by the hours seek bar.
     */
    int _selectedMinHour = 0;
    int _selectedMaxHour = 24;
    boolean _selectedOffered;
    /**
     * Set only through setEmpresas; neither copyFrom nor the parcel carries it.
     */
    List<String> empresas;

    public FilterSelected() {
    }
    public List<String> getEmpresas() {
        return empresas;
    }

    public void setEmpresas(List<String> empresas) {
        this.empresas = empresas;
    }
    public int getSelectedMinPrice() {
        return _selectedMinPrice;
    }

    public void setSelectedMinPrice(int selectedMinPrice) {
        this._selectedMinPrice = selectedMinPrice;
    }

    public int getSelectedMaxPrice() {
        return _selectedMaxPrice;
    }

    public void setSelectedMaxPrice(int selectedMaxPrice) {
        this._selectedMaxPrice = selectedMaxPrice;
    }


    public int getSelectedMinHour() {
        return _selectedMinHour;
    }

    public void setSelectedMinHour(int selectedMinHour) {
        this._selectedMinHour = selectedMinHour;
    }

    public int getSelectedMaxHour() {
        return _selectedMaxHour;
    }

    public void setSelectedMaxHour(int selectedMaxHour) {
        this._selectedMaxHour = selectedMaxHour;
    }

    public boolean isSelectedOffered() {
        return _selectedOffered;
    }

    public void setSelectedOffered(boolean selectedOffered) {
        this._selectedOffered = selectedOffered;

    }

    /**
     * Null leaves this object unchanged; all fields except empresas are copied.
     */
    public void copyFrom(FilterSelected newFilter) {
        if (newFilter == null) return;
        this._priceMaxValue = newFilter._priceMaxValue;
        this._priceMinValue = newFilter._priceMinValue;
        this._selectedMaxHour = newFilter._selectedMaxHour;
        this._selectedMinHour = newFilter._selectedMinHour;
        this._selectedMinPrice = newFilter._selectedMinPrice;
        this._selectedMaxPrice = newFilter._selectedMaxPrice;
        this._selectedOffered = newFilter._selectedOffered;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order has to match the read order in the Parcel constructor, because parcels
        // hold values by position.
        dest.writeInt(this._priceMinValue);
        dest.writeInt(this._priceMaxValue);
        dest.writeInt(this._selectedMinPrice);
        dest.writeInt(this._selectedMaxPrice);
        dest.writeInt(this._selectedMinHour);
        dest.writeInt(this._selectedMaxHour);
        // Stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this._selectedOffered ? (byte) 1 : (byte) 0);
    }

    protected FilterSelected(Parcel in) {
        this._priceMinValue = in.readInt();
        this._priceMaxValue = in.readInt();
        this._selectedMinPrice = in.readInt();
        this._selectedMaxPrice = in.readInt();
        this._selectedMinHour = in.readInt();
        this._selectedMaxHour = in.readInt();
        this._selectedOffered = in.readByte() != 0;
    }

    /**
     * Required by Parcelable for rebuilding instances from a Parcel.
     */
    public static final Parcelable.Creator<FilterSelected> CREATOR = new Parcelable.Creator<FilterSelected>() {
        @Override
        public FilterSelected createFromParcel(Parcel source) {
            return new FilterSelected(source);
        }

        @Override
        public FilterSelected[] newArray(int size) {
            return new FilterSelected[size];
        }
    };
}
