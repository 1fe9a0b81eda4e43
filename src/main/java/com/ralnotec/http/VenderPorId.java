/*
 * Posts a session request to the "VenderPorId" resource and returns the reply's "Auxiliar" field
 * as a plain string, or null when validResponse rejects the reply.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceSessionRequest;

import org.json.JSONObject;

public class VenderPorId extends BaseService<String> {

    public VenderPorId( Context ctx ) {
        super ( ctx );
        setResource( "VenderPorId" );
    }

    public void execute( ServiceSessionRequest request, BaseServiceResponse<String> response ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected String prepareResponse( HttpAsyncResponse response ) throws Exception {
        JSONObject root = validResponse(response);
        if ( root == null ) {
            return null;
        }
        // Throws JSONException if the validated reply has no "Auxiliar" key.
        return root.getString("Auxiliar");
    }
}
