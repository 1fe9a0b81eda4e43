// Local stand-in for an unserved library (MercadoPago PX checkout): a payment's result as the checkout returns it.
package com.mercadopago.android.px.model;

import java.io.Serializable;

/**
 * The outcome of a checkout. The stand-in checkout never returns one.
 */
public class Payment implements Serializable {
    private final String paymentStatus;
    private final String externalReference;

    public Payment(String paymentStatus, String externalReference) {
        this.paymentStatus = paymentStatus;
        this.externalReference = externalReference;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getExternalReference() {
        return externalReference;
    }
}
