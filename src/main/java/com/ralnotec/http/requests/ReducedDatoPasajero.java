/*
 * Wraps a list of ReducedPasajeroInfo records.
 */
package com.ralnotec.http.requests;

import java.util.ArrayList;

public class ReducedDatoPasajero {

    private ArrayList<ReducedPasajeroInfo> Pasajero;

    /**
     * Starts with an empty list, so entries can be added through getPasajero right away.
     */
    public ReducedDatoPasajero() {
        Pasajero = new ArrayList<>();
    }

    /**
     * Keeps the list passed in, null included.
     */
    public ReducedDatoPasajero(ArrayList<ReducedPasajeroInfo> pasajero) {
        Pasajero = pasajero;
    }

    public ArrayList<ReducedPasajeroInfo> getPasajero() {
        return Pasajero;
    }

    public void setPasajero(ArrayList<ReducedPasajeroInfo> pasajero) {
        this.Pasajero = pasajero;
    }
}
