/*
 * Plain data holder for one grid cell addressed by _piso, _fila and _columna. It also holds the
 * item text, whether the cell is libre, a quality code with its resolved PlanoItemCalidad, and a
 * flag for an underage message. All state is set through the constructors and setters and read
 * back unchanged; nothing here is computed or validated.
 */
package com.ralnotec.entities;

public class PlanoItem {

    private int _piso;
    private int _fila;
    private int _columna;
    private String _item;
    private boolean _libre;
    private String _codigoCalidad;
    /**
     * Defaults to false, so showUnderageMessage returns true only after
     * setShowUnderageMessage(true) has been called.
     */
    private boolean _showUnderageMessage = false;
    private PlanoItemCalidad _calidad;

    public PlanoItem(){}

    /**
     * Sets only row, column, item and libre; _piso stays 0, and _codigoCalidad and _calidad stay
     * null until their setters are called.
     */
    public PlanoItem(int fila, int columna, String item, boolean libre){
        this._fila = fila;
        this._columna = columna;
        this._item = item;
        this._libre = libre;
    }

    public int getPiso() {
        return _piso;
    }

    public void setPiso(int _piso) {
        this._piso = _piso;
    }

    public int getFila() {
        return _fila;
    }

    public void setFila(int _fila) {
        this._fila = _fila;
    }

    public int getColumna() {
        return _columna;
    }

    public void setColumna(int _columna) {
        this._columna = _columna;
    }

    public String getItem() {
        return _item;
    }

    public void setItem(String _item) {
        this._item = _item;
    }

    public boolean isLibre() {
        return _libre;
    }

    public void setLibre(boolean _libre) {
        this._libre = _libre;
    }

    public String getCodigoCalidad() {
        return _codigoCalidad;
    }

    public void setCodigoCalidad(String _codigoCalidad) {
        this._codigoCalidad = _codigoCalidad;
    }

    public PlanoItemCalidad getCalidad() {
        return _calidad;
    }

    public void setCalidad(PlanoItemCalidad _calidad) {
        this._calidad = _calidad;
    }

    public boolean showUnderageMessage() {
        return _showUnderageMessage;
    }

    public void setShowUnderageMessage(boolean _showMenorMessage) {
        this._showUnderageMessage = _showMenorMessage;
    }
}
