/*
 * Holds an enabled flag, a message and a state string. Code outside the class can set them only
 * through the public constructor, because all three setters are private. It is a Parcelable whose
 * writer and Parcel constructor share the order flag byte, message, state.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon implements Parcelable {

    private boolean isEnable;
    private String message;
    private String state;

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Private, so only code inside Coupon can change the flag after construction.
     */
    private void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    public String getState() {
        return state;
    }

    private void setState(String state) {
        this.state = state;
    }

    public Coupon(boolean isEnable, String message, String state) {
        this.isEnable = isEnable;
        this.message = message;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag as one byte, 1 for true and 0 for false. The Parcel constructor reads it
        // back as true for any nonzero byte and then reads message and state in this same order.
        dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        dest.writeString(this.state);
    }

    /**
     * Rebuilds an instance without the public constructor. Being protected, it is reachable from
     * CREATOR, from subclasses and from classes in the same package.
     */
    protected Coupon(Parcel in) {
        this.isEnable = in.readByte() != 0;
        this.message = in.readString();
        this.state = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
