/*
 * Records a stop code with a last-search long value and a count. The two-argument constructor
 * starts the count at 1. The no-argument constructor leaves the code null and the count 0, so its
 * fields have to be set afterwards.
 */
package com.ralnotec.entities;

public class ParadaFrecuente {

    private String codigo;
    private long lastSearch;
    private int quantity;

    public ParadaFrecuente() {
    }

    public ParadaFrecuente(String codigo, long lastSearch) {
        this.codigo = codigo;
        this.lastSearch = lastSearch;
        this.quantity = 1;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public long getLastSearch() {
        return lastSearch;
    }

    public void setLastSearch(long lastSearch) {
        this.lastSearch = lastSearch;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
