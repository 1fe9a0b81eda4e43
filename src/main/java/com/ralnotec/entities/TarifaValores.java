/*
 * Groups the money figures of a purchase into one parcelable object: the overall, outbound and
 * return fare amounts, the transaction and bonus charges, the total financial cost, several
 * discounts, an RG3819 value and the total. No method here computes a figure. Each value is stored
 * as given through its setter and read back unchanged, except that a null special discount becomes
 * zero, so the total matches its parts only if the code that sets them keeps them consistent. The
 * parcel layout is twelve doubles, and their write order, not the field declaration order, is the
 * contract that writeToParcel and the Parcel constructor share.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TarifaValores implements Parcelable {

    private double valorPasajes;
    private double valorPasajesIda;
    private double valorPasajesVta;
    private double cargoPorTransaccion;
    private double cargoBonificado;
    private double costoFinancieroTotal;
    private double total;
    private double descuentoPromoValor;
    private double descuentoCantidad;
    private double descuentoEspecial;
    private double descuentoPersona;
    private double RG3819;

    public double getRG3819() {
        return RG3819;
    }

    public void setRG3819(double RG3819) {
        this.RG3819 = RG3819;
    }

    public double getValorPasajes() {
        return valorPasajes;
    }

    public void setValorPasajes(double valorPasajes) {
        this.valorPasajes = valorPasajes;
    }

    public double getValorPasajesIda() {
        return valorPasajesIda;
    }

    public void setValorPasajesIda(double valorPasajesIda) {
        this.valorPasajesIda = valorPasajesIda;
    }

    public double getValorPasajesVta() {
        return valorPasajesVta;
    }

    public void setValorPasajesVta(double valorPasajesVta) {
        this.valorPasajesVta = valorPasajesVta;
    }

    public double getCargoPorTransaccion() {
        return cargoPorTransaccion;
    }

    public void setCargoPorTransaccion(double cargoPorTransaccion) {
        this.cargoPorTransaccion = cargoPorTransaccion;
    }

    public double getCargoBonificado() {
        return cargoBonificado;
    }

    public void setCargoBonificado(double cargoBonificado) {
        this.cargoBonificado = cargoBonificado;
    }

    public double getCostoFinancieroTotal() {
        return costoFinancieroTotal;
    }

    public void setCostoFinancieroTotal(double costoFinancieroTotal) {
        this.costoFinancieroTotal = costoFinancieroTotal;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Leaves every amount at 0.0 until a setter is called.
     */
    public TarifaValores() {
    }

    public double getDescuentoPromoValor() {
        return descuentoPromoValor;
    }

    public void setDescuentoPromoValor(double descuentoPromoValor) {
        this.descuentoPromoValor = descuentoPromoValor;
    }

    public double getDescuentoCantidad() {
        return descuentoCantidad;
    }

    public void setDescuentoCantidad(double descuentoCantidad) {
        this.descuentoCantidad = descuentoCantidad;
    }

    public double getDescuentoEspecial() {
        return descuentoEspecial;
    }

    /**
     * Unlike the other setters, this one takes a boxed Double, so a missing value can be passed
     * straight in. Null is stored as 0.0: setDescuentoEspecial(null) followed by
     * getDescuentoEspecial() returns 0.0 instead of failing on unboxing.
     */
    public void setDescuentoEspecial(Double descuentoEspecial) {
        this.descuentoEspecial = descuentoEspecial != null ? descuentoEspecial : 0d;
    }

    public double getDescuentoPersona() {
        return descuentoPersona;
    }

    public void setDescuentoPersona(double descuentoPersona) {
        this.descuentoPersona = descuentoPersona;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.valorPasajes);
        dest.writeDouble(this.valorPasajesIda);
        dest.writeDouble(this.valorPasajesVta);
        dest.writeDouble(this.cargoPorTransaccion);
        dest.writeDouble(this.cargoBonificado);
        dest.writeDouble(this.costoFinancieroTotal);
        dest.writeDouble(this.descuentoEspecial);
        dest.writeDouble(this.descuentoPersona);
        dest.writeDouble(this.descuentoPromoValor);
        dest.writeDouble(this.descuentoCantidad);
        dest.writeDouble(this.RG3819);
        dest.writeDouble(this.total);
    }

    /**
     * Mirrors writeToParcel read for read. Because every value is a double, a mismatch would not
     * fail; it would just assign amounts to the wrong fields.
     */
    protected TarifaValores(Parcel in) {
        this.valorPasajes = in.readDouble();
        this.valorPasajesIda = in.readDouble();
        this.valorPasajesVta = in.readDouble();
        this.cargoPorTransaccion = in.readDouble();
        this.cargoBonificado = in.readDouble();
        this.costoFinancieroTotal = in.readDouble();
        this.descuentoEspecial = in.readDouble();
        this.descuentoPersona = in.readDouble();
        this.descuentoPromoValor = in.readDouble();
        this.descuentoCantidad = in.readDouble();
        this.RG3819 = in.readDouble();
        this.total = in.readDouble();
    }

    public static final Parcelable.Creator<TarifaValores> CREATOR = new Parcelable.Creator<TarifaValores>() {
        @Override
        public TarifaValores createFromParcel(Parcel source) {
            return new TarifaValores(source);
        }

        @Override
        public TarifaValores[] newArray(int size) {
            return new TarifaValores[size];
        }
    };
}
