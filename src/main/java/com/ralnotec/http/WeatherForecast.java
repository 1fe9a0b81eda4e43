/*
 * Client for a weather-by-location service that posts a Gson-serialized request as JSON. It parses
 * the JSON reply into a Forecast holding current conditions plus optional forecast items. The base
 * URL comes from the CDPNotificationApi environment value. The resource path is fixed in the
 * constructor, so a new call from any instance cancels a pending one. Results reach the caller
 * through the base class's onSuccess and onError callbacks.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.Forecast;
import com.ralnotec.entities.ForecastItem;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.WeatherForecastRequest;
import com.ralnotec.utils.DateUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherForecast  extends BaseOkHttpService<Forecast> {

    private Context ctx;

    public WeatherForecast(Context ctx) {
        // The base URL must be resolved before setResource runs, since setResource fixes the URL
        // from it.
        super(ctx,((MainApplication) ctx.getApplicationContext()).getEnvironmentManager().getResourceString(EnvironmentVariables.CDPNotificationApi));
        this.ctx = ctx;
        setResource("WeatherForecast/GetByLocation");
    }

    public void execute(WeatherForecastRequest obj, BaseServiceResponse<Forecast> responseClaimer) {
        // Gson turns the request's fields into the JSON body; repeated calls replace the previous
        // body on the shared builder.
        setPostJSON(new Gson().toJson(obj));
        super.execute(responseClaimer, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected Forecast prepareResponse(HttpAsyncResponse resp) throws Exception{

        JSONObject json = resp.asJSON();

        // Error-wrapped responses have no JSON, so null is returned and processResponse reports
        // onError.
        if (json == null)
            return null;

        Forecast forecast = new Forecast(ctx);
        // Missing required keys make getString or getDouble throw JSONException, which
        // processResponse turns into onError.
        forecast.setDatetime(DateUtils.parseDate(json.getString("CurrentDate"), "yyyy-MM-dd'T'HH:mm:ssZ", 0));
        forecast.setCurrentTemperature(json.getDouble("CurrentTemperature"));
        forecast.setMinTemperature(json.getDouble("MinTemperature"));
        forecast.setMaxTemperature(json.getDouble("MaxTemperature"));
        forecast.setImgUrl(json.getString("WeatherUrl"));
        forecast.setImgIconCode(json.getString("WeatherIcon"));
        forecast.setWeatherDescription(json.getString("WeatherDescription"));

        List<ForecastItem> hourlyForecast = forecast.getForecast();

        JSONArray jsonForecastItems = null;

        // "Forecast" is optional; when absent, the list from getForecast is left as is.
        if (json.has("Forecast")) {
            jsonForecastItems = json.getJSONArray("Forecast");
        }

        if (jsonForecastItems != null) {
            for (int i = 0; i < jsonForecastItems.length(); i++) {

                JSONObject jsonForecast = jsonForecastItems.getJSONObject(i);
                // Items carry min, max, icon and description but no current temperature.
                ForecastItem item = new ForecastItem(ctx);
                item.setDatetime(DateUtils.parseDate(jsonForecast.getString("CurrentDate"), "yyyy-MM-dd'T'HH:mm:ssZ", 0));
                item.setMinTemperature(jsonForecast.getDouble("MinTemperature"));
                item.setMaxTemperature(jsonForecast.getDouble("MaxTemperature"));
                item.setImgUrl(jsonForecast.getString("WeatherUrl"));
                item.setImgIconCode(jsonForecast.getString("WeatherIcon"));
                item.setWeatherDescription(jsonForecast.getString("WeatherDescription"));

                hourlyForecast.add(item);
            }
        }

        return forecast;
    }
}
