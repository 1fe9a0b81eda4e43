/*
 * Holds one voucher's data as plain mutable fields behind getter and setter pairs, and moves it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * same 31 values in the same order, and CREATOR hands each incoming Parcel to that constructor, so
 * the two lists must always be edited together. getDurationText is the only method that computes
 * anything, and it passes the two Calendar fields to DateUtils.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.utils.DateUtils;

import java.util.Calendar;

/**
 * No setter checks its input, so a reader must expect any reference field to be null and any
 * double to be 0.0. A Voucher made with the no-arg constructor starts in exactly that state until
 * setters or the Parcel constructor fill it.
 */
public class Voucher implements Parcelable {

    private String _identificador;
    private String _origenDescrip;
    private String _origenPartido;
    private String _origenProvincia;
    private String _origenPais;
    /**
     * Coordinates are raw doubles with no range check; one that is never set stays 0.0 and is
     * parceled as 0.0.
     */
    private double _origenLatitud;
    private double _origenLongitud;
    private String _destinoDescrip;
    private String _destinoPartido;
    private String _destinoProvincia;
    private String _destinoPais;
    private double _destinoLatitud;
    private double _destinoLongitud;
    /**
     * Both Calendar fields are parceled through Java serialization, not as a millisecond long, so
     * the Calendar's time zone travels with it.
     */
    private Calendar _fechaHoraPartida;
    private Calendar _fechaHoraArribo;
    private String _empresa;
    private String _pasajeroApellido;
    private String _pasajeroNombre;
    private String _descripCalidad;
    private String _asiento;
    private String _nroMercadoPago;
    private String _url_Logo;
    /**
     * Every amount is an independent double. Nothing in this class derives one from another, so
     * _totalADevolver is only ever what a setter or the Parcel put there.
     */
    private double _importeVendido;
    private double _cargoPorTransaccion;
    private double _percepcionImpositiva;
    private double _retencionPorcentaje;
    private double _retencionValor;
    private double _costoAdministrativo;
    private double _totalADevolver;
    /**
     * Nested Parcelable, written with the same flags as its owner and read back with its own class
     * loader.
     */
    private CompanyImage _companyImage;
    private String _userSessionId;

    public String getIdentificador() {
        return _identificador;
    }

    public void setIdentificador(String identificador) {
        _identificador = identificador;
    }

    public String getOrigenDescrip() {
        return _origenDescrip;
    }

    public void setOrigenDescrip(String origenDescrip) {
        _origenDescrip = origenDescrip;
    }

    public String getOrigenPartido() {
        return _origenPartido;
    }

    public void setOrigenPartido(String origenPartido) {
        _origenPartido = origenPartido;
    }

    public String getOrigenProvincia() {
        return _origenProvincia;
    }

    public void setOrigenProvincia(String origenProvincia) {
        _origenProvincia = origenProvincia;
    }

    public String getOrigenPais() {
        return _origenPais;
    }

    public void setOrigenPais(String origenPais) {
        _origenPais = origenPais;
    }

    public double getOrigenLatitud() {
        return _origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        _origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return _origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        _origenLongitud = origenLongitud;
    }

    public String getDestinoDescrip() {
        return _destinoDescrip;
    }

    public void setDestinoDescrip(String destinoDescrip) {
        _destinoDescrip = destinoDescrip;
    }

    public String getDestinoPartido() {
        return _destinoPartido;
    }

    public void setDestinoPartido(String destinoPartido) {
        _destinoPartido = destinoPartido;
    }

    public String getDestinoProvincia() {
        return _destinoProvincia;
    }

    public void setDestinoProvincia(String destinoProvincia) {
        _destinoProvincia = destinoProvincia;
    }

    public String getDestinoPais() {
        return _destinoPais;
    }

    public void setDestinoPais(String destinoPais) {
        _destinoPais = destinoPais;
    }

    public double getDestinoLatitud() {
        return _destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        _destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return _destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        _destinoLongitud = destinoLongitud;
    }

    /**
     * Returns the stored Calendar itself, so a caller that mutates it changes this voucher's value
     * too.
     */
    public Calendar getFechaHoraPartida() {
        return _fechaHoraPartida;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to the passed Calendar
     * show through here.
     */
    public void setFechaHoraPartida(Calendar fechaHoraPartida) {
        _fechaHoraPartida = fechaHoraPartida;
    }

    public Calendar getFechaHoraArribo() {
        return _fechaHoraArribo;
    }

    public void setFechaHoraArribo(Calendar fechaHoraArribo) {
        _fechaHoraArribo = fechaHoraArribo;
    }

    public String getEmpresa() {
        return _empresa;
    }

    public void setEmpresa(String empresa) {
        _empresa = empresa;
    }

    public String getUrl_Logo() {
        return _url_Logo;
    }

    public void setUrl_Logo(String url_Logo) {
        _url_Logo = url_Logo;
    }

    public String getPasajeroApellido() {
        return _pasajeroApellido;
    }

    public void setPasajeroApellido(String pasajeroApellido) {
        _pasajeroApellido = pasajeroApellido;
    }

    public String getPasajeroNombre() {
        return _pasajeroNombre;
    }

    public void setPasajeroNombre(String pasajeroNombre) {
        _pasajeroNombre = pasajeroNombre;
    }

    public String getDescripCalidad() {
        return _descripCalidad;
    }

    public void setDescripCalidad(String descripCalidad) {
        _descripCalidad = descripCalidad;
    }

    public String getAsiento() {
        return _asiento;
    }

    public void setAsiento(String asiento) {
        _asiento = asiento;
    }

    public String getNroMercadoPago() {
        return _nroMercadoPago;
    }

    public void setNroMercadoPago(String nroMercadoPago) {
        _nroMercadoPago = nroMercadoPago;
    }

    public double getImporteVendido() {
        return _importeVendido;
    }

    public void setImporteVendido(double importeVendido) {
        _importeVendido = importeVendido;
    }

    public double getCargoPorTransaccion() {
        return _cargoPorTransaccion;
    }

    public void setCargoPorTransaccion(double cargoPorTransaccion) {
        _cargoPorTransaccion = cargoPorTransaccion;
    }

    public double getPercepcionImpositiva() {
        return _percepcionImpositiva;
    }

    public void setPercepcionImpositiva(double percepcionImpositiva) {
        _percepcionImpositiva = percepcionImpositiva;
    }

    public double getRetencionPorcentaje() {
        return _retencionPorcentaje;
    }

    public void setRetencionPorcentaje(double retencionPorcentaje) {
        _retencionPorcentaje = retencionPorcentaje;
    }

    public double getRetencionValor() {
        return _retencionValor;
    }

    public void setRetencionValor(double retencionValor) {
        _retencionValor = retencionValor;
    }

    public double getCostoAdministrativo() {
        return _costoAdministrativo;
    }

    public void setCostoAdministrativo(double costoAdministrativo) {
        _costoAdministrativo = costoAdministrativo;
    }

    public double getTotalADevolver() {
        return _totalADevolver;
    }

    public void setTotalADevolver(double totalADevolver) {
        _totalADevolver = totalADevolver;
    }

    public com.ralnotec.entities.CompanyImage getCompanyImage() {
        return _companyImage;
    }

    public void setCompanyImage(com.ralnotec.entities.CompanyImage companyImage) {
        _companyImage = companyImage;
    }

    public String getUserSessionId() {
        return _userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        _userSessionId = userSessionId;
    }

    /**
     * Returning 0 declares that the parceled content carries no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the wire format. The constructor below must read the same types
     * in the same positions; for example, the 14th write is _fechaHoraPartida, so the 14th read
     * must be that Calendar too. A shift anywhere misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the matching readString returns null, so unset strings
        // survive the round trip.
        dest.writeString(_identificador);
        dest.writeString(_origenDescrip);
        dest.writeString(_origenPartido);
        dest.writeString(_origenProvincia);
        dest.writeString(_origenPais);
        dest.writeDouble(_origenLatitud);
        dest.writeDouble(_origenLongitud);
        dest.writeString(_destinoDescrip);
        dest.writeString(_destinoPartido);
        dest.writeString(_destinoProvincia);
        dest.writeString(_destinoPais);
        dest.writeDouble(_destinoLatitud);
        dest.writeDouble(_destinoLongitud);
        // Java serialization keeps the full Calendar object, not just its instant; the matching
        // read casts it back.
        dest.writeSerializable(_fechaHoraPartida);
        dest.writeSerializable(_fechaHoraArribo);
        dest.writeString(_empresa);
        dest.writeString(_pasajeroApellido);
        dest.writeString(_pasajeroNombre);
        dest.writeString(_descripCalidad);
        dest.writeString(_asiento);
        dest.writeString(_nroMercadoPago);
        dest.writeString(_url_Logo);
        dest.writeDouble(_importeVendido);
        dest.writeDouble(_cargoPorTransaccion);
        dest.writeDouble(_percepcionImpositiva);
        dest.writeDouble(_retencionPorcentaje);
        dest.writeDouble(_retencionValor);
        dest.writeDouble(_costoAdministrativo);
        dest.writeDouble(_totalADevolver);
        // writeParcelable records the class name before the content and also accepts null, so a
        // voucher with no image still parcels.
        dest.writeParcelable(this._companyImage, flags);
        dest.writeString(_userSessionId);
    }

    /**
     * Empty constructor for building a voucher through setters; the Parcelable path uses the
     * protected constructor instead.
     */
    public Voucher() {
    }

    /**
     * Rebuilds a voucher in exactly the order writeToParcel wrote it. In the shown code it is
     * reached only through CREATOR.
     */
    protected Voucher(Parcel in) {
        this._identificador = in.readString();
        this._origenDescrip = in.readString();
        this._origenPartido = in.readString();
        this._origenProvincia = in.readString();
        this._origenPais = in.readString();
        this._origenLatitud = in.readDouble();
        this._origenLongitud = in.readDouble();
        this._destinoDescrip = in.readString();
        this._destinoPartido = in.readString();
        this._destinoProvincia = in.readString();
        this._destinoPais = in.readString();
        this._destinoLatitud = in.readDouble();
        this._destinoLongitud = in.readDouble();
        // readSerializable returns a Serializable, so this cast relies on position 14 holding the
        // Calendar written by writeToParcel; any reordering would fail here with a
        // ClassCastException.
        this._fechaHoraPartida = (Calendar) in.readSerializable();
        this._fechaHoraArribo = (Calendar) in.readSerializable();
        this._empresa = in.readString();
        this._pasajeroApellido = in.readString();
        this._pasajeroNombre = in.readString();
        this._descripCalidad = in.readString();
        this._asiento = in.readString();
        this._nroMercadoPago = in.readString();
        this._url_Logo = in.readString();
        this._importeVendido = in.readDouble();
        this._cargoPorTransaccion = in.readDouble();
        this._percepcionImpositiva = in.readDouble();
        this._retencionPorcentaje = in.readDouble();
        this._retencionValor = in.readDouble();
        this._costoAdministrativo = in.readDouble();
        this._totalADevolver = in.readDouble();
        // The CompanyImage class loader is passed so the class name stored by writeParcelable can
        // be resolved; without it, the default loader may not find app classes.
        this._companyImage = in.readParcelable(CompanyImage.class.getClassLoader());
        this._userSessionId = in.readString();
    }

    /**
     * Android finds this factory by the exact field name CREATOR when it unparcels a Voucher, so
     * it must stay public, static and named this way.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    /**
     * Hands _fechaHoraArribo to DateUtils.getDurationText first and _fechaHoraPartida second. The
     * wording of the result depends entirely on that method, and null Calendars are passed on
     * unchecked.
     */
    public String getDurationText(){
        return DateUtils.getDurationText(_fechaHoraArribo, _fechaHoraPartida);
    }
}
