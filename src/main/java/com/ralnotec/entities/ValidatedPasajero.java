/*
 * Adds a PasajeroStatus to a Pasajero and extends the parent's parcel form with it.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.entities.enums.PasajeroStatus;

public class ValidatedPasajero extends Pasajero implements Parcelable {

    private PasajeroStatus pasajeroStatus;

    public PasajeroStatus getPasajeroStatus() {
        return pasajeroStatus;
    }

    public void setPasajeroStatus(PasajeroStatus pasajeroStatus) {
        this.pasajeroStatus = pasajeroStatus;
    }

    public ValidatedPasajero() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, and the constructor lets super read them first, so
        // the status int always comes after them. That int is the enum ordinal, or -1 for null,
        // and the writer and reader must share the same PasajeroStatus constant order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pasajeroStatus == null ? -1 : this.pasajeroStatus.ordinal());
    }

    protected ValidatedPasajero(Parcel in) {
        super(in);
        int tmpPasajeroStatus = in.readInt();
        // Maps -1 back to null and any other int to the constant at that ordinal.
        this.pasajeroStatus = tmpPasajeroStatus == -1 ? null : PasajeroStatus.values()[tmpPasajeroStatus];
    }

    public static final Parcelable.Creator<ValidatedPasajero> CREATOR = new Parcelable.Creator<ValidatedPasajero>() {
        @Override
        public ValidatedPasajero createFromParcel(Parcel source) {
            return new ValidatedPasajero(source);
        }

        @Override
        public ValidatedPasajero[] newArray(int size) {
            return new ValidatedPasajero[size];
        }
    };
}
