// Stand-in for the driver app's backend (base path /api/driver/v1) and for the Directions web API
// (/maps/api/directions/json). Keeps all state in memory, loaded from a seed file; for runs and
// tests on this machine only. Listens on 127.0.0.1, over TLS when given a TLS context.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class Backend {
    private static final String B = "/api/driver/v1";
    private static final double TOWN_SPEED_MPS = 30 / 3.6;

    private static class Driver { String uuid, login, password; boolean availability; }
    private static class Request { String uuid; JsonObject pickup; Date createdAt, expiresAt; }
    private static class Ride { String uuid, state = "accepted", cancelReason; JsonObject pickup; Date estimatedArrivalTime; }
    private static class HttpError extends RuntimeException { final int code; HttpError(int c, String m) { super(m); code = c; } }

    private final Map<String, Driver> driversByUuid = new LinkedHashMap<>();
    private final Map<String, Driver> driversByLogin = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // auth token -> login
    private final List<JsonObject> positions = new ArrayList<>();
    private final Map<String, Request> openRequests = new LinkedHashMap<>();
    private final Map<String, Ride> rides = new HashMap<>();
    private final String operatorPhone;
    private final HttpServer server;

    private Backend(int port, String seedFile, SSLContext tls) throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        operatorPhone = seed.get("operator_phone_number").getAsString();
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject o = e.getAsJsonObject();
            Driver d = new Driver();
            d.uuid = o.get("uuid").getAsString();
            d.login = o.get("login").getAsString();
            d.password = o.get("password").getAsString();
            driversByUuid.put(d.uuid, d);
            driversByLogin.put(d.login, d);
        }
        Date now = new Date();
        for (JsonElement e : seed.getAsJsonArray("driver_requests")) {
            JsonObject o = e.getAsJsonObject();
            Request r = new Request();
            r.uuid = o.get("uuid").getAsString();
            r.pickup = o.getAsJsonObject("pickup_position");
            r.createdAt = now;
            r.expiresAt = new Date(now.getTime() + o.get("seconds_to_accept").getAsLong() * 1000);
            openRequests.put(r.uuid, r);
        }
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
        server = tls == null ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
        if (tls != null) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port, String seedFile) throws IOException { return new Backend(port, seedFile, null); }
    public static Backend start(int port, String seedFile, SSLContext tls) throws IOException { return new Backend(port, seedFile, tls); }
    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        Backend b = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + b.port());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement out;
        try {
            out = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath());
        } catch (HttpError e) {
            code = e.code;
            JsonObject o = new JsonObject();
            o.addProperty("error", e.getMessage());
            out = o;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private JsonElement route(HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("GET") && path.equals("/positions.json")) {
            JsonArray a = new JsonArray();
            for (JsonObject p : positions) a.add(p);
            return a;
        }
        if (method.equals("GET") && path.equals("/maps/api/directions/json")) return directions(query(ex));
        if (!path.startsWith(B + "/")) throw notFound();
        String p = path.substring(B.length());
        if (method.equals("POST") && p.equals("/users/sign_in.json")) return signIn(body(ex));

        authorize(ex);
        String[] m;
        if (method.equals("DELETE") && p.equals("/users/sign_out.json")) {
            tokens.remove(ex.getRequestHeaders().getFirst("authtoken"));
            return new JsonObject();
        }
        if (method.equals("GET") && (m = match("/users/([^/]+)\\.json", p)) != null) return user(driver(m[1]));
        if (method.equals("POST") && (m = match("/users/([^/]+)/availability_(enable|disable)\\.json", p)) != null) {
            driver(m[1]).availability = m[2].equals("enable");
            return new JsonObject();
        }
        if (method.equals("POST") && p.equals("/positions.json")) {
            JsonObject b = body(ex), pos = new JsonObject();
            for (String f : new String[] {"latitude", "longitude", "altitude", "accuracy", "speed"}) {
                if (b.has(f) && !b.get(f).isJsonNull()) pos.addProperty(f, number(b, f));
                else if (f.equals("latitude") || f.equals("longitude")) throw new HttpError(400, "missing " + f);
            }
            positions.add(pos);
            return new JsonObject();
        }
        if (method.equals("POST") && p.equals("/devices.json")) {
            string(body(ex), "push_token"); // refuses a device without a push token
            return new JsonObject();
        }
        if (method.equals("GET") && p.equals("/driver_requests.json")) {
            JsonArray a = new JsonArray();
            for (Request r : openRequests.values()) a.add(request(r));
            return a;
        }
        if ((m = match("/driver_requests/([^/]+)\\.json", p)) != null) {
            Request r = openRequests.get(m[1]);
            if (r == null) throw notFound();
            switch (method) {
                case "GET": return request(r);
                case "DELETE":
                    openRequests.remove(r.uuid);
                    return new JsonObject();
                case "PUT":
                    openRequests.remove(r.uuid);
                    Ride ride = new Ride();
                    ride.uuid = UUID.randomUUID().toString();
                    ride.pickup = r.pickup;
                    rides.put(ride.uuid, ride);
                    JsonObject o = new JsonObject();
                    o.addProperty("ride_uuid", ride.uuid);
                    return o;
                default: throw notFound();
            }
        }
        if ((m = match("/rides/([^/]+)\\.json", p)) != null) {
            Ride ride = rides.get(m[1]);
            if (ride == null) throw notFound();
            switch (method) {
                case "GET": return ride(ride);
                case "PUT":
                    String state = query(ex).get("state");
                    if (state == null) throw new HttpError(400, "missing state");
                    ride.state = state;
                    return new JsonObject();
                case "DELETE":
                    ride.state = "canceled";
                    ride.cancelReason = query(ex).get("reason");
                    return new JsonObject();
                default: throw notFound();
            }
        }
        if (method.equals("PUT") && (m = match("/rides/([^/]+)/update_time_estimation\\.json", p)) != null) {
            Ride ride = rides.get(m[1]);
            if (ride == null) throw notFound();
            long minutes = (long) number(body(ex), "estimated_arrival_in_minutes");
            ride.estimatedArrivalTime = new Date(System.currentTimeMillis() + minutes * 60000);
            JsonObject o = new JsonObject();
            o.addProperty("estimated_arrival_time", date(ride.estimatedArrivalTime));
            o.addProperty("estimated_arrival_in_milliseconds", minutes * 60000);
            return o;
        }
        throw notFound();
    }

    private JsonObject signIn(JsonObject b) {
        Driver d = driversByLogin.get(string(b, "login"));
        if (d == null || !d.password.equals(string(b, "password"))) throw new HttpError(401, "wrong login or password");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, d.login);
        JsonObject o = user(d);
        o.addProperty("auth_token", token);
        return o;
    }

    private void authorize(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("authtoken"), nick = ex.getRequestHeaders().getFirst("nickname");
        if (token == null || nick == null || !nick.equals(tokens.get(token))) throw new HttpError(401, "not signed in");
    }

    private JsonObject directions(Map<String, String> q) {
        // Only "lat,lng" coordinate pairs are read here; the public Directions API also accepts
        // addresses and place IDs. Any other form gives ZERO_RESULTS, and no API key is ever
        // checked, while the real service requires one.
        double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
        JsonObject o = new JsonObject();
        JsonArray routes = new JsonArray();
        if (from == null || to == null) {
            o.addProperty("status", "ZERO_RESULTS");
            o.add("routes", routes);
            return o;
        }
        // Distance is the great-circle distance between the two points, not a road route as the
        // public API returns. Duration assumes a fixed 30 km/h. For example, 1500 m gives 1500 /
        // 8.333… = 180 s, shown as "3 mins"; the minute text rounds up and is never below 1.
        long metres = Math.round(haversine(from, to));
        long seconds = Math.round(metres / TOWN_SPEED_MPS);
        JsonObject distance = new JsonObject(), duration = new JsonObject(), leg = new JsonObject(), route = new JsonObject();
        distance.addProperty("value", metres);
        distance.addProperty("text", String.format(Locale.ROOT, "%.1f km", metres / 1000.0));
        duration.addProperty("value", seconds);
        duration.addProperty("text", Math.max(1, (seconds + 59) / 60) + " mins");
        leg.add("distance", distance);
        leg.add("duration", duration);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        route.add("legs", legs);
        routes.add(route);
        o.addProperty("status", "OK");
        o.add("routes", routes);
        return o;
    }

    private static double[] latLng(String s) {
        if (s == null) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject user(Driver d) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", d.uuid);
        o.addProperty("login", d.login);
        o.addProperty("availability", d.availability);
        return o;
    }

    private JsonObject request(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", r.uuid);
        o.addProperty("created_at", date(r.createdAt));
        o.addProperty("expires_at", date(r.expiresAt));
        o.add("pickup_position", r.pickup);
        o.addProperty("state", "created");
        return o;
    }

    private JsonObject ride(Ride r) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", r.uuid);
        o.add("pickup_position", r.pickup);
        o.addProperty("operator_phone_number", operatorPhone);
        o.addProperty("state", r.state);
        if (r.cancelReason != null) o.addProperty("cancel_reason", r.cancelReason);
        if (r.estimatedArrivalTime != null) o.addProperty("estimated_arrival_time", date(r.estimatedArrivalTime));
        return o;
    }

    private Driver driver(String uuid) {
        Driver d = driversByUuid.get(uuid);
        if (d == null) throw notFound();
        return d;
    }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try {
            JsonElement e = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException e) {
            // falls through to 400
        }
        throw new HttpError(400, "malformed body");
    }

    private static double number(JsonObject o, String field) {
        try {
            return o.get(field).getAsJsonPrimitive().getAsDouble();
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad or missing " + field);
        }
    }

    private static String string(JsonObject o, String field) {
        try {
            return o.get(field).getAsJsonPrimitive().getAsString();
        } catch (RuntimeException e) {
            throw new HttpError(400, "bad or missing " + field);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String[] match(String regex, String s) {
        Matcher m = Pattern.compile(regex).matcher(s);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) g[i] = m.group(i);
        return g;
    }

    private static HttpError notFound() { return new HttpError(404, "not found"); }
}
