/*
 * Builds a pre-sale request whose passenger list holds one full PasajeroInfo for each Pasajero
 * given.
 */
package com.ralnotec.http.requests;

import android.content.Context;

import com.ralnotec.entities.Pasajero;

import java.util.ArrayList;
import java.util.List;

public class PreVentaRequest extends ServiceGoingReturnSessionRequest {

    private DatoPasajero PasajerosDatos;

    public DatoPasajero getPasajerosDatos() {
        return PasajerosDatos;
    }

    public void setPasajerosDatos(DatoPasajero pasajerosDatos) {
        PasajerosDatos = pasajerosDatos;
    }

    public PreVentaRequest(Context context, List<Pasajero> pasajeros) {
        super(context);

        PasajerosDatos = new DatoPasajero();
        PasajerosDatos.setPasajero(new ArrayList<PasajeroInfo>());
        // Conversion keeps the input order. An empty list gives an empty passenger list, and a
        // null list throws NullPointerException.
        for (Pasajero p : pasajeros) {
            PasajerosDatos.getPasajero().add(new PasajeroInfo(p));
        }
    }

}
