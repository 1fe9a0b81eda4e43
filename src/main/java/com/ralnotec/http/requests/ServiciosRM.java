/*
 * Wraps a list of ServicioItem entries. The list has no initializer, so it is null until
 * setServicios stores one.
 */
package com.ralnotec.http.requests;

import java.util.List;

public class ServiciosRM {

    private List<ServicioItem> Servicios;

    public List<ServicioItem> getServicios() {
        return Servicios;
    }

    public void setServicios(List<ServicioItem> servicios) {
        Servicios = servicios;
    }


}
