/*
 * Creates a checkout preference on the merchant server, reading both the base URL and the resource
 * path from the environment settings. The request goes out as a Gson JSON body. The reply is taken
 * as plain text and mapped by Gson onto CustomCheckoutPreference, so its field names must match
 * that class.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.MainApplication;
import com.ralnotec.entities.enums.EnvironmentVariables;
import com.ralnotec.http.Base.BaseOkHttpService;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.GenerarCheckOutPreferenceRequest;
import com.ralnotec.view.fragments.paymentdata.CustomCheckoutPreference;
import com.google.gson.Gson;

public class GenerarCheckOutPreference extends BaseOkHttpService<CustomCheckoutPreference> {

	public GenerarCheckOutPreference(Context context) {
		super(context, ((MainApplication) context.getApplicationContext()).getEnvironmentManager().
				getResourceString(EnvironmentVariables.MPMerchantServerBaseURL));
		this.setResource(((MainApplication) context.getApplicationContext()).getEnvironmentManager().
				getResourceString(EnvironmentVariables.MPCreatePreferenceURI));
	}

	public void execute(GenerarCheckOutPreferenceRequest request, BaseServiceResponse<CustomCheckoutPreference> response) {

		Gson gson = new Gson();
		this.setPostJSON(gson.toJson(request));

		// The type is Text rather than Json because prepareResponse deserializes the raw string
		// itself instead of using asJSON.
		super.execute(response, HttpAsyncResponse.ResponseType.Text);
	}

	@Override
	protected CustomCheckoutPreference prepareResponse(HttpAsyncResponse httpResponse) throws Exception {

		if (httpResponse.asString() == null)
			return null;

		Gson gson = new Gson();
		return gson.fromJson(httpResponse.asString(), CustomCheckoutPreference.class);
	}
}
