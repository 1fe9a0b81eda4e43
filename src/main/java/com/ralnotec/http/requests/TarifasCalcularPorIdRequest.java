/*
 * Fare request that adds passenger data, a payment method id and a coupon code to the outbound and
 * return service ids it inherits. One constructor takes a prepared ReducedDatoPasajero; the other
 * builds one from a list of Pasajero objects.
 */
package com.ralnotec.http.requests;

import android.content.Context;

import com.ralnotec.entities.Pasajero;

import java.util.ArrayList;

public class TarifasCalcularPorIdRequest extends ServiceGoingReturnSessionRequest {

    private ReducedDatoPasajero PasajerosDatos;

    private String IdFormaDePago;

    private String CuponCode;

    public TarifasCalcularPorIdRequest(Context context, ReducedDatoPasajero pasajeroDatos) {
        super(context);
        // Both constructors start from payment id "620" and a coupon with no text, and
        // setIdFormaDePago and setCuponCode replace them.
        IdFormaDePago = "620";
        CuponCode = "";
        // Stores the given object itself rather than building a new one, so later changes to it
        // show up in this request.
        this.PasajerosDatos = pasajeroDatos;
    }

    public TarifasCalcularPorIdRequest(Context context, ArrayList<Pasajero> pasajeros) {
        super(context);
        IdFormaDePago = "620";
        CuponCode = "";
        this.PasajerosDatos = new ReducedDatoPasajero();

        // Adds one ReducedPasajeroInfo per passenger, in list order, with getTipoDNI() turned into
        // its string form by String.valueOf. An empty list adds nothing, and a null list throws
        // NullPointerException.
        for (Pasajero pasajero: pasajeros) {

            PasajerosDatos.getPasajero().add(
                    new ReducedPasajeroInfo(
                            String.valueOf(pasajero.getTipoDNI()),
                            pasajero.getDni(),
                            pasajero.getFrecuente()
                    )
            );

        }

    }

    public ReducedDatoPasajero getPasajerosDatos() {
        return PasajerosDatos;
    }

    public void setPasajerosDatos(ReducedDatoPasajero pasajerosDatos) {
        this.PasajerosDatos = pasajerosDatos;
    }

    public String getIdFormaDePago() {
        return IdFormaDePago;
    }

    public void setIdFormaDePago(String idFormaDePago) {
        IdFormaDePago = idFormaDePago;
    }

    public String getCuponCode() {
        return CuponCode;
    }

    public void setCuponCode(String cuponCode) {
        CuponCode = cuponCode;
    }
}
