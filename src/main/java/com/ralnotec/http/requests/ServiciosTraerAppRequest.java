/*
 * Request made of nine strings and four optional wrapper objects. The strings are origin and
 * destination ids, a travel date, a session id, Sentido, TipoViaje, the outbound service id,
 * Seleccionables and Libres. The wrappers are EmpresasRM, ServiciosRM, CalidadesRM and IdReglaRM.
 * Callers can construct it empty and fill it through setters, or pass all nine strings to the long
 * constructor. Neither constructor sets the four wrapper objects, so they stay null until their
 * setters are called.
 */
package com.ralnotec.http.requests;

import android.content.Context;

public class ServiciosTraerAppRequest extends BaseSessionData {

    private String IdOrigen;
    private String IdDestino;
    private String FechaViaje;
    private String UsuarioSessionId;
    private String Sentido;
    private String TipoViaje;
    private String IdServicioIda;
    private String Seleccionables;
    private String Libres;

    /**
     * Each of these fields shares its name with its type, which lives in this same package.
     */
    private EmpresasRM EmpresasRM;
    private ServiciosRM ServiciosRM;
    private CalidadesRM CalidadesRM;
    private IdReglaRM IdReglaRM;

    /**
     * Leaves every field null, so callers set only the ones the request needs.
     */
    public ServiciosTraerAppRequest(Context context) {
        super(context);
    }

    /**
     * All nine parameters are Strings, so passing them out of order still compiles. The expected
     * order is origin, destination, date, session id, Sentido, TipoViaje, outbound service id,
     * Seleccionables, Libres.
     */
    public ServiciosTraerAppRequest(Context context, String idOrigen, String idDestino, String fechaViaje, String usuarioSessionId, String sentido, String tipoViaje, String idServicioIda, String seleccionables, String libres) {
        super(context);
        IdOrigen = idOrigen;
        IdDestino = idDestino;
        FechaViaje = fechaViaje;
        UsuarioSessionId = usuarioSessionId;
        Sentido = sentido;
        TipoViaje = tipoViaje;
        IdServicioIda = idServicioIda;
        Seleccionables = seleccionables;
        Libres = libres;
    }

    public String getSentido() {
        return Sentido;
    }

    public void setSentido(String sentido) {
        Sentido = sentido;
    }

    public String getTipoViaje() {
        return TipoViaje;
    }

    public void setTipoViaje(String tipoViaje) {
        TipoViaje = tipoViaje;
    }

    public String getIdServicioIda() {
        return IdServicioIda;
    }

    public void setIdServicioIda(String idServicioIda) {
        IdServicioIda = idServicioIda;
    }

    public String getIdOrigen() {
        return IdOrigen;
    }

    public void setIdOrigen(String idOrigen) {
        IdOrigen = idOrigen;
    }

    public String getIdDestino() {
        return IdDestino;
    }

    public void setIdDestino(String idDestino) {
        IdDestino = idDestino;
    }

    public String getFechaViaje() {
        return FechaViaje;
    }

    public void setFechaViaje(String fechaViaje) {
        FechaViaje = fechaViaje;
    }

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }

    public String getSeleccionables() {
        return Seleccionables;
    }

    public void setSeleccionables(String seleccionables) {
        Seleccionables = seleccionables;
    }

    public String getLibres() {
        return Libres;
    }

    public void setLibres(String libres) {
        Libres = libres;
    }

    /**
     * The fully qualified names here denote the same package types as the fields declared above.
     */
    public com.ralnotec.http.requests.EmpresasRM getEmpresasRM() {
        return EmpresasRM;
    }

    public void setEmpresasRM(com.ralnotec.http.requests.EmpresasRM empresasRM) {
        EmpresasRM = empresasRM;
    }

    public com.ralnotec.http.requests.ServiciosRM getServiciosRM() {
        return ServiciosRM;
    }

    public void setServiciosRM(com.ralnotec.http.requests.ServiciosRM serviciosRM) {
        ServiciosRM = serviciosRM;
    }

    public com.ralnotec.http.requests.CalidadesRM getCalidadesRM() {
        return CalidadesRM;
    }

    public void setCalidadesRM(com.ralnotec.http.requests.CalidadesRM calidadesRM) {
        CalidadesRM = calidadesRM;
    }

    public IdReglaRM getIdReglaRM() {
        return IdReglaRM;
    }

    public void setIdReglaRM(IdReglaRM idReglaRM) {
        IdReglaRM = idReglaRM;
    }
}
