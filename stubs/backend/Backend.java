/*
 * Stand-in for the live-score backend, which can't be had here: a small local HTTP server that
 * answers the app's requests under /apis/ from a data model loaded from a JSON file (demo.json).
 * Each area of the app registers its endpoints in its own *Endpoints class.
 * Run: java backend.Backend <data file> [port]  (port 0 or absent: a free port).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    public interface Endpoint {
        JsonElement answer(Map<String, String> query, JsonObject model);
    }

    /** An answer that fails: sent as HTTP 404 with {"meta":{"status":"404","message":...}}. */
    public static class Failure extends RuntimeException {
        public Failure(String message) {
            super(message);
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final JsonObject model;
    private HttpServer server;

    private Backend(JsonObject model) {
        this.model = model;
        HomeEndpoints.register(this);
        MatchEndpoints.register(this);
        ScoreEndpoints.register(this);
        SeriesEndpoints.register(this);
        TeamEndpoints.register(this);
        RankingEndpoints.register(this);
    }

    public static Backend start(String dataFile, int port) throws IOException {
        JsonObject model;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            model = new JsonParser().parse(reader).getAsJsonObject();
        }
        Backend backend = new Backend(model);
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/apis/", backend::handle);
        backend.server.start();
        return backend;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apis/";
    }

    public JsonObject model() {
        return model;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/apis/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        int status = HttpURLConnection.HTTP_OK;
        JsonElement body;
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                throw new Failure("no such endpoint: " + path);
            }
            synchronized (model) {
                body = endpoint.answer(query, model);
            }
        } catch (Failure | IllegalStateException | NullPointerException e) {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            JsonObject meta = new JsonObject();
            meta.addProperty("status", "404");
            meta.addProperty("message", String.valueOf(e.getMessage()));
            JsonObject error = new JsonObject();
            error.add("meta", meta);
            body = error;
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static String need(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new Failure("missing parameter: " + name);
        }
        return value;
    }

    public static JsonObject byId(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (matches(object.get(key), value)) {
                return object;
            }
        }
        throw new Failure("unknown " + key + ": " + value);
    }

    /** The entry of a map keyed by id (the model's per-match maps); a Failure if there is none. */
    public static JsonElement entry(JsonObject map, String id) {
        JsonElement entry = map.get(id);
        if (entry == null) {
            throw new Failure("unknown id: " + id);
        }
        return entry;
    }

    /** The records of one type (their "types" hold it); all of them for an empty type. */
    public static JsonArray ofType(JsonArray records, String type) {
        return type.isEmpty() ? records : where(records, "types", type);
    }

    public static JsonArray where(JsonArray array, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement element : array) {
            if (matches(element.getAsJsonObject().get(key), value)) {
                result.add(element);
            }
        }
        return result;
    }

    private static boolean matches(JsonElement field, String value) {
        if (field == null || field.isJsonNull()) {
            return false;
        }
        if (field.isJsonArray()) {
            for (JsonElement item : field.getAsJsonArray()) {
                if (item.isJsonPrimitive() && item.getAsString().equals(value)) {
                    return true;
                }
            }
            return false;
        }
        return field.isJsonPrimitive() && field.getAsString().equals(value);
    }

    public static JsonObject data(JsonElement data) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status", "200");
        JsonObject answer = new JsonObject();
        answer.add("meta", meta);
        answer.add("data", data);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(backend.baseUrl());
    }
}
