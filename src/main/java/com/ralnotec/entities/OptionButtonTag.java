/*
 * Holds the state of one option button: a selected flag, false by default, and an int value that
 * stays -1 until set.
 */
package com.ralnotec.entities;

public class OptionButtonTag {

    private Boolean _selected = false;
    public void setSelected(Boolean selected){
        this._selected = selected;
    }
    public Boolean getSelected(){
        return this._selected;
    }

    private int _value = -1;
    public void setValue(int value){
        this._value = value;
    }
    public int getValue(){
        return this._value;
    }

}
