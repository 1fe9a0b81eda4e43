/*
 * Single-field holder wrapping one Servicio string; ServiciosRM keeps a list of these.
 */
package com.ralnotec.http.requests;

public class ServicioItem {

    private String Servicio;

    public String getServicio() {
        return Servicio;
    }

    public void setServicio(String servicio) {
        Servicio = servicio;
    }
}
