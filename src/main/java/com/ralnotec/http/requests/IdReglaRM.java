/*
 * Wraps a list of ReglasItem entries; it is null until setReglas stores the list it is given.
 */
package com.ralnotec.http.requests;

import java.util.List;

public class IdReglaRM {

    private List<ReglasItem> Reglas;

    public List<ReglasItem> getReglas() {
        return Reglas;
    }

    public void setReglas(List<ReglasItem> reglas) {
        Reglas = reglas;
    }
}
