/*
 * Request carrying a service id and a user session id, both null until set.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ServicioInfoTraerPorIdRequest extends BaseSessionData {

    private String IdServicio;
    /**
     * Declared here directly because the class extends BaseSessionData rather than SessionRequest,
     * which holds a field of the same name.
     */
    private String UsuarioSessionId;

    public ServicioInfoTraerPorIdRequest(Context context) {
        super(context);
    }

    public String getIdServicio() {
        return IdServicio;
    }

    public void setIdServicio(String idServicio) {
        IdServicio = idServicio;
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }
}
