/*
 * Carries one passenger's identity and tax data: document type and number, names, birth date,
 * company name and email. For each of sex, marital status, nationality, country of residence, tax
 * category and VAT type it keeps both an int id and a display text. The class is Parcelable, so
 * writeToParcel and the Parcel constructor must list the same fields in the same order.
 * getFullName is the one method that combines fields.
 */
package com.ralnotec.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Pasajero implements Parcelable {
    private long _id;
    private int _tipoDNI;
    private String _tipoDNIDescription;
    private String _dni;
    private String _razonSocial;
    private String _apellido;
    private String _nombre;
    private String _fechaNacimiento;
    /**
     * The explicit 0 equals the int default. Every id field reads 0 until its setter runs.
     */
    private int _idSexo = 0;
    private String _sexo;
    private int _idEstadoCivil;
    private String _estadoCivil;
    private int _idNacionalidad;
    private String _nacionalidad;
    private int _idPaisResidencia;
    private String _paisResidencia;
    private int _idTributaria;
    private String _tributaria;
    private int _idTipoIva;
    private String _tipoIva;
    private String _nroTributaria;
    private String Email;
    private String _frecuente;

    public Pasajero(){
    }

    public String getRazonSocial() {
        return _razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this._razonSocial = razonSocial;
    }

    public String getFechaNacimiento() {
        return _fechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this._fechaNacimiento = fechaNacimiento;
    }

    public String getEmail() { return Email; }
    public void setEmail(String email) { this.Email = email; }

    public long getId(){
        return this._id;
    }
    public void setId(long id){this._id = id;}

    public int getTipoDNI() {
        return _tipoDNI;
    }

    public void setTipoDNI(int tipoDNI) {
        this._tipoDNI = tipoDNI;
    }

    public String getDni() {
        return _dni;
    }

    public void setDni(String dni) {
        this._dni = dni;
    }

    public String getApellido() {
        return _apellido;
    }

    public void setApellido(String apellido) {
        this._apellido = apellido;
    }

    public String getNombre() {
        return _nombre;
    }

    public void setNombre(String nombre) {
        this._nombre = nombre;
    }

    public String getFullName(){
        // Joins the first name and then the surname with one space. A null part shows up as
        // "null", so nombre "Ana" with no surname gives "Ana null".
        return this._nombre + " " + this._apellido;
    }

    public int getIdSexo() {
        return _idSexo;
    }

    public void setIdSexo(int idSexo) {
        this._idSexo = idSexo;
    }

    public String getSexo() {
        return _sexo;
    }

    public void setSexo(String sexo) {
        this._sexo = sexo;
    }

    public int getIdEstadoCivil(){
        return this._idEstadoCivil;
    }
    public void setIdEstadoCivil(int idEstadoCivil){
        this._idEstadoCivil = idEstadoCivil;
    }

    public String getEstadoCivil(){
        return this._estadoCivil;
    }
    public void setEstadoCivil(String estadoCivil){
        this._estadoCivil = estadoCivil;
    }

    public int getIdNacionalidad(){
        return this._idNacionalidad;
    }
    public void setIdNacionalidad(int idNacionalidad){
        this._idNacionalidad = idNacionalidad;
    }

    public String getNacionalidad(){
        return this._nacionalidad;
    }
    public void setNacionalidad(String nacionalidad){
        this._nacionalidad = nacionalidad;
    }

    public int getIdTributaria(){
        return this._idTributaria;
    }
    public void setIdTributaria(int idTributaria){
        this._idTributaria = idTributaria;
    }

    public String getTributaria(){
        return this._tributaria;
    }
    public void setTributaria(String tributaria){
        this._tributaria = tributaria;
    }

    public int getIdTipoIva(){
        return this._idTipoIva;
    }
    public void setIdTipoIva(int idTipoIva){
        this._idTipoIva = idTipoIva;
    }

    public String getTipoIva(){
        return this._tipoIva;
    }
    public void setTipoIva(String tipoIva){
        this._tipoIva = tipoIva;
    }

    public int getIdPaisResidencia(){
        return this._idPaisResidencia;
    }
    public void setIdPaisResidencia(int idPaisResidencia){
        this._idPaisResidencia = idPaisResidencia;
    }

    public String getPaisResidencia(){
        return this._paisResidencia;
    }
    public void setPaisResidencia(String paisResidencia){
        this._paisResidencia = paisResidencia;
    }

    public String getNroTributaria(){
        return this._nroTributaria;
    }
    public void setNroTributaria(String nroTributaria){
        this._nroTributaria = nroTributaria;
    }

    public String getTipoDNIDescription(){
        return this._tipoDNIDescription;
    }
    public void setTipoDNIDescription(String tipoDNIDescription){
        this._tipoDNIDescription = tipoDNIDescription;
    }

    public String getFrecuente(){
        return this._frecuente;
    }
    public void setFrecuente(String frecuente){
        this._frecuente = frecuente;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<Pasajero> CREATOR = new Parcelable.Creator<Pasajero>() {
        @Override
        public Pasajero createFromParcel(Parcel source) {
            return new Pasajero(source);

        }

        @Override
        public Pasajero[] newArray(int size) {
            return new Pasajero[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters because the Parcel constructor reads the values back by position, and
        // the stream holds no field names. Email sits between the VAT text and the tax number, and
        // the company name and birth date come last. A new field must be added at the same
        // position on both sides, with the same int or string type.
        dest.writeLong(this._id);
        dest.writeInt(this._tipoDNI);
        dest.writeString(this._tipoDNIDescription);
        dest.writeString(this._dni);
        dest.writeString(this._apellido);
        dest.writeString(this._nombre);
        dest.writeInt(_idSexo);
        dest.writeString(this._sexo);
        dest.writeInt(this._idEstadoCivil);
        dest.writeString(this._estadoCivil);
        dest.writeInt(this._idNacionalidad);
        dest.writeString(this._nacionalidad);
        dest.writeInt(this._idPaisResidencia);
        dest.writeString(this._paisResidencia);
        dest.writeInt(this._idTributaria);
        dest.writeString(this._tributaria);
        dest.writeInt(this._idTipoIva);
        dest.writeString(this._tipoIva);
        dest.writeString(this.Email);
        dest.writeString(this._nroTributaria);
        dest.writeString(this._frecuente);
        dest.writeString(this._razonSocial);
        dest.writeString(this._fechaNacimiento);
    }

    /**
     * Mirrors writeToParcel step by step. A mismatch in order or in int-versus-string type would
     * put values into the wrong fields or misread the rest of the stream.
     */
    protected Pasajero(Parcel in) {
        this._id = in.readLong();
        this._tipoDNI = in.readInt();
        this._tipoDNIDescription = in.readString();
        this._dni = in.readString();
        this._apellido = in.readString();
        this._nombre = in.readString();
        this._idSexo = in.readInt();
        this._sexo = in.readString();
        this._idEstadoCivil = in.readInt();
        this._estadoCivil = in.readString();
        this._idNacionalidad = in.readInt();
        this._nacionalidad = in.readString();
        this._idPaisResidencia = in.readInt();
        this._paisResidencia = in.readString();
        this._idTributaria = in.readInt();
        this._tributaria = in.readString();
        this._idTipoIva = in.readInt();
        this._tipoIva = in.readString();
        this.Email = in.readString();
        this._nroTributaria = in.readString();
        this._frecuente = in.readString();
        this._razonSocial = in.readString();
        this._fechaNacimiento = in.readString();
    }
}
