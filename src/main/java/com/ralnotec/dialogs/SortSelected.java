/*
 * Holds the ordered list of sort options that SortDialog edits and returns. initialize adds six
 * default options only when the list is empty and returns this for chaining. copyFrom appends
 * clones of another filter's items. The list is parceled with writeList and read back with
 * SortItem's class loader.
 */
package com.ralnotec.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SortSelected implements Parcelable {
    List<SortItem> _sortList;

    public SortSelected(){
        _sortList = new ArrayList<>();
    }

    public SortSelected initialize(){
        // Adds nothing when the list already has items, such as those added by copyFrom.
        if(_sortList.size() == 0){
            SortItem sortItem = new SortItem(SortDialog.SortItemType.HorarioSalida, "Horario de salida");
            _sortList.add(sortItem);
            sortItem = new SortItem(SortDialog.SortItemType.Precio, "Precio");
            _sortList.add(sortItem);
            sortItem = new SortItem(SortDialog.SortItemType.Oferta, "Promoción");
            _sortList.add(sortItem);
            sortItem = new SortItem(SortDialog.SortItemType.Duracion, "Duración");
            _sortList.add(sortItem);
            sortItem = new SortItem(SortDialog.SortItemType.HorarioLlegada, "Horario de llegada");
            _sortList.add(sortItem);
            sortItem = new SortItem(SortDialog.SortItemType.Comodidad, "Comodidad");
            _sortList.add(sortItem);
        }

        return this;
    }

    public void copyFrom(SortSelected filter) throws CloneNotSupportedException {
        // A null filter adds nothing. Clones are appended after any existing items, not put in
        // their place.
        if(filter != null) {
            for (SortItem si : filter.getSortList()) {
                _sortList.add((SortItem)si.clone());
            }
        }
    }

    /**
     * Returns the live list, so SortDialog's changes to selected flags happen on this object's
     * items.
     */
    public List<SortItem> getSortList(){
        return _sortList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this._sortList);
    }

    protected SortSelected(Parcel in) {
        this._sortList = new ArrayList<SortItem>();
        // The class loader lets readList recreate the SortItem parcelables.
        in.readList(this._sortList, SortItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<SortSelected> CREATOR = new Parcelable.Creator<SortSelected>() {
        @Override
        public SortSelected createFromParcel(Parcel source) {
            return new SortSelected(source);
        }

        @Override
        public SortSelected[] newArray(int size) {
            return new SortSelected[size];
        }
    };
}
