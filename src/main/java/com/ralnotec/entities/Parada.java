/*
 * Models one stop. A stop can be passed between components as a Parcelable, sorted with compareTo,
 * or recorded as a recent search in SharedPreferences. saveToSharedPreferences both writes the
 * stop and updates its own searchFrequency and lastSearch, so the object reflects the stored
 * counters afterwards. The text filter form comes from getFiltrableDescription.
 */
package com.ralnotec.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnotec.utils.TextUtils;

/**
 * A bus stop of the stops catalogue. Stored in SQLite through ParadaDao (columns of ParadaTable)
 * and, as a recent search, in the "ParadaPrefs" preferences that SearchFragmentViewModel reads.
 */
public class Parada implements Parcelable, Comparable<Parada> {

    /**
     * Preferences file name, which must match the name used by whatever reads recent searches
     * back.
     */
    private static final String PREFS_NAME = "ParadaPrefs";

    private long id;
    private String codigo;
    private String descripcion;
    private String descripcionCorta;
    private String partido;
    private String provincia;
    private String pais;
    private int orden;
    private double latitude;
    private double longitude;
    /**
     * How many times this stop was saved as a search. It is recomputed from the stored count on
     * each save, not from this field.
     */
    private int searchFrequency;
    /**
     * Time of the last save, in milliseconds since the epoch as given by System.currentTimeMillis.
     */
    private long lastSearch;
    private boolean departureSearch;

    public Parada() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionCorta() {
        return descripcionCorta;
    }

    public void setDescripcionCorta(String descripcionCorta) {
        this.descripcionCorta = descripcionCorta;
    }

    public String getPartido() {
        return partido;
    }

    public void setPartido(String partido) {
        this.partido = partido;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSearchFrequency() {
        return searchFrequency;
    }

    public void setSearchFrequency(int searchFrequency) {
        this.searchFrequency = searchFrequency;
    }

    public long getLastSearch() {
        return lastSearch;
    }

    public void setLastSearch(long lastSearch) {
        this.lastSearch = lastSearch;
    }

    public boolean getDepartureSearch() {
        return departureSearch;
    }

    public void setDepartureSearch(boolean departureSearch) {
        this.departureSearch = departureSearch;
    }

    /**
     * The description lowercased and without accents, the form PlaceListAdapter matches queries
     * against.
     */
    public String getFiltrableDescription() {
        // A null description yields an empty string, so a filter never has to deal with null.
        // toLowerCase uses the default locale and runs before accent removal.
        return descripcion == null ? "" : TextUtils.removeAccents(descripcion.toLowerCase(), true);
    }

    /**
     * Saves this stop as a recent search under the prefix of its id. Saving the same stop again
     * adds one to its searchFrequency and updates lastSearch and the direction flag.
     */
    public void saveToSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Every key starts with the id. For example, id 42 writes 42_codigo and
        // 42_searchFrequency, so two stops sharing an id overwrite each other's entries.
        String prefix = String.valueOf(id);
        // The count comes from the stored value, not the field. A first save gives 1, and a stored
        // 3 becomes 4.
        searchFrequency = prefs.getInt(prefix + "_searchFrequency", 0) + 1;
        lastSearch = System.currentTimeMillis();

        // putFloat narrows the coordinates from double to float, so values read back keep only
        // about seven significant digits. apply writes asynchronously, but the fields above are
        // already updated. The direction flag is stored under _isDepartureSearch, not under the
        // field name.
        prefs.edit()
                .putLong(prefix + "_id", id)
                .putString(prefix + "_codigo", codigo)
                .putString(prefix + "_descripcion", descripcion)
                .putString(prefix + "_descripcionCorta", descripcionCorta)
                .putString(prefix + "_partido", partido)
                .putString(prefix + "_provincia", provincia)
                .putString(prefix + "_pais", pais)
                .putInt(prefix + "_orden", orden)
                .putFloat(prefix + "_latitude", (float) latitude)
                .putFloat(prefix + "_longitude", (float) longitude)
                .putInt(prefix + "_searchFrequency", searchFrequency)
                .putLong(prefix + "_lastSearch", lastSearch)
                .putBoolean(prefix + "_isDepartureSearch", departureSearch)
                .apply();
    }

    /**
     * By preferential order, then by description.
     */
    @Override
    public int compareTo(Parada other) {
        // Lower orden sorts first. Integer.compare avoids the overflow that subtracting two ints
        // could cause.
        if (orden != other.orden)
            return Integer.compare(orden, other.orden);
        // String.valueOf turns a null description into the text "null", so stops with no
        // description sort as that word instead of throwing.
        return String.valueOf(descripcion).compareToIgnoreCase(String.valueOf(other.descripcion));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field by
        // field. The boolean travels as a byte, 1 or 0.
        dest.writeLong(this.id);
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
        dest.writeString(this.descripcionCorta);
        dest.writeString(this.partido);
        dest.writeString(this.provincia);
        dest.writeString(this.pais);
        dest.writeInt(this.orden);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.searchFrequency);
        dest.writeLong(this.lastSearch);
        dest.writeByte(this.departureSearch ? (byte) 1 : (byte) 0);
    }

    protected Parada(Parcel in) {
        this.id = in.readLong();
        this.codigo = in.readString();
        this.descripcion = in.readString();
        this.descripcionCorta = in.readString();
        this.partido = in.readString();
        this.provincia = in.readString();
        this.pais = in.readString();
        this.orden = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.searchFrequency = in.readInt();
        this.lastSearch = in.readLong();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.departureSearch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Parada> CREATOR = new Parcelable.Creator<Parada>() {
        @Override
        public Parada createFromParcel(Parcel source) {
            return new Parada(source);
        }

        @Override
        public Parada[] newArray(int size) {
            return new Parada[size];
        }
    };
}
