/*
 * Builds a VerificarComunidadRequest from a community, a passenger list and name/value pairs held
 * in a parcelable DTO. Fluent setters fill the DTO, or setNewData replaces it whole. build()
 * copies the community id and session id and turns the passengers into a DatosMiembros list. Each
 * member field comes either from a passenger or from the matching entry in the values list,
 * depending on the community's discount type and the field code. The community and the passenger
 * list must be set before build(), since generateDatosMiembros reads both without null checks.
 */
package com.ralnotec.utils;

import android.content.Context;

import com.ralnotec.entities.CampoValidacion;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.NameValue;
import com.ralnotec.entities.Pasajero;
import com.ralnotec.http.requests.DatosMiembros;
import com.ralnotec.http.requests.Miembro;
import com.ralnotec.http.requests.VerificarComunidadRequest;
import com.ralnotec.utils.dto.VerificarComunidadRequestBuilderDTO;

import java.util.ArrayList;
import java.util.List;

public class VerificarComunidadRequestBuilder {

    /**
     * Starts as an empty DTO for the setters to fill; setNewData can swap in a prepared one, such
     * as one restored from a Parcel.
     */
    private VerificarComunidadRequestBuilderDTO data = new VerificarComunidadRequestBuilderDTO();
    /**
     * Passed to the request constructor in build().
     */
    private Context context;

    public VerificarComunidadRequestBuilder(Context c) {
        context = c;
    }

    public VerificarComunidadRequestBuilder setNewContext(Context c) {
        context = c;
        return this;
    }

    public VerificarComunidadRequestBuilder setNewUsuarioSessionId(String usuarioSessionId) {
        data.setUsuarioSessionId(usuarioSessionId);
        return this;
    }

    public VerificarComunidadRequestBuilder setNewIdComunidad(Integer idComunidad) {
        data.setIdComunidad(idComunidad);
        return this;
    }

    public VerificarComunidadRequestBuilder setNewPassengers(List<Pasajero> pasajeros) {
        data.setPasajeros(pasajeros);
        return this;
    }

    public VerificarComunidadRequestBuilder setNewCommunity(Comunidad comunnity) {
        data.setComunnity(comunnity);
        return this;
    }

    public VerificarComunidadRequestBuilder setNewValues(List<NameValue> valores) {
        data.setValores(valores);
        return this;
    }

    /**
     * Replaces the whole DTO, so values set earlier through the other setters are dropped, and
     * later setters write into the supplied object.
     */
    public VerificarComunidadRequestBuilder setNewData(VerificarComunidadRequestBuilderDTO data) {
        this.data = data;
        return this;
    }

    /**
     * Each call creates a new request from the current DTO, so fields can be changed and build()
     * called again.
     */
    public VerificarComunidadRequest build() {

        VerificarComunidadRequest vcr = new VerificarComunidadRequest(context);
        vcr.setIdComunidad(data.getIdComunidad());
        vcr.setUsuarioSessionId(data.getUsuarioSessionId());
        vcr.setDatosMiembros(generateDatosMiembros());
        return vcr;
    }

    /**
     * A PorCompra community yields one member, built from the first passenger only, so the list
     * must not be empty. Any other discount type yields one member per passenger, in list order.
     */
    private DatosMiembros generateDatosMiembros() {

        List<Miembro> miembros = new ArrayList<>();

        if (data.getComunnity().getTipoDescuento() == Comunidad.TipoDescuento.PorCompra) {
            miembros.add(generateMember(data.getPasajeros().get(0)));
        }
        else {
            for(Pasajero pasajero : data.getPasajeros()) {
                miembros.add(generateMember(pasajero));
            }
        }
        return new DatosMiembros(miembros);
    }

    /**
     * Writes one value for each of the community's validation fields, in order. A later field that
     * targets the same member property overwrites the earlier one.
     */
    private Miembro generateMember(Pasajero pasajero) {
        Miembro m = new Miembro();
        for (CampoValidacion camposValidacion : data.getComunnity().getCamposValidacion()) {
            // Passenger data is used only for PorPasajero communities and for codes in
            // PASSENGER_PROPS. Otherwise, including when the passenger is null, the value is
            // looked up by field code in the values list.
            if (pasajero != null && data.getComunnity().getTipoDescuento() == Comunidad.TipoDescuento.PorPasajero && CampoValidacion.PASSENGER_PROPS.contains(camposValidacion.getCodigo())) {
                setMemberValue(m, camposValidacion.getCodigo(), pasajero);
            }
            else {
                setMemberValue(m, camposValidacion);
            }
        }
        return m;
    }

    /**
     * Codes other than these three leave the member unchanged. TipoDoc turns the passenger's int
     * document type into a string, so 1 becomes "1".
     */
    private void setMemberValue(Miembro m, String codigo, Pasajero pasajero) {
        switch (codigo) {
            case "NroDocumento":
                m.setNroDocumento(pasajero.getDni());
                break;

            case "TipoDoc":
                m.setTipoDoc(Integer.toString(pasajero.getTipoDNI()));
                break;

            case "sexo":
                m.setSexo(pasajero.getSexo());
                break;
        }

    }

    /**
     * Switches on the name of the found entry, which equals the field code. A missing entry, or a
     * name with no case, leaves the member unchanged.
     */
    private void setMemberValue(Miembro m, CampoValidacion c) {

        NameValue nv = findNameValue(c.getCodigo());

        if (nv == null) {
            return;
        }

        switch (nv.getName()) {

            case "NroTarjeta":
                m.setNroTarjeta(nv.getValue());
                break;

            case "NroDocumento":
                m.setNroDocumento(nv.getValue());
                break;

            case "equipo":
                m.setEquipo(nv.getValue());
                break;

            case "eMail":
                m.seteMail(nv.getValue());
                break;

            case "dni":
                m.setDni(nv.getValue());
                break;

            case "edad":
                m.setEdad(nv.getValue());
                break;

            case "sexo":
                m.setSexo(nv.getValue());
                break;

            case "TipoDoc":
                m.setTipoDoc(nv.getValue());
                break;

            default:
                break;
        }
    }

    /**
     * Returns the first entry whose name matches exactly (case-sensitive), or null when none does.
     */
    private NameValue findNameValue(String name) {
        for(NameValue nv : data.getValores()) {
            if (nv.getName().equals(name)) {
                return nv;
            }
        }
        return null;
    }
}
