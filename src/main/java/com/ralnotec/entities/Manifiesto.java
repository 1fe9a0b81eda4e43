/*
 * Holds the option lists a passenger form chooses from: document types, marital states,
 * occupations, sexes, tax categories, VAT types and countries, each as ManifiestoDetalle items.
 * setPaises is the one setter with logic. It keeps the full country list for nationality and
 * splits off the first entry described as Argentina, so getPaisesResidencia can offer either that
 * single country or all the others. The object moves between Android components as a Parcelable,
 * writing seven lists in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class Manifiesto implements Parcelable {
    private ArrayList<ManifiestoDetalle> _tipoDocumentos;
    private ArrayList<ManifiestoDetalle> _estadosCiviles;
    private ArrayList<ManifiestoDetalle> _ocupaciones;
    private ArrayList<ManifiestoDetalle> _sexos;
    private ArrayList<ManifiestoDetalle> _tributarias;
    private ArrayList<ManifiestoDetalle> _tipoIvas;
    private ArrayList<ManifiestoDetalle> _paises;

    private ArrayList<ManifiestoDetalle> _paisesSinArgentina;        // para país de residencia sin Argentina
    private ManifiestoDetalle _argentina;                            // Argentina, separada de la lista de países

    public ArrayList<ManifiestoDetalle> getTipoDocumentos(){
        return this._tipoDocumentos;
    }
    public void setTipoDocumentos(ArrayList<ManifiestoDetalle> items){
        this._tipoDocumentos = items;
    }

    public ArrayList<ManifiestoDetalle> getEstadosCiviles(){
        return this._estadosCiviles;
    }
    public void setEstadosCiviles(ArrayList<ManifiestoDetalle> items){
        this._estadosCiviles = items;
    }

    public ArrayList<ManifiestoDetalle> getOcupaciones(){
        return this._ocupaciones;
    }
    public void setOcupaciones(ArrayList<ManifiestoDetalle> items){
        this._ocupaciones = items;
    }

    public ArrayList<ManifiestoDetalle> getSexos(){
        return this._sexos;
    }
    public void setSexos(ArrayList<ManifiestoDetalle> items){
        this._sexos = items;
    }

    public ArrayList<ManifiestoDetalle> getTributarias(){
        return this._tributarias;
    }
    public void setTributarias(ArrayList<ManifiestoDetalle> items){
        this._tributarias = items;
    }

    public ArrayList<ManifiestoDetalle> getTipoIvas(){
        return this._tipoIvas;
    }
    public void setTipoIvas(ArrayList<ManifiestoDetalle> items){
        this._tipoIvas = items;
    }

    /**
     * With true it returns the stored list itself rather than a copy, so a caller that changes it
     * changes this object. With false it builds a fresh one-element list holding _argentina, which
     * is a single null if setPaises found no match or never ran.
     */
    public ArrayList<ManifiestoDetalle> getPaisesResidencia(boolean withoutArgentina){
        if(withoutArgentina)
            return this._paisesSinArgentina;
        else{
            // solo devuelve Argentina
            ArrayList<ManifiestoDetalle> paises = new ArrayList<ManifiestoDetalle>();
            paises.add(_argentina);
            return paises;
        }
    }

    public ArrayList<ManifiestoDetalle> getNacionalidades(){
        return this._paises;
    }
    public void setPaises(ArrayList<ManifiestoDetalle> items){
        this._paises = items;

        // The copy lets the Argentina entry be removed without touching the list kept in _paises,
        // which still backs getNacionalidades.
        this._paisesSinArgentina = new ArrayList<ManifiestoDetalle>(items);

        int argPos = -1;
        int i = 0;
        for (ManifiestoDetalle it : items) {
            // The match ignores case, so "ARGENTINA" also matches. The break keeps only the first
            // match.
            if (it.getDescripcion().toLowerCase().equals("argentina")) {
                argPos = i;
                break;
            }
            i++;
        }

        if (argPos > -1) {
            this._argentina = this._paisesSinArgentina.get(argPos);
            // remove(int) drops by index. For countries [Chile, Argentina, Peru], argPos is 1 and
            // the copy ends as [Chile, Peru].
            this._paisesSinArgentina.remove(argPos);
        }
    }


    public static final Parcelable.Creator<Manifiesto> CREATOR = new Parcelable.Creator<Manifiesto>() {
        @Override
        public Manifiesto createFromParcel(Parcel source) {
            return new Manifiesto(source);

        }

        @Override
        public Manifiesto[] newArray(int size) {
            return new Manifiesto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(_tipoDocumentos);
        dest.writeTypedList(_estadosCiviles);
        dest.writeTypedList(_ocupaciones);
        dest.writeTypedList(_sexos);
        dest.writeTypedList(_tributarias);
        dest.writeTypedList(_tipoIvas);
        dest.writeTypedList(_paises);
    }

    public Manifiesto() {
    }

    /**
     * Reads the lists in exactly the order writeToParcel writes them. Reordering only one side
     * would load each list into the wrong field.
     */
    protected Manifiesto(Parcel in) {
        this._tipoDocumentos = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._estadosCiviles = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._ocupaciones = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._sexos = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._tributarias = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._tipoIvas = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
        this._paises = in.createTypedArrayList(ManifiestoDetalle.CREATOR);
    }
}
