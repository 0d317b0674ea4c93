package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the element manager and licences REST services, which can't be had here. It keeps
 * the elements and links of a JSON data file and computes every answer from them.
 *
 * Start: java -jar stubs/target/stubs.jar [port] [data-file] (port 8181, shipped data by default).
 */
public class StandInServer {

    private static final String API_VERSION = "0.2";

    private final Map<String, JsonObject> elements = new LinkedHashMap<>();
    private final Map<String, JsonObject> links = new LinkedHashMap<>();

    StandInServer(Reader data) {
        JsonObject root = JsonParser.parseReader(data).getAsJsonObject();
        for (JsonElement item : root.getAsJsonArray("elements")) {
            elements.put(item.getAsJsonObject().get("ID").getAsString(), item.getAsJsonObject());
        }
        for (JsonElement item : root.getAsJsonArray("links")) {
            links.put(item.getAsJsonObject().get("ID").getAsString(), item.getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        HttpServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Stand-in server listening on http://localhost:" + server.getAddress().getPort() + "/rest/");
    }

    /**
     * Starts the stand-in on localhost.
     *
     * @param port the port, 0 for a free one
     * @param dataFile the JSON data file, or null for the shipped one
     * @return the running server
     * @throws IOException if the data can't be read or the port can't be bound
     */
    public static HttpServer start(int port, String dataFile) throws IOException {
        StandInServer store;
        try (InputStream in = dataFile != null ? Files.newInputStream(Paths.get(dataFile))
                : StandInServer.class.getResourceAsStream("data.json")) {
            store = new StandInServer(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rest/", store::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().substring("/rest/".length()).split("/")) {
            path.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8")); // a path reads "+" as itself
        }
        String query = exchange.getRequestURI().getRawQuery();
        String facet = query != null && query.startsWith("interface=")
                ? URLDecoder.decode(query.substring("interface=".length()), "UTF-8") : null;
        JsonElement answer = answer(path, facet);
        byte[] body = (answer != null ? answer.toString() : "{\"error\":\"not found\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a GET on /rest/PATH, or null when there is none (404). */
    private JsonElement answer(List<String> path, String facet) {
        if (path.get(0).equals("licenses")) {
            if (path.size() == 1) {
                return new JsonArray();
            }
            if (path.size() == 3 && path.get(1).equals("vropsmp")) {
                // Refuses every version: no key, setting or data turns this stand-in on.
                JsonObject state = new JsonObject();
                state.addProperty("product", path.get(1));
                state.addProperty("version", path.get(2));
                state.addProperty("state", "refused");
                return state;
            }
            return null;
        }
        if (!path.get(0).equals("etnrs")) {
            return null;
        }
        if (path.size() == 1) {
            JsonObject versions = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(API_VERSION);
            versions.add("etnrs", list);
            return versions;
        }
        if (path.size() < 3 || !path.get(1).equals(API_VERSION)) {
            return null;
        }
        boolean instances = path.get(2).equals("instances");
        if (!instances && !path.get(2).equals("links")) {
            return null;
        }
        Map<String, JsonObject> store = instances ? elements : links;
        if (path.size() == 3) {
            return definitions(store.values(), facet);
        }
        JsonObject item = store.get(path.get(3));
        if (item == null || path.size() == 4) {
            return item;
        }
        if (path.size() == 5 && instances && path.get(4).equals("links")) {
            List<JsonObject> connecting = new ArrayList<>();
            for (JsonObject link : links.values()) {
                for (JsonObject end : ends(link)) {
                    if (end.get("ID").getAsString().equals(path.get(3))) {
                        connecting.add(link);
                        break;
                    }
                }
            }
            return definitions(connecting, null);
        }
        if (path.size() == 5 && !instances && path.get(4).equals("instances")) {
            return definitions(ends(item), null);
        }
        return null;
    }

    /** The definitions {ID, type, interfaces} of the items, of those whose interfaces hold facet if given. */
    private static JsonArray definitions(Collection<JsonObject> items, String facet) {
        JsonArray result = new JsonArray();
        for (JsonObject item : items) {
            JsonArray interfaces = item.getAsJsonArray("interfaces");
            if (facet == null || (interfaces != null && interfaces.contains(new JsonPrimitive(facet)))) {
                JsonObject definition = new JsonObject();
                definition.add("ID", item.get("ID"));
                definition.add("type", item.get("type"));
                definition.add("interfaces", interfaces);
                result.add(definition);
            }
        }
        return result;
    }

    /** The elements a link connects: its nested definitions. */
    private static List<JsonObject> ends(JsonObject link) {
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<String, JsonElement> field : link.entrySet()) {
            if (field.getValue().isJsonObject() && field.getValue().getAsJsonObject().has("ID")) {
                result.add(field.getValue().getAsJsonObject());
            }
        }
        return result;
    }
}
