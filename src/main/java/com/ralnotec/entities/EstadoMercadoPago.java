/*
 * Holds a state string, a Long transaction id, a list of ticket id strings and a MercadoPago
 * number. The four constants give the state texts the class defines, but nothing here checks that
 * Estado holds one of them. It is a Parcelable whose writer and Parcel constructor share the order
 * state, id, list, number.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EstadoMercadoPago implements Parcelable {

    /**
     * Comparisons against getEstado() must use these exact texts, with case and spaces as written,
     * for example "En Proceso".
     */
    public static final String STATUS_APPROVED = "Vendido";
    public static final String STATUS_CANCELED = "Cancelado";
    public static final String STATUS_ERROR = "Erroneo";
    public static final String STATUS_IN_PROCESS = "En Proceso";

    private String Estado;
    private Long IdTransaccion;
    private List<String> TicketIds;
    private String NroMercadoPago; // Para identificar la transaccion con MercadoPago

    public String getEstado() {
        return Estado;
    }

    public void setEstado(String estado) {
        Estado = estado;
    }

    public EstadoMercadoPago() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes through writeValue, which handles null, and the list goes through writeList,
        // which writes a type for each element. The reader must use the matching readValue and
        // readArrayList calls in this same order.
        dest.writeString(this.Estado);
        dest.writeValue(this.IdTransaccion);
        dest.writeList(this.TicketIds);
        dest.writeString(this.NroMercadoPago);

    }

    protected EstadoMercadoPago(Parcel in) {
        this.Estado = in.readString();
        // Reads back as null when the id was written as null.
        this.IdTransaccion = (Long) in.readValue(Long.class.getClassLoader());
        // readArrayList returns a new list, and a null list written by writeList reads back as
        // null.
        this.TicketIds = in.readArrayList(String.class.getClassLoader());
        this.NroMercadoPago = in.readString();
    }

    public static final Parcelable.Creator<EstadoMercadoPago> CREATOR = new Parcelable.Creator<EstadoMercadoPago>() {
        @Override
        public EstadoMercadoPago createFromParcel(Parcel source) {
            return new EstadoMercadoPago(source);
        }

        @Override
        public EstadoMercadoPago[] newArray(int size) {
            return new EstadoMercadoPago[size];
        }
    };

    public Long getIdTransaccion() {
        return IdTransaccion;
    }

    public void setIdTransaccion(Long idTransaccion) {
        IdTransaccion = idTransaccion;
    }

    public List<String> getTicketIds() {
        return TicketIds;
    }

    public void setTicketIds(List<String> ticketIds) {
        TicketIds = ticketIds;
    }

    public void setNroMercadoPago(String nroMercadoPago) {
        NroMercadoPago = nroMercadoPago;
    }

    public String getNroMercadoPago() {
        return NroMercadoPago;
    }
}
