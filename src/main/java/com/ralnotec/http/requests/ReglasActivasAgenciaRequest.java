/*
 * Request carrying a single Agencia string, built on BaseSessionData with the Context handed to
 * its constructor.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ReglasActivasAgenciaRequest extends BaseSessionData {

    /**
     * Null until setAgencia is called.
     */
    private String Agencia;

    public ReglasActivasAgenciaRequest(Context context) {
        super(context);
    }

    public String getAgencia() {
        return Agencia;
    }

    public void setAgencia(String agencia) {
        Agencia = agencia;
    }
}
