/*
 * Registers a travel with the notification API, whose base URL comes from the app's environment
 * settings, under the push/AddTravel resource. execute turns the request into a JSON body with
 * Gson and passes it to the base service. prepareResponse overrides the base's reply parsing to
 * pull out the new travel id.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.AddTravelRequest;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AddTravel extends BaseOkHttpService<Long> {

	public AddTravel(Context context) {
		super(context, ((MainApplication) context.getApplicationContext()).getEnvironmentManager().
				getResourceString(EnvironmentVariables.CDPNotificationApi));

		this.setResource("push/AddTravel");
	}

	public void execute(AddTravelRequest request, BaseServiceResponse<Long> response) {

		Gson gson = new Gson();
		this.setPostJSON(gson.toJson(request));

		super.execute(response, HttpAsyncResponse.ResponseType.Json);
	}

	@Override
	protected Long prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
		JSONObject response = httpResponse.asJSON();

		if (response == null)
			return null;

		// A null JSON body, or a reply without TravelId, yields null instead of an id.
		if(response.has("TravelId"))
			return response.getLong("TravelId");

		return null;
	}
}
