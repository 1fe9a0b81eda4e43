/*
 * Posts a community-discount form to "VerificarCamposDescuentoComunidades2" and maps the validated
 * JSON reply into a PreVenta with a PreVentaMapper. Unlike the fare calculation, it stores nothing
 * in TemporalValues.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.PreVenta;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.VerificarComunidadRequest;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.PreVentaMapper;

import org.json.JSONObject;

public class VerificarCamposDescuentoComunidades extends BaseService<PreVenta> {

    private PreVentaMapper preVentaMapper;

    public VerificarCamposDescuentoComunidades( Context ctx ) {
        super ( ctx );
        this.preVentaMapper = new PreVentaMapper();
        setResource( "VerificarCamposDescuentoComunidades2" );
    }

    /**
     * setPostForm must come first so that the community fields are sent as the POST form.
     */
    public void execute( BaseServiceResponse<PreVenta> response, VerificarComunidadRequest request ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected PreVenta prepareResponse( HttpAsyncResponse response ) throws Exception {

        PreVenta mapped = null;
        try {
            JSONObject root = validResponse(response);
            mapped = this.preVentaMapper.map(root);
        } catch (Exception e) {
            // Errors from validation or mapping are logged with the raw body under this class's
            // tag and rethrown unchanged.
            AppLog.e("VerificarCamposDescuentoComunidades", "Error al matchear tarifas: "+response.asString(), e);
            throw e;
        }
        return mapped;
    }
}
