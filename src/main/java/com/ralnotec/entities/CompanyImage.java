/*
 * Pairs an image key with a Bitmap. Only the key goes through a Parcel, so an instance recreated
 * by CREATOR has its key but a null image until setImage is called.
 */
package com.ralnotec.entities;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CompanyImage implements Parcelable {
    private String imageKey;
    private Bitmap image;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public CompanyImage() {
    }

    public CompanyImage(String imageKey, Bitmap image) {
        this.imageKey = imageKey;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageKey);
    }

    protected CompanyImage(Parcel in) {

        this.imageKey = in.readString();
    }

    public static final Parcelable.Creator<CompanyImage> CREATOR = new Parcelable.Creator<CompanyImage>() {
        @Override
        public CompanyImage createFromParcel(Parcel source) {
            return new CompanyImage(source);
        }

        @Override
        public CompanyImage[] newArray(int size) {
            return new CompanyImage[size];
        }
    };
}
