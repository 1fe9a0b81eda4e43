/*
 * Holds one fare promotion as plain mutable fields and carries it between Android components as a
 * Parcelable. The parcel is read by position, so writeToParcel and the Parcel constructor have to
 * list the fields in the same order: id, the four strings, then the discount. The platform
 * rebuilds instances through CREATOR.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion applied to a fare (server keys Id, Codigo, Descripcion, Detalle, DetalleCorto,
 * Descuento).
 */
public class TarifaPromo implements Parcelable {

    private long id;
    private String codigo;
    private String descripcion;
    private String detalle;
    private String detalleCorto;
    private int descuento;

    public TarifaPromo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public void setDetalleCorto(String detalleCorto) {
        this.detalleCorto = detalleCorto;
    }

    public int getDescuento() {
        return descuento;
    }

    public void setDescuento(int descuento) {
        this.descuento = descuento;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. A field added in only one of the
        // two, or at a different position, makes every later read take the wrong value.
        dest.writeLong(this.id);
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
        dest.writeString(this.detalle);
        dest.writeString(this.detalleCorto);
        dest.writeInt(this.descuento);
    }

    protected TarifaPromo(Parcel in) {
        this.id = in.readLong();
        this.codigo = in.readString();
        this.descripcion = in.readString();
        this.detalle = in.readString();
        this.detalleCorto = in.readString();
        this.descuento = in.readInt();
    }

    /**
     * Android looks this field up by the name CREATOR when it unparcels a TarifaPromo, for example
     * from an Intent extra. newArray supplies the typed array the platform asks for.
     */
    public static final Parcelable.Creator<TarifaPromo> CREATOR = new Parcelable.Creator<TarifaPromo>() {
        @Override
        public TarifaPromo createFromParcel(Parcel source) {
            return new TarifaPromo(source);
        }

        @Override
        public TarifaPromo[] newArray(int size) {
            return new TarifaPromo[size];
        }
    };
}
