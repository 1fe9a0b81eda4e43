/*
 * Looks up a voucher by posting a request to "VoucherBuscarPorId2" and copies the
 * "VoucherConsultado" object field by field into a Voucher. This covers origin and destination
 * places and coordinates, departure and arrival times, passenger and seat data, and the refund
 * amounts. Coordinates arrive as strings that may use a decimal comma, and both times are parsed
 * with one fixed pattern.
 */
package com.ralnotec.http;

import android.content.Context;
import android.text.TextUtils;

import com.ralnotec.entities.Voucher;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.VoucherBuscarPorId2Request;
import com.ralnotec.utils.DateUtils;

import org.json.JSONObject;

public class VoucherBuscarPorId2 extends BaseService<Voucher> {
    public VoucherBuscarPorId2( Context ctx ) {
        super ( ctx );
        setResource( "VoucherBuscarPorId2" );
    }
    public void execute( VoucherBuscarPorId2Request request, BaseServiceResponse<Voucher> response ) {
        setPostForm( request );
        super.execute( response, HttpAsyncResponse.ResponseType.Json );
    }
    @Override
    protected Voucher prepareResponse( HttpAsyncResponse response ) throws Exception {
        JSONObject root = super.validResponse(response);
        if (root == null)
            return null;
        JSONObject jVoucher = root.getJSONObject("VoucherConsultado");
        if (jVoucher == null)
            return null;
        Voucher voucher = new Voucher();
        voucher.setIdentificador(jVoucher.getString("Identificador"));
        voucher.setOrigenDescrip(jVoucher.getString("OrigenDescrip"));
        voucher.setOrigenPartido(jVoucher.getString("OrigenPartido"));
        voucher.setOrigenProvincia(jVoucher.getString("OrigenProvincia"));
        voucher.setOrigenPais(jVoucher.getString("OrigenPais"));
        // Coordinates are optional, and an empty string leaves the field unset. A decimal comma is
        // swapped for a dot because Double.parseDouble accepts only dots, so "-34,6037" becomes
        // -34.6037.
        String lat = jVoucher.getString("OrigenLatitud");
        if(!TextUtils.isEmpty(lat)) {
            lat = lat.replace(',','.');
            voucher.setOrigenLatitud(Double.parseDouble(lat));
        }
        String lon = jVoucher.getString("OrigenLongitud");
        if(!TextUtils.isEmpty(lon)) {
            lon = lon.replace(',', '.');
            voucher.setOrigenLongitud(Double.parseDouble(lon));
        }
        voucher.setDestinoDescrip(jVoucher.getString("DestinoDescrip"));
        voucher.setDestinoPartido(jVoucher.getString("DestinoPartido"));
        voucher.setDestinoProvincia(jVoucher.getString("DestinoProvincia"));
        voucher.setDestinoPais(jVoucher.getString("DestinoPais"));
        // lat and lon are reused for the destination with the same empty check and comma
        // conversion.
        lat = jVoucher.getString("DestinoLatitud");
        if(!TextUtils.isEmpty(lat)) {
            lat = lat.replace(',','.');
            voucher.setDestinoLatitud(Double.parseDouble(lat));
        }
        lon = jVoucher.getString("DestinoLongitud");
        if(!TextUtils.isEmpty(lon)) {
            lon = lon.replace(',', '.');
            voucher.setDestinoLongitud(Double.parseDouble(lon));
        }
        // Both times use the pattern MM/dd/yyyy HH:mm, so the month comes before the day and hours
        // run on a 24-hour clock; a value in any other layout goes to DateUtils unchanged.
        String fecha = jVoucher.getString("FechaHoraPartida");
        voucher.setFechaHoraPartida(DateUtils.parseDate(fecha, "MM/dd/yyyy HH:mm", -3));
        fecha = jVoucher.getString("FechaHoraArribo");
        voucher.setFechaHoraArribo(DateUtils.parseDate(fecha, "MM/dd/yyyy HH:mm", -3));
        voucher.setEmpresa(jVoucher.getString("Empresa"));
        voucher.setUrl_Logo(jVoucher.getString("URL_Logo"));
        voucher.setPasajeroApellido(jVoucher.getString("PasajeroApellido"));
        voucher.setPasajeroNombre(jVoucher.getString("PasajeroNombre"));
        voucher.setDescripCalidad(jVoucher.getString("DescripCalidad"));
        voucher.setAsiento(jVoucher.getString("Asiento"));
        voucher.setNroMercadoPago(jVoucher.getString("NroMercadoPago"));
        // In org.json, getDouble also accepts numeric strings such as "1500.50", but a comma
        // decimal like "1500,50" throws JSONException.
        voucher.setImporteVendido(jVoucher.getDouble("ImporteVendido"));
        voucher.setCargoPorTransaccion(jVoucher.getDouble("CargoPorTransaccion"));
        voucher.setPercepcionImpositiva(jVoucher.getDouble("PercepcionImpositiva"));
        voucher.setRetencionPorcentaje(jVoucher.getDouble("RetencionPorcentaje"));
        voucher.setRetencionValor(jVoucher.getDouble("RetencionValor"));
        voucher.setCostoAdministrativo(jVoucher.getDouble("CostoAdministrativo"));
        voucher.setTotalADevolver(jVoucher.getDouble("TotalADevolver"));
        return voucher;
    }
}
