/*
 * Estimates travel time and distance between two points with the Google Distance Matrix API.
 * Unlike the other BaseService users, it replaces the base URL and sends a GET query, so
 * BaseService's form body and code check are not used. prepareResponse reads the Google JSON
 * directly into an ETAResponse.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.ETAResponse;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ETARequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleMatrixService extends BaseService<ETAResponse> {
    public GoogleMatrixService(Context ctx) {
        super(ctx);

        this.setBaseUrl("https://maps.googleapis.com/maps/api/");
        this.setResource("distancematrix/json");
    }

    public void execute(ETARequest request, BaseServiceResponse<ETAResponse> response) {
        // Example: departure -34.6,-58.4 and arrival -34.9,-57.9 give
        // origins=-34.6,-58.4&destinations=-34.9,-57.9. String.valueOf always writes doubles with
        // a dot, so the locale cannot turn them into commas. The departure time is the Calendar's
        // epoch milliseconds. The key falls back to the GoogleMatrixApiKey environment value when
        // the request has none.
        this.setGet(String.format("mode=driving&language=es&units=metric&origins=%s,%s&destinations=%s,%s&departure_time=%s&key=%s",
                        String.valueOf(request.getDepartureLatitude()),
                        String.valueOf(request.getDepartureLongitude()),
                        String.valueOf(request.getArriveLatitude()),
                        String.valueOf(request.getArriveLongitude()),
                        String.valueOf(request.getDepartureTime().getTimeInMillis()),
                        request.getApiKey() == null ? ((MainApplication) ctx.getApplicationContext()).getEnvironmentManager().
                                getResourceString(EnvironmentVariables.GoogleMatrixApiKey)
                                : request.getApiKey()
                )
        );

        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected ETAResponse prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        JSONObject response = httpResponse.asJSON();
        ETAResponse etaResponse = new ETAResponse();

        // Any status other than OK returns the fresh ETAResponse without setting its duration or
        // distance.
        if (response.has("status") && response.getString("status") != null && response.getString("status").equals("OK")) {
            JSONArray rows = response.getJSONArray("rows");
            JSONObject row;
            JSONArray elements;
            // Every element of every row is visited, and later elements overwrite earlier ones.
            // With several origins or destinations, the last element that has data wins.
            for (int x = 0; x < rows.length(); x++) {
                row = rows.getJSONObject(x);
                if (row.has("elements")) {
                    elements = row.getJSONArray("elements");
                    for (int y = 0; y < elements.length(); y++) {
                        if (elements.getJSONObject(y).has("duration") && elements.getJSONObject(y).getJSONObject("duration").has("value")) {
                            etaResponse.setDurationSeconds(elements.getJSONObject(y).getJSONObject("duration").getInt("value"));
                        }
                        if (elements.getJSONObject(y).has("distance") && elements.getJSONObject(y).getJSONObject("distance").has("value")) {
                            etaResponse.setDistanceMeters(elements.getJSONObject(y).getJSONObject("distance").getInt("value"));
                        }
                        // This check runs after the duration check, so traffic time takes
                        // precedence. Example: duration 900 and duration_in_traffic 1200 leave
                        // 1200 seconds.
                        if (elements.getJSONObject(y).has("duration_in_traffic") && elements.getJSONObject(y).getJSONObject("duration_in_traffic").has("value")) {
                            etaResponse.setDurationSeconds(elements.getJSONObject(y).getJSONObject("duration_in_traffic").getInt("value"));
                        }
                    }
                }
            }
        }

        return etaResponse;
    }
}
