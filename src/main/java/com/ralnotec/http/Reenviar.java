/*
 * Posts a resend request to the "Reenviar2" resource and reports the outcome as a Boolean.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ReenviarRequest;

import org.json.JSONObject;

public class Reenviar  extends BaseService<Boolean> {
    public Reenviar(Context context) {
        super(context);
        setResource("Reenviar2");
    }

    public void execute(ReenviarRequest data, final BaseServiceResponse<Boolean> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected Boolean prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        // The result is true only when the base validation returns a JSON object; the body is not
        // read further.
        return (json != null);
    }
}
