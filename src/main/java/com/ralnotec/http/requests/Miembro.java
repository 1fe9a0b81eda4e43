package com.ralnotec.http.requests;

/**
 * One member checked by the community discount verification. The field names are the JSON keys,
 * the same codes the community validation fields use.
 */
public class Miembro {

    private String NroTarjeta;
    private String NroDocumento;
    private String equipo;
    private String eMail;
    private String dni;
    private String edad;
    private String sexo;
    private String TipoDoc;

    public void setNroTarjeta(String nroTarjeta) {
        NroTarjeta = nroTarjeta;
    }

    public void setNroDocumento(String nroDocumento) {
        NroDocumento = nroDocumento;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEdad(String edad) {
        this.edad = edad;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setTipoDoc(String tipoDoc) {
        TipoDoc = tipoDoc;
    }
}
