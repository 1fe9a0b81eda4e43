/*
 * Holds one lookup row as an int id, a code and a description. The row can be parcelled, cloned or
 * shown directly in an adapter through toString. Fields start as 0 and null with the no-argument
 * constructor, and are filled by the three-argument constructor or by the setters.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a manifest lookup list (document types, civil states, countries...): server keys
 * "Id", "Codigo" and "Descrip". Spinners show it through toString, the description.
 */
public class ManifiestoDetalle implements Parcelable, Cloneable {

    private int id;
    private String codigo;
    private String descripcion;

    public ManifiestoDetalle() {
    }

    public ManifiestoDetalle(int id, String codigo, String descripcion) {
        this.id = id;
        this.codigo = codigo;
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    @Override
    public String toString() {
        // Can return null when no description was set, which is what an adapter showing this row
        // would then display.
        return descripcion;
    }

    @Override
    public ManifiestoDetalle clone() {
        // Builds a new instance instead of calling super.clone, so no CloneNotSupportedException
        // can arise. Sharing the two strings is enough, since strings cannot change.
        return new ManifiestoDetalle(id, codigo, descripcion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, codigo, descripcion must match the reads in the Parcel constructor,
        // because a Parcel is read back by position.
        dest.writeInt(this.id);
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
    }

    protected ManifiestoDetalle(Parcel in) {
        this.id = in.readInt();
        this.codigo = in.readString();
        this.descripcion = in.readString();
    }

    public static final Parcelable.Creator<ManifiestoDetalle> CREATOR = new Parcelable.Creator<ManifiestoDetalle>() {
        @Override
        public ManifiestoDetalle createFromParcel(Parcel source) {
            return new ManifiestoDetalle(source);
        }

        @Override
        public ManifiestoDetalle[] newArray(int size) {
            return new ManifiestoDetalle[size];
        }
    };
}
