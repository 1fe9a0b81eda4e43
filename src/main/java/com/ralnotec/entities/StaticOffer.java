/*
 * Holds the four text values of an offer (a title, a banner address, an HTML body and a redirect
 * address) and lets them travel between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must list the fields in the same order, and CREATOR is what the platform uses
 * to rebuild instances from a Parcel.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticOffer implements Parcelable {

    private String detailTitle;
    private String urlBanner;
    private String htmlDetail;
    private String urlRedirect;

    public StaticOffer(String detailTitle, String urlBanner, String htmlDetail, String urlRedirect) {
        this.detailTitle = detailTitle;
        this.urlBanner = urlBanner;
        this.htmlDetail = htmlDetail;
        this.urlRedirect = urlRedirect;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    public String getUrlBanner() {
        return urlBanner;
    }

    public void setUrlBanner(String urlBanner) {
        this.urlBanner = urlBanner;
    }

    public String getHtmlDetail() {
        return htmlDetail;
    }

    public void setHtmlDetail(String htmlDetail) {
        this.htmlDetail = htmlDetail;
    }

    public String getUrlRedirect() {
        return urlRedirect;
    }

    public void setUrlRedirect(String urlRedirect) {
        this.urlRedirect = urlRedirect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.detailTitle);
        dest.writeString(this.urlBanner);
        dest.writeString(this.htmlDetail);
        dest.writeString(this.urlRedirect);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so swapping two reads would silently put one
     * string into another field.
     */
    protected StaticOffer(Parcel in) {
        this.detailTitle = in.readString();
        this.urlBanner = in.readString();
        this.htmlDetail = in.readString();
        this.urlRedirect = in.readString();
    }

    public static final Parcelable.Creator<StaticOffer> CREATOR = new Parcelable.Creator<StaticOffer>() {
        @Override
        public StaticOffer createFromParcel(Parcel source) {
            return new StaticOffer(source);
        }

        @Override
        public StaticOffer[] newArray(int size) {
            return new StaticOffer[size];
        }
    };
}
