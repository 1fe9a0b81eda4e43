/*
 * Carries a price for one seat: the seat number, the fare amount, a passenger id and a type
 * string. All of it is parcelable so it can be handed between screens, and the values are filled
 * through setters after the no-argument constructor.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class TarifaAsiento implements Parcelable {

    private int asiento;
    private double tarifa;
    private long idPasajero;
    private String tipoIV;

    public int getAsiento() {
        return asiento;
    }

    public void setAsiento(int asiento) {
        this.asiento = asiento;
    }

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public long getIdPasajero() {
        return idPasajero;
    }

    public void setIdPasajero(long idPasajero) {
        this.idPasajero = idPasajero;
    }


    public String getTipoIV() {
        return tipoIV;
    }

    public void setTipoIV(String tipoIV) {
        this.tipoIV = tipoIV;
    }

    public TarifaAsiento() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.asiento);
        dest.writeDouble(this.tarifa);
        dest.writeLong(this.idPasajero);
        dest.writeString(this.tipoIV);
    }

    /**
     * Called through CREATOR.createFromParcel when the platform rebuilds an instance.
     */
    protected TarifaAsiento(Parcel in) {
        this.asiento = in.readInt();
        this.tarifa = in.readDouble();
        this.idPasajero = in.readLong();
        this.tipoIV = in.readString();
    }

    public static final Parcelable.Creator<TarifaAsiento> CREATOR = new Parcelable.Creator<TarifaAsiento>() {
        @Override
        public TarifaAsiento createFromParcel(Parcel source) {
            return new TarifaAsiento(source);
        }

        @Override
        public TarifaAsiento[] newArray(int size) {
            return new TarifaAsiento[size];
        }
    };


}
