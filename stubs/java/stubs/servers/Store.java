// Replacement for the outside servers, for local runs and tests: the data file and the state the servers keep (seats, sessions, sales, payments).
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Data loaded from data.json plus everything the app sent before. Callers synchronize on the store. */
public final class Store {

    /** The app reads the servers' times as UTC-3. */
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(-3);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** Payment status per checkout external reference: "pending" until set otherwise ("approved", "rejected"). */
    public final Map<String, String> payments = new ConcurrentHashMap<>();

    final JsonObject data;
    /** Sales switch and banners as EstadoApp serves them; AppEstadoVenta.Inactiva makes the search answer 214. */
    public final JsonObject appStatus;
    final Map<Long, Map<String, Object>> seats = new HashMap<>();      // service -> seat -> Hold or ticket id
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Preference> preferences = new HashMap<>();    // by external reference
    final Map<String, Ticket> tickets = new LinkedHashMap<>();       // by Identificador
    final List<Sale> sales = new ArrayList<>();
    final Map<String, JsonObject> people = new LinkedHashMap<>();    // passenger registry by "type|number"
    final Map<Long, JsonObject> travels = new HashMap<>();
    final Map<String, String> devices = new HashMap<>();
    long sequence = 1000;
    boolean seedClaimed;

    Store() {
        try (InputStreamReader r = new InputStreamReader(Store.class.getResourceAsStream("/stubs/servers/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/servers/data.json not on the class path", e);
        }
        appStatus = data.getAsJsonObject("appStatus").deepCopy();
        seedSales();
    }

    /** The data file as loaded; a test may change it before the app asks. */
    public JsonObject data() {
        return data;
    }

    /** Push id per device id, as the notification API registered them. */
    public Map<String, String> devices() {
        return devices;
    }

    // ---- clock and services ----

    static LocalDateTime now() {
        return LocalDateTime.now(ZONE);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    long next() {
        return ++sequence;
    }

    /** One departure of a service template on one day; its id is yyyyMMdd * 100 + template number. */
    final class Svc {
        final long id;
        final JsonObject tpl, company, from, to;
        final LocalDateTime dep, arr;

        Svc(long id, JsonObject tpl, LocalDate day) {
            this.id = id;
            this.tpl = tpl;
            company = find("companies", "Empresa", str(tpl, "company"));
            from = find("stops", "Id", str(tpl, "from"));
            to = find("stops", "Id", str(tpl, "to"));
            dep = LocalDateTime.of(day, LocalTime.parse(str(tpl, "dep")));
            String[] d = str(tpl, "duration").split(":");
            arr = dep.plusHours(Integer.parseInt(d[0])).plusMinutes(Integer.parseInt(d[1]));
        }

        String code() {
            return str(tpl, "code");
        }

        boolean international() {
            return tpl.has("international") && tpl.get("international").getAsInt() > 0;
        }

        JsonObject fares() {
            return tpl.getAsJsonObject("fares");
        }

        /** Seat map items: Piso, Fila, Columna, Item, CodCalidad (empty for non-seats). */
        List<JsonObject> layout() {
            List<JsonObject> items = new ArrayList<>();
            int number = 1;
            for (JsonElement e : data.getAsJsonObject("layouts").getAsJsonArray(str(tpl, "layout"))) {
                JsonObject deck = e.getAsJsonObject();
                Map<String, String> extras = new HashMap<>();
                for (JsonElement x : deck.getAsJsonArray("extras")) {
                    JsonArray a = x.getAsJsonArray();
                    extras.put(a.get(0).getAsInt() + ":" + a.get(1).getAsInt(), a.get(2).getAsString());
                }
                for (int row = 1; row <= deck.get("rows").getAsInt(); row++) {
                    for (JsonElement c : deck.getAsJsonArray("cols")) {
                        String extra = extras.get(row + ":" + c.getAsInt());
                        String item = extra != null ? extra : String.valueOf(number++);
                        items.add(Json.o("Piso", deck.get("piso").getAsInt(), "Fila", row, "Columna", c.getAsInt(),
                                "Item", item, "CodCalidad", extra != null ? "" : str(deck, "quality")));
                    }
                }
            }
            return items;
        }

        /** Quality code of a seat, null when the item is no seat of this coach. */
        String qualityOf(String seat) {
            for (JsonObject i : layout()) {
                if (str(i, "Item").equals(seat) && !str(i, "CodCalidad").isEmpty()) return str(i, "CodCalidad");
            }
            return null;
        }
    }

    Svc service(long id) {
        int n = (int) (id % 100) - 1;
        JsonArray tpls = data.getAsJsonArray("services");
        if (n < 0 || n >= tpls.size()) return null;
        try {
            return new Svc(id, tpls.get(n).getAsJsonObject(), LocalDate.parse(String.valueOf(id / 100), DAY));
        } catch (Exception e) {
            return null;
        }
    }

    Svc service(String code, LocalDate day) {
        JsonArray tpls = data.getAsJsonArray("services");
        for (int i = 0; i < tpls.size(); i++) {
            if (str(tpls.get(i).getAsJsonObject(), "code").equals(code)) return service(Long.parseLong(day.format(DAY)) * 100 + i + 1);
        }
        return null;
    }

    /** The departures of a day between two stops, within the sales window. */
    List<Svc> services(LocalDate day, long from, long to) {
        List<Svc> list = new ArrayList<>();
        if (day.isBefore(today()) || day.isAfter(today().plusDays(data.get("daysAhead").getAsInt()))) return list;
        JsonArray tpls = data.getAsJsonArray("services");
        for (int i = 0; i < tpls.size(); i++) {
            JsonObject t = tpls.get(i).getAsJsonObject();
            if (t.get("from").getAsLong() == from && t.get("to").getAsLong() == to) list.add(service(Long.parseLong(day.format(DAY)) * 100 + i + 1));
        }
        return list;
    }

    // ---- seats ----

    static final class Hold {
        final long service;
        final String seat, leg, session;
        long expires;

        Hold(long service, String seat, String leg, String session, long expires) {
            this.service = service;
            this.seat = seat;
            this.leg = leg;
            this.session = session;
            this.expires = expires;
        }
    }

    Map<String, Object> seatsOf(long service) {
        return seats.computeIfAbsent(service, k -> new HashMap<>());
    }

    /** A seat is taken when it is sold, or held (hold not expired) by another session. Expired holds go away here. */
    boolean taken(long service, String seat, String session) {
        Object state = seatsOf(service).get(seat);
        if (state instanceof Hold) {
            Hold h = (Hold) state;
            if (h.expires < System.currentTimeMillis()) {
                seatsOf(service).remove(seat);
                Session owner = sessions.get(h.session);
                if (owner != null) owner.holds.remove(h);
                return false;
            }
            return !h.session.equals(session);
        }
        return state != null;
    }

    boolean heldBy(long service, String seat, String leg, Session s) {
        if (taken(service, seat, s.id)) return false;
        Object state = seatsOf(service).get(seat);
        return state instanceof Hold && ((Hold) state).session.equals(s.id) && ((Hold) state).leg.equals(leg);
    }

    int free(Svc svc, String quality, String session) {
        int n = 0;
        for (JsonObject i : svc.layout()) {
            if (quality.equals(str(i, "CodCalidad")) && !taken(svc.id, str(i, "Item"), session)) n++;
        }
        return n;
    }

    void release(Session s) {
        for (Hold h : s.holds) seatsOf(h.service).remove(h.seat, h);
        s.holds.clear();
    }

    // ---- sessions, checkout, sales ----

    static final class Session {
        final String id;
        final List<Hold> holds = new ArrayList<>();
        List<JsonObject> passengers = new ArrayList<>();
        JsonObject quoteRequest;     // the latest TarifasCalcularPorId6 request
        String coupon = "";
        JsonObject quote;            // the latest quote (TarifasValores4 values and seats)
        int community;               // validated community, 0 none
        List<String> communityDocs = new ArrayList<>();
        String voucher;              // ticket looked up for a refund

        Session(String id) {
            this.id = id;
        }
    }

    Session session(String id) {
        String key = id == null ? "" : id;
        return sessions.computeIfAbsent(key, Session::new);
    }

    static final class Preference {
        String id, reference, device;
        Session session;
        JsonObject quote;
        Sale sale;
        boolean failed;
    }

    static final class Sale {
        long id;
        String device, mpNumber;
        final List<Ticket> tickets = new ArrayList<>();
        int legs;
    }

    static final class Ticket {
        String id, leg, seat, state = "Vendido";
        long service;
        Sale sale;
        JsonObject passenger;
        double fare, charge, tax;
    }

    /** Turns seats into tickets of a new sale. Each quoted seat must be free or held by this session. */
    Sale sell(Session s, JsonObject quote, String device) {
        JsonArray quoted = quote.getAsJsonArray("seats");
        for (JsonElement e : quoted) {
            JsonObject q = e.getAsJsonObject();
            if (taken(q.get("service").getAsLong(), str(q, "seat"), s == null ? "" : s.id)) return null;
        }
        Sale sale = new Sale();
        sale.id = 700000 + next();
        sale.device = device == null ? "" : device;
        sale.mpNumber = String.valueOf(15000000000L + sale.id);
        sale.legs = quote.get("legs").getAsInt();
        for (JsonElement e : quoted) {
            JsonObject q = e.getAsJsonObject();
            Ticket t = new Ticket();
            t.id = "B" + sale.id + "-" + (sale.tickets.size() + 1);
            t.sale = sale;
            t.leg = str(q, "leg");
            t.seat = str(q, "seat");
            t.service = q.get("service").getAsLong();
            t.passenger = person(q.get("type").getAsString(), str(q, "doc"));
            t.fare = q.get("fare").getAsDouble();
            t.charge = q.get("charge").getAsDouble();
            t.tax = q.get("tax").getAsDouble();
            seatsOf(t.service).put(t.seat, t.id);
            sale.tickets.add(t);
            tickets.put(t.id, t);
        }
        if (s != null) release(s);
        sales.add(sale);
        return sale;
    }

    JsonObject person(String type, String doc) {
        JsonObject p = people.get(type + "|" + doc);
        return p != null ? p : Json.o("Id", 0, "IdTipoDocumento", type, "NroDocumento", doc, "Nombre", "", "Apellido", "");
    }

    JsonObject register(JsonObject p) {
        String key = str(p, "IdTipoDocumento") + "|" + str(p, "NroDocumento");
        JsonObject known = people.get(key);
        JsonObject copy = p.deepCopy();
        copy.addProperty("Id", known != null ? known.get("Id").getAsLong() : 500000 + next());
        people.put(key, copy);
        return copy;
    }

    /** The data file's past and coming sales, sold at start; they belong to the first device that lists its trips. */
    private void seedSales() {
        for (JsonElement e : data.getAsJsonArray("sales")) {
            JsonObject sale = e.getAsJsonObject();
            JsonArray pax = sale.getAsJsonArray("passengers");
            JsonArray seatsQuoted = new JsonArray();
            JsonArray legs = sale.getAsJsonArray("legs");
            for (int l = 0; l < legs.size(); l++) {
                JsonObject leg = legs.get(l).getAsJsonObject();
                Svc svc = service(str(leg, "service"), today().plusDays(leg.get("day").getAsInt()));
                for (int i = 0; i < pax.size(); i++) {
                    JsonObject p = register(pax.get(i).getAsJsonObject());
                    String seat = leg.getAsJsonArray("seats").get(i).getAsString();
                    double fare = svc.fares().get(svc.qualityOf(seat)).getAsDouble();
                    seatsQuoted.add(Json.o("service", svc.id, "seat", seat, "leg", l == 0 ? "I" : "V", "type", str(p, "IdTipoDocumento"),
                            "doc", str(p, "NroDocumento"), "fare", fare, "charge", data.get("chargePerTicket").getAsDouble(), "tax", 0));
                }
            }
            sell(null, Json.o("seats", seatsQuoted, "legs", legs.size()), null).device = null;
        }
    }

    /** Sales of a device; the seed sales (no device) go to the first device that asks. */
    List<Sale> salesOf(String device) {
        String key = device == null ? "" : device;
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales) {
            if (s.device == null && !seedClaimed) s.device = key;
            if (key.equals(s.device)) list.add(s);
        }
        seedClaimed = true;
        return list;
    }

    // ---- data helpers ----

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject manifest(String list, String id) {
        for (JsonElement e : data.getAsJsonObject("manifest").getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
