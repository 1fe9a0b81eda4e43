/*
 * Carries one discount's name and amount between screens as a Parcelable. The no-argument
 * constructor leaves name null and value 0.0 until the setters fill them.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One named discount line of the price breakdown (server keys Nombre and Valor).
 */
public class DescuentoDelorean implements Parcelable {

    private String name;
    private double value;

    public DescuentoDelorean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written name then value, the same order the Parcel constructor reads them
        // back. A Parcel is read by position, so changing one order without the other would mix up
        // the data.
        dest.writeString(this.name);
        dest.writeDouble(this.value);
    }

    /**
     * Used only by CREATOR. A null name written by writeString comes back as null.
     */
    protected DescuentoDelorean(Parcel in) {
        this.name = in.readString();
        this.value = in.readDouble();
    }

    public static final Parcelable.Creator<DescuentoDelorean> CREATOR = new Parcelable.Creator<DescuentoDelorean>() {
        @Override
        public DescuentoDelorean createFromParcel(Parcel source) {
            return new DescuentoDelorean(source);
        }

        @Override
        public DescuentoDelorean[] newArray(int size) {
            return new DescuentoDelorean[size];
        }
    };
}
