/*
 * Queries "VerificarVentaMercadoPago" with a form request and returns an EstadoMercadoPago built
 * from the reply. The state string is required. The transaction id, Mercado Pago number and ticket
 * ids are filled in on a best-effort basis.
 */
package com.ralnotec.http;

import android.content.Context;
import android.util.Log;

import com.ralnotec.entities.EstadoMercadoPago;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.VerificarVentaMercadoPagoRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificarVentaMercadoPago extends BaseService<EstadoMercadoPago> {

    public VerificarVentaMercadoPago( Context ctx ) {
        super ( ctx );
        setResource( "VerificarVentaMercadoPago" );
    }

    public void execute( VerificarVentaMercadoPagoRequest request, BaseServiceResponse<EstadoMercadoPago> response ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected EstadoMercadoPago prepareResponse( HttpAsyncResponse response ) throws Exception {
        JSONObject jRoot = super.validResponse(response);
        if ( jRoot == null ) {
            return null;
        }

        EstadoMercadoPago item = new EstadoMercadoPago();
        // This read sits outside the try, so a missing "EstadoMercadoPago" object or "Estado" key
        // propagates as an exception.
        JSONObject jEstadoMercadoPago = jRoot.getJSONObject("EstadoMercadoPago");
        item.setEstado(jEstadoMercadoPago.getString("Estado"));
        // A failure in this block is only logged. The item keeps its state plus whatever fields
        // were set before the failing key, so callers must tolerate missing ids.
        try {
            item.setIdTransaccion(jRoot.getLong("IdTransaccion"));
            item.setNroMercadoPago(jRoot.getString("NroMercadoPago"));
            // "TicketIds" arrives as a string that holds JSON, e.g. "[\"A1\",\"B2\"]", which is
            // parsed here into the two-element list A1, B2.
            JSONArray jTicketIds = new JSONArray(jRoot.getString("TicketIds"));
            List<String> ticketIds = new ArrayList<>();
            for (int i = 0; i < jTicketIds.length(); i++) {
                ticketIds.add(jTicketIds.getString(i));
            }
            item.setTicketIds(ticketIds);
        } catch (Exception e) {
            Log.e("EstadoMercadoPago", "Error: "+e.getMessage());
        }
        return item;
    }
}
