/*
 * Single-field holder that wraps one Regla string behind a getter and a setter.
 */
package com.ralnotec.http.requests;

public class ReglasItem {

    private String Regla;

    public String getRegla() {
        return Regla;
    }

    public void setRegla(String regla) {
        Regla = regla;
    }
}
