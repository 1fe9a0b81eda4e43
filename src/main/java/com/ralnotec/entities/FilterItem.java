/*
 * Holds one filter choice: an id, an isAllItem flag, display text and a selected flag, plus an
 * ImageButton kept only in memory. Both clone and the Parcel pair copy only the four plain fields.
 * A cloned or recreated item therefore has a null button until setTransientButton is called.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageButton;

public class FilterItem implements Parcelable {
    private String id;
    private boolean isAllItem;
    private String text;
    private boolean selected;
    /**
     * Refers to a view, so it is left out of clone and out of the Parcel.
     */
    private ImageButton _transientButton;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsAllItem() { return isAllItem; }

    public void setIsAllItem(boolean isAllItem) {
        this.isAllItem = isAllItem;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageButton getTransientButton() { return _transientButton; }

    public void setTransientButton(ImageButton transientButton) { this._transientButton = transientButton; }

    /**
     * Builds the copy with the no-argument constructor instead of calling super.clone. For that
     * reason it never throws CloneNotSupportedException, even though the class does not implement
     * Cloneable. The copy's selected flag can then change without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FilterItem i = new FilterItem();
        i.id = this.id; i.isAllItem = this.isAllItem; i.text = this.text; i.selected = this.selected;
        return i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte(this.isAllItem ? (byte) 1 : (byte) 0);
        dest.writeString(this.text);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FilterItem() {
    }

    protected FilterItem(Parcel in) {
        this.id = in.readString();
        this.isAllItem = in.readByte() != 0;
        this.text = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
        @Override
        public FilterItem createFromParcel(Parcel source) {
            return new FilterItem(source);
        }

        @Override
        public FilterItem[] newArray(int size) {
            return new FilterItem[size];
        }
    };
}
