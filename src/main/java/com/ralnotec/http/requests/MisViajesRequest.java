/*
 * Adds a device id to the session fields that BaseSessionData loads from the application when
 * super(context) runs. IdCelular stays null until it is set.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class MisViajesRequest extends BaseSessionData {

    private String IdCelular;

    public MisViajesRequest(Context context) {
        super(context);
    }

    public String getIdCelular() {
        return IdCelular;
    }

    public void setIdCelular(String idCelular) {
        IdCelular = idCelular;
    }
}
