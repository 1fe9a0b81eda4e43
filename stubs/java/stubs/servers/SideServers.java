// Replacement for the outside notification API (setting CDPNotificationApi), its images and the merchant preference server (MPMerchantServerBaseURL), for local runs and tests.
package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubs.servers.Json.any;
import static stubs.servers.Json.o;
import static stubs.servers.Store.str;

/**
 * Answers HTTP requests from a shared store and its data file through two handlers. The first
 * handler draws solid-colour PNGs sized by path prefix and serves promotion HTML pages. It also
 * registers devices and travels, and returns the forecast of the place nearest by squared
 * coordinate distance. The second handler checks agency credentials against the data file, extends
 * the session's seat holds and records a preference with a pending payment; a checkout page is
 * then found by scanning preferences for the id that creation put into its init_point link, so
 * creation must come first. Both handlers strip leading slashes from the path and build their JSON
 * answers and the checkout page while holding the store's lock, so its maps and counter change one
 * request at a time. A PNG is built by deflating rows that each start with a zero filter byte,
 * then wrapping them in IHDR, IDAT and IEND chunks, each ending with a CRC over its type and data.
 */
final class SideServers {

    private SideServers() {
    }

    /** push/*, Promotion/GetStaticPromotions, WeatherForecast/GetByLocation, and plain placeholder images. */
    static final class Notifications implements HttpHandler {
        private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        private final Store store;
        private final String base;

        Notifications(Store store, String base) {
            this.store = store;
            this.base = base;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/") || path.startsWith("smallimage") || path.startsWith("image")) {
                String name = path.startsWith("img/") ? path.substring(4).replaceFirst("\\.png$", "") : Json.query(ex, "imageName");
                int[] size = path.startsWith("img/logo") ? new int[]{160, 80} : path.startsWith("img/weather") ? new int[]{64, 64}
                        : path.startsWith("smallimage") ? new int[]{96, 96} : new int[]{480, 200};
                Json.send(ex, 200, "image/png", png(size[0], size[1], colour(name)));
                return;
            }
            if (path.startsWith("promo/")) {
                for (JsonElement e : store.data.getAsJsonObject("staticPromotions").getAsJsonArray("items")) {
                    JsonObject p = e.getAsJsonObject();
                    if (path.equals("promo/" + str(p, "banner"))) {
                        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(p, "DetailTitle") + "</title></head><body><h2>"
                                + str(p, "DetailTitle") + "</h2>" + str(p, "HtmlDetail") + "</body></html>";
                        Json.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                }
            }
            JsonObject body = Json.parse(Json.body(ex));
            JsonObject answer;
            synchronized (store) {
                answer = answer(path, body == null ? new JsonObject() : body);
            }
            if (answer == null) {
                Json.send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                Json.send(ex, answer);
            }
        }

        private JsonObject answer(String path, JsonObject body) {
            switch (path) {
                case "push/RegisterDevice":
                    store.devices.put(str(body, "DeviceSk"), str(body, "PushId"));
                    return o("Result", true);
                case "push/AddTravel": {
                    long id = store.next();
                    JsonObject travel = body.deepCopy();
                    travel.addProperty("Confirmed", false);
                    store.travels.put(id, travel);
                    return o("TravelId", id);
                }
                case "push/ConfirmTravel": {
                    JsonElement id = any(body, "TravelId");
                    JsonObject travel = id == null ? null : store.travels.get(id.getAsLong());
                    if (travel != null) travel.addProperty("Confirmed", true);
                    return o("Result", travel != null);
                }
                case "Promotion/GetStaticPromotions": {
                    JsonArray list = new JsonArray();
                    for (JsonElement e : store.data.getAsJsonObject("staticPromotions").getAsJsonArray("items")) {
                        JsonObject p = e.getAsJsonObject();
                        list.add(o("DetailTitle", str(p, "DetailTitle"), "UrlBanner", base + "img/banner/" + str(p, "banner") + ".png",
                                "HtmlDetail", str(p, "HtmlDetail"), "UrlRedirect", p.get("redirect").getAsBoolean() ? base + "promo/" + str(p, "banner") : ""));
                    }
                    return o("Promotions", list);
                }
                case "WeatherForecast/GetByLocation":
                    return weather(body);
                default:
                    return null;
            }
        }

        /** The forecast of the data file's place nearest to the coordinates. */
        private JsonObject weather(JsonObject body) {
            JsonElement lat = any(body, "latitude", "lat", "Latitud"), lon = any(body, "longitude", "lon", "lng", "Longitud");
            if (lat == null || lon == null) return o("error", "latitude and longitude are required");
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonElement e : store.data.getAsJsonArray("weather")) {
                JsonObject w = e.getAsJsonObject();
                double d = Math.pow(w.get("lat").getAsDouble() - lat.getAsDouble(), 2) + Math.pow(w.get("lon").getAsDouble() - lon.getAsDouble(), 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = w;
                }
            }
            JsonArray forecast = new JsonArray();
            int day = 1;
            for (JsonElement e : best.getAsJsonArray("forecast")) {
                JsonArray f = e.getAsJsonArray();
                forecast.add(o("CurrentDate", ISO.format(Store.now().toLocalDate().plusDays(day++).atTime(12, 0).atOffset(Store.ZONE)),
                        "MinTemperature", f.get(0), "MaxTemperature", f.get(1), "WeatherUrl", base + "img/weather/" + f.get(2).getAsString() + ".png",
                        "WeatherIcon", f.get(2), "WeatherDescription", f.get(3)));
            }
            return o("CurrentDate", ISO.format(Store.now().withNano(0).atOffset(Store.ZONE)), "CurrentTemperature", best.get("temp"),
                    "MinTemperature", best.get("min"), "MaxTemperature", best.get("max"), "WeatherUrl", base + "img/weather/" + str(best, "icon") + ".png",
                    "WeatherIcon", str(best, "icon"), "WeatherDescription", str(best, "desc"), "Place", str(best, "place"), "Forecast", forecast);
        }

        /** A company's colour from the data file; any other name gets one of a few colours picked by its hash. */
        private int colour(String name) {
            for (JsonElement e : store.data.getAsJsonArray("companies")) {
                if (name.endsWith("/" + str(e.getAsJsonObject(), "CodTransp"))) return Integer.parseInt(str(e.getAsJsonObject(), "color"), 16);
            }
            int[] palette = {0xFB8C00, 0x8E24AA, 0x00897B, 0x3949AB, 0xC0CA33, 0x6D4C41, 0x546E7A, 0xD81B60};
            return palette[Math.floorMod(name.hashCode(), palette.length)];
        }
    }

    /** Creates the checkout preference for the session's latest quote and serves the checkout page, which never takes a payment. */
    static final class Merchant implements HttpHandler {
        private final Store store;
        private final String base, preferencePath;

        Merchant(Store store, String base, String preferencePath) {
            this.store = store;
            this.base = base;
            this.preferencePath = preferencePath;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.equals("checkout")) {
                String html;
                synchronized (store) {
                    html = page(Json.query(ex, "pref_id"));
                }
                Json.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.equals(preferencePath)) {
                Json.send(ex, 404, "application/json", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = Json.parse(Json.body(ex));
            JsonObject answer;
            synchronized (store) {
                answer = create(body == null ? new JsonObject() : body);
            }
            Json.send(ex, answer.has("message") ? 400 : 201, "application/json; charset=utf-8", Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }

        private JsonObject create(JsonObject r) {
            JsonObject agency = store.data.getAsJsonObject("agency");
            for (String k : new String[]{"IdAgencia", "IdUsuario", "Password", "CodigoSeguridad"}) {
                if (!str(r, k).equals(str(agency, k))) return o("message", "invalid agency credentials");
            }
            Store.Session s = store.sessions.get(str(r, "UsuarioSessionId"));
            if (s == null || s.quote == null) return o("message", "no quote for this session");
            long expires = System.currentTimeMillis() + store.data.get("holdMinutesAfterPreference").getAsLong() * 60000;
            for (JsonElement e : s.quote.getAsJsonArray("seats")) {
                JsonObject seat = e.getAsJsonObject();
                if (!store.heldBy(seat.get("service").getAsLong(), str(seat, "seat"), str(seat, "leg"), s)) return o("message", "the seat hold has expired");
            }
            s.holds.forEach(h -> h.expires = Math.max(h.expires, expires));
            Store.Preference p = new Store.Preference();
            long n = store.next();
            p.id = "PREF-" + n;
            p.reference = "CDP-" + n;
            p.session = s;
            p.quote = s.quote.deepCopy();
            p.device = str(r, "IdCelular");
            store.preferences.put(p.reference, p);
            store.payments.put(p.reference, "pending");
            return o("id", p.id, "init_point", base + "checkout?pref_id=" + p.id, "external_reference", p.reference);
        }

        private String page(String prefId) {
            Store.Preference p = store.preferences.values().stream().filter(x -> x.id.equals(prefId)).findFirst().orElse(null);
            if (p == null) return "<html><body><p>Preferencia inexistente.</p></body></html>";
            String back = str(store.data, "returnUrlBase");
            return "<html><head><meta charset=\"utf-8\"><title>Pago</title></head><body><h2>Pago de pasajes</h2>"
                    + "<p>Total: $ " + String.format(java.util.Locale.US, "%,.2f", p.quote.get("total").getAsDouble()) + "</p>"
                    + "<p>Referencia: " + p.reference + "</p><p>Estado: " + store.payments.getOrDefault(p.reference, "pending") + "</p>"
                    + "<p>Esta página reemplaza al cobro externo en pruebas locales: no cobra ni aprueba pagos.</p>"
                    + "<p><a href=\"" + back + "mp-cp-pending-intent.aspx?external_reference=" + p.reference + "\">Volver a la app</a></p></body></html>";
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
