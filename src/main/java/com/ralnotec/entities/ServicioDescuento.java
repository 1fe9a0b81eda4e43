/*
 * Describes a discount attached to a Servicio: a DiscountType, an original price, discount amounts
 * for 2, 3 and 4 units, a code and two texts. getQuantityDiscount picks the amount for a given
 * count. As a Parcelable, it travels inside Servicio and SearchResult parcels through
 * writeParcelable, with writeToParcel and the Parcel constructor sharing one field order.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicioDescuento implements Parcelable {

    private DiscountType discountType;
    private float precioOriginal;
    /**
     * Read by getQuantityDiscount, which picks one of the three by count; all three default to 0.
     */
    private float discountBy2;
    private float discountBy3;
    private float discountBy4;
    private String codigoDescuento;
    private String texto1;
    private String texto2;

    public String getTexto2() {
        return texto2;
    }

    public void setTexto2(String texto2) {
        this.texto2 = texto2;
    }

    public DiscountType getDiscountType() {
        return discountType;
    }

    public void setDiscountType(DiscountType discountType) {
        this.discountType = discountType;
    }

    public float getPrecioOriginal() {
        return precioOriginal;
    }

    public void setPrecioOriginal(float precioOriginal) {
        this.precioOriginal = precioOriginal;
    }

    public float getDiscountBy2() {
        return discountBy2;
    }

    public void setDiscountBy2(float discountBy2) {
        this.discountBy2 = discountBy2;
    }

    public float getDiscountBy3() {
        return discountBy3;
    }

    public void setDiscountBy3(float discountBy3) {
        this.discountBy3 = discountBy3;
    }

    public float getDiscountBy4() {
        return discountBy4;
    }

    public void setDiscountBy4(float discountBy4) {
        this.discountBy4 = discountBy4;
    }

    public String getCodigoDescuento() {
        return codigoDescuento;
    }

    public void setCodigoDescuento(String codigoDescuento) {
        this.codigoDescuento = codigoDescuento;
    }

    public String getTexto1() {
        return texto1;
    }

    public void setTexto1(String texto1) {
        this.texto1 = texto1;
    }

    /**
     * Parcels store these constants by their position, so reordering or inserting constants
     * changes which type a stored number decodes to; for example, ByCode is written as 2.
     */
    public enum DiscountType {
        Direct, ByQuantity, ByCode, ByQuantityAndCode, DirectAndQuantity, DirectAndCode
    }

    public ServicioDescuento() {
    }

    /**
     * For example, quantity 3 returns discountBy3. Any count other than 2, 3 or 4, such as 1, 5, 0
     * or a negative number, falls through and returns 0.
     */
    public float getQuantityDiscount(int quantity){
        switch (quantity) {
            case 2: return getDiscountBy2();
            case 3: return getDiscountBy3();
            case 4: return getDiscountBy4();
        }

        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1, which no constant's position can be, so the reader can
        // tell it apart.
        dest.writeInt(this.discountType == null ? -1 : this.discountType.ordinal());
        dest.writeFloat(this.precioOriginal);
        dest.writeFloat(this.discountBy2);
        dest.writeFloat(this.discountBy3);
        dest.writeFloat(this.discountBy4);
        dest.writeString(this.codigoDescuento);
        dest.writeString(this.texto1);
        dest.writeString(this.texto2);
    }

    protected ServicioDescuento(Parcel in) {
        int tmpDiscountType = in.readInt();
        // -1 becomes null again. Any other value is used as an index into values(), so a number
        // outside 0 to 5 would throw ArrayIndexOutOfBoundsException.
        this.discountType = tmpDiscountType == -1 ? null : DiscountType.values()[tmpDiscountType];
        this.precioOriginal = in.readFloat();
        this.discountBy2 = in.readFloat();
        this.discountBy3 = in.readFloat();
        this.discountBy4 = in.readFloat();
        this.codigoDescuento = in.readString();
        this.texto1 = in.readString();
        this.texto2 = in.readString();
    }

    public static final Parcelable.Creator<ServicioDescuento> CREATOR = new Parcelable.Creator<ServicioDescuento>() {
        @Override
        public ServicioDescuento createFromParcel(Parcel source) {
            return new ServicioDescuento(source);
        }

        @Override
        public ServicioDescuento[] newArray(int size) {
            return new ServicioDescuento[size];
        }
    };
}
