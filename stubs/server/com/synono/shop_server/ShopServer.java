// Stand-in for the shop's REST server, which can't be had: a small working replacement on the
// JDK's HTTP server. Its state lives in memory, seeded from shop-data.json (stubs/data); each
// client session is named by the X-Session-Id header. Only the endpoints that the app calls.
package com.synono.shop_server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShopServer {
    static final String SESSION_HEADER = "X-Session-Id";
    /** The keys that a guest address must have, with their names in the error message. */
    private static final String[][] GUEST_ADDRESS_REQUIRED = {{"firstname", "first name"}, {"lastname", "last name"},
            {"email", "email address"}, {"telephone", "phone number"}, {"address_1", "address"}, {"city", "city"}, {"postcode", "postcode"}};

    private final HttpServer server;
    private final String basePath;
    private final JsonObject store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** What the server keeps for one client. */
    static class Session {
        JsonObject guest;
    }

    interface Endpoint {
        JsonObject answer(Session session, JsonObject body);
    }

    /**
     * Starts the server on the port and path of baseUrl (the app's base_url), on this machine.
     */
    public static ShopServer start(String baseUrl) throws IOException {
        ShopServer shopServer = new ShopServer(URI.create(baseUrl));
        shopServer.server.start();
        return shopServer;
    }

    private ShopServer(URI baseUrl) throws IOException {
        try (Reader reader = new InputStreamReader(ShopServer.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("store");
        }
        basePath = baseUrl.getPath();
        endpoints.put("GET payment_address", this::paymentAddressList);
        endpoints.put("POST guest/payment_address", this::guestPaymentAddress);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", baseUrl.getPort()), 0);
        server.createContext(basePath, this::handle);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        Endpoint endpoint = endpoints.get(exchange.getRequestMethod() + " " + path);
        int code = endpoint == null ? 404 : 200;
        JsonObject reply;
        synchronized (this) {
            String sessionId = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
            if (sessionId == null || !sessions.containsKey(sessionId)) {
                sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, new Session());
            }
            exchange.getResponseHeaders().add(SESSION_HEADER, sessionId);
            if (endpoint == null) {
                reply = failed("No such endpoint: " + path);
            } else {
                JsonObject body = readBody(exchange);
                reply = body == null ? failed("The request body is not a JSON object") : endpoint.answer(sessions.get(sessionId), body);
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An empty body is an empty object; anything but an object is null. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonNull() ? new JsonObject() : element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject ok(JsonElement data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", data);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject failed(String errorMessage) {
        JsonObject error = new JsonObject();
        error.addProperty("error_message", errorMessage);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.add("error", error);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    /** The session's guest address in the shape of the app's Address. */
    private JsonObject guestAddress(Session session) {
        JsonObject address = new JsonObject();
        address.addProperty("address_id", "");
        for (String key : new String[]{"firstname", "lastname", "company", "address_1", "address_2", "city", "postcode", "zone"}) {
            address.addProperty(key, text(session.guest, key));
        }
        address.addProperty("country", text(store, "country"));
        return address;
    }

    /** The addresses that the session can pay from: the guest address once it is given. */
    private JsonObject paymentAddressList(Session session, JsonObject body) {
        if (session.guest == null) {
            return failed("No payment address yet. Please add one.");
        }
        JsonArray addresses = new JsonArray();
        addresses.add(guestAddress(session));
        return ok(addresses, "");
    }

    /** Checks and keeps a guest's details in the session, and answers the address back. */
    private JsonObject guestPaymentAddress(Session session, JsonObject body) {
        for (String[] required : GUEST_ADDRESS_REQUIRED) {
            if (text(body, required[0]).isEmpty()) {
                return failed("Please enter your " + required[1]);
            }
        }
        if (!text(body, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return failed("Please enter a valid email address");
        }
        session.guest = body;
        JsonArray addresses = new JsonArray();
        addresses.add(guestAddress(session));
        return ok(addresses, "Payment address saved");
    }
}
