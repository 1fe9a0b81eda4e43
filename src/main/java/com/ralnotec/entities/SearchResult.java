/*
 * A Parcelable row of search results: it is built from a Servicio, turned back into a new Servicio
 * by getService, and passed between Android components as a Parcel. The Servicio constructor
 * copies a subset of that service's fields. previousSelectionChanged and _ticketId come only from
 * setters or from a parcel. writeToParcel and the Parcel constructor are a pair that must handle
 * the fields in exactly the same order, and CREATOR is how Android rebuilds instances from that
 * stream.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchResult implements Parcelable{
    private long _id;
    private String _companyName;
    private String _urlLogo;
    private float _price;
    private Calendar sale;
    private Calendar llega;
    private String duracion;
    /**
     * May be null; writeParcelable records the null and readParcelable gives it back, so a
     * discount-free result survives a parcel round trip.
     */
    private ServicioDescuento descuento;
    private boolean _internacional;

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        this._id = id;
    }

    public String getCompanyName() {
        return _companyName;
    }

    public void setCompanyName(String _companyName) {
        this._companyName = _companyName;
    }

    public float getPrice() {
        return _price;
    }

    public void setPrice(float _price) {
        this._price = _price;
    }

    public Calendar getLlega() {
        return llega;
    }

    public void setLlega(Calendar _llega) {
        this.llega = _llega;
    }

    public Calendar getSale() {
        return sale;
    }

    public void setSale(Calendar _sale) {
        this.sale = _sale;
    }

    public String getSeatQuality() {
        return _seatQuality;
    }

    public void setSeatQuality(String _seatQuality) {
        this._seatQuality = _seatQuality;
    }

    public ArrayList<String> getServiceQualities() {
        return _serviceQualities;
    }

    public void setServiceQualities(ArrayList<String> _serviceQualities) {
        this._serviceQualities = _serviceQualities;
    }

    public String getURLLogo() {
        return _urlLogo;
    }

    public void setURLLogo(String _logo) {
        this._urlLogo = _logo;
    }

    private String _seatQuality;
    private String _seatQualityDescription;
    private ArrayList<String> _serviceQualities;
    private int _libres;
    /**
     * Not filled by the Servicio constructor and not passed on by getService, so it lives only on
     * this object and in its parcel.
     */
    private boolean previousSelectionChanged;
    /**
     * Boxed so it can be null. The Servicio constructor sets it from a primitive, so on that path
     * it is never null; the Parcel constructor restores it as written.
     */
    private Boolean isPromotionalService;
    /**
     * Stays 0 until setTicketId is called; like previousSelectionChanged, it is carried through
     * parcels but never reaches a Servicio.
     */
    private long _ticketId;
    private String serviceCode;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String servicecode) {
        this.serviceCode = servicecode;
    }

    public SearchResult() {
    }

    /**
     * Assigns references, not copies: the sale and llega Calendars and the quality list are the
     * same objects the Servicio holds, so changing one changes the other. _urlLogo takes
     * getUrlLogo's result, which is never empty because Servicio falls back to a built address.
     */
    public SearchResult(Servicio service) {
        _id = service.getIdServicio();
        _companyName = service.getDescripcionTransporte();
        _price = service.getTarifa();
        _urlLogo = service.getUrlLogo();
        // The quality code goes to _seatQuality and the readable quality (calidad) to
        // _seatQualityDescription; getService reverses exactly this pairing, so both sides must
        // change together.
        _seatQuality = service.getCodigoCalidad();
        _serviceQualities = service.getCalidades();
        sale = service.getSale();
        llega = service.getLlega();
        duracion = service.getDuracion();
        _seatQualityDescription = service.getCalidad();
        descuento = service.getDescuento();
        _internacional = service.isInternacional();
        serviceCode = service.getCodigoServicio();
        _libres = service.getLibres();
        isPromotionalService = service.getIsPromotionalService();
    }

    /**
     * Builds a fresh Servicio from this row. libres, the promotional flag, interfases, the origin
     * and destination data and the other unshown Servicio fields are not set, so they keep the
     * no-argument defaults (0, false, null).
     */
    public Servicio getService() {
        Servicio service = new Servicio();
        service.setIdServicio(_id);
        service.setDescripcionTransporte(_companyName);
        service.setTarifa(_price);
        service.setUrlLogo(_urlLogo);
        service.setCodigoCalidad(_seatQuality);
        service.setCalidades(_serviceQualities);
        service.setSale(sale);
        service.setLlega(llega);
        service.setDuracion(duracion);
        service.setCalidad(_seatQualityDescription);
        service.setDescuento(descuento);
        service.setInternacional(_internacional);
        service.setCodigoServicio(serviceCode);

        return service;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getSeatQualityDescription() {
        return _seatQualityDescription;
    }

    public void setSeatQualityDescription(String _seatQualityDescription) {
        this._seatQualityDescription = _seatQualityDescription;
    }


    public int getLibres() {
        return _libres;
    }

    public void setLibres(int _libres) {
        this._libres = _libres;
    }


    public ServicioDescuento getDescuento() {
        return descuento;
    }

    public void setDescuento(ServicioDescuento descuento) {
        this.descuento = descuento;
    }

    public boolean isPreviousSelectionChanged() {
        return previousSelectionChanged;
    }

    public void setPreviousSelectionChanged(boolean previousSelectionChanged) {
        this.previousSelectionChanged = previousSelectionChanged;
    }

    public boolean isInternacional() {
        return _internacional;
    }

    /**
     * Unboxing this into a boolean throws NullPointerException when the field is null. That is the
     * case after the no-argument constructor, because the class has no setter for it.
     */
    public Boolean getPromotionalService() {
        return isPromotionalService;
    }

    public void setInternacional(boolean _internacional) {
        this._internacional = _internacional;
    }

    public long getTicketId() {
        return _ticketId;
    }

    public void setTicketId(long ticketId) {
        this._ticketId = ticketId;
    }

    /**
     * The read order in the Parcel constructor must mirror this write order field for field. Each
     * boolean takes one byte (1 or 0), and descuento writes its own fields through its
     * writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id);
        dest.writeString(this._companyName);
        dest.writeString(this._urlLogo);
        dest.writeFloat(this._price);
        // llega is written before sale here, and the reader takes them in that order too; swapping
        // only one side would swap arrival and departure after a round trip.
        dest.writeSerializable(this.llega);
        dest.writeSerializable(this.sale);
        dest.writeString(this.duracion);
        dest.writeParcelable(this.descuento, flags);
        dest.writeByte(this._internacional ? (byte) 1 : (byte) 0);
        dest.writeByte(this.previousSelectionChanged ? (byte) 1 : (byte) 0);
        dest.writeLong(this._ticketId);
        dest.writeString(this._seatQuality);
        dest.writeString(this._seatQualityDescription);
        // writeStringList also handles a null list, and createStringArrayList returns null for it,
        // so a missing quality list stays missing.
        dest.writeStringList(this._serviceQualities);
        dest.writeString(this.serviceCode);
        dest.writeInt(this._libres);
        // writeValue stores a type tag before the value, which lets a null Boolean survive;
        // readValue returns a Boolean or null.
        dest.writeValue(this.isPromotionalService);
    }

    /**
     * Called only through CREATOR; it reads the values in the order writeToParcel wrote them.
     */
    protected SearchResult(Parcel in) {
        this._id = in.readLong();
        this._companyName = in.readString();
        this._urlLogo = in.readString();
        this._price = in.readFloat();
        this.llega = (Calendar) in.readSerializable();
        this.sale = (Calendar) in.readSerializable();
        this.duracion = in.readString();
        this.descuento = in.readParcelable(ServicioDescuento.class.getClassLoader());
        // Turns the 1/0 byte back into a boolean; any nonzero byte reads as true.
        this._internacional = in.readByte() != 0;
        this.previousSelectionChanged = in.readByte() != 0;
        this._ticketId = in.readLong();
        this._seatQuality = in.readString();
        this._seatQualityDescription = in.readString();
        this._serviceQualities = in.createStringArrayList();
        this.serviceCode = in.readString();
        this._libres = in.readInt();
        this.isPromotionalService = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild SearchResult objects and
     * arrays from parcels.
     */
    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
