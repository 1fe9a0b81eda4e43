/*
 * Releases a blocked service by posting the session request to "ServicioDesbloquearPorId" and
 * reports the outcome as a Boolean.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceSessionRequest;

import org.json.JSONObject;

public class ServicioDesBloquearPorId extends BaseService<Boolean> {
    public ServicioDesBloquearPorId(Context context) {
        super(context);
        setResource("ServicioDesbloquearPorId");
    }

    public void execute(ServiceSessionRequest data, final BaseServiceResponse<Boolean> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected Boolean prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        // The result is true only when the base validation returns a JSON object; none of the
        // reply's fields are read.
        return (json != null);
    }
}
