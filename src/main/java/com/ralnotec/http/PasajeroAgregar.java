/*
 * Submits passengers to the "PasajerosAgregar3" resource and turns the reply into a
 * PasajeroAgregarResponse holding the result code and, where present, the validated passengers.
 * Instead of the base validation it uses customValidResponse, which accepts only a fixed set of
 * result codes and returns null for the rest. prepareResponse reads the code again from the
 * accepted JSON, returns early for code "97", and otherwise maps each passenger and its
 * data-validity status.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.ValidatedPasajero;
import com.ralnotec.entities.enums.PasajeroStatus;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.PasajeroAgregarRequest;
import com.ralnotec.http.responses.PasajeroAgregarResponse;
import com.ralnotec.utils.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasajeroAgregar extends BaseService<PasajeroAgregarResponse> {
    public PasajeroAgregar(Context context) {
        super(context);
        setResource("PasajerosAgregar3");
    }

    public void execute(PasajeroAgregarRequest data, final BaseServiceResponse<PasajeroAgregarResponse> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    /**
     * Looks for the code first under a nested "Resultado" object, then at the top level. A missing
     * code, or any value outside "0", "1", "4", "9" and "97", is logged and yields null.
     */
    protected JSONObject customValidResponse(HttpAsyncResponse response) throws JSONException {
        try {
            JSONObject json = response.asJSON();

            if (json == null)
                return null;

            String codigo = null;
            if (json.has("Resultado")) {
                JSONObject resultado = json.getJSONObject("Resultado");
                codigo = resultado.getString("Codigo");
            } else if (json.has("Codigo")) {
                codigo = json.getString("Codigo");
            }

            if (codigo == null
                    || !(codigo.equals("0")
                    || codigo.equals("1")
                    || codigo.equals("4")
                    || codigo.equals("9")
                    || codigo.equals("97")
            )
            ) {
                AppLog.e(TAG, "Message:" + json.toString());
                return null;
            } else {
                return json;
            }
        } catch (Exception ex) {
            AppLog.e(TAG, "Message Error:" + response.asString());
            // Parse failures are logged with the raw body text and then rethrown, so
            // prepareResponse propagates the exception instead of returning null.
            throw ex;
        }
    }

    @Override
    protected PasajeroAgregarResponse prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = customValidResponse(response);
        if (json == null)
            return null;

        PasajeroAgregarResponse responseObject = new PasajeroAgregarResponse();

        String codigo = null;
        // The code is read from "Resultado", or from a top-level "Codigo" when "Resultado" is
        // absent.
        JSONObject resultadoObject = json.has("Resultado") ? json.getJSONObject("Resultado") : json;
        codigo = resultadoObject.getString("Codigo");
        responseObject.setCode(codigo);
        JSONArray array = null;

        // Code "97" returns the response with only its code set and no passenger list.
        if (codigo.equals("97")
        ) {
            return responseObject;
        } else {
            // A missing or JSON-null "Pasajeros" leaves array null, and then the whole call yields
            // null rather than a response carrying just the code.
            array = json.has("Pasajeros") && !json.isNull("Pasajeros")
                    ? json.getJSONArray("Pasajeros") : null;
        }

        ArrayList<ValidatedPasajero> pasajeros = new ArrayList<>();
        if (array == null)
            return null;

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            ValidatedPasajero pasajero = new ValidatedPasajero();
            pasajero.setId(obj.getLong("Id"));
            pasajero.setTipoDNI(obj.getInt("IdTipoDocumento"));
            pasajero.setDni(obj.getString("NumeroDocumento"));
            pasajero.setApellido(obj.getString("Apellido"));
            pasajero.setNombre(obj.getString("Nombre"));

            // A passenger without "DatosValidos" defaults to VALID. "0" maps to VALID, "1" to
            // INVALID, "2" to BLOCKED, and any other string, for example "3", to UNKNOWN.
            PasajeroStatus pasajeroStatus = PasajeroStatus.VALID;
            if (obj.has("DatosValidos")) {
                pasajeroStatus = obj.getString("DatosValidos").equals("0")
                        ? PasajeroStatus.VALID
                        : (obj.getString("DatosValidos").equals("1")
                        ? PasajeroStatus.INVALID
                        : (obj.getString("DatosValidos").equals("2")
                        ? PasajeroStatus.BLOCKED
                        : PasajeroStatus.UNKNOWN));
            }

            pasajero.setPasajeroStatus(pasajeroStatus);

            pasajeros.add(pasajero);
        }

        responseObject.setPassengers(pasajeros);

        return responseObject;
    }
}
