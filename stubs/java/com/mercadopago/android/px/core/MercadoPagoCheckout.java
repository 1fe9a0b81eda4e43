// Local stand-in for an unserved library (MercadoPago PX checkout): a billing service that answers unpaid.
package com.mercadopago.android.px.core;

import android.content.Context;
import android.util.Log;

/**
 * An in-app card checkout for a payment preference. There is no checkout screen and no payment
 * service behind it: startPayment opens nothing and no payment is ever made, so the sale stays
 * unpaid.
 */
public class MercadoPagoCheckout {
    private final String preferenceId;

    private MercadoPagoCheckout(String preferenceId) {
        this.preferenceId = preferenceId;
    }

    public void startPayment(Context context, int requestCode) {
        Log.i("MercadoPagoCheckout", "No checkout here: preference " + preferenceId + " stays unpaid");
    }

    public static class Builder {
        private final String preferenceId;

        public Builder(String publicKey, String preferenceId) {
            this.preferenceId = preferenceId;
        }

        public MercadoPagoCheckout build() {
            return new MercadoPagoCheckout(preferenceId);
        }
    }
}
