package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's company backend, which can't be had here. A small HTTPS server on this
 * machine's loopback, written from the app's callers (BaseBusiness and the business classes): it
 * answers the app's form POSTs and GETs with BaseBusiness's JSON envelope
 * {status, code, message, result} over HTTP 200, from state that starts from the seed data file
 * stub-data.json and changes with the calls. The key store is made by the build (build/android.sh).
 * A route written with a last segment "*" answers the paths that end in an id there (path_id).
 */
public final class StubBackend {
    /** An error reply: HTTP 200 with status 1 and the code the app reacts to. */
    public static final class ApiError extends RuntimeException {
        final int code;
        final JsonElement result;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        /** An error whose result the app reads too (1033: the prepayment object). */
        public ApiError(int code, String message, JsonElement result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    /** A result plus fields beside it in the envelope (session_key, id_token). */
    public static final class Reply {
        final Object result;
        final JsonObject extra = new JsonObject();

        public Reply(Object result) {
            this.result = result;
        }

        public Reply with(String name, String value) {
            extra.addProperty(name, value);
            return this;
        }

        /** The envelope's message, which some screens show on success (forgot_password, pickup). */
        public Reply message(String message) {
            extra.addProperty("message", message);
            return this;
        }
    }

    /** A reply sent as it is, outside the envelope, with its own HTTP status (Auth0's JSON, a redirect). */
    public static final class Http {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        public Http(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Http header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** A file part of a multipart upload. */
    public static final class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One call as the app made it. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final Map<String, FilePart> files = new HashMap<>();

        Call(String path, Map<String, String> params, Map<String, List<String>> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The param, or "" when the app left it out (null fields are omitted). */
        public String text(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        public boolean has(String name) {
            String v = params.get(name);
            return v != null && !v.trim().isEmpty() && !v.equals("null");
        }

        /** A param the call can't do without: 1001 when it is missing. */
        public String required(String name) {
            if (!has(name)) {
                throw new ApiError(1001, "Missing parameter " + name + ".");
            }
            return params.get(name).trim();
        }

        /** An int param; Gson sends Ints as "18" and Doubles as "18.0". Null when missing. */
        public Integer integer(String name) {
            if (!has(name)) {
                return null;
            }
            try {
                return (int) Double.parseDouble(params.get(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "Invalid parameter " + name + ".");
            }
        }

        public int integer(String name, int fallback) {
            Integer v = integer(name);
            return v == null ? fallback : v;
        }

        public Double decimal(String name) {
            if (!has(name)) {
                return null;
            }
            try {
                return Double.parseDouble(params.get(name).trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "Invalid parameter " + name + ".");
            }
        }

        /** A comma-separated id list ("12,15"), empty when missing. */
        public List<Integer> ids(String name) {
            List<Integer> out = new ArrayList<>();
            for (String part : text(name).split(",")) {
                if (!part.trim().isEmpty()) {
                    try {
                        out.add((int) Double.parseDouble(part.trim()));
                    } catch (NumberFormatException e) {
                        throw new ApiError(1001, "Invalid parameter " + name + ".");
                    }
                }
            }
            return out;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** What a route answers: the result, and fields the app reads beside it (session_key, id_token). */
    public interface Route {
        Object answer(Call call);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The server's data, read from stub-data.json and changed by the calls. */
    public JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpsServer server;

    private StubBackend(HttpsServer server) {
        this.server = server;
        reset();
        AccountRoutes.register(this);
        ProductRoutes.register(this);
        PostboxRoutes.register(this);
        AddressRoutes.register(this);
        MailRoutes.register(this);
        ShippingRoutes.register(this);
        PaymentRoutes.register(this);
    }

    /** Adds a route; the path is as the app writes it, e.g. "api/login". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Puts the data back to the seed. */
    public synchronized void reset() {
        try (InputStream in = StubBackend.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a server on a free loopback port, with the key store that the build made. */
    public static StubBackend start() {
        try {
            String store = System.getProperty("stub.keystore", "target/stub-server.p12");
            char[] password = "stubpass".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Path.of(store))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            StubBackend backend = new StubBackend(server);
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("stub backend did not start", e);
        }
    }

    /** The app's BASE_URL for this server. */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, FilePart> files = new HashMap<>();
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body, params, files);
        } else if (contentType.startsWith("application/json") && body.length > 0) {
            // payment-service calls send a JSON object: its top-level values become params
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        Call call = new Call(path, params, exchange.getRequestHeaders());
        call.files.putAll(files);
        JsonObject reply = new JsonObject();
        Route route = routes.get(path);
        int slash = path.lastIndexOf('/');
        if (route == null && slash > 0 && routes.containsKey(path.substring(0, slash) + "/*")) {
            route = routes.get(path.substring(0, slash) + "/*");
            params.put("path_id", path.substring(slash + 1));
        }
        byte[] raw = null;
        Http http = null;
        synchronized (this) {
            try {
                if (route == null) {
                    throw new ApiError(404, "unknown api " + path);
                }
                Object answer = route.answer(call);
                if (answer instanceof Http) {
                    http = (Http) answer;
                } else if (answer instanceof byte[]) {
                    raw = (byte[]) answer;
                } else {
                    reply.addProperty("status", 0);
                    reply.addProperty("code", 0);
                    reply.addProperty("message", "");
                    JsonObject extra = null;
                    if (answer instanceof Reply) {
                        extra = ((Reply) answer).extra;
                        answer = ((Reply) answer).result;
                    }
                    reply.add("result", answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer));
                    if (extra != null) {
                        for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                            reply.add(e.getKey(), e.getValue());
                        }
                    }
                }
            } catch (ApiError e) {
                reply.addProperty("status", 1);
                reply.addProperty("code", e.code);
                reply.addProperty("message", e.getMessage());
                if (e.result != null) {
                    reply.add("result", e.result);
                }
            } catch (RuntimeException e) {
                reply.addProperty("status", 1);
                reply.addProperty("code", 500);
                reply.addProperty("message", "server error: " + e);
            }
        }
        if (http != null) {
            for (Map.Entry<String, String> h : http.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            send(exchange, http.status, http.body, http.contentType);
        } else if (raw != null) {
            send(exchange, 200, raw, "application/pdf");
        } else {
            send(exchange, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String contentType) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    /** GET params come unencoded from the app, so a stray '%' is kept as it is. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** multipart/form-data as VolleyUploadRequest writes it: text parts become params, file parts files. */
    private static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, FilePart> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, marker, 0);
        while (pos >= 0) {
            int start = pos + marker.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, marker, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] content = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            String type = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, type, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- sessions and customers

    /** The session key the call carries: Session-Key, or Authorization: Bearer (Auth0 sign-in). */
    public static String sessionKey(Call call) {
        String key = call.header("Session-Key");
        if (key == null || key.isEmpty()) {
            String auth = call.header("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) {
                key = auth.substring(7).trim();
            }
        }
        return key == null || key.isEmpty() ? null : key;
    }

    /** A new session for the customer; its key goes to the app as session_key. */
    public String newSession(int customerId) {
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        data.getAsJsonObject("sessions").addProperty(key, customerId);
        return key;
    }

    /** The signed-in customer, or null when the call has no valid session. */
    public JsonObject customerOrNull(Call call) {
        String key = sessionKey(call);
        if (key == null) {
            return null;
        }
        JsonElement id = data.getAsJsonObject("sessions").get(key);
        if (id == null) {
            return null;
        }
        return findCustomer(id.getAsInt());
    }

    /** The signed-in customer; 9998 (the app signs out) when the session is missing or unknown. */
    public JsonObject customer(Call call) {
        JsonObject customer = customerOrNull(call);
        if (customer == null) {
            throw new ApiError(9998, "Your session has expired. Please sign in again.");
        }
        return customer;
    }

    public JsonObject findCustomer(int customerId) {
        return find(list("customers"), "customer_id", customerId);
    }

    public JsonObject findCustomerByEmail(String email) {
        for (JsonElement e : list("customers")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static int id(JsonObject customer) {
        return customer.get("customer_id").getAsInt();
    }

    /** Ends every session of the customer (password change, e-mail change, deletion). */
    public void dropSessions(int customerId, String keep) {
        JsonObject sessions = data.getAsJsonObject("sessions");
        for (String key : new ArrayList<>(sessions.keySet())) {
            if (sessions.get(key).getAsInt() == customerId && !key.equals(keep)) {
                sessions.remove(key);
            }
        }
    }

    // ---------------------------------------------------------------- money

    /** What the customer's deposit still covers: deposit minus all unpaid charges. */
    public static double available(JsonObject customer) {
        JsonObject b = customer.getAsJsonObject("balance");
        return b.get("deposit").getAsDouble() - b.get("open_balance_due").getAsDouble()
                - b.get("open_balance_this_month").getAsDouble();
    }

    /**
     * The prepayment rule: a customer who must prepay (status.required_prepayment_flag 1) gets 1033
     * with the object PrePaymentActivity reads when the deposit does not cover the cost plus the
     * open balance.
     */
    public void requirePrepayment(JsonObject customer, double cost, int triggerType) {
        if (cost <= 0 || flag(customer.getAsJsonObject("status"), "required_prepayment_flag") != 1) {
            return;
        }
        if (available(customer) + 1e-9 >= cost) {
            return;
        }
        throw new ApiError(1033, "Please top up your deposit to cover this cost.", prepayment(customer, cost, triggerType));
    }

    /** The PrePayment object (also the reply of api/get_estimate_pre_payment_cost). */
    public static JsonObject prepayment(JsonObject customer, double cost, int triggerType) {
        JsonObject b = customer.getAsJsonObject("balance");
        JsonObject p = new JsonObject();
        p.addProperty("trigger_type", triggerType);
        p.addProperty("open_balance_due", b.get("open_balance_due").getAsDouble());
        p.addProperty("open_balance_this_month", b.get("open_balance_this_month").getAsDouble());
        p.addProperty("estimated_cost", round(cost));
        p.addProperty("other_prepayment_cost", number(b, "other_prepayment_cost"));
        p.addProperty("total_balance", round(available(customer)));
        return p;
    }

    /** Checks the prepayment rule, then books the cost on this month's open balance (billing stays unpaid). */
    public void charge(JsonObject customer, double cost, String text, int triggerType) {
        requirePrepayment(customer, cost, triggerType);
        book(customer, cost, text);
    }

    /** Books a cost on this month's open balance and the customer's transactions, without the prepayment check. */
    public static void book(JsonObject customer, double cost, String text) {
        if (cost <= 0) {
            return;
        }
        JsonObject b = customer.getAsJsonObject("balance");
        b.addProperty("open_balance_this_month", round(b.get("open_balance_this_month").getAsDouble() + cost));
        JsonObject t = new JsonObject();
        t.addProperty("date", String.valueOf(System.currentTimeMillis() / 1000));
        t.addProperty("text", text);
        t.addProperty("amount", round(cost));
        customer.getAsJsonArray("transactions").add(t);
    }

    public static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    // ---------------------------------------------------------------- JSON helpers

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The first object of the array whose key holds the number. */
    public static JsonObject find(JsonArray array, String key, int value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The objects of the array whose key holds the number. */
    public static List<JsonObject> filter(JsonArray array, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsInt() == value) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static void remove(JsonArray array, JsonObject item) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == item) {
                array.remove(i);
                return;
            }
        }
    }

    /** The next id of a kind (customer, postbox, address, booking, product, interface, envelope, package, message). */
    public int nextId(String kind) {
        JsonObject counters = data.getAsJsonObject("counters");
        int next = counters.get(kind).getAsInt() + 1;
        counters.addProperty(kind, next);
        return next;
    }

    /** An int field, 0 when absent or null. */
    public static int flag(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    public static double number(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? 0.0 : v.getAsDouble();
    }

    public static String string(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** A shallow copy with only the given keys (missing ones become null). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement v = o.get(k);
            out.add(k, v == null ? JsonNull.INSTANCE : v.deepCopy());
        }
        return out;
    }

    /** An object from name/value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Copies the params named by keys onto o when the call has them; ints stay ints when asInt. */
    public static void copyParams(Call call, JsonObject o, boolean asInt, String... keys) {
        for (String k : keys) {
            if (call.params.containsKey(k)) {
                if (asInt) {
                    o.addProperty(k, call.integer(k));
                } else {
                    o.addProperty(k, call.text(k));
                }
            }
        }
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String today() {
        return new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
    }

    public JsonObject location(int id) {
        return find(list("locations"), "id", id);
    }

    public JsonObject country(int id) {
        return find(list("countries"), "id", id);
    }

    /** A message in the customer's account (account) or product (product) message list, newest first. */
    public static void message(JsonObject customer, String kind, String text) {
        JsonArray list = customer.getAsJsonArray(kind + "_messages");
        JsonArray out = new JsonArray();
        out.add(obj("created_date", today(), "message", text));
        out.addAll(list);
        customer.add(kind + "_messages", out);
    }
}
