// Stand-in for the flight-data servers the app calls (airline list, live feed by airline, flight
// by id, flights by number, live search by route), which can't be reached here. One HTTPS server
// on 127.0.0.1:443 computes every answer from the data file named by -Dflightdata.file (read anew
// on each request), with the certificate in -Dflightdata.keystore; the JVM's hosts file points the
// app's host names at it.
package flightdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start has to run before the app makes requests; it loads the PKCS12 keystore, builds a TLS
 * context and routes every path to handle, which passes the path and the decoded query parameters
 * to answer and writes the JSON it returns with status 200. answer gives null for an unknown path
 * or an unmatched flight id, and a JSONException from a missing field is caught as well; either
 * way the reply is status 404 with body {}. Airline and route matches ignore case, and the live
 * feed and route results take their position from the first trail entry.
 */
public class FlightDataServer {
    private static HttpsServer server;

    /** Starts the server once; a server already bound to the port by this JVM is kept. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("flightdata.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        // sets the JDK's TLS up now, before Robolectric puts its own provider first
        context.createSSLEngine();
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 16);
        } catch (BindException alreadyServing) {
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", FlightDataServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String answer(String path, Map<String, String> query) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("flightdata.file"))), StandardCharsets.UTF_8));
        JSONArray flights = data.getJSONArray("flights");
        JSONArray found = new JSONArray();
        switch (path) {
            case "/mobile/airlines":
                return new JSONObject().put("rows", data.getJSONArray("airlines")).toString();
            case "/zones/fcgi/feed.js":
                for (int i = 0; i < flights.length(); i++) {
                    JSONObject flight = flights.getJSONObject(i);
                    if (isLive(flight) && flight.getJSONObject("airline").getJSONObject("code").getString("icao").equalsIgnoreCase(query.get("airline"))) {
                        JSONObject position = flight.getJSONArray("trail").getJSONObject(0);
                        found.put(new JSONArray().put(id(flight)).put(position.getDouble("lat")).put(position.getDouble("lng")));
                    }
                }
                return new JSONObject().put("aircraft", found).toString();
            case "/clickhandler":
                for (int i = 0; i < flights.length(); i++) {
                    if (id(flights.getJSONObject(i)).equals(query.get("flight"))) {
                        return flights.getJSONObject(i).toString();
                    }
                }
                return null;
            case "/common/v1/flight/list.json":
                for (int i = 0; i < flights.length(); i++) {
                    JSONObject flight = flights.getJSONObject(i);
                    if (flight.getJSONObject("identification").getJSONObject("number").getString("default").equalsIgnoreCase(query.get("query"))) {
                        found.put(flight);
                    }
                }
                return new JSONObject().put("result", new JSONObject().put("response", new JSONObject().put("data", found))).toString();
            case "/v1/search/web/find":
                String[] route = String.valueOf(query.get("query")).split("-");
                for (int i = 0; i < flights.length(); i++) {
                    JSONObject flight = flights.getJSONObject(i);
                    JSONObject origin = flight.getJSONObject("airport").getJSONObject("origin");
                    JSONObject destination = flight.getJSONObject("airport").getJSONObject("destination");
                    if (isLive(flight) && route.length == 2 && iata(origin).equalsIgnoreCase(route[0]) && iata(destination).equalsIgnoreCase(route[1])) {
                        found.put(liveResult(flight, origin, destination));
                    }
                }
                return new JSONObject().put("results", found).toString();
            default:
                return null;
        }
    }

    private static JSONObject liveResult(JSONObject flight, JSONObject origin, JSONObject destination) throws JSONException {
        JSONObject identification = flight.getJSONObject("identification");
        JSONObject aircraft = flight.getJSONObject("aircraft");
        JSONObject position = flight.getJSONArray("trail").getJSONObject(0);
        JSONObject detail = new JSONObject()
                .put("lat", position.getDouble("lat"))
                .put("lon", position.getDouble("lng"))
                .put("schd_from", iata(origin))
                .put("schd_to", iata(destination))
                .put("ac_type", aircraft.getJSONObject("model").getString("code"))
                .put("route", city(origin) + " (" + iata(origin) + ") \u27f6 " + city(destination) + " (" + iata(destination) + ")")
                .put("reg", aircraft.getString("registration"))
                .put("callsign", identification.getString("callsign"))
                .put("operator", flight.getJSONObject("airline").getJSONObject("code").getString("icao"));
        return new JSONObject()
                .put("id", id(flight))
                .put("label", identification.getJSONObject("number").getString("default") + " / " + identification.getString("callsign"))
                .put("type", "live")
                .put("detail", detail);
    }

    private static boolean isLive(JSONObject flight) throws JSONException {
        return flight.getJSONObject("status").getBoolean("live");
    }

    private static String id(JSONObject flight) throws JSONException {
        return flight.getJSONObject("identification").getString("id");
    }

    private static String iata(JSONObject airport) throws JSONException {
        return airport.getJSONObject("code").getString("iata");
    }

    private static String city(JSONObject airport) throws JSONException {
        return airport.getJSONObject("position").getJSONObject("region").getString("city");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
