/*
 * Groups one company's purchasable dates with its id, URL and description. Offer keeps these
 * objects in a map keyed by string. The date list starts empty, so getPurchaseableDates returns a
 * list rather than null until a setter replaces it with another reference, which is stored without
 * copying.
 */
package com.ralnotec.entities;

import java.util.ArrayList;
import java.util.List;

public class OfferCompanyDates {

    private String _companyId;
    private String _companyURL;
    private String _companyDescription;
    private List<Long> _purchaseableDates = new ArrayList<>();

    public String getCompanyId() {
        return _companyId;
    }
    public void setCompanyId(String companyId) {
        this._companyId = companyId;
    }

    public String getCompanyURL(){
        return _companyURL;
    }
    public void setCompanyURL(String companyURL){
        this._companyURL = companyURL;
    }

    public String getCompanyDescription(){
        return _companyDescription;
    }
    public void setCompanyDescription(String companyDescription){
        this._companyDescription = companyDescription;
    }

    public List<Long> getPurchaseableDates(){
        return this._purchaseableDates;
    }
    public void setPurchaseableDates(List<Long> purchaseableDates){
        this._purchaseableDates = purchaseableDates;
    }
}
