/*
 * Gets a user session id from the GenerarUsuarioSessionId resource, either through a callback or
 * synchronously. Both paths set the same session form body before calling the base service.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.BaseSessionData;

import org.json.JSONObject;

public class GenerarUsuarioSessionId extends BaseService<String> {
	public GenerarUsuarioSessionId(Context ctx) {
		super(ctx);

		this.setResource("GenerarUsuarioSessionId");
	}

	public void execute(BaseServiceResponse<String> response, BaseSessionData baseSessionData) {
		this.setPostForm(baseSessionData);
		super.execute(response, HttpAsyncResponse.ResponseType.Json);
	}

	public String executeSync(BaseSessionData baseSessionData) throws Exception {
		this.setPostForm(baseSessionData);
		return executeSync(HttpAsyncResponse.ResponseType.Json);
	}

	@Override
	protected String prepareResponse(HttpAsyncResponse httpResponse) throws Exception {
		JSONObject response = super.validResponse(httpResponse);

		if (response == null) return null;

		// The id is the Auxiliar string inside Auxiliares. A reply that fails the code check gives
		// null, and a missing key throws.
		return response.getJSONObject("Auxiliares").getString("Auxiliar");
	}
}
