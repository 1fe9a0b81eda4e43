/*
 * Describes a travel offer between two stops, with five kinds of discount, a validity range and
 * allowed weekdays, purchasable dates, services and a carrier. getQuantityDiscount and
 * getDiscountText read the discount fields in one fixed priority order: fixed amount, percentage,
 * then by 2, by 3 and by 4. getRuleId combines the id, that quantity and the carrier id into one
 * key. cloneClean makes shallow copies that drop conflicting discounts and can drop the carrier.
 * Instances pass as Parcelable, writing fields in the same order the Parcel constructor reads
 * them.
 */
package com.ralnotec.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Offer implements Parcelable, Cloneable {
    private long _id;
    private String _description;
    private Parada _placeDeparture;
    private Parada _placeArrival;
    private float _discountFixed;
    private float _discountPercentage;
    private float _discountBy2;
    private float _discountBy3;
    private float _discountBy4;
    private Calendar _validSince;
    private Calendar _validUntil;
    private String _validDays;
    /**
     * Starts as an empty list so the Parcel constructor can fill it through readList. _services
     * below is set up the same way.
     */
    private List<Long> _purchaseableDates = new ArrayList<>();
    private Map<String, OfferCompanyDates> _companiesDates;
    private List<String> _services = new ArrayList<>();
    private String _serviceQualityId;
    private String _serviceQuality;
    private String _carrierId;
    private String _carrierImgURL;

    public Offer(long _id) {
        this._id = _id;
    }

    public long getId(){
        return this._id;
    }
    public void setId(long id){
        this._id = id;
    }

    public String getDescription(){
        return this._description;
    }
    public void setDescription(String description){
        this._description = description;
    }

    public Parada getPlaceDeparture(){
        return this._placeDeparture;
    }
    public void setPlaceDeparture(Parada placeDeparture){
        this._placeDeparture = placeDeparture;
    }

    public Parada getPlaceArrival(){
        return this._placeArrival;
    }
    public void setPlaceArrival(Parada placeArrival){
        this._placeArrival = placeArrival;
    }

    public float getDiscountFixed(){
        return this._discountFixed;
    }
    public void setDiscountFixed(float discount){
        this._discountFixed = discount;
    }
    public float getDiscountPercentage(){
        return this._discountPercentage;
    }
    public void setDiscountPercentage(float discount){
        this._discountPercentage = discount;
    }
    public float getDiscountBy2(){
        return this._discountBy2;
    }
    public void setDiscountBy2(float discount){
        this._discountBy2 = discount;
    }
    public float getDiscountBy3(){
        return this._discountBy3;
    }
    public void setDiscountBy3(float discount){
        this._discountBy3 = discount;
    }
    public float getDiscountBy4(){
        return this._discountBy4;
    }
    public void setDiscountBy4(float discount){
        this._discountBy4 = discount;
    }

    public Calendar getValidSince(){
        return this._validSince;
    }
    public void setValidSince(Calendar validSince){
        this._validSince = validSince;
    }

    public Calendar getValidUntil(){
        return this._validUntil;
    }
    public void setValidUntil(Calendar validUntil){
        this._validUntil = validUntil;
    }

    public String getValidDays(){
        return this._validDays;
    }
    public void setValidDays(String validDays){
        this._validDays = validDays;
    }

    public List<Long> getPurchaseableDates(){
        return this._purchaseableDates;
    }
    public void setPurchaseableDates(List<Long> purchaseableDates){
        this._purchaseableDates = purchaseableDates;
    }

    public Map<String, OfferCompanyDates> getCompaniesDates(){
        return this._companiesDates;
    }
    public void setCompaniesDates(Map<String, OfferCompanyDates> companiesDates){
        this._companiesDates = companiesDates;
    }

    public List<String> getServices(){
        return this._services;
    }
    public void setServices(List<String> services){
        this._services = services;
    }

    public String getServiceQualityId() { return this._serviceQualityId; }
    public void setServiceQualityId(String serviceQualityId) { this._serviceQualityId = serviceQualityId; }

    public String getServiceQuality() { return this._serviceQuality; }
    public void setServiceQuality(String serviceQuality) { this._serviceQuality = serviceQuality; }

    public String getCarrierId() { return this._carrierId; }
    public void setCarrierId(String carrierId) { this._carrierId = carrierId; }

    public String getCarrierURL() { return this._carrierImgURL; }
    public void setCarrierURL(String carrierImgURL) { this._carrierImgURL = carrierImgURL; }

    /**
     * Reads fields in the order writeToParcel writes them. Moving a line on one side only would
     * shift every later value into the wrong field.
     */
    protected Offer(Parcel in) {
        _id = in.readLong();
        _description = in.readString();
        _placeDeparture = in.readParcelable(Parada.class.getClassLoader());
        _placeArrival = in.readParcelable(Parada.class.getClassLoader());
        _discountFixed = in.readFloat();
        _discountPercentage = in.readFloat();
        _discountBy2 = in.readFloat();
        _discountBy3 = in.readFloat();
        _discountBy4 = in.readFloat();
        // The Calendars go through writeValue and readValue, which carry them as Serializable
        // objects.
        _validSince = (Calendar)in.readValue(getClass().getClassLoader());
        _validUntil = (Calendar)in.readValue(getClass().getClassLoader());
        _validDays = in.readString();
        // readList appends into the existing list, which the field initializer has already made
        // empty by the time this constructor body runs.
        in.readList(this._purchaseableDates, null);
        in.readList(this._services, String.class.getClassLoader());
        _serviceQualityId = in.readString();
        _serviceQuality = in.readString();
        _carrierId = in.readString();
        _carrierImgURL = in.readString();
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of #writeToParcel(Parcel, int),
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeString(_description);
        dest.writeParcelable(_placeDeparture, flags);
        dest.writeParcelable(_placeArrival, flags);
        dest.writeFloat(_discountFixed);
        dest.writeFloat(_discountPercentage);
        dest.writeFloat(_discountBy2);
        dest.writeFloat(_discountBy3);
        dest.writeFloat(_discountBy4);
        dest.writeValue(_validSince);
        dest.writeValue(_validUntil);
        dest.writeString(_validDays);
        dest.writeList(_purchaseableDates);
        dest.writeList(_services);
        dest.writeString(_serviceQualityId);
        dest.writeString(_serviceQuality);
        dest.writeString(_carrierId);
        dest.writeString(_carrierImgURL);
    }

    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel source) {
            return new Offer(source);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    /**
     * Returns the quantity tied to the first positive discount, testing the fields in priority
     * order. Fixed and percentage give 1, by2 gives 2, by3 gives 3, by4 gives 4, and no positive
     * discount gives 0. For example, percentage 10 together with by2 20 gives 1, because
     * percentage is checked first.
     */
    public int getQuantityDiscount(){
        if(this._discountFixed > 0)
            return 1;
        else if(this._discountPercentage > 0)
            return 1;
        else if(this._discountBy2 > 0)
            return 2;
        else if(this._discountBy3 > 0)
            return 3;
        else if(this._discountBy4 > 0)
            return 4;

        return 0;
    }

    public String getDiscountText(){
        // A fixed amount wins and is shown floored after a dollar sign, so 150.75 gives "$150".
        if(this._discountFixed > 0)
            return "$" + String.valueOf(Math.round(Math.floor(this._discountFixed)));
        else {
            // Otherwise the first positive of the other four discounts is floored and shown as a
            // percentage: by2 25.9 gives "25%". With no positive discount the text is "0%".
            float discount = 0;

            if (this._discountPercentage > 0)
                discount = this._discountPercentage;
            else if (this._discountBy2 > 0)
                discount = this._discountBy2;
            else if (this._discountBy3 > 0)
                discount = this._discountBy3;
            else if (this._discountBy4 > 0)
                discount = this._discountBy4;

            return String.valueOf(Math.round(Math.floor(discount))) + "%";
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the Paradas, Calendars, lists
        // and map with this offer.
        return super.clone();
    }

    /**
     * Returns a shallow copy in which all five discounts are zeroed when more than one is
     * positive; none is kept. For example, fixed 50 and by2 10 count as 2, so the copy has no
     * discount, getQuantityDiscount gives 0 and getDiscountText gives "0%". With removeCarrier the
     * carrier id and image URL are set to null on the copy only, so the copy's getRuleId ends in
     * "null" while the original keeps its values.
     */
    public Offer cloneClean(boolean removeCarrier) throws CloneNotSupportedException {
        Offer offer = (Offer)super.clone();

        int qty = 0;
        if(offer.getDiscountFixed() > 0) qty++;
        if(offer.getDiscountPercentage() > 0) qty++;
        if(offer.getDiscountBy2() > 0) qty++;
        if(offer.getDiscountBy3() > 0) qty++;
        if(offer.getDiscountBy4() > 0) qty++;

        if(qty > 1){
            offer.setDiscountFixed(0);
            offer.setDiscountPercentage(0);
            offer.setDiscountBy2(0);
            offer.setDiscountBy3(0);
            offer.setDiscountBy4(0);
        }

        if(removeCarrier){
            offer.setCarrierId(null);
            offer.setCarrierURL(null);
        }

        return offer;
    }

    public String getValidDaysText(Context ctx){

        // _validDays is a comma list of day numbers. Seven entries means every day, and null tells
        // the caller there is no restriction text to show. The check counts entries, not distinct
        // days.
        String[] valids = this._validDays.split(",");
        if(valids.length == 7) return null;

        // Digits map 1 to Sunday through 7 to Saturday via string resources, and then each comma
        // gains a trailing space. So "2,4" becomes the localized Monday, then ", ", then
        // Wednesday, which is inserted into offers_detail_valid_days.
        String days = this._validDays.replace("1", ctx.getString(R.string.offers_detail_sunday));
        days = days.replace("2", ctx.getString(R.string.offers_detail_monday));
        days = days.replace("3", ctx.getString(R.string.offers_detail_tuesday));
        days = days.replace("4", ctx.getString(R.string.offers_detail_wednesday));
        days = days.replace("5", ctx.getString(R.string.offers_detail_thursday));
        days = days.replace("6", ctx.getString(R.string.offers_detail_friday));
        days = days.replace("7", ctx.getString(R.string.offers_detail_saturday));
        days = days.replace(",", ", ");

        return String.format(ctx.getString(R.string.offers_detail_valid_days), days);
    }

    public String getRuleId(){
        // For example, id 42 with only by3 positive and carrier "7" gives "42-3-7".
        return String.format("%s-%s-%s", this._id, String.valueOf(getQuantityDiscount()), this._carrierId);
    }
}
