/*
 * Parcelable holder of the builder inputs: community, name/value pairs, passengers, session id and
 * community id. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (session id, nullable id, passengers, values, community), or restoring shifts every later field.
 * CREATOR lets Android rebuild the object from a Bundle or Intent.
 */
package com.ralnotec.utils.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.NameValue;
import com.ralnotec.entities.Pasajero;

import java.util.List;

public class VerificarComunidadRequestBuilderDTO implements Parcelable {
    private Comunidad Comunnity;
    private List<NameValue> Valores;
    private List<Pasajero> Pasajeros;
    private String UsuarioSessionId;
    private Integer IdComunidad;

    public VerificarComunidadRequestBuilderDTO() { }

    protected VerificarComunidadRequestBuilderDTO(Parcel in) {

        setUsuarioSessionId(in.readString());
        // A flag byte precedes the id: 0 means null, and any other value means an int follows.
        if (in.readByte() == 0) {
            setIdComunidad(null);
        } else {
            setIdComunidad(in.readInt());
        }

        // Both lists are rebuilt with their element types' CREATORs, matching writeTypedList on
        // the write side.
        setPasajeros(in.createTypedArrayList(Pasajero.CREATOR));
        setValores(in.createTypedArrayList(NameValue.CREATOR));
        // Read with Comunidad's class loader, pairing with writeParcelable, which records the
        // concrete class name.
        setComunnity(in.readParcelable(Comunidad.class.getClassLoader()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUsuarioSessionId());
        // For example, id 42 writes byte 1 and then int 42, while null writes only byte 0, so the
        // lists that follow stay aligned.
        if (getIdComunidad() == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(getIdComunidad());
        }

        dest.writeTypedList(getPasajeros());
        dest.writeTypedList(getValores());
        dest.writeParcelable(getComunnity(), flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Creator<VerificarComunidadRequestBuilderDTO> CREATOR = new Creator<VerificarComunidadRequestBuilderDTO>() {
        @Override
        public VerificarComunidadRequestBuilderDTO createFromParcel(Parcel in) {
            return new VerificarComunidadRequestBuilderDTO(in);
        }

        @Override
        public VerificarComunidadRequestBuilderDTO[] newArray(int size) {
            return new VerificarComunidadRequestBuilderDTO[size];
        }
    };

    public String getUsuarioSessionId() {
        return UsuarioSessionId;
    }

    public void setUsuarioSessionId(String usuarioSessionId) {
        UsuarioSessionId = usuarioSessionId;
    }

    public Integer getIdComunidad() {
        return IdComunidad;
    }

    public void setIdComunidad(Integer idComunidad) {
        IdComunidad = idComunidad;
    }

    public List<Pasajero> getPasajeros() {
        return Pasajeros;
    }

    public void setPasajeros(List<Pasajero> pasajeros) {
        Pasajeros = pasajeros;
    }

    public List<NameValue> getValores() {
        return Valores;
    }

    public void setValores(List<NameValue> valores) {
        Valores = valores;
    }

    public Comunidad getComunnity() {
        return Comunnity;
    }

    public void setComunnity(Comunidad comunnity) {
        Comunnity = comunnity;
    }
}
