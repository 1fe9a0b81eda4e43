/*
 * A mutable holder for a transport service's schedule, route, operator, fare, seat, quality and
 * discount fields, with two derived reads. getUrlLogo falls back to a built image address when no
 * logo is stored, and isDeloreanService checks interfases for one exact value. As a Parcelable,
 * writeToParcel and the Parcel constructor walk every field in one fixed order, and CREATOR
 * rebuilds instances. SearchResult copies a subset of these fields in its constructor and hands
 * them back through getService.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Servicio implements Parcelable {
    /**
     * A primitive, so it is false by default; SearchResult boxes it into a Boolean when copying.
     */
    private boolean isPromotionalService;

    /**
     * The whole string must equal the literal exactly, case included, so a value that only
     * contains the marker among other text returns false. If interfases is null, the call throws
     * NullPointerException.
     */
    public boolean isDeloreanService(){
        return interfases.equals("#16#");
    }

    public String getCodigoCalidad() {
        return codigoCalidad;
    }

    public void setCodigoCalidad(String codigoCalidad) {
        this.codigoCalidad = codigoCalidad;
    }

    /**
     * id and idServicio are separate values, each written to the parcel. SearchResult reads and
     * writes only idServicio, so id does not survive a trip through SearchResult.
     */
    private long id;
    private long idServicio;
    private String empresa;
    private String codigoServicio;
    private Calendar fechaCabecera;
    private Calendar sale;
    private Calendar llega;
    private String codigoOrigen;
    private String codigoDestino;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(long idServicio) {
        this.idServicio = idServicio;
    }

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getCodigoServicio() {
        return codigoServicio;
    }

    public void setCodigoServicio(String codigoServicio) {
        this.codigoServicio = codigoServicio;
    }

    /**
     * Returns the primitive, so it is never null; SearchResult stores the value boxed.
     */
    public boolean getIsPromotionalService() {
        return isPromotionalService;
    }

    public void setIsPromotionalService(boolean isPromotionalService) {
        this.isPromotionalService = isPromotionalService;
    }

    public Calendar getFechaCabecera() {
        return fechaCabecera;
    }

    public void setFechaCabecera(Calendar fechaCabecera) {
        this.fechaCabecera = fechaCabecera;
    }

    public Calendar getSale() {
        return sale;
    }

    public void setSale(Calendar sale) {
        this.sale = sale;
    }

    public Calendar getLlega() {
        return llega;
    }

    public void setLlega(Calendar llega) {
        this.llega = llega;
    }

    public String getCodigoOrigen() {
        return codigoOrigen;
    }

    public void setCodigoOrigen(String codigoOrigen) {
        this.codigoOrigen = codigoOrigen;
    }

    public String getCodigoDestino() {
        return codigoDestino;
    }

    public void setCodigoDestino(String codigoDestino) {
        this.codigoDestino = codigoDestino;
    }

    public long getIdOrigen() {
        return idOrigen;
    }

    public void setIdOrigen(long idOrigen) {
        this.idOrigen = idOrigen;
    }

    public long getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(long idDestino) {
        this.idDestino = idDestino;
    }

    public String getCodigoOrigenRemoto() {
        return codigoOrigenRemoto;
    }

    public void setCodigoOrigenRemoto(String codigoOrigenRemoto) {
        this.codigoOrigenRemoto = codigoOrigenRemoto;
    }

    public String getCodigoDestinoRemoto() {
        return codigoDestinoRemoto;
    }

    public void setCodigoDestinoRemoto(String codigoDestinoRemoto) {
        this.codigoDestinoRemoto = codigoDestinoRemoto;
    }

    public String getDireccionOrigen() {
        return direccionOrigen;
    }

    public void setDireccionOrigen(String direccionOrigen) {
        this.direccionOrigen = direccionOrigen;
    }

    public String getDireccionDestino() {
        return direccionDestino;
    }

    public void setDireccionDestino(String direccionDestino) {
        this.direccionDestino = direccionDestino;
    }

    public int getIdTransporte() {
        return idTransporte;
    }

    public void setIdTransporte(int idTransporte) {
        this.idTransporte = idTransporte;
    }

    public String getCodigoTransporte() {
        return codigoTransporte;
    }

    public void setCodigoTransporte(String codigoTransporte) {
        this.codigoTransporte = codigoTransporte;
    }

    public String getDescripcionTransporte() {
        return descripcionTransporte;
    }

    public void setDescripcionTransporte(String descripcionTransporte) {
        this.descripcionTransporte = descripcionTransporte;
    }

    public int getLibres() {
        return libres;
    }

    public void setLibres(int libres) {
        this.libres = libres;
    }

    public float getTarifa() {
        return tarifa;
    }

    public void setTarifa(float tarifa) {
        this.tarifa = tarifa;
    }

    public long getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(long idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getCalidad() {
        return calidad;
    }

    public void setCalidad(String calidad) {
        this.calidad = calidad;
    }

    public ArrayList<String> getCalidades() {
        return calidades;
    }

    public void setCalidades(ArrayList<String> calidades) {
        this.calidades = calidades;
    }

    /**
     * Holds a display flag next to the discount text in textoMostrarDescuentos; both are just
     * stored and parcelled here.
     */
    public boolean getMostrarDescuentos() {
        return mostrarDescuentos;
    }

    public void setMostrarDescuentos(boolean mostrarDescuentos) {
        this.mostrarDescuentos = mostrarDescuentos;
    }

    public String getTextoMostrarDescuentos() {
        return textoMostrarDescuentos;
    }

    public void setTextoMostrarDescuentos(String textoMostrarDescuentos) {
        this.textoMostrarDescuentos = textoMostrarDescuentos;
    }

    public ServicioDescuento getDescuento() {
        return descuento;
    }

    public void setDescuento(ServicioDescuento descuento) {
        this.descuento = descuento;
    }

    private long idOrigen;
    private long idDestino;
    private String codigoOrigenRemoto;
    private String codigoDestinoRemoto;
    private String direccionOrigen;
    private String direccionDestino;
    private int idTransporte;
    private String codigoTransporte;
    private String descripcionTransporte;
    private int libres;
    private float tarifa;
    private long idEmpresa;
    private String duracion;
    private String calidad;
    /**
     * Starts as an empty list, so getCalidades is non-null unless setCalidades(null) is called.
     * The Parcel constructor fills this same list instance instead of replacing it.
     */
    private ArrayList<String> calidades = new ArrayList<>();
    private ServicioDescuento descuento;
    private boolean mostrarDescuentos;
    private String textoMostrarDescuentos;

    public boolean isInternacional() {
        return internacional;
    }

    public void setInternacional(boolean internacional) {
        this.internacional = internacional;
    }

    private boolean internacional;
    private String urlLogo;
    private String codigoCalidad;
    private boolean aceptaEfectivo;
    private boolean aceptaETicket;

    /**
     * Leaves strings and Calendars null, numbers 0, booleans false and calidades empty; callers
     * fill the rest through setters, as SearchResult.getService does.
     */
    public Servicio() {
    }

    /**
     * TextUtils.isEmpty treats null and "" the same. For either one, the fallback puts
     * codigoTransporte into the template's single %s. For example, codigoTransporte "XY" gives a
     * file name of e_XY.gif, and a null code is formatted as the text "null".
     */
    public String getUrlLogo() {
        if (!TextUtils.isEmpty(urlLogo)) {
            return urlLogo;
        }

        return String.format("https://www.bus-tickets.example/cdp/img/emp/e_%s.gif", codigoTransporte);
    }

    /**
     * Stores the value as given; an empty or null value is not rejected here but makes getUrlLogo
     * build the fallback address on each read.
     */
    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public boolean isAceptaEfectivo() {
        return aceptaEfectivo;
    }

    public void setAceptaEfectivo(boolean aceptaEfectivo) {
        this.aceptaEfectivo = aceptaEfectivo;
    }

    public boolean isAceptaETicket() {
        return aceptaETicket;
    }

    public void setAceptaETicket(boolean aceptaETicket) {
        this.aceptaETicket = aceptaETicket;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read these values in exactly this order. Calendars go through
     * Java serialization, booleans are single 1/0 bytes, and descuento writes itself through
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(idServicio);
        dest.writeString(empresa);
        dest.writeString(codigoServicio);
        // writeSerializable accepts null and readSerializable returns null for it, so unset dates
        // come back null.
        dest.writeSerializable(fechaCabecera);
        dest.writeSerializable(sale);
        dest.writeSerializable(llega);
        dest.writeString(codigoOrigen);
        dest.writeString(codigoDestino);
        dest.writeLong(idOrigen);
        dest.writeLong(idDestino);
        dest.writeString(codigoOrigenRemoto);
        dest.writeString(codigoDestinoRemoto);
        dest.writeString(direccionOrigen);
        dest.writeString(direccionDestino);
        dest.writeInt(idTransporte);
        dest.writeString(codigoTransporte);
        dest.writeString(descripcionTransporte);
        dest.writeInt(libres);
        dest.writeFloat(tarifa);
        dest.writeLong(idEmpresa);
        dest.writeString(duracion);
        dest.writeString(calidad);
        dest.writeStringList(calidades);
        dest.writeParcelable(descuento, flags);
        dest.writeByte(mostrarDescuentos ? (byte) 1 : (byte) 0);
        dest.writeString(textoMostrarDescuentos);
        dest.writeByte(internacional ? (byte) 1 : (byte) 0);
        // Writes the stored urlLogo, not getUrlLogo's result, so an empty value stays empty and
        // the fallback is worked out again after reading.
        dest.writeString(urlLogo);
        dest.writeString(codigoCalidad);
        dest.writeByte(aceptaEfectivo ? (byte) 1 : (byte) 0);
        dest.writeByte(aceptaETicket ? (byte) 1 : (byte) 0);
        // interfases and isPromotionalService come last; the reader takes them in the same final
        // positions, so a new field must be added at the same point on both sides.
        dest.writeString(interfases);
        dest.writeByte(isPromotionalService ? (byte) 1 : (byte) 0);
    }

    /**
     * Called through CREATOR. Field initializers run before this body, which is why calidades
     * already holds an empty list to read into.
     */
    protected Servicio(Parcel in) {
        this.id = in.readLong();
        this.idServicio = in.readLong();
        this.empresa = in.readString();
        this.codigoServicio = in.readString();
        this.fechaCabecera = (Calendar) in.readSerializable();
        this.sale = (Calendar) in.readSerializable();
        this.llega = (Calendar) in.readSerializable();
        this.codigoOrigen = in.readString();
        this.codigoDestino = in.readString();
        this.idOrigen = in.readLong();
        this.idDestino = in.readLong();
        this.codigoOrigenRemoto = in.readString();
        this.codigoDestinoRemoto = in.readString();
        this.direccionOrigen = in.readString();
        this.direccionDestino = in.readString();
        this.idTransporte = in.readInt();
        this.codigoTransporte = in.readString();
        this.descripcionTransporte = in.readString();
        this.libres = in.readInt();
        this.tarifa = in.readFloat();
        this.idEmpresa = in.readLong();
        this.duracion = in.readString();
        this.calidad = in.readString();
        // Fills the existing calidades list in place with the strings written by writeStringList.
        in.readStringList(this.calidades);
        this.descuento = in.readParcelable(ServicioDescuento.class.getClassLoader());
        this.mostrarDescuentos = in.readByte() != 0;
        this.textoMostrarDescuentos = in.readString();
        this.internacional = in.readByte() != 0;
        this.urlLogo = in.readString();
        this.codigoCalidad = in.readString();
        this.aceptaEfectivo = in.readByte() != 0;
        this.aceptaETicket = in.readByte() != 0;
        this.interfases = in.readString();
        // A nonzero byte becomes true, which undoes the 1/0 encoding used by writeToParcel.
        this.isPromotionalService = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding Servicio objects,
     * including inside SearchResult and ServicesListResult data.
     */
    public static final Parcelable.Creator<Servicio> CREATOR = new Parcelable.Creator<Servicio>() {
        @Override
        public Servicio createFromParcel(Parcel source) {
            return new Servicio(source);
        }

        @Override
        public Servicio[] newArray(int size) {
            return new Servicio[size];
        }
    };

    public String getInterfases() {
        return interfases;
    }

    public void setInterfases(String interfases) {
        this.interfases = interfases;
    }

    /**
     * The only field isDeloreanService inspects; it is null after the no-argument constructor
     * until set or read from a parcel.
     */
    private String interfases;
}
