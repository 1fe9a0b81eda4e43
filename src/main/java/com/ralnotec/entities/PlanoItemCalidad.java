/*
 * Data holder for a quality entry: its code, base code, description, fare string, currency symbol,
 * background and foreground colour ints and an id. Only the fare is transformed. setTarifa strips
 * "$" when the fare is stored, and getTarifa strips "," when it is read, so callers get a plain
 * number string.
 */
package com.ralnotec.entities;

public class PlanoItemCalidad {

    private String _codigo;
    private String _descripcion;
    private String _tarifa;
    private int _bgColor;
    /**
     * Defaults to "$" until set_simboloMoneda replaces it.
     */
    private String _simboloMoneda = "$";
    private int _fgColor;
    private int _id;
    private String _codigoBase;

    /**
     * The second argument is stored as the base code; id, colours, description and fare stay unset
     * until their setters run.
     */
    public PlanoItemCalidad(String codigo, String codigoPlano) {
        this._codigo = codigo;
        set_codigoBase(codigoPlano);
    }

    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getCodigo() {
        return _codigo;
    }

    public void setCodigo(String _codigo) {
        this._codigo = _codigo;
    }

    public String getDescripcion() {
        return _descripcion;
    }

    public void setDescripcion(String _descripcion) {
        this._descripcion = _descripcion;
    }

    public String getTarifa() {
        // Example: setTarifa("$1,250.00") stores "1,250.00", and this returns "1250.00".
        return _tarifa.replace(",","");
    }

    public void setTarifa(String _tarifa) {
        //En caso de venir con el signo de pesos me lo quito...
        this._tarifa = _tarifa.replace("$","");
    }

    public int get_bgColor() {
        return _bgColor;
    }

    public void set_bgColor(int _bgColor) {
        this._bgColor = _bgColor;
    }

    public String get_simboloMoneda() {
        return _simboloMoneda;
    }

    public void set_simboloMoneda(String _simboloMoneda) {
        this._simboloMoneda = _simboloMoneda;
    }

    public int get_fgColor() {
        return _fgColor;
    }

    public void set_fgColor(int _fgColor) {
        this._fgColor = _fgColor;
    }

    public String get_codigoBase() {
        return _codigoBase;
    }

    public void set_codigoBase(String _codigoPlano) {
        this._codigoBase = _codigoPlano;
    }
}
