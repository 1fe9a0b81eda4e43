/*
 * Carries a status made of a disabled flag, a title, a message, a redirect flag and a redirect
 * URL. Instances are either built empty and filled through setters, or built in one call with all
 * five values. They can pass between Android components as a Parcelable. A Parcel carries no field
 * names, only values in order, so writeToParcel and the protected Parcel constructor must agree
 * field for field.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSaleStatus implements Parcelable {

    private boolean disabled;
    private String title;
    private String message;
    private boolean redirectEnabled;
    private String redirectURL;

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getRedirectEnabled() {
        return redirectEnabled;
    }

    public void setRedirectEnabled(boolean redirectEnabled) {
        this.redirectEnabled = redirectEnabled;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public AppSaleStatus() {
    }

    public AppSaleStatus(boolean disabled, String title, String message, boolean redirectEnabled, String redirectURL) {
        this.disabled = disabled;
        this.title = title;
        this.message = message;
        this.redirectEnabled = redirectEnabled;
        this.redirectURL = redirectURL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeByte(this.redirectEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.redirectURL);
    }

    /**
     * Reads the values back in the same order writeToParcel used, and any nonzero byte becomes
     * true. If a field is added or moved, both methods must change together, or every later field
     * is read from the wrong slot.
     */
    protected AppSaleStatus(Parcel in) {
        this.disabled = in.readByte() != 0;
        this.title = in.readString();
        this.message = in.readString();
        this.redirectEnabled = in.readByte() != 0;
        this.redirectURL = in.readString();
    }

    /**
     * The Android framework uses this to recreate instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator<AppSaleStatus> CREATOR = new Parcelable.Creator<AppSaleStatus>() {
        @Override
        public AppSaleStatus createFromParcel(Parcel source) {
            return new AppSaleStatus(source);
        }

        @Override
        public AppSaleStatus[] newArray(int size) {
            return new AppSaleStatus[size];
        }
    };
}
