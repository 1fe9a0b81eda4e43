/*
 * Holds an id, a code, a descrip text, the amounts importePorcentaje and valor, and an idCode. All
 * six are given to the single public constructor, and each can be changed later through a setter.
 * Comunidad keeps similar fields as nullable Integers, but here they are primitive ints, so an
 * absent value cannot be told apart from 0. It is a Parcelable whose writer and Parcel constructor
 * share one fixed order.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Descuento implements Parcelable {

    private int id;
    private String codigo;
    private String descrip;
    /**
     * Plain ints default to 0 and travel through the Parcel with no presence byte.
     */
    private int importePorcentaje;
    private int valor;
    private String idCode;

    public Descuento(int id, String codigo, String descrip, int importePorcentaje, int valor, String idCode) {
        this.id = id;
        this.codigo = codigo;
        this.descrip = descrip;
        this.importePorcentaje = importePorcentaje;
        this.valor = valor;
        this.idCode = idCode;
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

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public int getImportePorcentaje() {
        return importePorcentaje;
    }

    public void setImportePorcentaje(int importePorcentaje) {
        this.importePorcentaje = importePorcentaje;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.codigo);
        dest.writeString(this.descrip);
        dest.writeInt(this.importePorcentaje);
        dest.writeInt(this.valor);
        dest.writeString(this.idCode);
    }

    /**
     * Reads the same six values in the same order. Changing the order in only one of the two
     * methods shifts every later field; for example, swapping the two ints would put valor into
     * importePorcentaje.
     */
    protected Descuento(Parcel in) {
        this.id = in.readInt();
        this.codigo = in.readString();
        this.descrip = in.readString();
        this.importePorcentaje = in.readInt();
        this.valor = in.readInt();
        this.idCode = in.readString();
    }

    public static final Parcelable.Creator<Descuento> CREATOR = new Parcelable.Creator<Descuento>() {
        @Override
        public Descuento createFromParcel(Parcel source) {
            return new Descuento(source);
        }

        @Override
        public Descuento[] newArray(int size) {
            return new Descuento[size];
        }
    };
}
