/*
 * Blocks a service by id through "ServicioBloquearPorId2" and returns its BloqueoDatos. An invalid
 * response yields null, while a valid one without "BloqueoDatos" yields an empty BloqueoDatos.
 * Each inner field is copied only when its key is present.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.BloqueoDatos;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceBlockRequest;

import org.json.JSONObject;

public class ServicioBloquearPorId extends BaseService<BloqueoDatos> {
    public ServicioBloquearPorId(Context context) {
        super(context);
        setResource("ServicioBloquearPorId2");
    }

    public void execute(ServiceBlockRequest data, final BaseServiceResponse<BloqueoDatos> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected BloqueoDatos prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        if (json == null)
            return null;

        BloqueoDatos bloqueoDatos = new BloqueoDatos();

        if (json.has("BloqueoDatos")) {
            JSONObject object = json.getJSONObject("BloqueoDatos");

            if (object.has("Auxiliar")) {
                bloqueoDatos.setAuxiliar(object.getString("Auxiliar"));
            }

            if (object.has("NombreProgramaFidelizacion")) {
                bloqueoDatos.setNombreProgramaFidelizacion(object.getString("NombreProgramaFidelizacion"));
            }

            if (object.has("TieneProgramaFidelizacion")) {
                // Only the exact string "1" counts as having a loyalty program; any other value
                // sets false.
                bloqueoDatos.setTieneProgramaFidelizacion(object.getString("TieneProgramaFidelizacion").equals("1"));
            }
        }

        return bloqueoDatos;
    }
}
