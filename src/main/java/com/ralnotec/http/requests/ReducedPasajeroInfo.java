/*
 * Identifies a passenger by document type id and document number, with optional Frecuente,
 * AsientoIda and AsientoVta values.
 */
package com.ralnotec.http.requests;

public class ReducedPasajeroInfo {

    private String IdTipoDocumento;
    private String NumeroDocumento;
    private String Frecuente;
    private String AsientoIda;
    private String AsientoVta;

    /**
     * Leaves Frecuente null. There is no no-argument constructor, so both document fields are
     * always supplied at creation, though either may be null.
     */
    public ReducedPasajeroInfo(String idTipoDocumento, String numeroDocumento) {
        IdTipoDocumento = idTipoDocumento;
        NumeroDocumento = numeroDocumento;
    }

    /**
     * Works like the two-argument form but also sets Frecuente. AsientoIda and AsientoVta stay
     * null in both forms until their setters are called.
     */
    public ReducedPasajeroInfo(String idTipoDocumento, String numeroDocumento, String frecuente) {
        IdTipoDocumento = idTipoDocumento;
        NumeroDocumento = numeroDocumento;
        Frecuente = frecuente;
    }

    public String getFrecuente() {
        return Frecuente;
    }

    public void setFrecuente(String frecuente) {
        Frecuente = frecuente;
    }

    public String getAsientoIda() {
        return AsientoIda;
    }

    public void setAsientoIda(String asientoIda) {
        AsientoIda = asientoIda;
    }

    public String getAsientoVta() {
        return AsientoVta;
    }

    public void setAsientoVta(String asientoVta) {
        AsientoVta = asientoVta;
    }

    public String getIdTipoDocumento() {
        return IdTipoDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        IdTipoDocumento = idTipoDocumento;
    }

    public String getNumeroDocumento() {
        return NumeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        NumeroDocumento = numeroDocumento;
    }
}
