/*
 * Request pairing an external_reference string with a user session id, both null until set.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class VerificarVentaMercadoPagoRequest extends BaseSessionData {

    /**
     * The field is named external_reference while its accessors are getExternalReference and
     * setExternalReference. Any code that looks up the field by name must use the underscore form.
     */
    private String external_reference;
    private String UsuarioSessionId;

    public VerificarVentaMercadoPagoRequest(Context context) {
        super(context);
    }

    public String getExternalReference() {
        return external_reference;
    }

    public void setExternalReference(String external_reference) {
        this.external_reference = external_reference;
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }
}
