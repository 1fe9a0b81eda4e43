/*
 * Builds a pre-sale request carrying a promo code and a reduced passenger list, running the
 * superclass constructor with the context first.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class PreVentaPromoRequest extends ServiceGoingReturnSessionRequest {

    private String CodigoPromo;
    private ReducedDatoPasajero PasajerosDatos;

    public PreVentaPromoRequest(Context context, ReducedDatoPasajero pasajerosDatos, String codigoPromo) {
        super(context);

        CodigoPromo = codigoPromo;
        // Both arguments are stored as given, with no check for an empty or null promo code.
        PasajerosDatos = pasajerosDatos;
    }

    public String getCodigoPromo() {
        return CodigoPromo;
    }

    public void setCodigoPromo(String codigoPromo) {
        CodigoPromo = codigoPromo;
    }

    public ReducedDatoPasajero getPasajerosDatos() {
        return PasajerosDatos;
    }

    public void setPasajerosDatos(ReducedDatoPasajero pasajerosDatos) {
        PasajerosDatos = pasajerosDatos;
    }
}
