/*
 * Searches passengers through the "PasajeroBuscar" resource, posting the search request as a form.
 * Each returned entry is mapped into a Pasajero with document, name, sex, civil status,
 * nationality and tax fields. Both an invalid response and a reply without "Pasajeros" give an
 * empty list, so on those paths the handler receives a list rather than null.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.Pasajero;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.PasajeroBuscarRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PasajeroBuscar extends BaseService<List<Pasajero>> {
    public PasajeroBuscar(Context context) {
        super(context);
        setResource("PasajeroBuscar");
    }

    public void execute(PasajeroBuscarRequest data, final BaseServiceResponse<List<Pasajero>> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<Pasajero> prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        if (json == null)
            return new ArrayList<>();

        // The array itself is optional, but the keys inside each of its entries are not.
        JSONArray array = json.has("Pasajeros")
                ? json.getJSONArray("Pasajeros") : null;

        ArrayList<Pasajero> pasajeros = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                Pasajero pasajero = new Pasajero();
                // Every field is read with a strict getter, so a single missing key throws
                // JSONException and aborts the whole list instead of skipping that passenger.
                pasajero.setId(obj.getLong("Id"));
                pasajero.setTipoDNI(obj.getInt("IdTipoDocumento"));
                pasajero.setDni(obj.getString("NumeroDocumento"));
                pasajero.setApellido(obj.getString("Apellido"));
                pasajero.setNombre(obj.getString("Nombre"));
                pasajero.setIdSexo(obj.getInt("IdSexo"));
                pasajero.setSexo(obj.getString("Sexo"));
                pasajero.setIdEstadoCivil(obj.getInt("IdEstadoCivil"));
                pasajero.setEstadoCivil(obj.getString("EstadoCivil"));
                pasajero.setIdNacionalidad(obj.getInt("IdPaisNacionalidad"));
                pasajero.setNacionalidad(obj.getString("Nacionalidad"));
                pasajero.setIdTributaria(obj.getInt("IdTributaria"));
                pasajero.setTributaria(obj.getString("DescripTributaria"));
                // The tax condition is kept twice: as its numeric id and as the "CodigoIva" text.
                pasajero.setIdTipoIva(obj.getInt("IdTipoIva"));
                pasajero.setTipoIva(obj.getString("CodigoIva"));

                pasajeros.add(pasajero);
            }
        }

        return pasajeros;
    }
}
