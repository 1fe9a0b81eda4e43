/*
 * Builds a passenger-add request by converting each Pasajero into a PasajeroInfo inside a new
 * DatoPasajero.
 */
package com.ralnotec.http.requests;

import android.content.Context;

import com.ralnotec.entities.Pasajero;

import java.util.ArrayList;

public class PasajeroAgregarRequest extends SessionRequest {

    private DatoPasajero DatosPasajeros;

    public PasajeroAgregarRequest(Context context, ArrayList<Pasajero> pasajeros) {
        super(context);

        DatosPasajeros = new DatoPasajero();
        DatosPasajeros.setPasajero(new ArrayList<>());
        // Keeps the input order. An empty list yields an empty passenger list, and a null list
        // throws NullPointerException.
        for (int i = 0;i < pasajeros.size();i++) {
            DatosPasajeros.getPasajero().add(new PasajeroInfo(pasajeros.get(i)));
        }
    }
}
