/*
 * Session request holding an outbound service id and a return service id.
 * TarifasCalcularPorIdRequest extends it with passenger and payment data.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ServiceGoingReturnSessionRequest extends SessionRequest {

    private String IdServicioIda;
    /**
     * Defaults to "0" while the outbound id starts null, so a request that never sets a return id
     * still carries a value for it.
     */
    private String IdServicioVta = "0";

    public ServiceGoingReturnSessionRequest(Context context) {
        super(context);
    }

    public String getIdServicioIda() {
        return IdServicioIda;
    }

    public void setIdServicioIda(String idServicioIda) {
        IdServicioIda = idServicioIda;
    }

    public String getIdServicioVta() {
        return IdServicioVta;
    }

    public void setIdServicioVta(String idServicioVta) {
        IdServicioVta = idServicioVta;
    }
}
