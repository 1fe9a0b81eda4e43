/*
 * Session request that adds one service id, IdServicio, to the UsuarioSessionId it inherits from
 * SessionRequest. The id stays null until setIdServicio is called.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ServiceSessionRequest extends SessionRequest {

    private String IdServicio;

    public ServiceSessionRequest(Context context) {
        super(context);
    }

    public String getIdServicio() {
        return IdServicio;
    }

    public void setIdServicio(String idServicio) {
        IdServicio = idServicio;
    }
}
