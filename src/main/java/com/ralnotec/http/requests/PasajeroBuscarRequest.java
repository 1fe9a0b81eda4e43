/*
 * Carries a document type id and a document number for a passenger lookup, after passing the
 * context to the superclass constructor.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class PasajeroBuscarRequest extends SessionRequest {
    /**
     * Both strings are null until their setters are called, because the constructor does not fill
     * them.
     */
    private String IdTipoDocumento;
    private String NumeroDocumento;

    public PasajeroBuscarRequest(Context context) {
        super(context);
    }

    public String getIdTipoDocumento() {
        return IdTipoDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        this.IdTipoDocumento = idTipoDocumento;
    }

    public String getNumeroDocumento() {
        return NumeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.NumeroDocumento = numeroDocumento;
    }
}
