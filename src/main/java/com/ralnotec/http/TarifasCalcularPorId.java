/*
 * Calls the "TarifasCalcularPorId6" service with the request posted as a form. It maps the
 * validated JSON reply into a PreVenta through a PreVentaMapper. It then stores the fare total in
 * the shared TemporalValues singleton before returning the result.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.PreVenta;
import com.ralnotec.entities.TemporalValues;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.TarifasCalcularPorIdRequest;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.PreVentaMapper;

import org.json.JSONObject;

public class TarifasCalcularPorId extends BaseService<PreVenta> {

    private PreVentaMapper preVentaMapper;

    public TarifasCalcularPorId( Context ctx ) {
        super ( ctx );
        this.preVentaMapper = new PreVentaMapper();
        setResource( "TarifasCalcularPorId6" );
    }

    /**
     * setPostForm must run before super.execute so that the request fields are in the POST body
     * when the call goes out.
     */
    public void execute( BaseServiceResponse<PreVenta> response, TarifasCalcularPorIdRequest request ) {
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
            // Validation and mapping failures are both logged with the raw reply body and
            // rethrown, so the caller's error path still receives them.
            AppLog.e("TarifasCalcularPorId", "Error al matchear tarifas: "+response.asString(), e);
            throw e;
        }

        // This runs only after mapping succeeds, so other code can read the total from the
        // singleton without holding the PreVenta.
        TemporalValues.INSTANCE.setTotalPrice(mapped.getTarifa().getTotal());

        return mapped;
    }
}
