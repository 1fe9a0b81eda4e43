/*
 * Confirms a travel with the notification API under push/ConfirmTravel, sending the request as a
 * Gson JSON body. The base service makes the call, and prepareResponse overrides its parsing to
 * reduce the reply to one boolean.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ConfirmTravelRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ConfirmTravel extends BaseOkHttpService<Boolean> {

    public ConfirmTravel(Context context) {
        super(context, ((MainApplication) context.getApplicationContext()).getEnvironmentManager().
                getResourceString(EnvironmentVariables.CDPNotificationApi));

        this.setResource("push/ConfirmTravel");
    }

    public void execute(ConfirmTravelRequest request, BaseServiceResponse<Boolean> response) {
        Gson gson = new Gson();
        this.setPostJSON(gson.toJson(request));

        super.execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected Boolean prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
        JSONObject response = httpResponse.asJSON();

        // A null body gives false. Otherwise the Result field decides, and a reply without Result
        // makes getBoolean throw a JSONException instead of returning false.
        if (response != null) {
            if (response.getBoolean("Result")) {
                return true;
            }
        }

        return false;
    }
}
