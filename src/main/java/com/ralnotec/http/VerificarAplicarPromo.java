/*
 * Posts a promo-code request to "VerificarAplicarPromo" and rebuilds the returned quote as a
 * PreVenta. The fare breakdown comes from "TarifasValores2" and the seat fares from the optional
 * "Asientos" array. Every fare field except "DescuentoEspecial" is required. A reply rejected by
 * validResponse yields null, while failures during mapping are logged with the raw reply and
 * rethrown.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.PreVenta;
import com.ralnotec.entities.TarifaAsiento;
import com.ralnotec.entities.TarifaPromo;
import com.ralnotec.entities.TarifaValores;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.PreVentaPromoRequest;
import com.ralnotec.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificarAplicarPromo extends BaseService<PreVenta> {

	public VerificarAplicarPromo(Context ctx) {
        super (ctx);
        setResource( "VerificarAplicarPromo" );
	}
	/**
	 * The form must be set before super.execute so the promo request travels in the POST body.
	 */
	public void execute( BaseServiceResponse<PreVenta> response, PreVentaPromoRequest request ) {
		setPostForm( request );
		super.execute( response, HttpAsyncResponse.ResponseType.Json );
	}
	@Override
	protected PreVenta prepareResponse( HttpAsyncResponse response ) throws Exception {
		JSONObject root = validResponse(response);
		if (root == null) {
			return null;
		}
		PreVenta mapped = new PreVenta();
        try {
            /** Mapear Tarifa */
            JSONObject jTarifa = root.getJSONObject("TarifasValores2");
            TarifaValores tarifa = new TarifaValores();
            tarifa.setValorPasajes(jTarifa.getDouble("ValorDeLosPasajes"));
            tarifa.setValorPasajesIda(jTarifa.getDouble("ValorDeLosPasajesIda"));
            tarifa.setValorPasajesVta(jTarifa.getDouble("ValorDeLosPasajesVta"));
            tarifa.setCargoPorTransaccion(jTarifa.getDouble("CargoPorTransaccion"));
            tarifa.setCostoFinancieroTotal(jTarifa.getDouble("CostoFinancieroValor"));
            // If "DescuentoEspecial" is absent or JSON null, the field is left null instead of
            // throwing. The isNull check is needed because has() alone reports an explicit null as
            // present.
            tarifa.setDescuentoEspecial(jTarifa.has("DescuentoEspecial") && !jTarifa.isNull("DescuentoEspecial") ? Double.valueOf(jTarifa.getDouble("DescuentoEspecial")) : null);
            tarifa.setDescuentoPersona(jTarifa.getDouble("DescuentoPersona"));
            tarifa.setDescuentoPromoValor(jTarifa.getDouble("DescuentoPromoValor"));
            tarifa.setRG3819(jTarifa.getDouble("RG3819"));
            tarifa.setDescuentoCantidad(jTarifa.getDouble("DescuentoPorCantidadValor"));
            tarifa.setTotal(jTarifa.getDouble("TotalAPagar"));
            mapped.setTarifa( tarifa );

            /** Mapear Asientos*/
            List<TarifaAsiento> lTarifaAsientos = new ArrayList<>();
            // A reply without "Asientos" still produces an empty, non-null seat list.
            if (root.has("Asientos")) {
                JSONArray jTarifaAsientos = root.getJSONArray("Asientos");
                for (int i = 0; i < jTarifaAsientos.length(); i++) {
                    JSONObject jAsiento = jTarifaAsientos.getJSONObject(i);
                    TarifaAsiento asiento = new TarifaAsiento();
                    // All four keys are required per seat; one incomplete entry aborts the whole
                    // mapping.
                    asiento.setAsiento(jAsiento.getInt("Asiento"));
                    asiento.setTarifa(jAsiento.getDouble("Tarifa"));
                    asiento.setTipoIV(jAsiento.getString("TipoIV"));
                    asiento.setIdPasajero(jAsiento.getInt("IdPasajeros"));
                    lTarifaAsientos.add(asiento);
                }
            }
            mapped.setTarifaAsientos(lTarifaAsientos);

            /** Mapear Promociones*/
            List<TarifaPromo> lTarifaPromos = new ArrayList<>();
            JSONArray jTarifaPromocion = null;
            if (root.has("Promo")) {
				jTarifaPromocion = root.getJSONArray("Promo");
            }
            if (jTarifaPromocion != null) {
                for (int i = 0; i < jTarifaPromocion.length(); i++) {
                    JSONObject jPromo = jTarifaPromocion.getJSONObject(i);
                    TarifaPromo promo = new TarifaPromo();
                    if (jPromo != null) {
                        promo.setId(jPromo.getLong("Id"));
                        promo.setCodigo(jPromo.getString("Codigo"));
                        promo.setDescripcion(jPromo.getString("Descripcion"));
                        promo.setDetalle(jPromo.getString("Detalle"));
                        promo.setDetalleCorto(jPromo.getString("DetalleCorto"));
                        promo.setDescuento(jPromo.getInt("Descuento"));
                    }
                    lTarifaPromos.add(promo);
                }
            }

		} catch (Exception e) {
			// Logs the raw reply so the JSON that broke mapping can be inspected, then rethrows
			// the same exception to the caller.
			AppLog.e("TarifasCalcularPorId", "Error al matchear tarifas: "+response.asString(), e);
			throw e;
		}
		return mapped;
	}
}
