/*
 * Requests a voucher refund from "VoucherDevolverPorId2" and returns a ResultadoDevolucion rather
 * than null. It narrows validResponse to accept only replies that carry "Codigo", "Exito" and
 * "Descripcion". Any other reply is logged and becomes a failure result with code "99" and
 * localized error texts.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.R;
import com.ralnotec.entities.ResultadoDevolucion;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.VoucherDevolverPorIdRequest;
import com.ralnotec.utils.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherDevolverPorId extends BaseService<ResultadoDevolucion> {
    public VoucherDevolverPorId( Context ctx ) {
        super ( ctx );
        setResource( "VoucherDevolverPorId2" );
    }
    public void execute( VoucherDevolverPorIdRequest request, BaseServiceResponse<ResultadoDevolucion> response ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected JSONObject validResponse( HttpAsyncResponse response ) throws JSONException {
        if ( response == null )
            return null;

        try {
            JSONObject jRoot = response.asJSON();
            if ( jRoot == null ) {
                return null;
            }

            JSONObject jRoot_ = null;
            if (jRoot.has("Codigo") && jRoot.has("Exito") && jRoot.has("Descripcion")) {
                jRoot_ = jRoot;
            }
            if ( jRoot_ != null ) {
                return jRoot_;
            }
            AppLog.e(TAG, "Message:" + jRoot.toString());
            return null;
        } catch ( Exception e ) {
            AppLog.e(TAG, "Message Error:" + (response != null ? response.asString() : "null"));
            throw e;
        }
    }
    @Override
    protected ResultadoDevolucion prepareResponse( HttpAsyncResponse response ) throws Exception {
        ResultadoDevolucion dev = new ResultadoDevolucion();
        JSONObject root = validResponse(response);

        if (root == null) {
            // This is the fallback for a missing reply or one lacking a required key: code "99",
            // Exito false, and user-facing texts taken from resources, so the screen can show an
            // error without server text.
            dev.setDescripcionAmigable(ctx.getString(R.string.trip_detail_refund_finish_error_description));
            dev.setTituloAmigable(ctx.getString(R.string.trip_detail_refund_finish_error_title));
            dev.setCodigo("99");
            dev.setExito(false);
        } else {
            dev.setExito(root.getBoolean("Exito"));
            dev.setCodigo(root.getString("Codigo"));
            dev.setDescripcion(root.getString("Descripcion"));
            if(root.has("DescripcionAmigable")) {
                // The regex matches a literal backslash followed by n, so each such two-character
                // sequence left in the decoded text becomes a real line break.
                dev.setDescripcionAmigable(root.getString("DescripcionAmigable").replaceAll("\\\\n", "\n"));
            }
            // This key is optional, like DescripcionAmigable; when it is absent, the field keeps
            // its default.
            if(root.has("TituloAmigable")) {
                dev.setTituloAmigable(root.getString("TituloAmigable"));
            }
        }

        return dev;
    }
}
