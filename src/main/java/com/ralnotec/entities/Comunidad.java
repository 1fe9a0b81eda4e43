/*
 * Holds an entry with an id, a description, a code, the Integer amounts importePorcentaje and
 * valor, the fields idCode, idAiV and idComunidad, a list of CampoValidacion fields and a
 * TipoDescuento. toString returns the description, so that text is what appears wherever the
 * object's string form is used. The object crosses components as a Parcelable. writeToParcel and
 * the Parcel constructor share one long field order, in which each nullable Integer except idAiV,
 * and the list, carry a presence byte.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Comunidad implements Parcelable {

    private Integer id;
    private String descripcion;
    private String codigo;
    private Integer importePorcentaje;
    private Integer valor;
    private String idCode;
    private Integer idAiV;
    private Integer idComunidad;
    /**
     * Starts as an empty list, which the Parcel constructor fills in place when the list's
     * presence byte is 1 and replaces with null when it is 0.
     */
    private List<CampoValidacion> camposValidacion = new ArrayList<CampoValidacion>();
    private TipoDescuento tipoDescuento;

    public Comunidad() {}

    public Comunidad(String desc) {
        this.descripcion = desc;
    }

    /**
     * Returns descripcion as it is, so an instance from the no-argument constructor gives null
     * until setDescripcion runs.
     */
    @Override
    public String toString() {
        return descripcion;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Integer getImportePorcentaje() {
        return importePorcentaje;
    }

    public void setImportePorcentaje(Integer importePorcentaje) {
        this.importePorcentaje = importePorcentaje;
    }

    public Integer getValor() {
        return valor;
    }

    public void setValor(Integer valor) {
        this.valor = valor;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public List<CampoValidacion> getCamposValidacion() {
        return camposValidacion;
    }

    public void setCamposValidacion(List<CampoValidacion> camposValidacion) {
        this.camposValidacion = camposValidacion;
    }
    public Comunidad.TipoDescuento getTipoDescuento() {
        return tipoDescuento;
    }

    public void setTipoDescuento(Comunidad.TipoDescuento tipoDescuento) {
        this.tipoDescuento = tipoDescuento;
    }

    public Integer getIdComunidad() {
        return idComunidad;
    }

    public void setIdComunidad(Integer idComunidad) {
        this.idComunidad = idComunidad;
    }

    /**
     * Writes each Integer except idAiV as a byte flag, followed by the int only when a value is
     * present. For example, importePorcentaje 15 writes 1 and then 15, while null writes just 0.
     * This sequence must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.descripcion);
        dest.writeString(this.codigo);
        if (this.importePorcentaje == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.importePorcentaje);
        }
        if (this.valor == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.valor);
        }
        dest.writeString(this.idCode);
        if (this.idComunidad == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.idComunidad);
        }
        // Gives the list its own presence byte, so a null list comes back as null rather than as
        // an empty list.
        if (this.camposValidacion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeTypedList(this.camposValidacion);
        }
        // Sends idAiV through writeValue, which records a type tag with the value and handles null
        // itself, so no separate presence byte is needed.
        dest.writeValue(this.idAiV);
        // Writes the enum as its ordinal, with -1 standing for null. Reordering or inserting
        // TipoDescuento constants therefore changes which constant a previously written number
        // maps to.
        dest.writeInt(this.tipoDescuento == null ? -1 : this.tipoDescuento.ordinal());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. For the Integer fields a
     * presence byte of 0 restores null; idAiV uses readValue and tipoDescuento an ordinal with -1
     * for null.
     */
    protected Comunidad(Parcel in) {
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readInt();
        }
        this.descripcion = in.readString();
        this.codigo = in.readString();
        if (in.readByte() == 0) {
            this.importePorcentaje = null;
        } else {
            this.importePorcentaje = in.readInt();
        }
        if (in.readByte() == 0) {
            this.valor = null;
        } else {
            this.valor = in.readInt();
        }
        this.idCode = in.readString();
        if (in.readByte() == 0) {
            this.idComunidad = null;
        } else {
            this.idComunidad = in.readInt();
        }
        if (in.readByte() == 0) {
            this.camposValidacion = null;
        } else {
            // When the flag is 1, appends the entries to the list made by the field initializer,
            // building each one through CampoValidacion.CREATOR.
            in.readTypedList(this.camposValidacion, CampoValidacion.CREATOR);
        }
        this.idAiV = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpTipoDescuento = in.readInt();
        // Indexes values() with the ordinal that was read. With the two current constants, 0 gives
        // PorPasajero and 1 gives PorCompra.
        this.tipoDescuento = tmpTipoDescuento == -1 ? null : TipoDescuento.values()[tmpTipoDescuento];
    }

    public static final Parcelable.Creator<Comunidad> CREATOR = new Parcelable.Creator<Comunidad>() {
        @Override
        public Comunidad createFromParcel(Parcel source) {
            return new Comunidad(source);
        }

        @Override
        public Comunidad[] newArray(int size) {
            return new Comunidad[size];
        }
    };

    public Integer getIdAiV() {
        return idAiV;
    }

    public void setIdAiV(Integer idAiV) {
        this.idAiV = idAiV;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum TipoDescuento{
        PorPasajero,
        PorCompra
    }


}
