/*
 * Request holding a session id, a community id and a DatosMiembros object, built on
 * BaseSessionData.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class VerificarComunidadRequest extends BaseSessionData {

    private String UsuarioSessionId;
    /**
     * Boxed Integer, so it can hold null and does so until setIdComunidad runs.
     */
    private Integer IdComunidad;
    private DatosMiembros DatosMiembros;

    public VerificarComunidadRequest(Context context) {
        super(context);
        // Creates a new DatosMiembros up front, so getDatosMiembros returns an object callers can
        // fill in place, unless setDatosMiembros later replaces it.
        setDatosMiembros(new DatosMiembros());
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }

    public Integer getIdComunidad() {
        return IdComunidad;
    }

    public void setIdComunidad(Integer idComunidad) {
        IdComunidad = idComunidad;
    }

    public DatosMiembros getDatosMiembros() {
        return DatosMiembros;
    }

    public void setDatosMiembros(DatosMiembros datosMiembros) {
        DatosMiembros = datosMiembros;
    }
}
