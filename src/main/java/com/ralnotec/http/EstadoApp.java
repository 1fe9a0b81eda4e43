/*
 * Reports the app's status from the EstadoApp resource. Once validResponse accepts the reply,
 * prepareResponse builds an AppStatus from four parts: the result block, the sale-status block, a
 * message list and a list of minimum module versions. The two blocks are required, because any
 * missing key makes getJSONObject, getString or getBoolean throw and the parse fails. The two
 * lists come from helpers that swallow their own errors.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.entities.AppStatus;
import com.ralnotec.entities.AppStatusResult;
import com.ralnotec.entities.Message;
import com.ralnotec.entities.VersionStatus;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.BaseSessionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EstadoApp extends BaseService<AppStatus> {
    public EstadoApp(Context ctx) {
        super(ctx);

        this.setResource("EstadoApp");
    }

    public void execute(BaseSessionData session, BaseServiceResponse<AppStatus> response) {
        this.setPostForm(session);
        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected AppStatus prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        JSONObject response = super.validResponse(httpResponse);
        AppStatus appStatus;

        // Null here covers both a missing body and any code other than "0" from validResponse.
        if (response == null) return null;

        JSONObject onAppEstadoVenta = response.getJSONObject("AppEstadoVenta");

        AppSaleStatus onStatus = new AppSaleStatus(
                onAppEstadoVenta.getBoolean("Inactiva"),
                onAppEstadoVenta.getString("Titulo"),
                onAppEstadoVenta.getString("Mensaje"),
                onAppEstadoVenta.getBoolean("RedireccionActiva"),
                onAppEstadoVenta.getString("RedireccionURL")
        );

        JSONObject onResultado = response.getJSONObject("Resultado");

        AppStatusResult onStatusResult = new AppStatusResult(
                onResultado.getString("Codigo"),
                onResultado.getString("Descripcion"),
                onResultado.getString("DescripcionAmigable"),
                onResultado.getString("TituloAmigable")
        );

        // Mensajes and Versiones must still be present as arrays; the helpers absorb only errors
        // inside their entries.
        appStatus = new AppStatus(
                onStatusResult,
                onStatus,
                this.getMessages(response.getJSONArray("Mensajes")),
                this.getVersions(response.getJSONArray("Versiones"))
        );

        return appStatus;
    }

    private List<Message> getMessages(JSONArray array) {
        List<Message> alMsg = new ArrayList<>();
        int i;

        try {
            JSONObject json;
            String link;

            // An exception on any entry ends the loop, and the list keeps the messages parsed
            // before it. Example: if the third entry lacks Color, two messages come back.
            for (i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);

                // link is optional and defaults to an empty string, while Contenido, Mensaje and
                // Color are required.
                link = "";
                if (json.has("link")) {
                    link = array.getJSONObject(i).getString("link");
                }

                Message message = new Message(
                        array.getJSONObject(i).getString("Contenido"),
                        array.getJSONObject(i).getString("Mensaje"),
                        link,
                        true,
                        array.getJSONObject(i).getString("Color")
                );

                alMsg.add(message);
            }
        } catch (Exception e) {
        }

        return alMsg;
    }

    private List<VersionStatus> getVersions(JSONArray array) {
        List<VersionStatus> alVer = new ArrayList<>();
        int i;

        try {
            JSONObject json;

            // Follows the same partial-result rule as getMessages: one VersionStatus per entry,
            // built from Modulo and VersionMin, until an entry fails.
            for (i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);

                VersionStatus versionStatus = new VersionStatus(
                        json.getString("Modulo"),
                        json.getString("VersionMin")
                );

                alVer.add(versionStatus);
            }
        } catch (Exception e) {
        }

        return alVer;
    }
}
