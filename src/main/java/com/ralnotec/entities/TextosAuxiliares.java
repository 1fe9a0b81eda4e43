/*
 * Holds one auxiliary text string, set and read through a single getter and setter.
 */
package com.ralnotec.entities;

public class TextosAuxiliares {

    private String _auxiliar;

    public TextosAuxiliares() {
    }

    public String getAuxiliar() {
        return _auxiliar;
    }

    public void setAuxiliar(String auxiliar) {
        _auxiliar = auxiliar;
    }
}
