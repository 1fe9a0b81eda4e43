/*
 * Describes one passenger with every field held as a String, ready to be placed in passenger
 * lists. The no-argument constructor leaves all fields null. The Pasajero constructor copies
 * identity and tax data, turns numeric ids into text, and replaces non-positive ids with "0". It
 * also blanks the address and phone fields. TipoDocumento, AsientoIda, AsientoVta, CodigoIva and
 * DescripIVA are not set by either constructor and stay null unless their setters are used.
 */
package com.ralnotec.http.requests;

import com.ralnotec.entities.Pasajero;

public class PasajeroInfo {

    private String Id;
    private String IdTipoDocumento;
    private String TipoDocumento;
    private String Apellido;
    private String Nombre;
    /**
     * The birth date is kept as a string exactly as the Pasajero supplies it; no format is applied
     * here.
     */
    private String FechaNacimiento;
    private String IdSexo;
    private String ProvinciaEstado;
    private String IdOcupacion;
    private String Localidad;
    private String Domicilio;
    private String Telefono;
    /**
     * AsientoIda and AsientoVta are not set by either constructor and stay null until their
     * setters are called.
     */
    private String AsientoIda;
    private String AsientoVta;
    private String IdEstadoCivil;
    private String IdPaisNacionalidad;
    private String Email;
    private String IdTributaria;
    private String CodTributaria;
    private String NroTributaria;
    private String IdTipoIva;
    private String CodigoIva;
    private String DescripIVA;
    private String RazonSocial;
    private String Frecuente;
    private String NroDocumento;
    private String IdPaisResidencia;

    /**
     * Leaves every field null, for callers that fill the record through setters.
     */
    public PasajeroInfo() {
    }

    /**
     * Id, document type and sex id go through String.valueOf without any range check, unlike the
     * ids further down.
     */
    public PasajeroInfo(Pasajero p) {
        setId(String.valueOf( p.getId() ));
        setIdTipoDocumento(String.valueOf( p.getTipoDNI() ));
        setNroDocumento(p.getDni());
        setApellido(p.getApellido());
        setNombre(p.getNombre());
        setFechaNacimiento(p.getFechaNacimiento());
        setIdSexo(String.valueOf( p.getIdSexo() ));
        // Occupation is always sent as "0", whatever the Pasajero holds.
        setIdOcupacion("0");

        // This first copy is overwritten further down, where a null email becomes an empty string.
        setEmail(p.getEmail());
        // A positive id is sent as its text and anything else as "0": an IdTributaria of 7 gives
        // "7", while 0 or -1 gives "0". The same rule applies to marital status, nationality,
        // residence country and IVA type below.
        setIdTributaria(p.getIdTributaria() > 0 ? String.valueOf( p.getIdTributaria() ) : "0");
        // The tax code is always "0" here.
        setCodTributaria("0");
        // Both null and the empty string become "0"; any other text, including blanks, is kept as
        // is.
        setNroTributaria(p.getNroTributaria() != null && !p.getNroTributaria().equals("") ? p.getNroTributaria() : "0");
        setIdEstadoCivil(p.getIdEstadoCivil() > 0 ? String.valueOf( p.getIdEstadoCivil() ) : "0");
        setIdPaisNacionalidad(p.getIdNacionalidad() > 0 ? String.valueOf( p.getIdNacionalidad() ) : "0");
        setIdPaisResidencia(p.getIdPaisResidencia() > 0 ? String.valueOf( p.getIdPaisResidencia() ) : "0");
        setIdTipoIva(p.getIdTipoIva() > 0 ? String.valueOf( p.getIdTipoIva() ) : "0");
        // Runs after the first setEmail, so this is the value kept: the email itself, or "" when
        // it is null.
        setEmail(p.getEmail() != null ? p.getEmail() : "");
        // A null Frecuente becomes "", so this field is never null after this constructor.
        setFrecuente(p.getFrecuente() == null ? "" : p.getFrecuente());

        // Province, locality, address and phone are always blank strings from this constructor,
        // whatever the Pasajero holds.
        setProvinciaEstado("");
        setLocalidad("");
        setDomicilio("");
        setTelefono("");

        // A null business name becomes an empty string. Names, birth date and document number are
        // copied directly and may still be null.
        setRazonSocial( p.getRazonSocial() != null ? p.getRazonSocial() : "");
    }

    public String getIdOcupacion() {
        return IdOcupacion;
    }

    public void setIdOcupacion(String idOcupacion) {
        IdOcupacion = idOcupacion;
    }

    public String getAsientoIda() {
        return AsientoIda;
    }

    public void setAsientoIda(String asientoIda) {
        AsientoIda = asientoIda;
    }

    public String getAsientoVta() {
        return AsientoVta;
    }

    public void setAsientoVta(String asientoVta) {
        AsientoVta = asientoVta;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIdTipoDocumento() {
        return IdTipoDocumento;
    }

    public void setIdTipoDocumento(String idTipoDocumento) {
        IdTipoDocumento = idTipoDocumento;
    }

    public String getTipoDocumento() {
        return TipoDocumento;
    }

    public void setTipoDocumento(String tipoDocumento) {
        TipoDocumento = tipoDocumento;
    }

    public String getApellido() {
        return Apellido;
    }

    public void setApellido(String apellido) {
        Apellido = apellido;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getFechaNacimiento() {
        return FechaNacimiento;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        FechaNacimiento = fechaNacimiento;
    }

    public String getProvinciaEstado() {
        return ProvinciaEstado;
    }

    public void setProvinciaEstado(String provinciaEstado) {
        ProvinciaEstado = provinciaEstado;
    }

    public String getLocalidad() {
        return Localidad;
    }

    public void setLocalidad(String localidad) {
        Localidad = localidad;
    }

    public String getDomicilio() {
        return Domicilio;
    }

    public void setDomicilio(String domicilio) {
        Domicilio = domicilio;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getIdSexo() {
        return IdSexo;
    }

    public void setIdSexo(String idSexo) {
        IdSexo = idSexo;
    }

    public String getIdEstadoCivil() {
        return IdEstadoCivil;
    }

    public void setIdEstadoCivil(String idEstadoCivil) {
        IdEstadoCivil = idEstadoCivil;
    }

    public String getIdPaisNacionalidad() {
        return IdPaisNacionalidad;
    }

    public void setIdPaisNacionalidad(String idPaisNacionalidad) {
        IdPaisNacionalidad = idPaisNacionalidad;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getIdTributaria() {
        return IdTributaria;
    }

    public void setIdTributaria(String idTributaria) {
        IdTributaria = idTributaria;
    }

    public String getCodTributaria() {
        return CodTributaria;
    }

    public void setCodTributaria(String codTributaria) {
        CodTributaria = codTributaria;
    }

    public String getNroTributaria() {
        return NroTributaria;
    }

    public void setNroTributaria(String nroTributaria) {
        NroTributaria = nroTributaria;
    }

    public String getIdTipoIva() {
        return IdTipoIva;
    }

    public void setIdTipoIva(String idTipoIva) {
        IdTipoIva = idTipoIva;
    }

    public String getCodigoIva() {
        return CodigoIva;
    }

    public void setCodigoIva(String codigoIva) {
        CodigoIva = codigoIva;
    }

    public String getDescripIVA() {
        return DescripIVA;
    }

    public void setDescripIVA(String descripIVA) {
        DescripIVA = descripIVA;
    }

    public String getRazonSocial() {
        return RazonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        RazonSocial = razonSocial;
    }

    public String getFrecuente() {
        return Frecuente;
    }

    public void setFrecuente(String frecuente) {
        Frecuente = frecuente;
    }

    public String getNroDocumento() {
        return NroDocumento;
    }

    public void setNroDocumento(String nroDocumento) {
        NroDocumento = nroDocumento;
    }

    public String getIdPaisResidencia() {
        return IdPaisResidencia;
    }

    public void setIdPaisResidencia(String idPaisResidencia) {
        IdPaisResidencia = idPaisResidencia;
    }
}
