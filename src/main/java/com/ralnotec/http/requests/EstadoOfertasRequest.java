/*
 * Carries an agency id as a boxed Integer, so it stays null rather than 0 until it is set.
 */
package com.ralnotec.http.requests;

public class EstadoOfertasRequest {
    private Integer IdAgencia;

    public Integer getIdAgencia() {
        return IdAgencia;
    }

    public void setIdAgencia(Integer idAgencia) {
        IdAgencia = idAgencia;
    }
}
