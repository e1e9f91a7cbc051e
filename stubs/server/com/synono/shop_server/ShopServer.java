// Stand-in for the shop's REST server, which can't be had: a small working replacement on the
// JDK's HTTP server. Its state lives in memory, seeded from shop-data.json (stubs/data); each
// client session is named by the X-Session-Id header. Only the endpoints that the app calls.
package com.synono.shop_server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {
    static final String SESSION_HEADER = "X-Session-Id";
    /** The keys that a guest address must have, with their names in the error message. */
    private static final String[][] GUEST_ADDRESS_REQUIRED = {{"firstname", "first name"}, {"lastname", "last name"},
            {"email", "email address"}, {"telephone", "phone number"}, {"address_1", "address"}, {"city", "city"}, {"postcode", "postcode"}};

    private final HttpServer server;
    private final String basePath;
    /** Where the seed data's image paths are served from. */
    private final String imageUrl;
    private final JsonObject store;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final URI baseUrl;

    /** What the server keeps for one client. */
    static class Session {
        JsonObject guest;
        /** The signed-in customer; null for a guest. */
        JsonObject customer;
        /** Cart lines by product id: cart_id, quantity and the chosen options. */
        final Map<String, JsonObject> cart = new LinkedHashMap<>();
        final Set<String> wishlist = new LinkedHashSet<>();
        int nextCartId = 1;
        /** Codes of the coupon, the shipping method, its delivery slot and the payment method. */
        String coupon, shipping, deliverySlot, payment;
        /** The confirmed order that waits for its payment. */
        JsonObject order;
        /** Wallet top-ups by id: waiting for the gateway, or credited. */
        final Map<String, JsonObject> topUps = new HashMap<>();
        int reward;
        boolean wallet;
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
        this.baseUrl = baseUrl;
        imageUrl = baseUrl.resolve("/image/").toString();
        endpoints.put("GET payment_address", this::paymentAddressList);
        endpoints.put("POST guest/payment_address", this::guestPaymentAddress);
        endpoints.put("POST customer/check", this::customerCheck);
        endpoints.put("GET zones", this::zones);
        endpoints.put("POST customer/register", this::register);
        endpoints.put("GET product", this::productDetails);
        endpoints.put("GET category", this::categoryPage);
        endpoints.put("GET products", this::productsPage);
        endpoints.put("POST cart/add", this::cartAdd);
        endpoints.put("PUT cart/edit", this::cartEdit);
        endpoints.put("GET cart", (session, body) -> ok(cartJson(session), ""));
        endpoints.put("POST cart/coupon", this::couponApply);
        endpoints.put("DELETE cart/coupon", (session, body) -> {
            session.coupon = null;
            return ok(cartJson(session), "Coupon removed");
        });
        endpoints.put("POST cart/reward", this::rewardApply);
        endpoints.put("DELETE cart/reward", (session, body) -> {
            session.reward = 0;
            return ok(cartJson(session), "Reward points removed");
        });
        endpoints.put("GET shipping_quotes", (session, body) -> session.cart.isEmpty() ? failed("Your cart is empty") : ok(shippingQuotes(session, true), ""));
        endpoints.put("GET shipping_method", this::shippingMethods);
        endpoints.put("POST shipping_method", this::shippingMethodSave);
        endpoints.put("GET payment_method", this::paymentMethods);
        endpoints.put("POST payment_method", this::paymentMethodSave);
        endpoints.put("POST order/confirm", this::confirmOrder);
        endpoints.put("GET payment", this::payment);
        endpoints.put("GET information", (session, body) -> {
            JsonObject page = find(store.getAsJsonArray("information"), "information_id", text(body, "information_id"));
            return page == null ? failed("Page not found") : ok(page, "");
        });
        endpoints.put("GET wallet/payment_methods", (session, body) -> ok(store.get("wallet_payment_methods"), ""));
        endpoints.put("POST wallet/payment", this::walletTopUp);
        endpoints.put("GET wallet/pay", this::walletPay);
        endpoints.put("POST wallet/bank", this::bankDetails);
        endpoints.put("GET wallet", this::wallet);
        endpoints.put("GET wallet/transactions", this::transactions);
        endpoints.put("GET wallet/payees", this::payees);
        endpoints.put("POST wallet/payee", this::payeeAdd);
        endpoints.put("POST wallet/payee/confirm", this::payeeConfirm);
        endpoints.put("DELETE wallet/payee", this::payeeDelete);
        endpoints.put("POST wallet/transfer", this::transfer);
        endpoints.put("GET settings", (session, body) -> {
            JsonObject settings = new JsonObject();
            settings.add("config_customer_price", store.get("config_customer_price"));
            return ok(settings, "");
        });
        endpoints.put("GET new_launches", (session, body) -> {
            JsonObject launches = store.getAsJsonObject("new_launches").deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement productId : launches.getAsJsonArray("products")) {
                products.add(productJson(session, findProduct(productId.getAsString())));
            }
            launches.addProperty("image", imageUrl + text(launches, "image"));
            launches.add("products", products);
            return ok(launches, "");
        });
        endpoints.put("GET order/feedback", (session, body) -> {
            JsonObject order = awaitingFeedback(session, null);
            return order == null ? failed("No order awaits your feedback") : ok(order, "");
        });
        endpoints.put("POST order/feedback", this::feedback);
        endpoints.put("GET shipping_availability", this::availability);
        endpoints.put("POST wishlist", this::wishlistAdd);
        endpoints.put("DELETE wishlist", this::wishlistRemove);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", baseUrl.getPort()), 0);
        server.createContext(basePath, this::handle);
        server.createContext("/image/", ShopServer::image);
    }

    /** The options that a session's cart holds for a product, for the tests; null when none has it. */
    public synchronized JsonObject cartOptions(String productId) {
        for (Session session : sessions.values()) {
            if (session.cart.containsKey(productId)) {
                return session.cart.get(productId).getAsJsonObject("options");
            }
        }
        return null;
    }

    /** What checkout saved in a session, for the tests: "method slot payment wallet"; null when none. */
    public synchronized String savedCheckout() {
        for (Session session : sessions.values()) {
            if (session.payment != null) {
                return session.shipping + " " + session.deliverySlot + " " + session.payment + " " + session.wallet;
            }
        }
        return null;
    }

    /** For the tests: the payment gateway has taken the money for this order. */
    public synchronized void markPaid(String orderId) {
        for (JsonObject order : orders) {
            if (text(order, "order_id").equals(orderId)) {
                order.addProperty("gateway_paid", true);
            }
        }
    }

    /** For the tests: the payment gateway has taken the money for every waiting wallet top-up. */
    public synchronized void markTopUpsPaid() {
        for (Session session : sessions.values()) {
            for (JsonObject topUp : session.topUps.values()) {
                topUp.addProperty("gateway_paid", true);
            }
        }
    }

    /** For the tests: the wallet balance of the customer with this email. */
    public synchronized double walletBalance(String email) {
        JsonObject customer = find(store.getAsJsonArray("customers"), "email", email);
        return customer == null ? -1 : customer.has("wallet") ? customer.get("wallet").getAsDouble() : 0;
    }

    /** For the tests: an order's status ("unpaid" or "placed"), null for no such order. */
    public synchronized String orderStatus(String orderId) {
        for (JsonObject order : orders) {
            if (text(order, "order_id").equals(orderId)) {
                return text(order, "status");
            }
        }
        return null;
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
                addQuery(exchange.getRequestURI().getRawQuery(), body);
                reply = body == null ? failed("The request body is not a JSON object") : endpoint.answer(sessions.get(sessionId), body);
            }
        }
        if (reply.has("location")) {
            // the payment page sends the browser on to its result
            exchange.getResponseHeaders().add("Location", reply.get("location").getAsString());
            code = 302;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A product or option image: a small PNG of one colour, taken from the image's path, as a
     * plain placeholder for the shop's pictures.
     */
    private static void image(HttpExchange exchange) throws IOException {
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.getHSBColor((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", bytes);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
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

    /** Query parameters join the body, where a key of the body wins. */
    private static void addQuery(String query, JsonObject body) throws IOException {
        if (query == null || body == null) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            String key = URLDecoder.decode(keyValue[0], "UTF-8");
            if (!body.has(key)) {
                body.addProperty(key, keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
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

    /**
     * The addresses that the session can pay from: a signed-in customer's addresses, else the
     * guest address once it is given.
     */
    private JsonObject paymentAddressList(Session session, JsonObject body) {
        if (session.customer != null) {
            JsonArray addresses = new JsonArray();
            for (JsonElement stored : session.customer.getAsJsonArray("addresses")) {
                addresses.add(customerAddress(stored.getAsJsonObject()));
            }
            return ok(addresses, "");
        }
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

    // ---- customers ----

    /** A customer's stored address in the shape of the app's Address. */
    private JsonObject customerAddress(JsonObject stored) {
        JsonObject address = new JsonObject();
        for (String key : new String[]{"address_id", "firstname", "lastname", "company", "address_1", "address_2", "city", "postcode"}) {
            address.addProperty(key, text(stored, key));
        }
        address.addProperty("zone", text(findZone(text(stored, "zone_id")), "name"));
        address.addProperty("country", text(store, "country"));
        return address;
    }

    private JsonObject findZone(String zoneId) {
        JsonObject zone = find(store.getAsJsonArray("zones"), "zone_id", zoneId);
        return zone == null ? new JsonObject() : zone;
    }

    /** The reason an email or mobile can't sign up: it is taken; null when both are free. */
    private String taken(JsonObject body) {
        for (JsonElement customer : store.getAsJsonArray("customers")) {
            if (text(customer.getAsJsonObject(), "email").equalsIgnoreCase(text(body, "email"))) {
                return "This email is already registered. Please sign in.";
            }
            if (text(customer.getAsJsonObject(), "telephone").equals(text(body, "telephone"))) {
                return "This mobile number is already registered. Please sign in.";
            }
        }
        return null;
    }

    private JsonObject customerCheck(Session session, JsonObject body) {
        String taken = taken(body);
        JsonObject data = new JsonObject();
        data.addProperty("email", text(body, "email"));
        data.addProperty("telephone", text(body, "telephone"));
        return taken == null ? ok(data, "") : failed(taken);
    }

    private JsonObject zones(Session session, JsonObject body) {
        return text(body, "country_id").equals(text(store, "country_id")) ? ok(store.get("zones"), "") : failed("No zones for this country");
    }

    /** Creates the customer with the address given, and signs the session in. */
    private JsonObject register(Session session, JsonObject body) {
        for (String[] required : new String[][]{{"firstname", "first name"}, {"lastname", "last name"}, {"email", "email address"},
                {"telephone", "mobile number"}, {"password", "password"}, {"address_1", "address"}, {"city", "city"}, {"postcode", "pincode"}}) {
            if (text(body, required[0]).isEmpty()) {
                return failed("Please enter your " + required[1]);
            }
        }
        if (!text(body, "agree").equals("1")) {
            return failed("Please accept the privacy policy");
        }
        if (!text(body, "country_id").equals(text(store, "country_id")) || !findZone(text(body, "zone_id")).has("name")) {
            return failed("Please choose your state");
        }
        String taken = taken(body);
        if (taken != null) {
            return failed(taken);
        }
        JsonArray customers = store.getAsJsonArray("customers");
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", String.valueOf(customers.size() + 1));
        for (String key : new String[]{"firstname", "lastname", "email", "telephone", "password", "newsletter"}) {
            customer.addProperty(key, text(body, key));
        }
        JsonObject address = new JsonObject();
        address.addProperty("address_id", "1");
        for (String key : new String[]{"firstname", "lastname", "address_1", "address_2", "city", "postcode", "zone_id"}) {
            address.addProperty(key, text(body, key));
        }
        customer.addProperty("reward", store.get("welcome_points").getAsInt());
        customer.add("addresses", new JsonArray());
        customer.getAsJsonArray("addresses").add(address);
        customers.add(customer);
        session.customer = customer;
        JsonObject user = new JsonObject();
        for (String key : new String[]{"customer_id", "firstname", "lastname", "email", "telephone"}) {
            user.addProperty(key, text(customer, key));
        }
        return ok(user, "Welcome, " + text(customer, "firstname") + "!");
    }

    // ---- catalog, cart and wishlist ----

    /** The first object of the array whose key has this value; null when none has. */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findProduct(String productId) {
        return find(store.getAsJsonArray("products"), "product_id", productId);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "Rs. %.2f", amount);
    }

    private static int stockOf(JsonObject product) {
        return product.get("quantity").getAsInt();
    }

    /** A seed product in the shape of the app's Product, with the session's cart and wishlist. */
    private JsonObject productJson(Session session, JsonObject product) {
        JsonObject answer = new JsonObject();
        String productId = text(product, "product_id");
        for (String key : new String[]{"product_id", "name", "weight", "unit"}) {
            answer.addProperty(key, text(product, key));
        }
        if (product.has("description")) {
            answer.addProperty("description", text(product, "description"));
        }
        answer.addProperty("image", imageUrl + text(product, "image"));
        answer.addProperty("price", money(product.get("price").getAsDouble()));
        if (product.has("special")) {
            answer.addProperty("special", money(product.get("special").getAsDouble()));
        }
        answer.addProperty("stock", String.valueOf(stockOf(product) > 0));
        JsonObject line = session.cart.get(productId);
        answer.addProperty("quantity", line == null ? "0" : line.get("quantity").getAsString());
        answer.addProperty("cart_id", line == null ? "0" : line.get("cart_id").getAsString());
        answer.addProperty("wishlist", String.valueOf(session.wishlist.contains(productId)));
        JsonArray images = new JsonArray();
        for (JsonElement path : product.has("images") ? product.getAsJsonArray("images") : new JsonArray()) {
            JsonObject image = new JsonObject();
            for (String key : new String[]{"thumb", "popup", "image"}) {
                image.addProperty(key, imageUrl + path.getAsString());
            }
            images.add(image);
        }
        answer.add("images", images);
        answer.add("attribute_groups", product.has("attribute_groups") ? product.get("attribute_groups") : new JsonArray());
        answer.add("options", optionsJson(product));
        // each weight with its price; a product without several weights has its own one
        JsonArray discounts = new JsonArray();
        for (JsonElement element : product.has("discounts") ? product.getAsJsonArray("discounts") : singleton(product)) {
            JsonObject weight = element.getAsJsonObject();
            JsonObject discount = new JsonObject();
            discount.addProperty("weight", text(weight, "weight"));
            discount.addProperty("unit", text(weight, "unit"));
            discount.addProperty("price", money(weight.get("price").getAsDouble()));
            discount.addProperty("special", weight.has("special") ? money(weight.get("special").getAsDouble()) : "false");
            discounts.add(discount);
        }
        answer.add("discounts", discounts);
        return answer;
    }

    /** The product's options, their values' images as URLs. */
    private JsonArray optionsJson(JsonObject product) {
        JsonArray options = product.has("options") ? product.getAsJsonArray("options").deepCopy() : new JsonArray();
        for (JsonElement option : options) {
            if (!option.getAsJsonObject().has("product_option_value")) {
                continue;
            }
            for (JsonElement value : option.getAsJsonObject().getAsJsonArray("product_option_value")) {
                if (value.getAsJsonObject().has("image")) {
                    value.getAsJsonObject().addProperty("image", imageUrl + text(value.getAsJsonObject(), "image"));
                }
            }
        }
        return options;
    }

    private JsonObject productDetails(Session session, JsonObject body) {
        JsonObject product = findProduct(text(body, "product_id"));
        return product == null ? failed("Product not found") : ok(productJson(session, product), "");
    }

    /**
     * One page (page, limit) of a category's products (every product without category_id) in the
     * order of sort (p.sort_order, pd.name, pdd.price: the special where there is one, p.rating)
     * and order (ASC or DESC).
     */
    private JsonArray productPage(Session session, JsonObject body, String categoryId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement product : store.getAsJsonArray("products")) {
            if (categoryId.isEmpty() || text(product.getAsJsonObject(), "category_id").equals(categoryId)) {
                products.add(product.getAsJsonObject());
            }
        }
        List<JsonObject> seedOrder = new ArrayList<>(products);
        Comparator<JsonObject> comparator;
        switch (text(body, "sort")) {
            case "pd.name":
                comparator = Comparator.comparing(product -> text(product, "name"));
                break;
            case "pdd.price":
                comparator = Comparator.comparingDouble(product -> (product.has("special") ? product.get("special") : product.get("price")).getAsDouble());
                break;
            case "p.rating":
                comparator = Comparator.comparingInt(product -> product.has("rating") ? product.get("rating").getAsInt() : 0);
                break;
            default:
                comparator = Comparator.comparingInt(seedOrder::indexOf);
        }
        products.sort(text(body, "order").equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        int limit = text(body, "limit").isEmpty() ? 10 : Integer.parseInt(text(body, "limit"));
        int page = text(body, "page").isEmpty() ? 1 : Integer.parseInt(text(body, "page"));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(products.size(), page * limit); i++) {
            answer.add(productJson(session, products.get(i)));
        }
        return answer;
    }

    private JsonObject productsPage(Session session, JsonObject body) {
        return ok(productPage(session, body, text(body, "category_id")), "");
    }

    /** The categories, and a page of the chosen one's products (the first category's without category_id). */
    private JsonObject categoryPage(Session session, JsonObject body) {
        JsonArray categories = new JsonArray();
        JsonObject chosen = null;
        for (JsonElement element : store.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.addProperty("image", imageUrl + text(category, "image"));
            categories.add(category);
            if (chosen == null && (text(body, "category_id").isEmpty() || text(category, "category_id").equals(text(body, "category_id")))) {
                chosen = category;
            }
        }
        if (chosen == null) {
            return failed("Category not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("category_id", text(chosen, "category_id"));
        data.addProperty("name", text(chosen, "name"));
        data.add("categories", categories);
        data.add("products", productPage(session, body, text(chosen, "category_id")));
        return ok(data, "");
    }

    /** For the tests: stock changes as the shop's other orders take it. */
    public synchronized void setStock(String productId, int quantity) {
        findProduct(productId).addProperty("quantity", quantity);
    }

    private static double priceOf(JsonObject product) {
        return (product.has("special") ? product.get("special") : product.get("price")).getAsDouble();
    }

    private double subTotal(Session session) {
        double subTotal = 0;
        for (Map.Entry<String, JsonObject> line : session.cart.entrySet()) {
            subTotal += priceOf(findProduct(line.getKey())) * line.getValue().get("quantity").getAsInt();
        }
        return subTotal;
    }

    private JsonObject findCoupon(String code) {
        for (JsonElement coupon : store.getAsJsonArray("coupons")) {
            if (text(coupon.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                return coupon.getAsJsonObject();
            }
        }
        return null;
    }

    private double couponDiscount(JsonObject coupon, double subTotal) {
        double discount = coupon.get("discount").getAsDouble();
        return text(coupon, "type").equals("P") ? subTotal * discount / 100 : Math.min(discount, subTotal);
    }

    private static JsonObject total(String code, String title, double value) {
        JsonObject total = new JsonObject();
        total.addProperty("code", code);
        total.addProperty("title", title);
        total.addProperty("text", (value < 0 ? "-" : "") + money(Math.abs(value)));
        total.addProperty("value", value);
        return total;
    }

    /** The cost of a shipping method for this cart: free from its free_from sub-total. */
    private double shippingCost(JsonObject method, double subTotal) {
        return method.has("free_from") && subTotal >= method.get("free_from").getAsDouble() ? 0 : method.get("cost").getAsDouble();
    }

    private JsonObject findShipping(String code) {
        return find(store.getAsJsonArray("shipping"), "code", code);
    }

    /**
     * The totals of the session's cart: sub-total, coupon, reward points, shipping once chosen,
     * and the total last. A coupon whose minimum the cart no longer reaches falls off, and the
     * points used shrink to the order's worth.
     */
    private JsonArray totals(Session session) {
        double subTotal = subTotal(session), total = subTotal;
        JsonArray totals = new JsonArray();
        totals.add(total("sub_total", "Sub-Total", subTotal));
        JsonObject coupon = findCoupon(session.coupon);
        if (coupon != null && subTotal >= coupon.get("total").getAsDouble()) {
            double discount = couponDiscount(coupon, subTotal);
            totals.add(total("coupon", "Coupon (" + text(coupon, "code") + ")", -discount));
            total -= discount;
        } else {
            session.coupon = null;
        }
        session.reward = (int) Math.min(session.reward, Math.floor(total));
        if (session.reward > 0) {
            totals.add(total("reward", "Reward points (" + session.reward + ")", -session.reward));
            total -= session.reward;
        }
        JsonObject shipping = findShipping(session.shipping);
        if (shipping != null) {
            double cost = shippingCost(shipping, subTotal);
            totals.add(total("shipping", text(shipping, "title"), cost));
            total += cost;
        }
        totals.add(total("total", "Total", total));
        return totals;
    }

    /** The session's cart: its lines (stock "false" where the shop has too few), totals and points. */
    private JsonObject cartJson(Session session) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, JsonObject> line : session.cart.entrySet()) {
            JsonObject product = findProduct(line.getKey());
            int quantity = line.getValue().get("quantity").getAsInt();
            JsonObject row = productJson(session, product);
            row.addProperty("total", money(priceOf(product) * quantity));
            row.addProperty("stock", String.valueOf(stockOf(product) >= quantity));
            products.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("products", products);
        data.add("totals", totals(session));
        data.addProperty("coupon", session.coupon == null ? "" : session.coupon);
        data.addProperty("reward", session.reward);
        if (session.customer != null) {
            data.addProperty("points", session.customer.get("reward").getAsInt());
        }
        data.addProperty("total_product_count", String.valueOf(session.cart.size()));
        return data;
    }

    private JsonObject couponApply(Session session, JsonObject body) {
        JsonObject coupon = findCoupon(text(body, "coupon"));
        if (coupon == null) {
            return failed("This coupon is not valid");
        }
        if (subTotal(session) < coupon.get("total").getAsDouble()) {
            return failed("This coupon needs an order of " + money(coupon.get("total").getAsDouble()) + " or more");
        }
        session.coupon = text(coupon, "code");
        return ok(cartJson(session), "Coupon applied");
    }

    /** Uses reward points: at most the customer's points and the order's worth. */
    private JsonObject rewardApply(Session session, JsonObject body) {
        if (session.customer == null) {
            return failed("Please sign in to use reward points");
        }
        int points;
        try {
            points = Integer.parseInt(text(body, "reward"));
        } catch (NumberFormatException e) {
            points = 0;
        }
        int available = session.customer.get("reward").getAsInt();
        JsonArray totals = totals(session);
        double worth = totals.get(totals.size() - 1).getAsJsonObject().get("value").getAsDouble() + session.reward;
        if (points <= 0) {
            return failed("Please enter the points to use");
        } else if (points > available) {
            return failed("You have " + available + " points");
        } else if (points > worth) {
            return failed("At most " + (int) worth + " points can be used on this order");
        }
        session.reward = points;
        return ok(cartJson(session), "Reward points applied");
    }

    /** Whether home delivery (a method with slots) reaches the postcode. */
    private boolean delivers(String postcode) {
        return store.getAsJsonArray("delivery_postcodes").contains(new JsonPrimitive(postcode));
    }

    /** The postcode of the session's address: the customer's first, or the guest's. */
    private static String postcode(Session session) {
        return text(session.customer != null ? session.customer.getAsJsonArray("addresses").get(0).getAsJsonObject() : session.guest, "postcode");
    }

    /** The shipping methods for the session's cart, each with its one quote; home delivery only where it delivers. */
    private JsonArray shippingQuotes(Session session, boolean homeDelivery) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : store.getAsJsonArray("shipping")) {
            JsonObject stored = element.getAsJsonObject();
            if (stored.has("slots") && !homeDelivery) {
                continue;
            }
            double cost = shippingCost(stored, subTotal(session));
            JsonObject quote = new JsonObject();
            quote.addProperty("code", text(stored, "code") + "." + text(stored, "code"));
            quote.addProperty("title", text(stored, "title"));
            quote.addProperty("cost", cost);
            quote.addProperty("text", cost == 0 ? "Free" : money(cost));
            JsonObject method = new JsonObject();
            method.addProperty("code", text(stored, "code"));
            method.addProperty("title", text(stored, "title"));
            method.add("quote", singleton(quote));
            method.add("delivery_dates", deliveryDates(stored));
            methods.add(method);
        }
        return methods;
    }

    /**
     * A method's delivery dates, from tomorrow on, each with the method's slots; a slot is full
     * once its capacity of placed orders is delivered in it. A slot's code is its date and slot.
     */
    private JsonArray deliveryDates(JsonObject method) {
        JsonArray dates = new JsonArray();
        for (int day = 1; method.has("slots") && day <= method.get("days").getAsInt(); day++) {
            String date = java.time.LocalDate.now().plusDays(day).toString();
            JsonArray slots = new JsonArray();
            for (JsonElement name : method.getAsJsonArray("slots")) {
                String code = date + " " + name.getAsString();
                JsonObject slot = new JsonObject();
                slot.addProperty("slot", name.getAsString());
                slot.addProperty("code", code);
                slot.addProperty("status", String.valueOf(orders.stream().filter(order -> text(order, "status").equals("placed")
                        && text(order, "delivery_slot").equals(code)).count() < method.get("capacity").getAsInt()));
                slots.add(slot);
            }
            JsonObject deliveryDate = new JsonObject();
            deliveryDate.addProperty("date", date);
            deliveryDate.add("slots", slots);
            dates.add(deliveryDate);
        }
        return dates;
    }

    /** The delivery methods once the cart has products and the session an address. */
    private JsonObject shippingMethods(Session session, JsonObject body) {
        if (session.cart.isEmpty()) {
            return failed("Your cart is empty");
        }
        return session.customer == null && session.guest == null ? failed("Please add your address first") : ok(shippingQuotes(session, delivers(postcode(session))), "");
    }

    /** Keeps an offered delivery method; a method with slots needs a free one of its slots. */
    private JsonObject shippingMethodSave(Session session, JsonObject body) {
        JsonObject method = findShipping(text(body, "code").split("\\.")[0]);
        if (method == null || method.has("slots") && !delivers(postcode(session))) {
            return failed("Please choose a delivery method");
        }
        JsonArray dates = deliveryDates(method);
        if (dates.size() > 0) {
            boolean free = false;
            for (JsonElement date : dates) {
                for (JsonElement slot : date.getAsJsonObject().getAsJsonArray("slots")) {
                    free |= text(slot.getAsJsonObject(), "code").equals(text(body, "delivery_code")) && text(slot.getAsJsonObject(), "status").equals("true");
                }
            }
            if (!free) {
                return failed("Please choose a free delivery slot");
            }
        }
        session.shipping = text(method, "code");
        session.deliverySlot = dates.size() > 0 ? text(body, "delivery_code") : null;
        return ok(null, "Delivery method saved");
    }

    private double walletBalance(Session session) {
        return session.customer != null && session.customer.has("wallet") ? session.customer.get("wallet").getAsDouble() : 0;
    }

    /** The payment methods and the wallet's settings: a guest has no wallet. */
    private JsonObject paymentMethods(Session session, JsonObject body) {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("text_wallet", "Pay from my wallet (" + money(walletBalance(session)) + ")");
        wallet.addProperty("disable", session.customer == null ? "1" : "0");
        wallet.addProperty("info", "The wallet pays the whole order.");
        wallet.addProperty("warning", "The balance must cover the order's total.");
        JsonObject data = new JsonObject();
        data.add("methods", store.get("payment_methods"));
        data.add("wallet_system", wallet);
        return ok(data, "");
    }

    /** Keeps the payment method; extra "1" pays from the wallet, whose balance must cover the order. */
    private JsonObject paymentMethodSave(Session session, JsonObject body) {
        if (find(store.getAsJsonArray("payment_methods"), "code", text(body, "code")) == null) {
            return failed("Please choose a payment method");
        }
        if (!text(body, "agree").equals("1")) {
            return failed("Please agree to the terms and conditions");
        }
        boolean wallet = text(body, "extra").equals("1");
        JsonArray totals = totals(session);
        if (wallet && (session.customer == null || walletBalance(session) < totals.get(totals.size() - 1).getAsJsonObject().get("value").getAsDouble())) {
            return failed("Your wallet balance does not cover this order");
        }
        session.payment = text(body, "code");
        session.wallet = wallet;
        return ok(null, "Payment method saved");
    }

    /**
     * Turns the session's cart, address and methods into an unpaid order, with the page that
     * takes its payment.
     */
    private JsonObject confirmOrder(Session session, JsonObject body) {
        if (session.cart.isEmpty()) {
            return failed("Your cart is empty");
        } else if (session.customer == null && session.guest == null) {
            return failed("Please add your address first");
        } else if (session.shipping == null) {
            return failed("Please choose a delivery method");
        } else if (session.payment == null) {
            return failed("Please choose a payment method");
        }
        JsonObject cart = cartJson(session);
        for (JsonElement product : cart.getAsJsonArray("products")) {
            if (text(product.getAsJsonObject(), "stock").equals("false")) {
                return failed(text(product.getAsJsonObject(), "name") + " is out of stock");
            }
        }
        JsonArray totals = cart.getAsJsonArray("totals");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(orders.size() + 1));
        order.addProperty("date_added", java.time.LocalDate.now().toString());
        order.addProperty("total", text(totals.get(totals.size() - 1).getAsJsonObject(), "text"));
        order.addProperty("value", totals.get(totals.size() - 1).getAsJsonObject().get("value").getAsDouble());
        order.addProperty("payment", baseUrl + "payment?order_id=" + text(order, "order_id"));
        order.add("products", cart.get("products"));
        order.add("totals", totals);
        order.addProperty("status", "unpaid");
        order.addProperty("customer_id", session.customer == null ? "" : text(session.customer, "customer_id"));
        order.addProperty("delivery_slot", session.deliverySlot);
        orders.add(order);
        session.order = order;
        return ok(order, "");
    }

    /**
     * The payment page, standing in for the payment gateway: cash on delivery and the wallet (from
     * its balance) complete the order, a gateway payment only once it is marked paid. It sends
     * the browser on to payment/result with the outcome.
     */
    private JsonObject payment(Session session, JsonObject body) {
        JsonObject order = session.order;
        boolean paid = order != null && text(order, "order_id").equals(text(body, "order_id"))
                && (!session.payment.equals("online") || session.wallet || order.has("gateway_paid"));
        if (paid && session.wallet && walletBalance(session) < order.get("value").getAsDouble()) {
            paid = false;
        }
        if (paid) {
            if (session.wallet) {
                session.customer.addProperty("wallet", walletBalance(session) - order.get("value").getAsDouble());
            }
            if (session.customer != null) {
                session.customer.addProperty("reward", session.customer.get("reward").getAsInt() - session.reward);
            }
            for (Map.Entry<String, JsonObject> line : session.cart.entrySet()) {
                JsonObject product = findProduct(line.getKey());
                product.addProperty("quantity", stockOf(product) - line.getValue().get("quantity").getAsInt());
            }
            order.addProperty("status", "placed");
            session.cart.clear();
            session.coupon = session.shipping = session.deliverySlot = session.payment = null;
            session.reward = 0;
            session.wallet = false;
            session.order = null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("location", baseUrl + "payment/result?order_id=" + text(body, "order_id") + "&status=" + (paid ? "success" : "failure"));
        return reply;
    }

    // ---- wallet ----

    /** Adds a transaction to a customer's wallet history, newest first. */
    private static void addTransaction(JsonObject customer, String description, double amount, String type) {
        if (!customer.has("transactions")) {
            customer.add("transactions", new JsonArray());
        }
        JsonObject transaction = new JsonObject();
        transaction.addProperty("date", java.time.LocalDate.now().toString());
        transaction.addProperty("description", description);
        transaction.addProperty("amount", money(amount));
        transaction.addProperty("type", type);
        JsonArray transactions = new JsonArray();
        transactions.add(transaction);
        transactions.addAll(customer.getAsJsonArray("transactions"));
        customer.add("transactions", transactions);
    }

    /** A top-up waits for the gateway on its payment page. */
    private JsonObject walletTopUp(Session session, JsonObject body) {
        if (session.customer == null) {
            return failed("Please sign in to use the wallet");
        }
        double amount;
        try {
            amount = Double.parseDouble(text(body, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        boolean known = find(store.getAsJsonArray("wallet_payment_methods"), "code", text(body, "payment_method")) != null;
        if (amount <= 0) {
            return failed("Please enter a valid amount");
        } else if (!known) {
            return failed("Please choose a payment method");
        } else if (!text(body, "agree").equals("1")) {
            return failed("Please agree to the wallet policy");
        }
        JsonObject topUp = new JsonObject();
        String id = String.valueOf(session.topUps.size() + 1);
        topUp.addProperty("amount", amount);
        session.topUps.put(id, topUp);
        JsonObject data = new JsonObject();
        data.addProperty("payment", baseUrl + "wallet/pay?topup_id=" + id);
        return ok(data, "");
    }

    /** The gateway's page for a top-up: once the gateway has the money, the wallet gets it. */
    private JsonObject walletPay(Session session, JsonObject body) {
        JsonObject topUp = session.topUps.get(text(body, "topup_id"));
        boolean paid = topUp != null && topUp.has("gateway_paid") && !topUp.has("credited") && session.customer != null;
        if (paid) {
            topUp.addProperty("credited", true);
            session.customer.addProperty("wallet", walletBalance(session) + topUp.get("amount").getAsDouble());
            addTransaction(session.customer, "Added to the wallet", topUp.get("amount").getAsDouble(), "credit");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("location", baseUrl + "payment/result?status=" + (paid ? "success" : "failure"));
        return reply;
    }

    private JsonObject bankDetails(Session session, JsonObject body) {
        if (session.customer == null) {
            return failed("Please sign in to use the wallet");
        }
        for (String[] required : new String[][]{{"bank_name", "bank name"}, {"bank_branch_number", "branch number"},
                {"bank_ifsc_code", "IFSC code"}, {"bank_account_name", "account holder's name"}, {"bank_account_number", "account number"}}) {
            if (text(body, required[0]).isEmpty()) {
                return failed("Please enter the " + required[1]);
            }
        }
        if (!text(body, "bank_ifsc_code").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
            return failed("Please enter a valid IFSC code");
        }
        session.customer.add("bank", body);
        return ok(new JsonArray(), "Bank details updated");
    }

    /** A guest's wallet request: refused with code 401. */
    private static JsonObject notSignedIn() {
        JsonObject reply = failed("Please sign in to use your wallet");
        reply.addProperty("code", 401);
        return reply;
    }

    private static JsonObject balance(String text, double amount) {
        JsonObject balance = new JsonObject();
        balance.addProperty("text", text);
        balance.addProperty("balance", money(amount));
        return balance;
    }

    /** The customer's wallet: the total and its parts, the terms, FAQ and bank details. */
    private JsonObject wallet(Session session, JsonObject body) {
        if (session.customer == null) {
            return notSignedIn();
        }
        JsonObject wallet = store.getAsJsonObject("wallet").deepCopy();
        double prime = walletBalance(session);
        double bonus = session.customer.has("bonus") ? session.customer.get("bonus").getAsDouble() : 0;
        wallet.addProperty("customer_id", text(session.customer, "customer_id"));
        wallet.addProperty("prime", money(prime));
        wallet.addProperty("bonus", money(bonus));
        JsonArray balances = new JsonArray();
        balances.add(balance("Total balance", prime + bonus));
        balances.add(balance("Prime", prime));
        balances.add(balance("Bonus", bonus));
        wallet.add("balance", balances);
        JsonArray transactions = session.customer.getAsJsonArray("transactions");
        wallet.addProperty("date_modified", transactions == null ? "" : text(transactions.get(0).getAsJsonObject(), "date"));
        if (session.customer.has("bank")) {
            for (Map.Entry<String, JsonElement> field : session.customer.getAsJsonObject("bank").entrySet()) {
                wallet.add(field.getKey(), field.getValue());
            }
        }
        return ok(wallet, "");
    }

    /** A page (page, limit) of the customer's transactions, newest first. */
    private JsonObject transactions(Session session, JsonObject body) {
        if (session.customer == null) {
            return notSignedIn();
        }
        JsonArray all = session.customer.has("transactions") ? session.customer.getAsJsonArray("transactions") : new JsonArray();
        int limit = Integer.parseInt(text(body, "limit")), page = Integer.parseInt(text(body, "page"));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            answer.add(all.get(i));
        }
        return ok(answer, "");
    }

    private JsonArray payeesOf(JsonObject customer) {
        if (!customer.has("payees")) {
            customer.add("payees", new JsonArray());
        }
        return customer.getAsJsonArray("payees");
    }

    private JsonObject findPayee(Session session, String payeeId) {
        return find(payeesOf(session.customer), "payee_id", payeeId);
    }

    private JsonObject payees(Session session, JsonObject body) {
        if (session.customer == null) {
            return notSignedIn();
        }
        JsonObject reply = ok(payeesOf(session.customer), "");
        reply.addProperty("warning", text(store.getAsJsonObject("wallet"), "transfer_warning"));
        return reply;
    }

    /** A payee must be another registered customer; it waits for the customer's confirmation. */
    private JsonObject payeeAdd(Session session, JsonObject body) {
        if (session.customer == null) {
            return notSignedIn();
        }
        JsonObject found = null;
        for (JsonElement customer : store.getAsJsonArray("customers")) {
            if (text(customer.getAsJsonObject(), "email").equalsIgnoreCase(text(body, "payee_email"))) {
                found = customer.getAsJsonObject();
            }
        }
        if (found == null) {
            return failed("No customer is registered with this email");
        } else if (found == session.customer) {
            return failed("You can't add yourself as a payee");
        }
        for (JsonElement payee : payeesOf(session.customer)) {
            if (text(payee.getAsJsonObject(), "customer_id").equals(text(found, "customer_id"))) {
                return failed("This payee is already added");
            }
        }
        JsonObject payee = new JsonObject();
        // a customer is a payee once, so its id is no other payee's
        payee.addProperty("payee_id", text(found, "customer_id"));
        payee.addProperty("customer_id", text(found, "customer_id"));
        payee.addProperty("name", text(found, "firstname") + " " + text(found, "lastname"));
        payee.addProperty("email", text(found, "email"));
        payee.addProperty("telephone", text(found, "telephone"));
        payee.addProperty("date_added", java.time.LocalDate.now().toString());
        payee.addProperty("confirmed", "0");
        payee.addProperty("success", "1");
        payeesOf(session.customer).add(payee);
        return ok(payee, "Please confirm that this is the payee");
    }

    private JsonObject payeeConfirm(Session session, JsonObject body) {
        JsonObject payee = session.customer == null ? null : findPayee(session, text(body, "payee_id"));
        if (payee == null) {
            return session.customer == null ? notSignedIn() : failed("Payee not found");
        }
        payee.addProperty("confirmed", "1");
        return ok(payee, "Payee confirmed");
    }

    private JsonObject payeeDelete(Session session, JsonObject body) {
        JsonObject payee = session.customer == null ? null : findPayee(session, text(body, "payee_id"));
        if (payee == null) {
            return session.customer == null ? notSignedIn() : failed("Payee not found");
        }
        payeesOf(session.customer).remove(payee);
        return ok(payee, "Payee deleted");
    }

    /** Moves money to a confirmed payee: the password must be right and the balance enough. */
    private JsonObject transfer(Session session, JsonObject body) {
        if (session.customer == null) {
            return notSignedIn();
        }
        JsonObject payee = findPayee(session, text(body, "receiver_id"));
        double amount;
        try {
            amount = Double.parseDouble(text(body, "payee_amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (payee == null || !text(payee, "confirmed").equals("1") || !text(payee, "email").equals(text(body, "receiver_email"))) {
            return failed("Please choose a confirmed payee");
        } else if (!text(session.customer, "password").equals(text(body, "password"))) {
            return failed("The password is wrong");
        } else if (amount <= 0) {
            return failed("Please enter a valid amount");
        } else if (amount > walletBalance(session)) {
            return failed("Your wallet has only " + money(walletBalance(session)));
        }
        JsonObject receiver = find(store.getAsJsonArray("customers"), "customer_id", text(payee, "customer_id"));
        session.customer.addProperty("wallet", walletBalance(session) - amount);
        receiver.addProperty("wallet", (receiver.has("wallet") ? receiver.get("wallet").getAsDouble() : 0) + amount);
        addTransaction(session.customer, "Sent to " + text(payee, "name"), amount, "debit");
        addTransaction(receiver, "Received from " + text(session.customer, "firstname") + " " + text(session.customer, "lastname"), amount, "credit");
        return ok(payee, money(amount) + " sent to " + text(payee, "name"));
    }

    /** The signed-in customer's last placed order without feedback (or the one with orderId). */
    private JsonObject awaitingFeedback(Session session, String orderId) {
        for (int i = orders.size() - 1; session.customer != null && i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (text(order, "customer_id").equals(text(session.customer, "customer_id")) && text(order, "status").equals("placed")
                    && !order.has("feedback") && (orderId == null || text(order, "order_id").equals(orderId))) {
                return order;
            }
        }
        return null;
    }

    /** Ratings of 1 to 5 for the order and its delivery, once per order. */
    private JsonObject feedback(Session session, JsonObject body) {
        JsonObject order = awaitingFeedback(session, text(body, "order_id"));
        if (order == null) {
            return failed("This order has no feedback to give");
        } else if (!text(body, "overall").matches("[1-5](\\.0)?") || !text(body, "delivery").matches("[1-5](\\.0)?")) {
            return failed("Please rate the order and its delivery");
        }
        order.add("feedback", body);
        return ok(null, "Thank you for your feedback");
    }

    /** The delivery methods, days and slots for one of the customer's addresses, by its postcode. */
    private JsonObject availability(Session session, JsonObject body) {
        if (session.customer == null) {
            return failed("Please sign up to check delivery to your address");
        }
        for (JsonElement address : session.customer.getAsJsonArray("addresses")) {
            if (text(address.getAsJsonObject(), "address_id").equals(text(body, "address_id"))) {
                String postcode = text(address.getAsJsonObject(), "postcode");
                return delivers(postcode) ? ok(shippingQuotes(session, true), "") : failed("Sorry, we don't deliver to " + postcode + " yet");
            }
        }
        return failed("Address not found");
    }

    /** A cart line as the cart replies carry it, with the cart's product count. */
    private static JsonObject cartData(Session session, String productId, String quantity) {
        JsonObject line = session.cart.get(productId);
        JsonObject product = new JsonObject();
        product.addProperty("product_id", productId);
        product.addProperty("quantity", line == null ? quantity : line.get("quantity").getAsString());
        product.addProperty("cart_id", line == null ? "0" : line.get("cart_id").getAsString());
        JsonObject data = new JsonObject();
        data.add("product", product);
        data.addProperty("total_product_count", String.valueOf(session.cart.size()));
        return data;
    }

    /** A refused cart request still carries the cart line, which the app reads. */
    private static JsonObject cartRefused(Session session, String productId, String quantity, String errorMessage) {
        JsonObject reply = failed(errorMessage);
        reply.add("data", cartData(session, productId, quantity));
        return reply;
    }

    private static int quantityOf(JsonObject body) {
        try {
            return Integer.parseInt(text(body, "quantity"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The ids a choice may name: product_option_value_id for a select, option_value_id otherwise. */
    private static boolean isOffered(JsonObject option, JsonElement choice) {
        String idKey = text(option, "type").equals("select") ? "product_option_value_id" : "option_value_id";
        if (!option.has("product_option_value") || option.getAsJsonArray("product_option_value").size() == 0) {
            return true;
        }
        for (JsonElement chosen : choice.isJsonArray() ? choice.getAsJsonArray() : singleton(choice)) {
            boolean found = false;
            for (JsonElement value : option.getAsJsonArray("product_option_value")) {
                found |= text(value.getAsJsonObject(), idKey).equals(chosen.getAsString());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray singleton(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static boolean isEmpty(JsonElement choice) {
        return choice == null || choice.isJsonNull() || (choice.isJsonArray() ? choice.getAsJsonArray().size() == 0 : choice.getAsString().trim().isEmpty());
    }

    /** Adds to the cart: stock is honoured and required options must be chosen. */
    private JsonObject cartAdd(Session session, JsonObject body) {
        String productId = text(body, "product_id");
        String quantityText = text(body, "quantity");
        JsonObject product = findProduct(productId);
        int quantity = quantityOf(body);
        if (product == null) {
            return cartRefused(session, productId, quantityText, "Product not found");
        }
        if (quantity < 1) {
            return cartRefused(session, productId, quantityText, "Please choose a quantity of at least 1");
        }
        JsonObject chosen = body.has("options") && body.get("options").isJsonObject() ? body.getAsJsonObject("options") : new JsonObject();
        JsonArray options = product.has("options") ? product.getAsJsonArray("options") : new JsonArray();
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            JsonElement choice = chosen.get(text(option, "product_option_id"));
            if (isEmpty(choice)) {
                if (text(option, "required").equals("1")) {
                    JsonObject reply = cartRefused(session, productId, quantityText, "Please choose " + text(option, "name"));
                    reply.getAsJsonObject("data").addProperty("redirect", "product");
                    reply.getAsJsonObject("data").add("options", optionsJson(product));
                    return reply;
                }
            } else if (!isOffered(option, choice)) {
                return cartRefused(session, productId, quantityText, "That choice is not offered for " + text(option, "name"));
            }
        }
        JsonObject line = session.cart.get(productId);
        int total = quantity + (line == null ? 0 : line.get("quantity").getAsInt());
        if (stockOf(product) == 0) {
            return cartRefused(session, productId, quantityText, text(product, "name") + " is out of stock");
        }
        if (total > stockOf(product)) {
            return cartRefused(session, productId, quantityText, "Only " + stockOf(product) + " of " + text(product, "name") + " are in stock");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("cart_id", String.valueOf(session.nextCartId++));
            session.cart.put(productId, line);
        }
        line.addProperty("quantity", total);
        line.add("options", chosen);
        return ok(cartData(session, productId, quantityText), text(product, "name") + " added to your cart");
    }

    /** Sets a cart line's quantity; 0 removes the line. */
    private JsonObject cartEdit(Session session, JsonObject body) {
        String productId = text(body, "product_id");
        String quantityText = text(body, "quantity");
        JsonObject product = findProduct(productId);
        JsonObject line = session.cart.get(productId);
        int quantity = quantityOf(body);
        if (product == null || line == null) {
            return cartRefused(session, productId, quantityText, "This product is not in your cart");
        }
        if (quantity < 0) {
            return cartRefused(session, productId, quantityText, "Please choose a quantity of 0 or more");
        }
        if (quantity > stockOf(product)) {
            return cartRefused(session, productId, quantityText, "Only " + stockOf(product) + " of " + text(product, "name") + " are in stock");
        }
        if (quantity == 0) {
            session.cart.remove(productId);
            return ok(cartData(session, productId, "0"), text(product, "name") + " removed from your cart");
        }
        line.addProperty("quantity", quantity);
        return ok(cartData(session, productId, quantityText), "Cart updated");
    }

    /** A wishlist reply; a guest's also says that signing in keeps the list. */
    private static JsonObject wishlistReply(Session session, String productId, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("product_id", productId);
        JsonObject reply = ok(data, message);
        if (session.customer == null) {
            reply.add("error", failed("Saved on this device. Sign in to keep your wishlist.").get("error"));
        }
        return reply;
    }

    private JsonObject wishlistAdd(Session session, JsonObject body) {
        return wishlistChange(session, body, true);
    }

    private JsonObject wishlistRemove(Session session, JsonObject body) {
        return wishlistChange(session, body, false);
    }

    private JsonObject wishlistChange(Session session, JsonObject body, boolean add) {
        JsonObject product = findProduct(text(body, "product_id"));
        if (product == null) {
            return failed("Product not found");
        }
        String productId = text(product, "product_id");
        if (add) {
            session.wishlist.add(productId);
        } else {
            session.wishlist.remove(productId);
        }
        return wishlistReply(session, productId, text(product, "name") + (add ? " added to your wishlist" : " removed from your wishlist"));
    }
}
