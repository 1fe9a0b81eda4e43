/*
 * Turns a pre-sale JSON object into a PreVenta by filling it section by section from whichever
 * optional arrays are present. The fare block is required, and the other sections are set only
 * when their key exists. Communities are built in two passes: first each discount entry is matched
 * to a root entry by description, then validation fields, each with its own possible values, are
 * attached to the community whose root id matches. Any missing required key or wrong type throws
 * and stops the whole mapping.
 */
package com.ralnotec.utils;

import com.ralnotec.entities.CampoValidacion;
import com.ralnotec.entities.Comunidad;
import com.ralnotec.entities.Coupon;
import com.ralnotec.entities.DescuentoDelorean;
import com.ralnotec.entities.NameValue;
import com.ralnotec.entities.PreVenta;
import com.ralnotec.entities.TarifaAsiento;
import com.ralnotec.entities.TarifaPromo;
import com.ralnotec.entities.TarifaValores;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreVentaMapper {

    public PreVentaMapper(){}

    public PreVenta map(JSONObject data) throws Exception{

        // A null input gives a null result rather than an empty PreVenta.
        if(data == null)
            return null;

        PreVenta rtn = new PreVenta();

        // The catch also covers failures inside mapTarifaValores, so a TarifasValores4 block that
        // lacks any required field also falls back to TarifasValores6. If the fallback fails too,
        // its exception propagates out of map.
        try {
            rtn.setTarifa(mapTarifaValores(data.getJSONObject("TarifasValores4")));
        } catch (Exception ex){
            rtn.setTarifa(mapTarifaValores(data.getJSONObject("TarifasValores6")));
        }

        if(data.has("Cupones")) {
            JSONObject cupon = data.getJSONObject("Cupones");
            // Habilitar is read as a string, and only the text "true" in any letter case enables
            // the coupon. Any other value, such as "1", disables it.
            rtn.setCoupon(new Coupon(cupon.getString("Habilitar").equalsIgnoreCase("true"), cupon.getString("Mensaje"), cupon.getString("Status")));
        }

        if(data.has("Asientos")){

            rtn.setTarifaAsientos(mapTarifasAsiento(data.getJSONArray("Asientos")));
        }

        if(data.has("Promo")){
            rtn.setPromo(mapTarifaPromo(data.getJSONArray("Promo")));
        }

        if(data.has("DescuentoComunidades")){
            // Once DescuentoComunidades is present, the other three arrays are read with
            // getJSONArray, so each must also exist or the mapping throws.
            rtn.setComunidades(mapComunidades(data.getJSONArray("DescuentoComunidades"), data.getJSONArray("CamposValidacion"),data.getJSONArray("ValoresPosibles"), data.getJSONArray("ComunidadesRoot")));
        }

        if(data.has("Descuentos"))
            rtn.setDescuentosDelorean(mapDescuentosDelorean(data.getJSONArray("Descuentos")));

        return rtn;
    }

    private ArrayList<DescuentoDelorean> mapDescuentosDelorean(JSONArray jsonArray) throws JSONException {

        ArrayList<DescuentoDelorean> lstDescuentos = new ArrayList<>();
        for(int i = 0; i<jsonArray.length(); i++){

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            DescuentoDelorean descuentoDelorean = new DescuentoDelorean();
            descuentoDelorean.setName(jsonObject.getString("Nombre"));
            descuentoDelorean.setValue(jsonObject.getDouble("Valor"));

            lstDescuentos.add(descuentoDelorean);
        }

        return lstDescuentos;
    }

    /**
     * Every key except DescuentoEspecial is required, and a missing or non-numeric one throws a
     * JSONException that map uses to try the other fare block.
     */
    private TarifaValores mapTarifaValores(JSONObject tarifasObject) throws Exception{

        TarifaValores tarifaValores = new TarifaValores();
        // Only the three fare amounts are rounded up. For example, 1234.01 becomes 1235.0, while
        // the charges, discounts and total below keep their decimals.
        tarifaValores.setValorPasajes(Math.ceil(tarifasObject.getDouble("ValorDeLosPasajes")));
        tarifaValores.setValorPasajesIda(Math.ceil(tarifasObject.getDouble("ValorDeLosPasajesIda")));
        tarifaValores.setValorPasajesVta(Math.ceil(tarifasObject.getDouble("ValorDeLosPasajesVta")));

        tarifaValores.setCargoPorTransaccion(tarifasObject.getDouble("CargoPorTransaccion"));
        tarifaValores.setCargoBonificado(tarifasObject.getDouble("CargoBonificado"));

        tarifaValores.setCostoFinancieroTotal(tarifasObject.getDouble("CostoFinancieroValor"));

        // When DescuentoEspecial is absent, the setter is not called and the field keeps whatever
        // TarifaValores starts with.
        if(tarifasObject.has("DescuentoEspecial"))
            tarifaValores.setDescuentoEspecial(tarifasObject.getDouble("DescuentoEspecial"));

        tarifaValores.setDescuentoPersona(tarifasObject.getDouble("DescuentoPersona"));
        tarifaValores.setDescuentoPromoValor(tarifasObject.getDouble("DescuentoPromoValor"));
        tarifaValores.setDescuentoCantidad(tarifasObject.getDouble("DescuentoPorCantidadValor"));


        tarifaValores.setRG3819(tarifasObject.getDouble("RG3819"));
        tarifaValores.setTotal(tarifasObject.getDouble("TotalAPagar"));

        return tarifaValores;
    }

    private ArrayList<TarifaAsiento> mapTarifasAsiento(JSONArray jsonArray) throws Exception{
        ArrayList<TarifaAsiento> lstAsientos = new ArrayList<>();
        for(int i = 0; i<jsonArray.length(); i++){

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            TarifaAsiento tarifaAsiento = new TarifaAsiento();
            tarifaAsiento.setAsiento(jsonObject.getInt("Asiento"));
            tarifaAsiento.setTarifa(jsonObject.getDouble("Tarifa"));
            tarifaAsiento.setTipoIV(jsonObject.getString("TipoIV"));
            tarifaAsiento.setIdPasajero(jsonObject.getInt("IdPasajeros"));

            lstAsientos.add(tarifaAsiento);

        }

        return lstAsientos;
    }

    private ArrayList<TarifaPromo> mapTarifaPromo(JSONArray jsonArray) throws Exception{
        ArrayList<TarifaPromo> lstPromos = new ArrayList<>();
        for(int i = 0; i<jsonArray.length(); i++){

            JSONObject jsonObject = jsonArray.getJSONObject(i);

            if(jsonObject != null){
                TarifaPromo tarifaPromo = new TarifaPromo();
                tarifaPromo.setId(jsonObject.getLong("Id"));
                tarifaPromo.setCodigo(jsonObject.getString("Codigo"));
                tarifaPromo.setDescripcion(jsonObject.getString("Descripcion"));
                tarifaPromo.setDetalle(jsonObject.getString("Detalle"));
                tarifaPromo.setDetalleCorto(jsonObject.getString("DetalleCorto"));
                // Descuento is read as an int, so a decimal value in the JSON is truncated. For
                // example, 12.5 becomes 12.
                tarifaPromo.setDescuento(jsonObject.getInt("Descuento"));
                lstPromos.add(tarifaPromo);
            }
        }

        return lstPromos;
    }

    /**
     * Builds the list in two passes. First it creates the communities, then it hangs validation
     * fields on them, because mapCampoValidacion looks up communities by the root id assigned in
     * the first pass.
     */
    private ArrayList<Comunidad> mapComunidades(JSONArray comunidades, JSONArray campoValidacion, JSONArray valorPosibles, JSONArray comunidadesRoot) throws Exception{
        ArrayList<Comunidad> rtn = new ArrayList<>();

        for(int i = 0; i<comunidades.length(); i++){

            JSONObject jsonObject = comunidades.getJSONObject(i);
            Comunidad com = new Comunidad();

            // IdAiV keeps the discount entry's own Id, while setId below overwrites the identity
            // with the matched root's Id.
            com.setIdAiV(jsonObject.getInt("Id"));
            JSONObject comRoot = searchComunidadRoot(jsonObject.getString("Descrip"), comunidadesRoot);
            // A discount entry with no root of equal description is dropped from the result, and
            // so are any validation fields that point to its id.
            if(comRoot == null)
                continue;
            com.setId(comRoot.getInt("Id"));
            com.setDescripcion(comRoot.getString("Descripcion"));
            com.setCodigo(jsonObject.getString("Codigo"));
            com.setImportePorcentaje(jsonObject.getInt("ImportePorcentaje"));
            com.setValor(jsonObject.getInt("Valor"));
            com.setIdCode(jsonObject.getString("IdCode"));
            // TipoDescuento is used as an ordinal into the enum. For example, 1 selects the second
            // constant, and a value outside the range throws ArrayIndexOutOfBoundsException.
            com.setTipoDescuento(Comunidad.TipoDescuento.values()[jsonObject.getInt("TipoDescuento")]);
            com.setIdComunidad(jsonObject.getInt("IdComunidad"));
            rtn.add(com);
        }

        mapCampoValidacion(campoValidacion, valorPosibles, rtn);

        return rtn;
    }

    /**
     * Does a linear, case-sensitive exact comparison and returns the first root whose Descripcion
     * equals the given text, or null if none matches.
     */
    private JSONObject searchComunidadRoot(String descripcion, JSONArray comunidadesRoot) throws Exception{

        for (int i = 0; i<comunidadesRoot.length(); i++){

            JSONObject jsonObject = comunidadesRoot.getJSONObject(i);
            String desc = jsonObject.getString("Descripcion");
            if(descripcion.equals(desc))
               return jsonObject;
        }

        return null;
    }

    /**
     * Each field's IdComunidad is compared with the community ids taken from the root entries, not
     * with the IdComunidad read from the discount entry. A field matching no community is built
     * and then discarded.
     */
    private void mapCampoValidacion(JSONArray jsonCamposValidacion, JSONArray valorPosibles, ArrayList<Comunidad> comunidades) throws Exception{

        for(int i = 0; i<jsonCamposValidacion.length(); i++){

            JSONObject jsonObject = jsonCamposValidacion.getJSONObject(i);
            CampoValidacion campoValidacion = new CampoValidacion();
            campoValidacion.setId(jsonObject.getInt("IdCamposValidacion"));
            campoValidacion.setCodigo(jsonObject.getString("Codigo"));
            campoValidacion.setDescripcion(jsonObject.getString("Descripcion"));
            campoValidacion.setTipo(jsonObject.getString("Tipo"));
            campoValidacion.setValidacion(jsonObject.getString("Validacion"));
            campoValidacion.setMensajeError(jsonObject.getString("MensajeError"));
            // The whole ValoresPosibles array is scanned again for each field, so the cost grows
            // with fields times values.
            campoValidacion.setValoresPosibles(findValorPosibles(valorPosibles, campoValidacion.getId()));

            Comunidad cp = findCommunity(comunidades, jsonObject.getInt("IdComunidad"));

            if(cp != null)
                cp.getCamposValidacion().add(campoValidacion);
        }
    }

    /**
     * Returns the first community whose id equals the given value. Equality is by value on the
     * boxed integers.
     */
    private Comunidad findCommunity(ArrayList<Comunidad> comunidades, Integer idComunidad){
        for(Comunidad c: comunidades)
            if(c.getId().equals(idComunidad))
                return c;

        return null;
    }

    /**
     * Collects every entry whose IdCamposValidacion matches, keeping JSON order, and returns an
     * empty list when none match. Each entry needs the lowercase keys name and value.
     */
    private ArrayList<NameValue> findValorPosibles(JSONArray jsonArray, int idCampoValidacion) throws Exception{
        ArrayList<NameValue> nameValueArrayList = new ArrayList<>();

        for(int i = 0; i<jsonArray.length(); i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            if(jsonObject.getInt("IdCamposValidacion") == idCampoValidacion){
                NameValue posible = new NameValue(jsonObject.getString("name"), jsonObject.getString("value"));
                nameValueArrayList.add(posible);
            }
        }

        return nameValueArrayList;
    }


}
