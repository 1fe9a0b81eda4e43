/*
 * Fetches the list of stops from the "ParadasTraer" resource and maps each JSON entry into a
 * Parada. execute posts the session data as a form and asks for a JSON response, and
 * prepareResponse builds the list that reaches the handler.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.Parada;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.BaseSessionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParadasTraer extends BaseService<List<Parada>> {
    public ParadasTraer(Context context) {
        super(context);
        setResource("ParadasTraer");
    }

    public void execute(final BaseServiceResponse<List<Parada>> handler, BaseSessionData request) {
        this.setPostForm(request);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<Parada> prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        // An invalid response yields an empty list rather than null, so callers can iterate the
        // result without a null check.
        if (json == null)
            return new ArrayList<>();

        JSONArray array = json.getJSONArray("Paradas");
        ArrayList<Parada> paradas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            Parada parada = new Parada();
            parada.setId(obj.getLong("Id"));
            parada.setCodigo(obj.getString("Codigo"));
            parada.setDescripcion(obj.getString("Descrip"));
            parada.setDescripcionCorta(obj.getString("DescripCorta"));
            parada.setPartido(obj.getString("PartidoDptoDescrip"));
            parada.setProvincia(obj.getString("ProvEstadoDescrip"));
            parada.setPais(obj.getString("PaisDescrip"));
            parada.setOrden(obj.getInt("OrdenPreferencial"));

            String lat = obj.getString("Latitud");
            // Coordinates may arrive with a decimal comma, so "-34,6" becomes "-34.6" before
            // parsing. An empty string leaves the coordinate unset.
            if (lat != null && !lat.equals(""))
                parada.setLatitude(Double.valueOf(lat.replace(',', '.')));

            String lon = obj.getString("Longitud");
            if (lon != null && !lon.equals(""))
                parada.setLongitude(Double.valueOf(lon.replace(',', '.')));

            // Every stop built by this call gets the same lastSearch value of 1.
            parada.setLastSearch(1L);

            paradas.add(parada);
        }

        return paradas;
    }
}
