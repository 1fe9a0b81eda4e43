/*
 * Asks the service base URL, not the notification API, for the promotions status at
 * PromocionesEstado. execute posts the request as a Gson JSON body through the base service.
 * prepareResponse turns the reply into an AppOffersStatus that carries only the static-offers
 * flag.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.AppOffersStatus;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.EstadoOfertasRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EstadoOfertas extends BaseOkHttpService<AppOffersStatus> {

    public EstadoOfertas(Context context) {
        super(context, ((MainApplication) context.getApplicationContext()).getEnvironmentManager().
                getResourceString(EnvironmentVariables.ServiceBaseUrl));
        this.setResource("PromocionesEstado");
    }

    public void execute(EstadoOfertasRequest request, BaseServiceResponse<AppOffersStatus> response) {
        Gson gson = new Gson();
        this.setPostJSON(gson.toJson(request));

        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected AppOffersStatus prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        JSONObject response = httpResponse.asJSON();

        // A null body yields null. A body without PromocionesEstaticasHabilitadas makes getBoolean
        // throw instead of setting a default for the flag.
        if (response == null) {
            return null;
        }

        // The reply's other fields are ignored.
        AppOffersStatus appOffersStatus = new AppOffersStatus();
        appOffersStatus.setStaticOffersEnabled(response.getBoolean("PromocionesEstaticasHabilitadas"));

        return appOffersStatus;
    }
}
