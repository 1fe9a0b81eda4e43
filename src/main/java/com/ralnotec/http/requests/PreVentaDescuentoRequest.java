/*
 * Builds a pre-sale request that applies a discount code to a reduced passenger list, after the
 * superclass constructor has run with the context.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class PreVentaDescuentoRequest extends ServiceGoingReturnSessionRequest {

    private String CodigoDescuentoAplicar;
    private String IdFormaDePago;
    private ReducedDatoPasajero PasajerosDatos;

    public PreVentaDescuentoRequest(Context context, ReducedDatoPasajero pasajerosDatos, String codigoDescuentoAplicar) {
        super(context);
        // The payment method id starts as the fixed value "620" on every instance;
        // setIdFormaDePago can replace it afterwards.
        IdFormaDePago = "620";

        CodigoDescuentoAplicar = codigoDescuentoAplicar;
        // Stores the given passenger wrapper by reference, so a null is kept as null.
        PasajerosDatos = pasajerosDatos;
    }

    public String getCodigoDescuentoAplicar() {
        return CodigoDescuentoAplicar;
    }

    public void setCodigoDescuentoAplicar(String codigoDescuentoAplicar) {
        CodigoDescuentoAplicar = codigoDescuentoAplicar;
    }

    public ReducedDatoPasajero getPasajerosDatos() {
        return PasajerosDatos;
    }

    public void setPasajerosDatos(ReducedDatoPasajero pasajerosDatos) {
        PasajerosDatos = pasajerosDatos;
    }

    public String getIdFormaDePago() {
        return IdFormaDePago;
    }

    public void setIdFormaDePago(String idFormaDePago) {
        IdFormaDePago = idFormaDePago;
    }
}
