/*
 * Fetches seven lookup lists (civil status, occupation, sex, document type, VAT type, tax
 * category, country) and stores each in a Manifiesto. It can run through the callback-based
 * execute or the blocking executeSync, and both end in prepareResponse, which reads every list by
 * its JSON key through getDetalleFor.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.Manifiesto;
import com.ralnotec.entities.ManifiestoDetalle;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceGoingReturnSessionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicioManifestoAuxiliaresPorId extends BaseService<Manifiesto>{

	public ServicioManifestoAuxiliaresPorId(Context ctx) {
		super(ctx);
		setResource("ServicioManifiestoAuxiliaresPorId");
	}
	
	public void execute(ServiceGoingReturnSessionRequest request, BaseServiceResponse<Manifiesto> response) {
		setPostForm(request);
		execute(response, HttpAsyncResponse.ResponseType.Json);
	}
	
	/**
	 * Returns the parsed Manifiesto directly instead of handing it to a BaseServiceResponse, and
	 * lets exceptions reach the caller.
	 */
	public Manifiesto executeSync(ServiceGoingReturnSessionRequest request) throws Exception {
		setPostForm(request);
		return executeSync(HttpAsyncResponse.ResponseType.Json);
	}
	
	@Override
	protected Manifiesto prepareResponse(HttpAsyncResponse response) throws Exception {
		JSONObject json = validResponse(response);
		Manifiesto obj = new Manifiesto();
		// A rejected response still yields an empty Manifiesto, never null.
		if (json == null) return obj;
		
		obj.setEstadosCiviles(getDetalleFor(json,"EstadosCiviles"));
		obj.setOcupaciones(getDetalleFor(json,"Ocupaciones"));
		obj.setSexos(getDetalleFor(json,"Sexos"));
		obj.setTipoDocumentos(getDetalleFor(json,"TiposDocumentos"));
		obj.setTipoIvas(getDetalleFor(json,"TiposIVAs"));
		obj.setTributarias(getDetalleFor(json,"Tributarias"));
		obj.setPaises(getDetalleFor(json,"Paises"));
		
		return obj;
	}
	
	private ArrayList<ManifiestoDetalle> getDetalleFor(JSONObject json, String token) throws JSONException {
		ArrayList<ManifiestoDetalle> ret = new ArrayList<>();
		// A missing key gives an empty list, but a present key whose entries lack Id, Codigo or
		// Descrip throws JSONException and aborts the whole parse.
		if (!json.has(token)) return ret;
		JSONArray list = json.getJSONArray(token);
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			ManifiestoDetalle detalle = new ManifiestoDetalle();
			detalle.setId(obj.getInt("Id"));
			detalle.setCodigo(obj.getString("Codigo"));
			detalle.setDescripcion(obj.getString("Descrip"));
			ret.add(detalle);
		}
		return ret;
	}
	
}
