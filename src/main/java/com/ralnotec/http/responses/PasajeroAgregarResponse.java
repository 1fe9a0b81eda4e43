/*
 * Holds a response code and a list of ValidatedPasajero objects; the setters store the given
 * references as they are, and no member checks for null.
 */
package com.ralnotec.http.responses;

import com.ralnotec.entities.ValidatedPasajero;

import java.util.List;

public class PasajeroAgregarResponse {
    private String code;
    private List<ValidatedPasajero> passengers;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ValidatedPasajero> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<ValidatedPasajero> newPassengers) {
        this.passengers = newPassengers;
    }
}
