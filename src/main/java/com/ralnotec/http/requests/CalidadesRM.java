/*
 * Wraps a list of CalidadItem entries; it is null until setCalidades stores the list it is given.
 */
package com.ralnotec.http.requests;

import java.util.List;

public class CalidadesRM {

    private List<CalidadItem> Calidades;

    public List<CalidadItem> getCalidades() {
        return Calidades;
    }

    public void setCalidades(List<CalidadItem> calidades) {
        Calidades = calidades;
    }
}
