/*
 * Pairs a field code with the text typed for it and can travel between screens as a Parcelable.
 * The name is fixed at construction since it has no setter, while the value can be replaced
 * through setValue as the user edits.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The value typed into one community validation field, keyed by the field's code.
 */
public class NameValue implements Parcelable {

    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The name, as a list of possible values shows it. */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name first and value second, matching the reads in the Parcel constructor.
        // Swapping one order without the other would swap the two strings.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Used only by CREATOR. Null strings written above come back as null.
     */
    protected NameValue(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<NameValue> CREATOR = new Parcelable.Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel source) {
            return new NameValue(source);
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
