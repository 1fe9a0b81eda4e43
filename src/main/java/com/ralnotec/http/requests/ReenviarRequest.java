/*
 * Request that adds one Identificador string to BaseSessionData, whose constructor receives the
 * Context given here.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ReenviarRequest extends BaseSessionData {

    /**
     * Null until setIdentificador is called.
     */
    private String Identificador;

    public ReenviarRequest(Context context) {
        super(context);
    }

    public String getIdentificador() {
        return Identificador;
    }

    public void setIdentificador(String identificador) {
        Identificador = identificador;
    }
}
