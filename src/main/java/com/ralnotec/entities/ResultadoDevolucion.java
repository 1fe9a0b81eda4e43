/*
 * Holds the outcome of a request and moves it between Android components as a Parcelable. The
 * outcome is a code, a description, the Exito flag, and the DescripcionAmigable and TituloAmigable
 * texts. writeToParcel and the private Parcel constructor mirror each other field by field, and
 * CREATOR exposes that constructor to the framework.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contains the request result
 */
public class ResultadoDevolucion implements Parcelable {

    private String Codigo;
    private String Descripcion;
    private String DescripcionAmigable;
    /**
     * A Boolean object, so it stays null until setExito is called or the object is built from a
     * Parcel.
     */
    private Boolean Exito;
    private String TituloAmigable;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ResultadoDevolucion(){

    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The private Parcel constructor reads Codigo, Descripcion, Exito, DescripcionAmigable
        // and TituloAmigable in this same order, so both must change together.
        parcel.writeString(this.getCodigo());
        parcel.writeString(this.getDescripcion());
        // The flag is encoded as a single byte, 1 for true and 0 for false; the constructor maps
        // any non-zero byte back to true.
        parcel.writeByte((byte) (this.Exito ? 1 : 0));
        parcel.writeString(this.getDescripcionAmigable());
        parcel.writeString(this.getTituloAmigable());
    }

    public static final Parcelable.Creator<ResultadoDevolucion> CREATOR = new Parcelable.Creator<ResultadoDevolucion>() {
        @Override
        public ResultadoDevolucion createFromParcel(final Parcel source) {
            return new ResultadoDevolucion(source);
        }

        @Override
        public ResultadoDevolucion[] newArray(final int size) {
            return new ResultadoDevolucion[size];
        }
    };

    /**
     * Private, so instances built from a Parcel come only through CREATOR; it reads the values
     * back through the setters in the order writeToParcel wrote them.
     */
    private ResultadoDevolucion(Parcel source) {
        this.setCodigo(source.readString());
        this.setDescripcion(source.readString());
        this.setExito(source.readByte() != 0);
        this.setDescripcionAmigable(source.readString());
        this.setTituloAmigable(source.readString());
    }

    public String getDescripcionAmigable() {
        return DescripcionAmigable;
    }

    public void setDescripcionAmigable(String descripcionAmigable) {
        DescripcionAmigable = descripcionAmigable;
    }

    public Boolean getExito() {
        return Exito;
    }

    public void setExito(Boolean exito) {
        Exito = exito;
    }


    public String getTituloAmigable() {
        return TituloAmigable;
    }

    public void setTituloAmigable(String tituloAmigable) {
        TituloAmigable = tituloAmigable;
    }
}
