/*
 * Holds one sort option: its type, label, selected flag and direction. clone copies each field
 * into a new item, which SortSelected.copyFrom uses to build independent copies. The Parcelable
 * methods write and read the fields in the same order.
 */
package com.ralnotec.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * New items start unselected and ascending.
 */
public class SortItem  implements Parcelable {
    SortDialog.SortItemType id;
    String text;
    boolean selected;
    boolean sortAsc;

    public SortItem() {
    }

    public SortItem(SortDialog.SortItemType id, String text){
        this.id = id;
        this.text = text;
        this.selected = false;
        this.sortAsc = true;
    }

    public SortDialog.SortItemType getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean isSortAsc(){
        return sortAsc;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        SortItem si = new SortItem();
        si.id = this.id;
        si.text = this.text;
        si.selected = this.selected;
        si.sortAsc = this.sortAsc;
        return si;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum as its ordinal, with -1 for null. For example, Precio is written as 1,
        // so reordering SortItemType changes what parceled values mean.
        dest.writeInt(this.id == null ? -1 : this.id.ordinal());
        dest.writeString(this.text);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sortAsc ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the same order that writeToParcel writes.
     */
    protected SortItem(Parcel in) {
        int tmpId = in.readInt();
        this.id = tmpId == -1 ? null : SortDialog.SortItemType.values()[tmpId];
        this.text = in.readString();
        this.selected = in.readByte() != 0;
        this.sortAsc = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SortItem> CREATOR = new Parcelable.Creator<SortItem>() {
        @Override
        public SortItem createFromParcel(Parcel source) {
            return new SortItem(source);
        }

        @Override
        public SortItem[] newArray(int size) {
            return new SortItem[size];
        }
    };
}
