/*
 * Requests the list of bookable services for a trip and parses it into a ServicesListResult with a
 * status and a list of Servicio objects. customValidResponse reads the result code and passes the
 * JSON on only for code "0" or "214". prepareResponse then maps a rejected code to a status,
 * handles the out-of-service case, or walks the Servicios array. Each service's fare, quality
 * codes and optional promotional discount are derived from text fields, and the discount type is
 * chosen from which kinds of discount are present. Both execute and executeSync go through this
 * same parsing.
 */
package com.ralnotec.http;

import android.content.Context;

import com.ralnotec.entities.AppSaleStatus;
import com.ralnotec.entities.ServicesListResult;
import com.ralnotec.entities.Servicio;
import com.ralnotec.entities.ServicioDescuento;
import com.ralnotec.entities.enums.ServicesListStatus;
import com.ralnotec.http.Base.BaseServiceResponse;
import com.ralnotec.http.Base.HttpAsyncResponse;
import com.ralnotec.http.requests.ServiciosTraerAppRequest;
import com.ralnotec.http.responses.ResultResponse;
import com.ralnotec.utils.AppLog;
import com.ralnotec.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiciosTraerApp extends BaseService<ServicesListResult> {

    public ServiciosTraerApp(Context ctx) {
        super(ctx);
        setResource("ServiciosTraerApp4");
    }

    public void execute(ServiciosTraerAppRequest request, BaseServiceResponse<ServicesListResult> response) {
        setPostForm(request);
        execute(response, HttpAsyncResponse.ResponseType.Json);
    }

    public ServicesListResult executeSync(ServiciosTraerAppRequest request) throws Exception {
        setPostForm(request);
        return executeSync(HttpAsyncResponse.ResponseType.Json);
    }

    @Override
    protected ServicesListResult prepareResponse(HttpAsyncResponse response) throws Exception {
        // resultado is filled by customValidResponse with the code and description, so the switch
        // below can tell why the JSON was rejected.
        ResultResponse resultado = new ResultResponse();
        ServicesListResult result = new ServicesListResult();

        JSONObject json = customValidResponse(response, resultado);
        // Code "212" maps to WITHOUT_SERVICES and "213" to SOLD_OUT; any other code, or no code at
        // all (as when the response itself was null), maps to ERROR. The service list stays unset
        // in these cases.
        if (json == null){
            if (resultado.getCodigo() != null){
                switch (resultado.getCodigo()) {
                    case "212":
                        result.setStatus(ServicesListStatus.WITHOUT_SERVICES);
                        break;
                    case "213":
                        result.setStatus(ServicesListStatus.SOLD_OUT);
                        break;
                    default:
                        result.setStatus(ServicesListStatus.ERROR);
                        break;
                }
            }else
                result.setStatus(ServicesListStatus.ERROR);

            return result;
        }

        // If is an app out of service
        if(resultado.getCodigo() != null && resultado.getCodigo().equals("214")){
            // Sets appStatus to out of service.
            result.setStatus(ServicesListStatus.OUT_OF_SERVICE);

            // With code "214" the result holds only this status and, when AppEstadoVenta is
            // present, its sale-status fields; all five fields must be present or a JSONException
            // escapes.
            JSONObject jSaleStatus = json.has("AppEstadoVenta") ? json.getJSONObject("AppEstadoVenta") : null;
            if(jSaleStatus != null){
                AppSaleStatus appSaleStatus = new AppSaleStatus();
                appSaleStatus.setDisabled(jSaleStatus.getBoolean("Inactiva"));
                appSaleStatus.setTitle(jSaleStatus.getString("Titulo"));
                appSaleStatus.setMessage(jSaleStatus.getString("Mensaje"));
                appSaleStatus.setRedirectEnabled(jSaleStatus.getBoolean("RedireccionActiva"));
                appSaleStatus.setRedirectURL(jSaleStatus.getString("RedireccionURL"));
                result.setAppSaleStatus(appSaleStatus);
            }
            return result;
        }

        JSONArray jservicios = null; 
        // A missing Servicios key, or a value that is not an array, leaves jservicios null, so the
        // status becomes ERROR with an empty list.
        try {
            jservicios = json.has("Servicios") ? json.getJSONArray("Servicios") : null;
        } catch (Exception e) {
        }
        
        ArrayList<Servicio> servicios = new ArrayList<Servicio>();
        if (jservicios != null) {
            for (int i = 0; i < jservicios.length(); i++) {
                JSONObject jservicio = jservicios.getJSONObject(i);
                
                // Only the exact text "False" skips a service; any other value, such as "false",
                // keeps it.
                if (jservicio.getString("Seleccionable").equals("False")) continue;
                
                Servicio servicio = new Servicio();
                servicio.setId(jservicio.getLong("Id"));
                servicio.setIdServicio(jservicio.getLong("IdServicio"));
                servicio.setEmpresa(jservicio.getString("Empresa"));
                servicio.setCodigoServicio(jservicio.getString("CodServicio"));
                servicio.setFechaCabecera(DateUtils.parseDateFromService(jservicio.getString("FechaCabecera")));
                servicio.setSale(DateUtils.parseDateFromService(jservicio.getString("Sale")));
                servicio.setLlega(DateUtils.parseDateFromService(jservicio.getString("Llega")));
                servicio.setCodigoOrigen(jservicio.getString("CodOrigen"));
                servicio.setCodigoDestino(jservicio.getString("CodDestino"));
                // IdOrigen and IdDestino arrive as text and are parsed, so non-numeric text throws
                // NumberFormatException and aborts the whole parse.
                servicio.setIdOrigen(Long.valueOf(jservicio.getString("IdOrigen")));
                servicio.setIdDestino(Long.valueOf(jservicio.getString("IdDestino")));
                servicio.setDireccionOrigen(jservicio.getString("DireccionOrigen"));
                servicio.setDireccionDestino(jservicio.getString("DireccionDestino"));
                servicio.setIdTransporte(jservicio.getInt("IdTransp"));
                servicio.setCodigoTransporte(jservicio.getString("CodTransp"));
                servicio.setInternacional(jservicio.getInt("EsInternacional") > 0);
                servicio.setDescripcionTransporte(jservicio.getString("DescripTransp"));
                servicio.setCalidad(jservicio.getString("DescripCalidadUnica"));
                servicio.setLibres(jservicio.getInt("Libres"));
                servicio.setUrlLogo(jservicio.getString("URL_Logo"));
                servicio.setInterfases(jservicio.getString("Interfases"));
                servicio.setMostrarDescuentos(jservicio.getInt("MostrarDescuentos") > 0);
                servicio.setTextoMostrarDescuentos(jservicio.getString("TextoMostrarDescuentos"));
                servicio.setAceptaETicket(jservicio.getInt("RecibeEticket") > 0);
                
                // The first whitespace-separated token is the quality code and the last is the
                // fare, with commas and "$" removed and rounded up. Example: "SC $1,234.50" gives
                // code "SC" and tarifa 1235.0. A parse failure resets them to "" and 0.
                String calidadesTarifas = jservicio.getString("CalidadesTarifas");
                if(calidadesTarifas != null){
                    String[] calidadesSplitter = calidadesTarifas.split("\\s+");
                    try {
                        servicio.setCodigoCalidad(calidadesSplitter[0]);
                        float tarifa = (float) Math.ceil(Double.parseDouble(calidadesSplitter[calidadesSplitter.length - 1].replace(",", "").replace("$", "")));
                        servicio.setTarifa(tarifa);
                    } catch (Exception e) {
                        servicio.setCodigoCalidad("");
                        servicio.setTarifa(0.0f);
                    }
                }

                ArrayList<String> calidades;
                String calidadesAgrupadas = jservicio.getString("CalidadesAgrupadas");
                // Grouped qualities are split on "/", e.g. "SC/CC" gives [SC, CC]; otherwise the
                // list holds only the single quality code found above, which may be "".
                if (jservicio.getString("TieneCalidadesAgrupadas").equals("True") && !calidadesAgrupadas.equals("")) {
                    calidades = new ArrayList<String>(Arrays.asList(calidadesAgrupadas.split("/")));
                } else {
                    calidades = new ArrayList<String>();
                    calidades.add(servicio.getCodigoCalidad());
                }
                servicio.setCalidades(calidades);
                servicio.setIdEmpresa(jservicio.getLong("IdEmpresa"));
                servicio.setDuracion(jservicio.getString("Duracion"));

                // Verify if is a promotional service
                String rmCode1 = jservicio.getString("rm_codigo1");
                String rmCode2 = jservicio.getString("rm_codigo2");
                servicio.setIsPromotionalService(false);

                // A service counts as promotional when either rm_codigo1 or rm_codigo2 is neither
                // "0" nor empty.
                if((rmCode1 != null && !rmCode1.equals("0") && !rmCode1.equals(""))
                        || (rmCode2 != null && !rmCode2.equals("0") && !rmCode2.equals("")))
                {
                    // Is a promotional service
                    String rmDiscount2 = jservicio.getString("rm_descuento2");
                    String rmDiscount3 = jservicio.getString("rm_descuento3");
                    String rmDiscount4 = jservicio.getString("rm_descuento4");
                    String rmCode = jservicio.getString("rm_promocion_codigo");

                    servicio.setIsPromotionalService(true);

                    ServicioDescuento descuento = new ServicioDescuento();
                    // Float.valueOf throws on non-numeric text, which aborts the whole parse
                    // rather than only this service.
                    descuento.setDiscountBy2(Float.valueOf(rmDiscount2));
                    descuento.setDiscountBy3(Float.valueOf(rmDiscount3));
                    descuento.setDiscountBy4(Float.valueOf(rmDiscount4));
                    descuento.setCodigoDescuento(rmCode);
                    descuento.setTexto1(jservicio.getString("rm_texto1"));
                    descuento.setTexto2(jservicio.getString("rm_texto2"));

                    String calidadesTarifasOriginal = jservicio.getString("CalidadesTarifasOriginal");
                    if(calidadesTarifasOriginal != null){
                        String[] calidadesSplitterOriginal = calidadesTarifasOriginal.split("\\s+");
                        try {
                            // The original price comes from the last token like the fare, but it
                            // is not rounded up, e.g. "SC $1,500.00" gives 1500.0. On failure it
                            // becomes 0.
                            descuento.setPrecioOriginal(Float.valueOf(calidadesSplitterOriginal[calidadesSplitterOriginal.length - 1].replace(",", "").replace("$", "")));
                        } catch (Exception e) {
                            descuento.setPrecioOriginal(0.0f);
                        }
                    }

                    boolean hasDiscountByQuantity = descuento.getDiscountBy2() > 0.0f || descuento.getDiscountBy3() > 0.0f || descuento.getDiscountBy4() > 0.0f;
                    boolean hasDiscountByCode = descuento.getCodigoDescuento() != null && !descuento.getCodigoDescuento().equals("");
                    // This compares the unrounded original price with the rounded fare, e.g. an
                    // original of 1500.0 against a tarifa of 1200.0 marks a direct discount.
                    boolean hasDiscountByDirect = descuento.getPrecioOriginal() != servicio.getTarifa();

                    // Checks run in priority order, so exactly one type is set. Example: a
                    // quantity discount with no promo code and a changed price gives
                    // DirectAndQuantity. When no flag holds, Direct is still chosen as the
                    // default.
                    if (hasDiscountByQuantity && hasDiscountByCode) descuento.setDiscountType(ServicioDescuento.DiscountType.ByQuantityAndCode);
                    else if (hasDiscountByQuantity && hasDiscountByDirect) descuento.setDiscountType(ServicioDescuento.DiscountType.DirectAndQuantity);
                    else if (hasDiscountByCode && hasDiscountByDirect) descuento.setDiscountType(ServicioDescuento.DiscountType.DirectAndCode);
                    else if (hasDiscountByQuantity) descuento.setDiscountType(ServicioDescuento.DiscountType.ByQuantity);
                    else if (hasDiscountByCode) descuento.setDiscountType(ServicioDescuento.DiscountType.ByCode);
                    else descuento.setDiscountType(ServicioDescuento.DiscountType.Direct);
                    
                    servicio.setDescuento(descuento);
                }

                servicios.add(servicio);
            }

            // OK is set even when every service was skipped and the list is empty.
            result.setStatus(ServicesListStatus.OK);
        } else
            result.setStatus(ServicesListStatus.ERROR);


        result.setServices(servicios);
        return result;
    }


    /**
     * Reads the result code from Resultado.Codigo when Resultado exists, otherwise from a
     * top-level Codigo, and copies it and any Descripcion into result. It returns the JSON only
     * for codes "0" and "214"; any other or missing code is logged and null is returned, with the
     * code left in result for the caller. A null response or null JSON returns null before
     * anything is written to result. Parse errors are logged with the raw response text and
     * rethrown.
     */
    protected JSONObject customValidResponse(HttpAsyncResponse response, ResultResponse result) throws JSONException {
        if (response == null) return null;
        try {
            String codigo = null;
            JSONObject json = response.asJSON();
            if (json == null) return null;
            if (json.has("Resultado")) {
                JSONObject resultado = json.getJSONObject("Resultado");
                codigo = resultado.getString("Codigo");
            } else if (json.has("Codigo"))
                codigo = json.getString("Codigo");

            // result may be null, and then only the validation runs.
            if (result != null) {
                result.setCodigo(codigo);
                if (json.has("Resultado") && json.getJSONObject("Resultado").has("Descripcion"))
                    result.setDescripcion(json.getJSONObject("Resultado").getString("Descripcion"));
                else if (json.has("Descripcion"))
                    result.setDescripcion(json.getString("Descripcion"));
            }
            // Codigo: 0 - Es el estado OK no hay que tratarlo como Error
            // Codigo 214 - La app está fuera de servicio, se considera OK para mostrar el estado
            if (codigo == null || !(codigo.equals("0") || codigo.equals("214"))) {
                AppLog.e(TAG, "Message:" + json.toString());
                return null;
            }
            return json;
        } catch (Exception e) {
            AppLog.e(TAG, "Message Error:" + (response == null ? "null" : response.asString()));
            throw e;
        }
    }
}
