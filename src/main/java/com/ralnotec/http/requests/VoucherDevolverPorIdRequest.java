/*
 * Same shape as VoucherBuscarPorId2Request: a user session id and an Identificador on top of
 * BaseSessionData. Both start null and change only through their setters.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class VoucherDevolverPorIdRequest extends BaseSessionData {

    private String UsuarioSessionId;
    private String Identificador;

    public VoucherDevolverPorIdRequest(Context context) {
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
