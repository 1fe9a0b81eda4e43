/*
 * Calls the remote ServicioInfoTraerPorId resource and turns its JSON into one ServicioInfo
 * holding origin and destination addresses, the list of stops, the list of on-board services and
 * two platform range texts. The public execute asks for a JSON response, and prepareResponse
 * builds the result from what validResponse accepted. A rejected response yields an empty
 * ServicioInfo, not null.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.ServicioInfo;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServicioInfoTraerPorIdRequest;
import com.ralnotec.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicioInfoTraerPorId extends BaseService<ServicioInfo> {

	public ServicioInfoTraerPorId(Context ctx) {
		super(ctx);
		setResource("ServicioInfoTraerPorId");
	}
	
	public void execute(ServicioInfoTraerPorIdRequest request, BaseServiceResponse<ServicioInfo> response) {
		setPostForm(request);
		execute(response, HttpAsyncResponse.ResponseType.Json);
	}
	
	@Override
	protected ServicioInfo prepareResponse(HttpAsyncResponse response) throws Exception {
		JSONObject json = super.validResponse(response);
		if (json == null) return new ServicioInfo();
		
		ServicioInfo servicioInfo = new ServicioInfo();
		
		// Direccion de origen y destino
		servicioInfo.setDireccionOrigen(json.getJSONObject("DireccionOrigen").getString("Texto"));
		servicioInfo.setDireccionDestino(json.getJSONObject("DireccionDestino").getString("Texto"));
		
		// Recorrido
		List<String> recorrido = new ArrayList<>();
		// isNull is true both for a missing key and for JSON null, so either case leaves an empty
		// list instead of failing.
		if(!json.isNull("RecorridoItems")){
			JSONArray recorridoItems = json.getJSONArray("RecorridoItems");
			for (int i = 0; i < recorridoItems.length(); i++){
				String parada = recorridoItems.getJSONObject(i).getString("Parada");
				recorrido.add(parada);
			}
		}
		servicioInfo.setRecorrido(recorrido);
		
		// Prestaciones
		List<String> prestaciones = new ArrayList<>();
		if(!json.isNull("PrestacionesItems")){
			JSONArray prestacionesItems = json.getJSONArray("PrestacionesItems");
			for (int i = 0; i < prestacionesItems.length(); i++){
				String prestacion = prestacionesItems.getJSONObject(i).getString("DescripPrestacion");
				prestaciones.add(prestacion);
			}
		}
		servicioInfo.setPrestaciones(prestaciones);
		
		
		// Plataformas
		JSONObject plataformas = json.getJSONObject("Plataformas");
		String ddPlat1 = plataformas.getString("DdPlat1");
		String toText = "";
		// The "null" comparison skips the text org.json returns for a JSON null. Example: DdPlat1
		// "3" and HtPlat1 "5" give "3 a 5"; only "3" gives "3 a "; only "5" gives "5"; neither
		// gives "".
		if(!TextUtils.isNullOrEmpty(ddPlat1) && !ddPlat1.equals("null")){
			toText = ddPlat1 + " a ";
		}
		String htPlat1 = plataformas.getString("HtPlat1");
		if(!TextUtils.isNullOrEmpty(htPlat1) && !htPlat1.equals("null")){
			htPlat1 = toText + htPlat1;
		}else
			htPlat1 = toText;
		
		servicioInfo.setPlataformasOrigen(htPlat1);
		
		String ddPlat2 = plataformas.getString("DdPlat2");
		// toText is reset so the origin start value never leaks into the destination range, which
		// follows the same rules as the origin one.
		toText = "";
		if(!TextUtils.isNullOrEmpty(ddPlat2) && !ddPlat2.equals("null")){
			toText = ddPlat2 + " a ";
		}
		String htPlat2 = plataformas.getString("HtPlat2");
		if(!TextUtils.isNullOrEmpty(htPlat2) && !htPlat2.equals("null")){
			htPlat2 = toText + htPlat2;
		}else
			htPlat2 = toText;
		
		servicioInfo.setPlataformasDestino(htPlat2);
		
		return servicioInfo;
	}
	
}
