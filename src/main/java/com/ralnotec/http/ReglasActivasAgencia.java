/*
 * Fetches the agency's active discount rules from "ReglasActivasAgencia" and turns each rule into
 * one or more Offer objects. For each rule, prepareResponse fills the main discount and the two-,
 * three- and four-pack discounts, then skips the rule if none of them is set. It also fills origin
 * and destination stops looked up in the rule's own "paradas" array, quality, validity dates,
 * days, services, and purchasable dates grouped by company. Each built offer goes through
 * BusinessModel.splitOffers, and every offer that returns is added to the result.
 */
package com.ralnotec.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotec.entities.Offer;
import com.ralnotec.entities.OfferCompanyDates;
import com.ralnotec.entities.Parada;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ReglasActivasAgenciaRequest;
import com.ralnotec.model.BusinessModel;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReglasActivasAgencia extends BaseService<List<Offer>> {
    public ReglasActivasAgencia(Context context) {
        super(context);
        this.setResource("ReglasActivasAgencia");
    }

    public void execute(ReglasActivasAgenciaRequest data, final BaseServiceResponse<List<Offer>> handler) {
        this.setPostForm(data);
        super.execute(handler, HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected List<Offer> prepareResponse(HttpAsyncResponse response) throws Exception {
        JSONObject json = super.validResponse(response);
        if (json == null)
            return new ArrayList<>();

        JSONArray array = json.getJSONArray("Reglas");
        ArrayList<Offer> offers = new ArrayList<>();
        // The BusinessModel is fetched once per response and reused for every rule; ctx is the
        // context held by the base service.
        BusinessModel businessModel = BusinessModel.getInstance(null, ctx);

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);

            double modificadorNumero = obj.getDouble("modificadorNumero");

            // Rules with a positive modifier whose "modificadorValor" is 2 are dropped before any
            // of their discounts are parsed.
            if (modificadorNumero > 0 && obj.getLong("modificadorValor") == 2)
                continue;

            Offer offer = new Offer(obj.getLong("id"));
            offer.setId(obj.getLong("id"));

            // The modifier is read again as a string parsed to float. It becomes a percentage
            // discount only for type 1 and a fixed discount only for type 2. Any other type leaves
            // no main discount, though the offer can still survive on pack discounts.
            float modificadorNumeroF = Float.parseFloat(obj.getString("modificadorNumero"));
            if (modificadorNumeroF > 0) {
                int modificadorTipo = obj.getInt("modificadorTipo");

                switch (modificadorTipo) {
                    case 1:
                        offer.setDiscountPercentage(modificadorNumeroF);
                        break;
                    case 2:
                        offer.setDiscountFixed(modificadorNumeroF);
                        break;
                }
            }

            float dp2 = Float.parseFloat(obj.getString("descPack2"));
            if (dp2 > 0) {
                offer.setDiscountBy2(dp2);
            }

            float dp3 = Float.parseFloat(obj.getString("descPack3"));
            if (dp3 > 0) {
                offer.setDiscountBy3(dp3);
            }

            float dp4 = Float.parseFloat(obj.getString("descPack4"));
            if (dp4 > 0) {
                offer.setDiscountBy4(dp4);
            }

            //==> Si no tiene descuentos, no muestra...
            if (modificadorNumeroF == 0
                    && dp2 == 0
                    && dp3 == 0
                    && dp4 == 0) {
                continue;
            }

            // An id of 0 or less sets no origin stop, and a positive id not found among the stops
            // also leaves it unset. The destination below follows the same rule.
            long origenId = obj.getLong("origen");
            if (origenId > 0) {
                JSONArray paradas = obj.getJSONArray("paradas");
                Parada parada = getParadaById(paradas, origenId);
                if (parada != null) {
                    offer.setPlaceDeparture(parada);
                }
            }

            long destinoId = obj.getLong("destino");
            if (destinoId > 0) {
                JSONArray paradas = obj.getJSONArray("paradas");
                Parada parada = getParadaById(paradas, destinoId);
                if (parada != null) {
                    offer.setPlaceArrival(parada);
                }
            }

            offer.setDescription(obj.getString("descripcion"));

            // Quality is set only when "calidad" is non-empty and not "SD"; otherwise the offer
            // keeps no quality id or description.
            String calidad = obj.getString("calidad");
            if (!TextUtils.isEmpty(calidad) && !calidad.equals("SD")) {
                offer.setServiceQualityId(calidad);
                offer.setServiceQuality(obj.getString("desCalidad"));
            }

            // Both validity bounds are parsed with the same pattern and offset that the
            // purchasable dates use below.
            offer.setValidSince(DateUtils.parseDate(obj.getString("vigenciaDesde"), "dd/MM/yyyy", -3));
            offer.setValidUntil(DateUtils.parseDate(obj.getString("vigenciaHasta"), "dd/MM/yyyy", -3));
            offer.setValidDays(obj.getString("dias"));

            String stringServices = obj.getString("servicios");
            if (!TextUtils.isEmpty(stringServices)) {
                // A value "A,B" becomes the list [A, B]. The pieces are not trimmed, so "A, B"
                // keeps a leading space in its second entry.
                String[] services = stringServices.split(",");
                offer.setServices(new ArrayList<>(Arrays.asList(services)));
            }

            // Date rows are grouped by "Empresa". A company's first row creates its entry with URL
            // and description; later rows only add their date, so the URL and description always
            // come from the first row.
            Map<String, OfferCompanyDates> mapCompanyDates = new HashMap<>();
            JSONArray arrayDates = obj.getJSONArray("fechas");

            for (int j = 0; j < arrayDates.length(); j++) {
                JSONObject fecha = arrayDates.getJSONObject(j);

                String company = fecha.getString("Empresa");

                OfferCompanyDates offerCompanyDates;
                if (!mapCompanyDates.containsKey(company)) {
                    offerCompanyDates = new OfferCompanyDates();
                    offerCompanyDates.setCompanyId(company);
                    offerCompanyDates.setCompanyURL(fecha.getString("URLEmpresa"));
                    offerCompanyDates.setCompanyDescription(fecha.getString("descEmpresa"));

                    mapCompanyDates.put(company, offerCompanyDates);
                }
                else {
                    offerCompanyDates = mapCompanyDates.get(company);
                }

                // Each date is stored as epoch milliseconds taken from the parsed Calendar.
                offerCompanyDates.getPurchaseableDates().add(DateUtils.parseDate(fecha.getString("Fecha"), "dd/MM/yyyy", -3).getTimeInMillis());
            }

            offer.setCompaniesDates(mapCompanyDates);

            // splitOffers may return several offers for one rule, and all of them are appended in
            // order.
            List<Offer> splitOffers = businessModel.splitOffers(offer);
            for (Offer offerResult : splitOffers) {
                offers.add(offerResult);
            }
        }

        return offers;
    }

    /**
     * Compares the id against only the first and second entries of the array, so a stop at any
     * later position yields null. JSON errors are logged and also yield null.
     */
    private Parada getParadaById(JSONArray array, long id) {
        if (array == null)
            return null;

        try {
            if (array.length() > 0 && array.getJSONObject(0).getLong("Id") == id) {
                return parseParada(array.getJSONObject(0));
            } else if (array.length() > 1 && array.getJSONObject(1).getLong("Id") == id) {
                return parseParada(array.getJSONObject(1));
            }
        } catch (JSONException e) {
            AppLog.e("ReglasActivasAgencia", "Error en getParadaById", e);
        }

        return null;
    }

    /**
     * Maps a stop object with the same fields as the stop-list service, but without setting
     * lastSearch. Any JSON error makes the whole stop null instead of leaving it partly filled.
     */
    private Parada parseParada(JSONObject obj) {
        if (obj == null)
            return null;

        Parada parada = new Parada();

        try {
            parada.setId(obj.getLong("Id"));
            parada.setCodigo(obj.getString("Codigo"));
            parada.setDescripcion(obj.getString("Descrip"));
            parada.setDescripcionCorta(obj.getString("DescripCorta"));
            parada.setPartido(obj.getString("PartidoDptoDescrip"));
            parada.setProvincia(obj.getString("ProvEstadoDescrip"));
            parada.setPais(obj.getString("PaisDescrip"));
            parada.setOrden(obj.getInt("OrdenPreferencial"));

            String lat = obj.getString("Latitud");
            if (lat != null && !lat.equals(""))
                parada.setLatitude(Double.valueOf(lat));

            String lon = obj.getString("Longitud");
            if (lon != null && !lon.equals(""))
                parada.setLongitude(Double.valueOf(lon));
        } catch (JSONException e) {
            AppLog.e("ReglasActivasAgencia", "parseParada: Error al parsear una Parada", e);
            parada = null;
        }

        return parada;
    }
}
