// Replacement for the outside sales service (setting ServiceBaseUrl), for local runs and tests: POST form inputStr=<json>, answers computed from data.json and earlier calls.
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.servers.Json.a;
import static stubs.servers.Json.any;
import static stubs.servers.Json.o;
import static stubs.servers.Json.ok;
import static stubs.servers.Json.result;
import static stubs.servers.Store.str;

/**
 * Answers sales-service calls by URL path. Each request's answer is built under the shared Store's
 * lock and sent as JSON, and a runtime error becomes result code 99. Apart from PromocionesEstado,
 * the body is JSON, either raw or after an inputStr= prefix and possibly wrapped in a Table1
 * array, and it must carry the agency credentials held in the store's data. A session ties the
 * purchase steps together: block holds seats, PasajerosAgregar3 registers passengers,
 * TarifasCalcularPorId6 saves the request that later discount and community calls quote again, and
 * saleStatus creates the sale once the payment store reports approval.
 */
final class SalesService implements HttpHandler {

    static final DateTimeFormatter TRIP = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm");
    static final DateTimeFormatter OFFER = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private final Store store;
    private final String images;
    private final DateTimeFormatter serviceFormat;

    SalesService(Store store, String images) {
        this.store = store;
        this.images = images;
        serviceFormat = DateTimeFormatter.ofPattern(store.data.get("serviceDateFormat").getAsString());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = Json.body(ex);
            JsonObject answer;
            // Computing each answer under the store's lock keeps holds, sessions and sales
            // consistent while requests run on several threads.
            synchronized (store) {
                answer = answer(path, body);
            }
            Json.send(ex, answer);
        } catch (RuntimeException e) {
            Json.send(ex, result("99", "Error interno: " + e));
        }
    }

    private JsonObject answer(String path, String body) {
        if (path.equals("PromocionesEstado")) {
            JsonObject r = Json.parse(body);
            boolean mine = r != null && str(r, "IdAgencia").equals(str(store.data.getAsJsonObject("agency"), "IdAgencia"));
            return o("PromocionesEstaticasHabilitadas", mine && store.data.getAsJsonObject("staticPromotions").get("enabled").getAsBoolean());
        }
        JsonObject input = Json.parse(body.startsWith("inputStr=") ? body.substring(9) : body);
        // A Table1 array with no element gives code 98 before any credential check.
        if (input == null || (input.has("Table1") && input.getAsJsonArray("Table1").size() == 0)) return result("98", "Solicitud inválida");
        JsonObject r = input.has("Table1") ? input.getAsJsonArray("Table1").get(0).getAsJsonObject() : input;
        JsonObject agency = store.data.getAsJsonObject("agency");
        for (String k : new String[]{"IdAgencia", "IdUsuario", "Password", "CodigoSeguridad"}) {
            if (!str(r, k).equals(str(agency, k))) return result("10", "Credenciales de agencia inválidas");
        }
        Store.Session s = store.session(str(r, "UsuarioSessionId"));
        switch (path) {
            case "EstadoApp": {
                JsonObject res = ok();
                for (String k : new String[]{"AppEstadoVenta", "Mensajes", "Versiones"}) res.add(k, store.appStatus.get(k).deepCopy());
                return res;
            }
            case "GenerarUsuarioSessionId": {
                String id = String.valueOf(50000000 + store.next());
                store.session(id);
                return with(ok(), "Auxiliares", o("Auxiliar", id));
            }
            case "ParadasTraer": return with(ok(), "Paradas", store.data.getAsJsonArray("stops").deepCopy());
            case "ServiciosTraerApp4": return search(r, s);
            case "ServicioInfoTraerPorId": return info(r);
            case "DescuentosComunidadesPorId": {
                JsonArray list = new JsonArray();
                for (JsonObject c : communities(num(r, "IdServicioIda"), num(r, "IdServicioVta"))) list.add(o("Descrip", str(c, "Descripcion")));
                return with(ok(), "ComunidadesLista", list);
            }
            case "FormasDePagoTraer": {
                JsonObject res = with(ok(), "FormaDePago", store.data.getAsJsonArray("paymentMethods").deepCopy());
                return with(res, "MPCHOPRO", store.data.get("checkoutPro"));
            }
            case "ServicioPlanoTraerPorId": return plan(r, s);
            case "ServicioBloquearPorId2": return block(r, s);
            case "ServicioDesbloquearPorId":
                store.release(s);
                return ok();
            case "ServicioManifiestoAuxiliaresPorId": {
                JsonObject res = ok();
                store.data.getAsJsonObject("manifest").entrySet().forEach(e -> res.add(e.getKey(), e.getValue().deepCopy()));
                return res;
            }
            case "PasajerosAgregar3": return passengers(r, s);
            case "TarifasCalcularPorId6":
                s.quoteRequest = r;
                s.coupon = str(r, "CuponCode").trim();
                return quote(s, r, s.coupon, "", "TarifasValores4");
            case "VerificarCamposDescuentoComunidades2": return community(r, s);
            case "VerificarAplicarDescuento": return quote(s, r, str(r, "CodigoDescuentoAplicar").trim(), "", "TarifasValores2");
            case "VerificarAplicarPromo": return quote(s, r, s.coupon, str(r, "CodigoPromo").trim(), "TarifasValores2");
            case "VerificarVentaMercadoPago": return saleStatus(r);
            // Selling without payment is always refused here, so tickets come only from saleStatus
            // after an approved payment.
            case "VenderPorId": return result("30", "La agencia no tiene habilitada la venta sin pago");
            case "PasajeroBuscar": return findPassenger(r);
            case "MisViajes3": return trips(r);
            case "Reenviar2": {
                Store.Ticket t = store.tickets.get(str(r, "Identificador"));
                if (t == null || !t.state.equals("Vendido") || company(t).get("RecibeEticket").getAsInt() == 0) return result("1", "El boleto no puede reenviarse");
                return ok();
            }
            case "VoucherBuscarPorId2": return voucher(r, s);
            case "VoucherDevolverPorId2": return refund(r, s);
            case "ReglasActivasAgencia": return rules(r);
            case "TextosWeb": {
                JsonElement text = store.data.getAsJsonObject("texts").get(str(r, "TextoWebCodigo"));
                return text == null ? result("1", "Texto inexistente") : with(ok(), "Auxiliares", o("Auxiliar", text.getAsString()));
            }
            default: return result("404", "Método inexistente: " + path);
        }
    }

    // ---- search, service info, seat map, holds ----

    private JsonObject search(JsonObject r, Store.Session s) {
        LocalDate day = day(str(r, "FechaViaje"));
        if (day == null) return result("2", "Fecha de viaje inválida");
        JsonObject sale = store.appStatus.getAsJsonObject("AppEstadoVenta");
        if (sale.get("Inactiva").getAsBoolean()) return with(result("214", "Ventas suspendidas"), "AppEstadoVenta", sale.deepCopy());
        int need = Math.max(1, (int) num(r, "Libres"));
        Set<String> companies = filter(r, "EmpresasRM", "Empresas", "Empresa"), codes = filter(r, "ServiciosRM", "Servicios", "Servicio"),
                qualities = filter(r, "CalidadesRM", "Calidades", "Calidad"), ruleIds = filter(r, "IdReglaRM", "Reglas", "Regla");
        Store.Svc outbound = num(r, "IdServicioIda") > 0 ? store.service(num(r, "IdServicioIda")) : null;
        List<JsonObject> rows = new ArrayList<>();
        boolean any = false;
        for (Store.Svc svc : store.services(day, num(r, "IdOrigen"), num(r, "IdDestino"))) {
            // Departures already past are skipped, and in a return search so is any departure that
            // leaves before the outbound service arrives.
            if (svc.dep.isBefore(Store.now()) || (outbound != null && svc.dep.isBefore(outbound.arr))) continue;
            if ((companies != null && !companies.contains(str(svc.company, "Empresa"))) || (codes != null && !codes.contains(svc.code()))) continue;
            int q = 0;
            for (String quality : svc.fares().keySet()) {
                q++;
                if (qualities != null && !qualities.contains(quality)) continue;
                JsonObject rule = rule(svc, quality, ruleIds);
                if (ruleIds != null && rule == null) continue;
                any = true;
                int free = store.free(svc, quality, s.id);
                if (free >= need) rows.add(row(svc, quality, q, rule, free));
            }
        }
        if (!any) return result("212", "No hay servicios para la fecha elegida");
        if (rows.isEmpty()) return result("213", "Los servicios están agotados");
        return with(ok(), "Servicios", a(rows));
    }

    private JsonObject row(Store.Svc svc, String quality, int q, JsonObject rule, int free) {
        double base = svc.fares().get(quality).getAsDouble(), fare = ruled(rule, base);
        List<JsonObject> communities = communities(svc.id, 0);
        List<String> names = new ArrayList<>();
        communities.forEach(c -> names.add(str(c, "Descripcion")));
        JsonObject c = svc.company;
        return o("Seleccionable", "True", "Id", svc.id * 10 + q, "IdServicio", svc.id, "Empresa", str(c, "Empresa"), "CodServicio", svc.code(),
                "FechaCabecera", serviceFormat.format(svc.dep.toLocalDate().atStartOfDay()), "Sale", serviceFormat.format(svc.dep),
                "Llega", serviceFormat.format(svc.arr), "CodOrigen", str(svc.from, "Codigo"), "CodDestino", str(svc.to, "Codigo"),
                "IdOrigen", str(svc.from, "Id"), "IdDestino", str(svc.to, "Id"), "DireccionOrigen", str(svc.from, "Direccion"),
                "DireccionDestino", str(svc.to, "Direccion"), "IdTransp", c.get("IdTransp"), "CodTransp", str(c, "CodTransp"),
                "EsInternacional", svc.international() ? 1 : 0, "DescripTransp", str(c, "DescripTransp"), "DescripCalidadUnica", qualityName(quality),
                "Libres", free, "URL_Logo", logo(c), "Interfases", str(c, "Interfases"), "MostrarDescuentos", communities.isEmpty() ? 0 : 1,
                "TextoMostrarDescuentos", communities.isEmpty() ? "" : "Descuentos para " + String.join(", ", names),
                "RecibeEticket", c.get("RecibeEticket"), "CalidadesTarifas", quality + " " + money(fare), "TieneCalidadesAgrupadas", "False",
                "CalidadesAgrupadas", "", "IdEmpresa", c.get("IdEmpresa"), "Duracion", str(svc.tpl, "duration"),
                "rm_codigo1", rule == null ? "0" : str(rule, "id"), "rm_codigo2", "0",
                "rm_descuento2", rule == null ? "0" : str(rule, "descPack2"), "rm_descuento3", rule == null ? "0" : str(rule, "descPack3"),
                "rm_descuento4", rule == null ? "0" : str(rule, "descPack4"), "rm_promocion_codigo", "",
                "rm_texto1", rule == null ? "" : str(rule, "descripcion"),
                "rm_texto2", rule == null ? "" : "Válido hasta " + OFFER.format(Store.today().plusDays(rule.get("hasta").getAsInt())),
                "CalidadesTarifasOriginal", quality + " " + money(base));
    }

    private JsonObject info(JsonObject r) {
        Store.Svc svc = store.service(num(r, "IdServicio"));
        if (svc == null) return result("1", "Servicio inexistente");
        JsonArray route = new JsonArray(), amenities = new JsonArray();
        svc.tpl.getAsJsonArray("route").forEach(p -> route.add(o("Parada", p)));
        svc.tpl.getAsJsonArray("amenities").forEach(p -> amenities.add(o("DescripPrestacion", p)));
        JsonArray pl = svc.tpl.getAsJsonArray("platforms");
        JsonObject res = ok();
        res.add("DireccionOrigen", o("Texto", str(svc.from, "Direccion")));
        res.add("DireccionDestino", o("Texto", str(svc.to, "Direccion")));
        res.add("RecorridoItems", route);
        res.add("PrestacionesItems", amenities);
        res.add("Plataformas", o("DdPlat1", pl.get(0), "HtPlat1", pl.get(1), "DdPlat2", pl.get(2), "HtPlat2", pl.get(3)));
        return res;
    }

    private JsonObject plan(JsonObject r, Store.Session s) {
        Store.Svc svc = store.service(num(r, "IdServicio"));
        if (svc == null) return result("1", "Servicio inexistente");
        JsonArray items = new JsonArray(), qualities = new JsonArray();
        for (JsonObject i : svc.layout()) {
            boolean seat = !str(i, "CodCalidad").isEmpty();
            i.addProperty("Estado", seat && store.taken(svc.id, str(i, "Item"), s.id) ? 1 : 0);
            items.add(i);
        }
        for (String q : svc.fares().keySet()) {
            double fare = ruled(rule(svc, q, null), svc.fares().get(q).getAsDouble());
            qualities.add(o("Codigo", q, "Descrip", qualityName(q), "Tarifa", money(fare), "CodMoneda", "$"));
        }
        JsonObject res = with(ok(), "PlanoItems", items);
        return with(res, "PlanoCalidades", qualities);
    }

    /** Holds every seat of the purchase at once, replacing the session's earlier hold; nothing changes when one seat is not free. */
    private JsonObject block(JsonObject r, Store.Session s) {
        JsonElement list = any(any(r, "AsientosDatos") instanceof JsonObject ? (JsonObject) any(r, "AsientosDatos") : null, "Asientos");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return result("2", "No se indicaron asientos");
        Set<String> seen = new HashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject seat = e.getAsJsonObject();
            boolean back = str(seat, "TipoIV").equals("V");
            Store.Svc svc = store.service(num(r, back ? "IdServicioVta" : "IdServicioIda"));
            String item = str(seat, "Asiento");
            if (svc == null || svc.qualityOf(item) == null) return result("3", "El asiento " + item + " no existe en el servicio");
            if (!seen.add(svc.id + "/" + item) || store.taken(svc.id, item, s.id)) return result("3", "El asiento " + item + " ya no está disponible");
        }
        store.release(s);
        long expires = System.currentTimeMillis() + store.data.get("holdMinutes").getAsLong() * 60000;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject seat = e.getAsJsonObject();
            String leg = str(seat, "TipoIV").equals("V") ? "V" : "I";
            Store.Hold h = new Store.Hold(num(r, leg.equals("V") ? "IdServicioVta" : "IdServicioIda"), str(seat, "Asiento"), leg, s.id, expires);
            store.seatsOf(h.service).put(h.seat, h);
            s.holds.add(h);
        }
        String until = DateTimeFormatter.ofPattern("HH:mm").format(Store.now().plusMinutes(store.data.get("holdMinutes").getAsLong()));
        return with(ok(), "BloqueoDatos", o("Auxiliar", until, "TieneProgramaFidelizacion", "0", "NombreProgramaFidelizacion", ""));
    }

    // ---- passengers, quotes, communities ----

    private JsonObject passengers(JsonObject r, Store.Session s) {
        JsonElement list = any(any(r, "DatosPasajeros") instanceof JsonObject ? (JsonObject) any(r, "DatosPasajeros") : null, "Pasajero");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return result("2", "No se enviaron pasajeros");
        long held = s.holds.stream().filter(h -> h.leg.equals("I")).count();
        if (held > 0 && held != list.getAsJsonArray().size()) return result("2", "Se esperaban " + held + " pasajeros");
        Set<String> docs = new HashSet<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!docs.add(str(e.getAsJsonObject(), "IdTipoDocumento") + "|" + str(e.getAsJsonObject(), "NroDocumento").trim())) {
                return result("97", "Hay pasajeros duplicados");
            }
        }
        boolean invalid = false, blocked = false;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String state = !validPassenger(p) ? "1" : isBlocked(str(p, "NroDocumento")) ? "2" : "0";
            invalid |= state.equals("1");
            blocked |= state.equals("2");
            out.add(p);
            p.addProperty("DatosValidos", state);
        }
        // A passenger's state is 1 for invalid data and 2 for a blocked document. The list gets 9
        // when both kinds occur, 1 or 4 when only one does, and 0 otherwise; only code 0 registers
        // the passengers in the session.
        String code = invalid && blocked ? "9" : invalid ? "1" : blocked ? "4" : "0";
        if (code.equals("0")) {
            List<JsonObject> stored = new ArrayList<>();
            for (JsonObject p : out) stored.add(store.register(p));
            s.passengers = stored;
            out = stored;
        }
        JsonArray answer = new JsonArray();
        for (JsonObject p : out) {
            JsonObject known = store.people.get(str(p, "IdTipoDocumento") + "|" + str(p, "NroDocumento"));
            answer.add(o("Id", known == null ? 0 : known.get("Id").getAsLong(), "IdTipoDocumento", (int) num(p, "IdTipoDocumento"),
                    "NumeroDocumento", str(p, "NroDocumento"), "Apellido", str(p, "Apellido"), "Nombre", str(p, "Nombre"),
                    "DatosValidos", str(p, "DatosValidos")));
        }
        return with(result(code, code.equals("0") ? "OK" : "Hay pasajeros con datos inválidos o bloqueados"), "Pasajeros", answer);
    }

    private boolean validPassenger(JsonObject p) {
        JsonObject type = store.manifest("TiposDocumentos", str(p, "IdTipoDocumento"));
        String doc = str(p, "NroDocumento").trim(), birth = str(p, "FechaNacimiento"), nation = str(p, "IdPaisNacionalidad");
        if (type == null || str(p, "Apellido").isBlank() || str(p, "Nombre").isBlank() || store.manifest("Sexos", str(p, "IdSexo")) == null) return false;
        if (!doc.matches(str(type, "Codigo").equals("DNI") ? "\\d{7,8}" : "[A-Za-z0-9]{5,15}")) return false;
        if (!nation.isEmpty() && !nation.equals("0") && store.manifest("Paises", nation) == null) return false;
        if (birth.isEmpty()) return true;
        try {
            LocalDate d = LocalDate.parse(birth, DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            return !d.isAfter(Store.today()) && d.getYear() >= 1900;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private boolean isBlocked(String doc) {
        for (JsonElement e : store.data.getAsJsonArray("blockedDocuments")) if (e.getAsString().equals(doc.trim())) return true;
        return false;
    }

    /** Prices the held seats of the session: fares (offer rules applied), charge, tax, and the coupon, quantity, community and promo discounts. */
    private JsonObject quote(Store.Session s, JsonObject r, String coupon, String promoCode, String key) {
        Store.Svc ida = store.service(num(r, "IdServicioIda")), vta = num(r, "IdServicioVta") > 0 ? store.service(num(r, "IdServicioVta")) : null;
        JsonElement list = any(any(r, "PasajerosDatos") instanceof JsonObject ? (JsonObject) any(r, "PasajerosDatos") : null, "Pasajero");
        if (ida == null || (num(r, "IdServicioVta") > 0 && vta == null)) return result("1", "Servicio inexistente");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return result("2", "No se enviaron pasajeros");
        JsonArray pax = list.getAsJsonArray(), seats = new JsonArray(), asientos = new JsonArray();
        double charge = store.data.get("chargePerTicket").getAsDouble(), rgPercent = store.data.get("rg3819Percent").getAsDouble();
        double[] legTotal = new double[2];
        double quantity = 0, tax = 0;
        for (int leg = 0; leg < (vta == null ? 1 : 2); leg++) {
            Store.Svc svc = leg == 0 ? ida : vta;
            String iv = leg == 0 ? "I" : "V";
            for (JsonElement e : pax) {
                JsonObject p = e.getAsJsonObject();
                String seat = str(p, leg == 0 ? "AsientoIda" : "AsientoVta");
                if (!store.heldBy(svc.id, seat, iv, s)) return result("5", "El asiento " + seat + " no está bloqueado para esta compra");
                JsonObject rule = rule(svc, svc.qualityOf(seat), null);
                double fare = ruled(rule, svc.fares().get(svc.qualityOf(seat)).getAsDouble()), t = svc.international() ? round(fare * rgPercent / 100) : 0;
                legTotal[leg] += fare;
                tax += t;
                quantity += fare * pack(rule, pax.size()) / 100;
                JsonObject person = s.passengers.stream().filter(x -> str(x, "IdTipoDocumento").equals(str(p, "IdTipoDocumento"))
                        && str(x, "NroDocumento").equals(str(p, "NumeroDocumento"))).findFirst().orElse(null);
                asientos.add(o("Asiento", Integer.parseInt(seat), "Tarifa", fare, "TipoIV", iv, "IdPasajeros", person == null ? 0 : person.get("Id").getAsLong()));
                seats.add(o("service", svc.id, "seat", seat, "leg", iv, "type", str(p, "IdTipoDocumento"), "doc", str(p, "NumeroDocumento"),
                        "fare", fare, "charge", charge, "tax", t));
            }
        }
        double tickets = legTotal[0] + legTotal[1], chargeTotal = charge * seats.size();
        quantity = round(quantity);
        double special = 0;
        JsonObject cupones = o("Habilitar", "true", "Mensaje", "", "Status", "");
        if (!coupon.isEmpty()) {
            JsonObject c = store.data.getAsJsonObject("coupons").getAsJsonObject(coupon.toUpperCase(Locale.ROOT));
            if (c == null) {
                cupones = o("Habilitar", "true", "Mensaje", "El cupón " + coupon + " no es válido", "Status", "invalido");
            } else {
                // A percent coupon applies to the ticket value after the quantity discount. For
                // example, tickets of 2000 with a quantity discount of 200 and a 10 percent coupon
                // give 180. An amount coupon is capped at the same 1800.
                special = round(c.has("percent") ? (tickets - quantity) * c.get("percent").getAsDouble() / 100 : Math.min(c.get("amount").getAsDouble(), tickets - quantity));
                cupones = o("Habilitar", "true", "Mensaje", str(c, "message"), "Status", "validado");
            }
        }
        double person = 0;
        JsonObject community = null;
        for (JsonObject c : communities(ida.id, vta == null ? 0 : vta.id)) if (c.get("Id").getAsInt() == s.community) community = c;
        if (community != null && community.get("TipoDescuento").getAsInt() == 1) {
            person = (tickets - quantity) * community.get("Porcentaje").getAsDouble() / 100;
        } else if (community != null) {
            for (JsonElement e : seats) {
                if (s.communityDocs.contains(str(e.getAsJsonObject(), "doc"))) person += e.getAsJsonObject().get("fare").getAsDouble() * community.get("Porcentaje").getAsDouble() / 100;
            }
        }
        person = round(person);
        double promoValue = 0;
        JsonArray promos = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("promos")) {
            if (!promoCode.isEmpty() && str(e.getAsJsonObject(), "Codigo").equalsIgnoreCase(promoCode)) {
                promos.add(e.deepCopy());
                promoValue = round(tickets * e.getAsJsonObject().get("Descuento").getAsDouble() / 100);
            }
        }
        // For example, tickets of 2000, charges of 100, tax of 0 and discounts of 180 coupon, 0
        // community, 0 promo and 200 quantity give a total of 1720.
        double total = round(tickets + chargeTotal + tax - special - person - promoValue - quantity);
        JsonObject res = ok();
        res.add(key, o("ValorDeLosPasajes", tickets, "ValorDeLosPasajesIda", legTotal[0], "ValorDeLosPasajesVta", legTotal[1],
                "CargoPorTransaccion", chargeTotal, "CargoBonificado", 0, "CostoFinancieroValor", 0, "DescuentoEspecial", special,
                "DescuentoPersona", person, "DescuentoPromoValor", promoValue, "DescuentoPorCantidadValor", quantity, "RG3819", round(tax), "TotalAPagar", total));
        res.add("Cupones", cupones);
        res.add("Asientos", asientos);
        res.add("Promo", promos);
        addCommunities(res, ida.id, vta == null ? 0 : vta.id);
        res.add("Descuentos", new JsonArray());
        s.quote = o("total", total, "seats", seats, "legs", vta == null ? 1 : 2);
        return res;
    }

    private void addCommunities(JsonObject res, long ida, long vta) {
        JsonArray list = new JsonArray(), fields = new JsonArray(), values = new JsonArray(), roots = new JsonArray();
        for (JsonObject c : communities(ida, vta)) {
            int id = c.get("Id").getAsInt();
            list.add(o("Id", id * 10 + 1, "Descrip", str(c, "Descripcion"), "Codigo", str(c, "Codigo"), "ImportePorcentaje", 1,
                    "Valor", c.get("Porcentaje").getAsInt(), "IdCode", str(c, "IdCode"), "TipoDescuento", c.get("TipoDescuento").getAsInt(), "IdComunidad", id));
            roots.add(o("Id", id, "Descripcion", str(c, "Descripcion")));
            for (JsonElement f : c.getAsJsonArray("campos")) {
                JsonObject field = f.getAsJsonObject();
                fields.add(o("IdCamposValidacion", field.get("IdCamposValidacion"), "Codigo", str(field, "Codigo"), "Descripcion", str(field, "Descripcion"),
                        "Tipo", str(field, "Tipo"), "Validacion", str(field, "Validacion"), "MensajeError", str(field, "MensajeError"), "IdComunidad", id));
                if (field.has("valores")) {
                    for (JsonElement v : field.getAsJsonArray("valores")) {
                        values.add(o("IdCamposValidacion", field.get("IdCamposValidacion"), "name", str(v.getAsJsonObject(), "name"), "value", str(v.getAsJsonObject(), "value")));
                    }
                }
            }
        }
        res.add("DescuentoComunidades", list);
        res.add("CamposValidacion", fields);
        res.add("ValoresPosibles", values);
        res.add("ComunidadesRoot", roots);
    }

    /** Checks the members against the community's field rules and member registry; success gives a new quote with the discount. */
    private JsonObject community(JsonObject r, Store.Session s) {
        if (s.quoteRequest == null) return result("2", "No hay una cotización para esta sesión");
        JsonObject community = null;
        for (JsonObject c : communities(num(s.quoteRequest, "IdServicioIda"), num(s.quoteRequest, "IdServicioVta"))) {
            if (c.get("Id").getAsLong() == num(r, "IdComunidad")) community = c;
        }
        if (community == null) return result("1", "La comunidad no aplica a este viaje");
        JsonElement members = any(any(r, "DatosMiembros") instanceof JsonObject ? (JsonObject) any(r, "DatosMiembros") : null, "Miembro");
        if (members == null || !members.isJsonArray() || members.getAsJsonArray().size() == 0) return result("1", "No se enviaron miembros");
        List<String> docs = new ArrayList<>();
        for (JsonElement e : members.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement f : community.getAsJsonArray("campos")) {
                JsonElement v = any(m, str(f.getAsJsonObject(), "Codigo"));
                if (v == null || !v.getAsString().matches(str(f.getAsJsonObject(), "Validacion"))) return result("1", str(f.getAsJsonObject(), "MensajeError"));
            }
            boolean member = false;
            for (JsonElement reg : community.getAsJsonArray("miembros")) {
                member |= reg.getAsJsonObject().entrySet().stream().allMatch(x -> {
                    JsonElement v = any(m, x.getKey());
                    return v != null && v.getAsString().equalsIgnoreCase(x.getValue().getAsString());
                });
            }
            if (!member) return result("1", "Los datos no figuran en el padrón de " + str(community, "Descripcion"));
            JsonElement doc = any(m, "NroDocumento");
            if (doc != null) docs.add(doc.getAsString());
        }
        s.community = community.get("Id").getAsInt();
        s.communityDocs = docs;
        return quote(s, s.quoteRequest, s.coupon, "", "TarifasValores4");
    }

    // ---- payment, trips, refunds ----

    /** En Proceso until the payment store says approved; then the sale is made once and reported as Vendido. */
    private JsonObject saleStatus(JsonObject r) {
        String ref = str(r, "external_reference");
        Store.Preference p = store.preferences.get(ref);
        if (p == null) return result("3", "Referencia de pago inexistente");
        String status = store.payments.getOrDefault(ref, "pending");
        String state = "En Proceso";
        if (status.equals("approved")) {
            if (p.sale == null && !p.failed) {
                p.sale = store.sell(p.session, p.quote, p.device);
                p.failed = p.sale == null;
            }
            state = p.failed ? "Erroneo" : "Vendido";
        } else if (status.equals("rejected") || status.equals("cancelled")) {
            state = "Cancelado";
        }
        JsonObject res = with(ok(), "EstadoMercadoPago", o("Estado", state));
        if (p.sale != null) {
            List<String> ids = new ArrayList<>();
            p.sale.tickets.forEach(t -> ids.add(t.id));
            res.addProperty("IdTransaccion", p.sale.id);
            res.addProperty("NroMercadoPago", p.sale.mpNumber);
            res.addProperty("TicketIds", Json.GSON.toJson(ids));
        }
        return res;
    }

    private JsonObject trips(JsonObject r) {
        JsonArray viajes = new JsonArray();
        for (Store.Sale sale : store.salesOf(str(r, "IdCelular"))) {
            for (String leg : sale.legs == 2 ? new String[]{"I", "V"} : new String[]{"I"}) {
                JsonArray pax = new JsonArray();
                Store.Ticket first = null;
                for (Store.Ticket t : sale.tickets) {
                    if (!t.leg.equals(leg)) continue;
                    first = first == null ? t : first;
                    JsonObject p = t.passenger, nation = store.manifest("Paises", str(p, "IdPaisNacionalidad")), type = store.manifest("TiposDocumentos", str(p, "IdTipoDocumento"));
                    pax.add(o("IdPasajero", p.get("Id").getAsLong(), "IdTipoDocumento", (int) num(p, "IdTipoDocumento"), "DescripTipoDoc", str(type, "Descrip"),
                            "NroDocumento", str(p, "NroDocumento"), "Nombre", str(p, "Nombre"), "Apellido", str(p, "Apellido"), "Asiento", Integer.parseInt(t.seat),
                            "EsIdaVuelta", sale.legs == 2 ? 1 : 0, "Identificador", t.id, "Estado", t.state,
                            "PuedeReenviar", t.state.equals("Vendido") && company(t).get("RecibeEticket").getAsInt() > 0 ? 1 : 0,
                            "Nacionalidad", nation == null ? "" : str(nation, "Descrip")));
                }
                Store.Svc svc = store.service(first.service);
                JsonObject v = o("IdTransaccion", sale.id, "Pasajeros", pax);
                place(v, svc.from, "Origen");
                place(v, svc.to, "Destino");
                v.addProperty("FechaHoraPartida", TRIP.format(svc.dep));
                v.addProperty("ArriboEstimado", TRIP.format(svc.arr));
                v.addProperty("URL_Logo", logo(svc.company));
                v.addProperty("DescripCalidad", qualityName(svc.qualityOf(first.seat)));
                v.addProperty("NroMercadoPago", sale.mpNumber);
                v.add("RecibeEticket", svc.company.get("RecibeEticket"));
                viajes.add(v);
            }
        }
        JsonObject res = ok();
        res.add("DevolverVisible", store.data.get("devolverVisible"));
        return with(res, "Viajes", viajes);
    }

    private static void place(JsonObject v, JsonObject stop, String end) {
        v.add("Id" + end, stop.get("Id"));
        v.addProperty("Cod" + end, str(stop, "Codigo"));
        v.addProperty("Descrip" + end, str(stop, "Descrip"));
        v.addProperty("Partido" + end, str(stop, "PartidoDptoDescrip"));
        v.addProperty("Provincia" + end, str(stop, "ProvEstadoDescrip"));
        v.addProperty("Pais" + end, str(stop, "PaisDescrip"));
        v.add("Orden" + end, stop.get("OrdenPreferencial"));
        v.addProperty("Latitud" + end, str(stop, "Latitud"));
        v.addProperty("Longitud" + end, str(stop, "Longitud"));
    }

    /** Why a ticket can't be refunded, or null when it can. */
    private String refusal(Store.Ticket t) {
        if (t == null) return "El boleto no existe";
        if (!t.state.equals("Vendido")) return "El boleto " + t.id + " está " + t.state.toLowerCase(Locale.ROOT) + " y no puede devolverse";
        int hours = store.data.getAsJsonObject("refund").get("minHoursBefore").getAsInt();
        if (Store.now().plusHours(hours).isAfter(store.service(t.service).dep)) return "El boleto solo puede devolverse hasta " + hours + " horas antes de la salida";
        return null;
    }

    private JsonObject voucher(JsonObject r, Store.Session s) {
        Store.Ticket t = store.tickets.get(str(r, "Identificador"));
        String refusal = refusal(t);
        if (refusal != null) return result("1", refusal);
        s.voucher = t.id;
        Store.Svc svc = store.service(t.service);
        JsonObject refund = store.data.getAsJsonObject("refund");
        double retention = round(t.fare * refund.get("retentionPercent").getAsDouble() / 100), admin = refund.get("adminCost").getAsDouble();
        return with(ok(), "VoucherConsultado", o("Identificador", t.id, "OrigenDescrip", str(svc.from, "Descrip"), "OrigenPartido", str(svc.from, "PartidoDptoDescrip"),
                "OrigenProvincia", str(svc.from, "ProvEstadoDescrip"), "OrigenPais", str(svc.from, "PaisDescrip"), "OrigenLatitud", str(svc.from, "Latitud"),
                "OrigenLongitud", str(svc.from, "Longitud"), "DestinoDescrip", str(svc.to, "Descrip"), "DestinoPartido", str(svc.to, "PartidoDptoDescrip"),
                "DestinoProvincia", str(svc.to, "ProvEstadoDescrip"), "DestinoPais", str(svc.to, "PaisDescrip"), "DestinoLatitud", str(svc.to, "Latitud"),
                "DestinoLongitud", str(svc.to, "Longitud"), "FechaHoraPartida", TRIP.format(svc.dep), "FechaHoraArribo", TRIP.format(svc.arr),
                "Empresa", str(svc.company, "DescripTransp"), "URL_Logo", logo(svc.company), "PasajeroApellido", str(t.passenger, "Apellido"),
                "PasajeroNombre", str(t.passenger, "Nombre"), "DescripCalidad", qualityName(svc.qualityOf(t.seat)), "Asiento", t.seat,
                "NroMercadoPago", t.sale.mpNumber, "ImporteVendido", t.fare, "CargoPorTransaccion", t.charge, "PercepcionImpositiva", t.tax,
                "RetencionPorcentaje", refund.get("retentionPercent"), "RetencionValor", retention, "CostoAdministrativo", admin,
                "TotalADevolver", Math.max(0, round(t.fare + t.tax - retention - admin))));
    }

    /** Refunds a ticket looked up in the same session: it turns Devuelto and its seat is free again. */
    private JsonObject refund(JsonObject r, Store.Session s) {
        Store.Ticket t = store.tickets.get(str(r, "Identificador"));
        String refusal = refusal(t);
        if (refusal == null && !t.id.equals(s.voucher)) refusal = "Consultá el boleto antes de devolverlo";
        if (refusal != null) {
            return o("Codigo", "0", "Exito", false, "Descripcion", refusal, "TituloAmigable", "No pudimos devolver el boleto", "DescripcionAmigable", refusal);
        }
        t.state = "Devuelto";
        store.seatsOf(t.service).remove(t.seat, t.id);
        s.voucher = null;
        return o("Codigo", "0", "Exito", true, "Descripcion", "Boleto " + t.id + " devuelto", "TituloAmigable", "Devolución realizada",
                "DescripcionAmigable", "El boleto " + t.id + " fue devuelto.\\nEl reintegro se acredita en el medio de pago original.");
    }

    private JsonObject findPassenger(JsonObject r) {
        JsonArray list = new JsonArray();
        JsonObject p = store.people.get(str(r, "IdTipoDocumento") + "|" + str(r, "NumeroDocumento"));
        if (p != null) {
            JsonObject sex = store.manifest("Sexos", str(p, "IdSexo")), civil = store.manifest("EstadosCiviles", str(p, "IdEstadoCivil")),
                    nation = store.manifest("Paises", str(p, "IdPaisNacionalidad")), tax = store.manifest("Tributarias", str(p, "IdTributaria")),
                    iva = store.manifest("TiposIVAs", str(p, "IdTipoIva"));
            list.add(o("Id", p.get("Id").getAsLong(), "IdTipoDocumento", (int) num(p, "IdTipoDocumento"), "NumeroDocumento", str(p, "NroDocumento"),
                    "Apellido", str(p, "Apellido"), "Nombre", str(p, "Nombre"), "IdSexo", (int) num(p, "IdSexo"), "Sexo", str(sex, "Descrip"),
                    "IdEstadoCivil", (int) num(p, "IdEstadoCivil"), "EstadoCivil", str(civil, "Descrip"), "IdPaisNacionalidad", (int) num(p, "IdPaisNacionalidad"),
                    "Nacionalidad", str(nation, "Descrip"), "IdTributaria", (int) num(p, "IdTributaria"), "DescripTributaria", str(tax, "Descrip"),
                    "IdTipoIva", (int) num(p, "IdTipoIva"), "CodigoIva", str(iva, "Codigo")));
        }
        return with(ok(), "Pasajeros", list);
    }

    // ---- offers ----

    private JsonObject rules(JsonObject r) {
        if (!str(r, "Agencia").equals(str(store.data.getAsJsonObject("agency"), "Agencia"))) return result("11", "Agencia inexistente");
        JsonArray out = new JsonArray();
        LocalDate today = Store.today();
        for (JsonElement e : store.data.getAsJsonArray("rules")) {
            JsonObject rule = e.getAsJsonObject(), copy = rule.deepCopy();
            JsonArray stops = new JsonArray(), dates = new JsonArray();
            for (String end : new String[]{"origen", "destino"}) {
                JsonObject stop = store.find("stops", "Id", str(rule, end));
                if (stop != null) stops.add(stop.deepCopy());
            }
            LocalDate from = today.plusDays(Math.max(0, rule.get("desde").getAsInt())), to = today.plusDays(Math.min(rule.get("hasta").getAsInt(), store.data.get("daysAhead").getAsInt()));
            for (JsonElement c : rule.getAsJsonArray("empresas")) {
                JsonObject company = store.find("companies", "Empresa", c.getAsString());
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                    if (sellable(rule, company, d)) {
                        dates.add(o("Empresa", str(company, "Empresa"), "URLEmpresa", images + "img/offer/" + str(company, "Empresa") + ".png",
                                "descEmpresa", str(company, "DescripTransp"), "Fecha", OFFER.format(d)));
                    }
                }
            }
            for (String k : new String[]{"desde", "hasta", "empresas"}) copy.remove(k);
            copy.add("paradas", stops);
            copy.addProperty("vigenciaDesde", OFFER.format(today.plusDays(rule.get("desde").getAsInt())));
            copy.addProperty("vigenciaHasta", OFFER.format(today.plusDays(rule.get("hasta").getAsInt())));
            copy.add("fechas", dates);
            out.add(copy);
        }
        return with(ok(), "Reglas", out);
    }

    /** Whether some departure of the company on that day falls under the rule. */
    private boolean sellable(JsonObject rule, JsonObject company, LocalDate day) {
        JsonArray tpls = store.data.getAsJsonArray("services");
        for (int i = 0; i < tpls.size(); i++) {
            // The ids probed here are the day formatted with Store.DAY, times 100, plus the
            // template's 1-based index.
            Store.Svc svc = store.service(Long.parseLong(day.format(Store.DAY)) * 100 + i + 1);
            if (!str(svc.company, "Empresa").equals(str(company, "Empresa")) || svc.dep.isBefore(Store.now())) continue;
            for (String q : svc.fares().keySet()) if (matches(rule, svc, q)) return true;
        }
        return false;
    }

    /** The first rule in force for that departure and quality, limited to the given rule ids when there are any. */
    private JsonObject rule(Store.Svc svc, String quality, Set<String> ids) {
        for (JsonElement e : store.data.getAsJsonArray("rules")) {
            JsonObject r = e.getAsJsonObject();
            if ((ids == null || ids.contains(str(r, "id"))) && matches(r, svc, quality)) return r;
        }
        return null;
    }

    private boolean matches(JsonObject r, Store.Svc svc, String quality) {
        LocalDate d = svc.dep.toLocalDate(), today = Store.today();
        if (d.isBefore(today.plusDays(r.get("desde").getAsInt())) || d.isAfter(today.plusDays(r.get("hasta").getAsInt()))) return false;
        // The rule's dias list counts Sunday as 1 through Saturday as 7. Monday's getValue of 1
        // becomes 1 % 7 + 1 = 2, and Sunday's 7 becomes 1.
        if (!List.of(str(r, "dias").split(",")).contains(String.valueOf(d.getDayOfWeek().getValue() % 7 + 1))) return false;
        boolean company = false;
        for (JsonElement c : r.getAsJsonArray("empresas")) company |= c.getAsString().equals(str(svc.company, "Empresa"));
        String q = str(r, "calidad"), codes = str(r, "servicios");
        return company && (num(r, "origen") == 0 || num(r, "origen") == num(svc.from, "Id")) && (num(r, "destino") == 0 || num(r, "destino") == num(svc.to, "Id"))
                && (q.isEmpty() || q.equals("SD") || q.equals(quality)) && (codes.isEmpty() || List.of(codes.split(",")).contains(svc.code()));
    }

    private static double ruled(JsonObject rule, double fare) {
        if (rule == null || rule.get("modificadorValor").getAsInt() != 1) return fare;
        double n = Double.parseDouble(str(rule, "modificadorNumero"));
        if (n <= 0) return fare;
        // For example, a fare of 1000 with modifier number 15 gives ceil(850) = 850 when
        // modificadorTipo is 1 (percent). With any other type it gives 985, and an amount larger
        // than the fare gives 0.
        return Math.ceil(rule.get("modificadorTipo").getAsInt() == 1 ? fare * (100 - n) / 100 : Math.max(0, fare - n));
    }

    private static double pack(JsonObject rule, int tickets) {
        if (rule == null || tickets < 2) return 0;
        // Two or three tickets read descPack2 or descPack3, and four or more read descPack4. The
        // value is a percent of each fare.
        return Double.parseDouble(str(rule, "descPack" + Math.min(tickets, 4)));
    }

    // ---- helpers ----

    /** Communities whose discount covers one of the two services' companies. */
    private List<JsonObject> communities(long ida, long vta) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> companies = new HashSet<>();
        for (long id : new long[]{ida, vta}) {
            Store.Svc svc = id > 0 ? store.service(id) : null;
            if (svc != null) companies.add(str(svc.company, "Empresa"));
        }
        for (JsonElement e : store.data.getAsJsonArray("communities")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("empresas")) {
                if (companies.contains(c.getAsString())) {
                    list.add(e.getAsJsonObject());
                    break;
                }
            }
        }
        return list;
    }

    private JsonObject company(Store.Ticket t) {
        return store.service(t.service).company;
    }

    private String logo(JsonObject company) {
        return images + "img/logo/" + str(company, "CodTransp") + ".png";
    }

    private String qualityName(String code) {
        return str(store.data.getAsJsonObject("qualities"), code == null ? "" : code);
    }

    /** The search date: MM/dd/yyyy, yyyy-MM-dd or yyyyMMdd, a time after it ignored. */
    static LocalDate day(String text) {
        String t = text.trim();
        for (String[] f : new String[][]{{"MM/dd/yyyy", "10"}, {"yyyy-MM-dd", "10"}, {"yyyyMMdd", "8"}}) {
            try {
                return LocalDate.parse(t.substring(0, Math.min(t.length(), Integer.parseInt(f[1]))), DateTimeFormatter.ofPattern(f[0]));
            } catch (RuntimeException ignored) {
                // next format
            }
        }
        return null;
    }

    private static Set<String> filter(JsonObject r, String outer, String list, String key) {
        JsonElement o = any(r, outer);
        if (o == null || !o.isJsonObject() || any(o.getAsJsonObject(), list) == null) return null;
        Set<String> values = new HashSet<>();
        for (JsonElement e : any(o.getAsJsonObject(), list).getAsJsonArray()) values.add(str(e.getAsJsonObject(), key));
        return values.isEmpty() ? null : values;
    }

    private static long num(JsonObject o, String key) {
        try {
            // A missing or non-numeric value gives 0, and a fraction is truncated, so "12.9" gives
            // 12.
            return (long) Double.parseDouble(str(o, key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double round(double v) {
        // Rounds to cents, for example 12.345 to 12.35.
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "$%,.2f", v);
    }

    private static JsonObject with(JsonObject o, String key, Object value) {
        o.add(key, Json.el(value));
        return o;
    }
}
