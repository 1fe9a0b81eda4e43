/*
 * Wraps the list of PasajeroInfo records. The list is null until setPasajero is called, so callers
 * set it before adding entries.
 */
package com.ralnotec.http.requests;

import java.util.ArrayList;

public class DatoPasajero {

    private ArrayList<PasajeroInfo> Pasajero;

    public ArrayList<PasajeroInfo> getPasajero() {
        return Pasajero;
    }

    public void setPasajero(ArrayList<PasajeroInfo> pasajero) {
        Pasajero = pasajero;
    }
}
