/*
 * Posts a TextosWebRequest as a form to the "TextosWeb" resource and wraps the single "Auxiliar"
 * string from the reply's "Auxiliares" object in a TextosAuxiliares.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.TextosAuxiliares;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.TextosWebRequest;

import org.json.JSONObject;

public class TextosWeb extends BaseService<TextosAuxiliares> {

    public TextosWeb( Context ctx ) {
        super ( ctx );
        setResource( "TextosWeb" );
    }

    public void execute( TextosWebRequest request, BaseServiceResponse<TextosAuxiliares> response ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected TextosAuxiliares prepareResponse( HttpAsyncResponse response ) throws Exception {

        JSONObject root = super.validResponse(response);
        // A reply rejected by validResponse yields a null result rather than an exception.
        if (root == null) {
            return null;
        }

        // getJSONObject and getString throw JSONException when a key is missing, and that
        // exception propagates out of prepareResponse.
        JSONObject jTextoAuxiliar = root.getJSONObject("Auxiliares");
        TextosAuxiliares mapped = new TextosAuxiliares();
        mapped.setAuxiliar(jTextoAuxiliar.getString("Auxiliar"));
        return mapped;
    }
}
