/*
 * Request carrying a user session id and an Identificador string, both null until set. It extends
 * BaseSessionData and declares its own UsuarioSessionId instead of inheriting one from
 * SessionRequest.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class VoucherBuscarPorId2Request extends BaseSessionData {

    private String UsuarioSessionId;
    private String Identificador;

    public VoucherBuscarPorId2Request(Context context) {
        super(context);
    }

    public String getIdentificador() {
        return Identificador;
    }

    public void setIdentificador(String identificador) {
        Identificador = identificador;
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }
}
