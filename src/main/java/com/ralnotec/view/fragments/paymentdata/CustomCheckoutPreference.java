package com.ralnotec.view.fragments.paymentdata;

import com.google.gson.annotations.SerializedName;

/**
 * Checkout preference returned by the merchant server: the preference id, the reference of the
 * sale it pays and the checkout page URL. Gson fills it; fields absent from the answer stay null.
 */
public class CustomCheckoutPreference {
    @SerializedName("id")
    private String id;
    @SerializedName("external_reference")
    private String externalReference;
    @SerializedName("init_point")
    private String initPoint;

    public String getId() {
        return id;
    }

    public String getExternalReference() {
        return externalReference;
    }

    public String getInitPoint() {
        return initPoint;
    }
}
