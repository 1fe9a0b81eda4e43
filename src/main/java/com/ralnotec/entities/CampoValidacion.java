/*
 * Describes one input field through a code, a description, an input kind, a validation string, an
 * error message, a list of allowed NameValue entries and an optional Integer id. The kind is held
 * as the nested TipoInput enum, which pairs a text label with an Android InputType class. Both
 * setTipo and the Parcel constructor turn that label into the enum through TipoInput.obtener.
 * writeToParcel and the Parcel constructor share one field order, which starts with a presence
 * byte for the id.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampoValidacion implements Parcelable {

    private String codigo;
    private String descripcion;
    private TipoInput tipo;
    private String validacion;
    private String mensajeError;
    /**
     * Starts as an empty list so that the Parcel constructor can fill it in place with
     * readTypedList.
     */
    private List<NameValue> valoresPosibles = new ArrayList<NameValue>();
    private Integer id;

    public CampoValidacion() {}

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

    public TipoInput getTipo() {
        return tipo;
    }

    /**
     * Takes the label, not the enum. A label that matches no TipoInput, null included, falls back
     * to TEXTO.
     */
    public void setTipo(String descripcion){
        this.tipo = TipoInput.obtener(descripcion);
    }

    public String getValidacion() {
        return validacion;
    }

    public void setValidacion(String validacion) {
        this.validacion = validacion;
    }

    public String getMensajeError() {
        return mensajeError;
    }

    public void setMensajeError(String mensajeError) {
        this.mensajeError = mensajeError;
    }

    public List<NameValue> getValoresPosibles() {
        return valoresPosibles;
    }

    public void setValoresPosibles(List<NameValue> valoresPosibles) {
        this.valoresPosibles = valoresPosibles;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte before the id: 0 when the id is null, with no int after it, or 1
        // followed by the value. For example, id 7 is written as byte 1 and then int 7.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
        // Stores the enum by its label rather than its ordinal. tipo must be set before writing,
        // because an instance from the no-argument constructor has a null tipo and dereferencing
        // it here throws a NullPointerException.
        dest.writeString(this.tipo.descripcion);
        dest.writeString(this.validacion);
        dest.writeString(this.mensajeError);
        dest.writeTypedList(this.valoresPosibles);

    }

    protected CampoValidacion(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            this.id = in.readInt();
        }
        this.codigo = in.readString();
        this.descripcion = in.readString();
        // Maps the stored label back through obtener, so a label no constant carries comes back as
        // TEXTO.
        this.tipo = TipoInput.obtener((in.readString()));
        this.validacion = in.readString();
        this.mensajeError = in.readString();
        // Adds the entries to the list created by the field initializer, building each one through
        // NameValue.CREATOR.
        in.readTypedList(this.valoresPosibles, NameValue.CREATOR);

    }

    public static final Creator<CampoValidacion> CREATOR = new Creator<CampoValidacion>() {
        @Override
        public CampoValidacion createFromParcel(Parcel in) {
            return new CampoValidacion(in);
        }

        @Override
        public CampoValidacion[] newArray(int size) {
            return new CampoValidacion[size];
        }
    };

    /**
     * A fixed list of three property codes. The list is wrapped as unmodifiable, so any add or
     * remove on it throws UnsupportedOperationException. The double-brace form creates an
     * anonymous ArrayList subclass only to fill it.
     */
    public static final List<String> PASSENGER_PROPS = Collections.unmodifiableList(new ArrayList<String>(){{
        add("NroDocumento");
        add("sexo");
        add("TipoDoc");
    }});

    /**
     * Each constant pairs the label found in the data with an Android InputType class: Numero maps
     * to TYPE_CLASS_NUMBER and Texto maps to TYPE_CLASS_TEXT.
     */
    public enum TipoInput{
        NUMERO("Numero",InputType.TYPE_CLASS_NUMBER),
        TEXTO("Texto",InputType.TYPE_CLASS_TEXT);

        public final int inputType;
        public final String descripcion;

        TipoInput(String descripcion, int type){
            this.inputType = type;
            this.descripcion = descripcion;
        }

        /**
         * Scans the constants in declaration order and returns the first whose label equals the
         * argument exactly, case included. For example, "Numero" gives NUMERO, while "numero", any
         * unknown text or null gives TEXTO.
         */
        public static TipoInput obtener(String descripcion){
            for(TipoInput tipoInput : TipoInput.values()){
                if (tipoInput.descripcion.equals(descripcion)){
                    return tipoInput;
                }
            }
            return TipoInput.TEXTO;
        }
    }
}
