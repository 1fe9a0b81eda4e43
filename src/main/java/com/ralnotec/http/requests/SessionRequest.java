/*
 * Base for the session requests in this package, such as ServiceSessionRequest,
 * ServiceBlockRequest and ServiceGoingReturnSessionRequest. It adds a UsuarioSessionId string that
 * stays null until setUsuarioSessionId is called.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class SessionRequest extends BaseSessionData {

    private String UsuarioSessionId;

    public SessionRequest(Context context) {
        super(context);
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }
}
