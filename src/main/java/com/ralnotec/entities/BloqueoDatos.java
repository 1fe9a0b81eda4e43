/*
 * Holds the string auxiliar, the boolean tieneProgramaFidelizacion and the string
 * nombreProgramaFidelizacion. It can be written to a Parcel and rebuilt from one. The writer and
 * the Parcel constructor share the fixed sequence string, byte, string.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BloqueoDatos implements Parcelable {

    private String auxiliar;
    /**
     * Defaults to false, so an instance from the no-argument constructor reports false until the
     * setter or the full constructor changes it.
     */
    private boolean tieneProgramaFidelizacion = false;
    private String nombreProgramaFidelizacion;

    public BloqueoDatos() {
    }

    public BloqueoDatos(String auxiliar, boolean tieneProgramaFidelizacion, String nombreProgramaFidelizacion) {
        this.auxiliar = auxiliar;
        this.tieneProgramaFidelizacion = tieneProgramaFidelizacion;
        this.nombreProgramaFidelizacion = nombreProgramaFidelizacion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auxiliar);
        dest.writeByte(this.tieneProgramaFidelizacion ? (byte) 1 : (byte) 0);
        dest.writeString(this.nombreProgramaFidelizacion);
    }

    /**
     * Reads back what writeToParcel wrote, restoring the flag as true for any nonzero byte. For
     * example, a written 1 gives true and a written 0 gives false.
     */
    protected BloqueoDatos(Parcel in) {
        this.auxiliar = in.readString();
        this.tieneProgramaFidelizacion = in.readByte() != 0;
        this.nombreProgramaFidelizacion = in.readString();
    }

    public static final Creator<BloqueoDatos> CREATOR = new Creator<BloqueoDatos>() {
        @Override
        public BloqueoDatos createFromParcel(Parcel in) {
            return new BloqueoDatos(in);
        }

        @Override
        public BloqueoDatos[] newArray(int size) {
            return new BloqueoDatos[size];
        }
    };

    public String getAuxiliar() {
        return auxiliar;
    }

    public void setAuxiliar(String auxiliar) {
        this.auxiliar = auxiliar;
    }

    public boolean tieneProgramaFidelizacion() {
        return tieneProgramaFidelizacion;
    }

    public void setTieneProgramaFidelizacion(boolean tieneProgramaFidelizacion) {
        this.tieneProgramaFidelizacion = tieneProgramaFidelizacion;
    }

    public String getNombreProgramaFidelizacion() {
        return nombreProgramaFidelizacion;
    }

    public void setNombreProgramaFidelizacion(String nombreProgramaFidelizacion) {
        this.nombreProgramaFidelizacion = nombreProgramaFidelizacion;
    }
}
