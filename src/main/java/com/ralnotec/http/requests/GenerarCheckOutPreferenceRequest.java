/*
 * Collects the data for a checkout-preference call: agency and user credentials, a phone number
 * and area code, device and GA4 client ids, the IdServicioIda and IdServicioVta ids, an email and
 * a user session id. There is no constructor with arguments, so every field is filled through its
 * setter, and any String left unset is null.
 */
package com.ralnotec.http.requests;

public class GenerarCheckOutPreferenceRequest {
    /**
     * These are the same four credential fields that BaseSessionData loads, but this class does
     * not extend it, so the caller must copy them in through the setters.
     */
    private String IdAgencia;
    private String IdUsuario;
    private String Password;
    private String CodigoSeguridad;
    /**
     * The phone number and area code are held in separate fields and are not combined or checked
     * here.
     */
    private String Telefono;
    private String CodigoDeArea;
    private String IdCelular;
    private String GA4ClientId;
    /**
     * These are primitive longs, so a service id that is never set reads as 0 rather than null.
     */
    private long IdServicioIda;
    private long IdServicioVta;
    private String EmailAddress;
    private String UsuarioSessionId;

    public String getCodigoDeArea() {
        return CodigoDeArea;
    }

    public void setCodigoDeArea(String codigoDeArea) {
        CodigoDeArea = codigoDeArea;
    }

    public String getGA4ClientId() {
        return GA4ClientId;
    }

    public void setGA4ClientId(String GA4ClientId) {
        this.GA4ClientId = GA4ClientId;
    }

    public long getIdServicioIda() {
        return IdServicioIda;
    }

    public void setIdServicioIda(long idServicioIda) {
        IdServicioIda = idServicioIda;
    }

    public long getIdServicioVta() {
        return IdServicioVta;
    }

    public void setIdServicioVta(long idServicioVta) {
        IdServicioVta = idServicioVta;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }

    public String getIdCelular() {
        return IdCelular;
    }

    public void setIdCelular(String idCelular) {
        IdCelular = idCelular;
    }

    public String getIdAgencia() {
        return IdAgencia;
    }

    public void setIdAgencia(String idAgencia) {
        IdAgencia = idAgencia;
    }

    public String getIdUsuario() {
        return IdUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        IdUsuario = idUsuario;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCodigoSeguridad() {
        return CodigoSeguridad;
    }

    public void setCodigoSeguridad(String codigoSeguridad) {
        CodigoSeguridad = codigoSeguridad;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }
}
