/*
 * Fetches a seat plan and its fare categories and returns them together as a PlanoResponse.
 * Categories are parsed first, colored by QualityColorManager and indexed by code in a map, so
 * each seat can then be linked to its category object through CodCalidad. A final pass flags the
 * frontmost first-floor row that holds a categorized seat for the underage message. A rejected
 * response returns null here rather than an empty result.
 */
package com.ralnotec.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotec.entities.PlanoItem;
import com.ralnotec.entities.PlanoItemCalidad;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiceSessionRequest;
import com.ralnotec.http.responses.PlanoResponse;
import com.ralnotec.utils.QualityColorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicioPlanoTraerPorId extends BaseService<PlanoResponse>{

	public ServicioPlanoTraerPorId(Context ctx) {
		super(ctx);
		setResource("ServicioPlanoTraerPorId");
	}
	
	public void execute(ServiceSessionRequest request, BaseServiceResponse<PlanoResponse> response) {
		setPostForm(request);
		execute(response, HttpAsyncResponse.ResponseType.Json);
	}
	
	@Override
	protected PlanoResponse prepareResponse(HttpAsyncResponse response) throws Exception {
		JSONObject json = validResponse(response);

		if (json == null) return null;
		
		JSONArray planoItems = json.getJSONArray("PlanoItems");
		JSONArray planoCategory = json.getJSONArray("PlanoCalidades");
		ArrayList<PlanoItem> items = new ArrayList<>();
		List<PlanoItemCalidad> itemsCategory = new ArrayList<>();
		HashMap<String,PlanoItemCalidad> itemsCategoryMap = new HashMap<>();
		
		for (int i = 0; i < planoCategory.length(); i++) {
			JSONObject obj = planoCategory.getJSONObject(i);

			String codigo = obj.getString("Codigo");
			// The category is the part of the code before the first underscore, e.g. "CC_1" gives
			// "CC"; a code without an underscore is its own category.
			String codigoCategoria = codigo.split("_")[0];
			PlanoItemCalidad cat = new PlanoItemCalidad(codigo, codigoCategoria);
			cat.setDescripcion(obj.getString("Descrip"));

			try {
				// Example: "1,234.567" splits into "1,234" and "567", becomes "1234.56" and is
				// rounded up to 1235.0, stored as "1235.0"; "$900" becomes "900.00" and then
				// 900.0. Any failure leaves the fare unset, and the category is still added.
				String tarifaString = obj.getString("Tarifa");
				String[] fractions = tarifaString.split("\\.");
                fractions[0] = fractions[0].replace(",", "");
                String price = "";

                if(fractions.length >= 1)
                    price += fractions[0];

				if(fractions.length >= 2)
					price += "." + fractions[1].substring(0, Math.min(2, fractions[1].length()));
				else
					price += ".00";

				price = price.replace("$", "");
				float parsedPrice = (float) Math.ceil(Double.parseDouble(price));
				cat.setTarifa(String.valueOf(parsedPrice));
			} catch (Exception e) {
			}

            String currencyCode = obj.getString("CodMoneda");
            // A blank currency code falls back to "$".
            if(currencyCode.trim().isEmpty()){
                currencyCode = "$";//Fallback
            }
            cat.set_simboloMoneda(currencyCode);
			
			itemsCategory.add(cat);
		}
		
		// Determine the color of each category
		new QualityColorManager(ctx);
		// The colors are set on the same PlanoItemCalidad objects that the map and the returned
		// list hold, so every seat linked below sees them.
		QualityColorManager.calculateColors(itemsCategory);

		for (int i = 0; i < itemsCategory.size(); i++) {
			itemsCategoryMap.put(itemsCategory.get(i).getCodigo(), itemsCategory.get(i));
		}
		
		
		Integer lowerRow = null;
		for (int i = 0; i < planoItems.length(); i++) {
			JSONObject obj = planoItems.getJSONObject(i);
			
			PlanoItem item = new PlanoItem();
			item.setPiso(obj.getInt("Piso"));
			item.setFila(obj.getInt("Fila"));
			item.setColumna(obj.getInt("Columna"));
			item.setItem(obj.getString("Item"));
			// Estado 0 means the seat is free; any other value marks it as taken.
			item.setLibre(obj.getInt("Estado") == 0);
			item.setCodigoCalidad(obj.getString("CodCalidad"));
			
			// A seat whose CodCalidad matches no category keeps its calidad unset.
			if (itemsCategoryMap.containsKey(item.getCodigoCalidad()))
				item.setCalidad(itemsCategoryMap.get(item.getCodigoCalidad()));
			
			// lowerRow ends as the smallest Fila among first-floor seats that have a category
			// code, e.g. rows 3, 2 and 5 give 2.
			if ((item.getPiso() == 1) && (!TextUtils.isEmpty(item.getCodigoCalidad())) && 
					((lowerRow == null) || (lowerRow > item.getFila())))
				lowerRow = item.getFila();	
			
			items.add(item);
		}
		
		if (lowerRow != null) {
			// Every first-floor seat in that row is flagged, including seats without a category
			// code; with no qualifying seat nothing is flagged.
			for (PlanoItem item : items) {
				if ((item.getPiso() == 1) && (item.getFila() == lowerRow)) 
					item.setShowUnderageMessage(true);
			}
		}
		
		return new PlanoResponse(items, itemsCategory);
	}
	
}
