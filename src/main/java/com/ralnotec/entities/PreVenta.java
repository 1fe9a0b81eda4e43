/*
 * Holds fare and discount data for a trip and passes it between Android components as a
 * Parcelable. The data covers seat fares, fare values, promotions, discounts, community and
 * DescuentoDelorean lists, a coupon and the outbound and return service ids. A Parcel stores
 * values without names, so writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. CREATOR ties that constructor to the framework.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * It will contain all the info of a trip (ida / vta)
 * <p/>
 */
public class PreVenta implements Parcelable {

    private Coupon coupon;
    private List<TarifaAsiento> tarifaAsientos;
    private TarifaValores tarifa;
    private List<TarifaPromo> promo;
    /**
     * Has no accessor in this class; it only travels through the parcel.
     */
    private List<Descuento> descuentos;
    private Long idServicioIda;
    private Long idServicioVta;
    private ArrayList<Comunidad> comunidades;
    private ArrayList<DescuentoDelorean> descuentosDelorean;

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public List<TarifaAsiento> getTarifaAsientos() {
        return tarifaAsientos;
    }

    public void setTarifaAsientos(List<TarifaAsiento> tarifaAsientos) {
        this.tarifaAsientos = tarifaAsientos;
    }

    public TarifaValores getTarifa() {
        return tarifa;
    }

    public void setTarifa(TarifaValores tarifa) {
        this.tarifa = tarifa;
    }

    public List<TarifaPromo> getPromo() {
        return promo;
    }

    public void setPromo(List<TarifaPromo> promo) {
        this.promo = promo;
    }

    public Long getIdServicioIda() {
        return idServicioIda;
    }

    public void setIdServicioIda(Long idServicioIda) {
        this.idServicioIda = idServicioIda;
    }

    public Long getIdServicioVta() {
        return idServicioVta;
    }

    public void setIdServicioVta(Long idServicioVta) {
        this.idServicioVta = idServicioVta;
    }

    public PreVenta() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids use writeValue so a null Long is written as null and read back as null.
        dest.writeValue(this.idServicioIda);
        dest.writeValue(this.idServicioVta);
        dest.writeParcelable(this.tarifa, flags);
        dest.writeTypedList(tarifaAsientos);
        dest.writeTypedList(promo);
        // These three use the untyped writeList, which tags each element with its type; the
        // constructor reads them back with the class loader of the expected element class.
        dest.writeList(descuentos);
        dest.writeList(comunidades);
        dest.writeList(descuentosDelorean);
        dest.writeValue(this.coupon);
    }

    protected PreVenta(Parcel in) {
        this.idServicioIda = (Long) in.readValue(Long.class.getClassLoader());
        this.idServicioVta = (Long) in.readValue(Long.class.getClassLoader());
        this.tarifa = in.readParcelable(TarifaValores.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so these two fields can
        // be null after unparcelling.
        this.tarifaAsientos = in.createTypedArrayList(TarifaAsiento.CREATOR);
        this.promo = in.createTypedArrayList(TarifaPromo.CREATOR);
        //y los cupones de desceunto
        this.descuentos = new ArrayList<>();
        in.readList(this.descuentos, Descuento.class.getClassLoader());
        //Comunidad
        this.comunidades = new ArrayList<>();
        in.readList(this.comunidades, Comunidad.class.getClassLoader());
        //Delorera
        this.descuentosDelorean = new ArrayList<>();
        in.readList(this.descuentosDelorean, DescuentoDelorean.class.getClassLoader());
        // Read last because the coupon is written last.
        this.coupon = (Coupon) in.readValue(Coupon.class.getClassLoader());
    }

    public static final Parcelable.Creator<PreVenta> CREATOR = new Parcelable.Creator<PreVenta>() {
        @Override
        public PreVenta createFromParcel(Parcel source) {
            return new PreVenta(source);
        }

        @Override
        public PreVenta[] newArray(int size) {
            return new PreVenta[size];
        }
    };

    //region Getters & Setters
    public ArrayList<Comunidad> getComunidades() {
        return comunidades;
    }

    public void setComunidades(ArrayList<Comunidad> comunidades) {
        this.comunidades = comunidades;
    }

    public ArrayList<DescuentoDelorean> getDescuentosDelorean() {
        return descuentosDelorean;
    }

    public void setDescuentosDelorean(ArrayList<DescuentoDelorean> d) {
        descuentosDelorean = d;
    }
    //endregion
}
