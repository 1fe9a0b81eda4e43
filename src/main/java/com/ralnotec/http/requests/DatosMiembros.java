/*
 * Wraps a list of Miembro entries.
 */
package com.ralnotec.http.requests;

import java.util.ArrayList;
import java.util.List;

public class DatosMiembros {

    private List<Miembro> Miembro;

    /**
     * Starts with an empty list, so getMiembro returns a list that can be added to directly.
     */
    public DatosMiembros() {
        Miembro = new ArrayList<>();
    }

    /**
     * Ends up holding the very list passed in, which may be null.
     */
    public DatosMiembros(List<Miembro> miembros) {
        Miembro = new ArrayList<>();
        Miembro = miembros;
    }

    public List<Miembro> getMiembro() {
        return Miembro;
    }

    public void setMiembro(List<Miembro> miembro) {
        Miembro = miembro;
    }
}
