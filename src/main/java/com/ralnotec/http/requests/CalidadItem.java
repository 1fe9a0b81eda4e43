/*
 * Holds one Calidad string, which stays null until setCalidad is called.
 */
package com.ralnotec.http.requests;

public class CalidadItem {

    private String Calidad;

    public String getCalidad() {
        return Calidad;
    }

    public void setCalidad(String calidad) {
        Calidad = calidad;
    }
}
