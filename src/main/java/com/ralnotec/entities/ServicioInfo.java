/*
 * A plain holder for origin and destination address and platform strings, plus two string lists,
 * _prestaciones and _recorrido. It has only the default constructor and is not Parcelable, so
 * every field starts null and is filled through setters. The setters store the given list
 * references without copying, so a caller's later changes to those lists show through the getters.
 */
package com.ralnotec.entities;

import java.util.List;

public class ServicioInfo {
    private String _direccionOrigen;
    private String _direccionDestino;
    private List<String> _prestaciones;
    private List<String> _recorrido;
    private String _plataformasOrigen;
    private String _plataformasDestino;

    public String getDireccionOrigen() {
        return _direccionOrigen;
    }

    public void setDireccionOrigen(String direccionOrigen) {
        this._direccionOrigen = direccionOrigen;
    }

    public String getDireccionDestino() {
        return _direccionDestino;
    }

    public void setDireccionDestino(String direccionDestino) {
        this._direccionDestino = direccionDestino;
    }

    public List<String> getPrestaciones() {
        return _prestaciones;
    }

    public void setPrestaciones(List<String> prestaciones) {
        this._prestaciones = prestaciones;
    }

    public List<String> getRecorrido() {
        return _recorrido;
    }

    public void setRecorrido(List<String> recorrido) {
        this._recorrido = recorrido;
    }

    public String getPlataformasOrigen() {
        return _plataformasOrigen;
    }

    public void setPlataformasOrigen(String plataformasOrigen) {
        this._plataformasOrigen = plataformasOrigen;
    }

    public String getPlataformasDestino() {
        return _plataformasDestino;
    }

    public void setPlataformasDestino(String plataformasDestino) {
        this._plataformasDestino = plataformasDestino;
    }
}
