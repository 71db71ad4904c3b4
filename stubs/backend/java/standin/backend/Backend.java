/*
 * Stand-in for the app's backend server (which can't be had): a small HTTP server on loopback,
 * started in-process on a free port by the start command and the tests. Its data is the seed file
 * backend-seed.json beside it; each reply is computed from the request and the store, in the
 * envelope the app's JsonCallback parses: {"code":200,"message":"","data":...} (or "details").
 * start() points the app at it through HLServerRootPath's "trainingroom.server" setting.
 * Files under static/ are served from data/static (an image the data names but that has no file
 * there gets the placeholder picture) or made on request (file()); replies give them full addresses.
 * Files that its upload endpoints keep are answered as they are at their addresses.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {

    /** A request as the server sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, byte[]> files;
        public final JsonObject user;
        /**
         * HTTP status of the reply: the app's endpoints answer 200 with their code in the envelope;
         * an outside service the stand-in plays (the cloud-storage upload host) may set another.
         */
        public int status = 200;
        /** The Authorization header as sent (the cloud storage's chunked upload signs with "UpToken ..."). */
        public String authorization;

        Request(String method, String path, Map<String, String> params, Map<String, byte[]> files, JsonObject user) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.user = user;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A failure the handler reports: the code and message go into the envelope. */
    public static final class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An endpoint: returns the whole envelope. */
    public interface Handler {
        JsonObject handle(Request request);
    }

    /** A file the server makes when it is asked for (e.g. a package built from its parts): its bytes. */
    public interface FileMaker {
        byte[] make(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, FileMaker> madeFiles = new HashMap<>();
    private final Map<String, JsonArray> store = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    private HttpServer server;

    private Backend() {
        seed("/backend-seed.json");
        Endpoints.register(this);
    }

    /** Adds the rows of a seed file (tables of rows) to the store. */
    void seed(String resource) {
        InputStream in = Backend.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("no seed file " + resource);
        }
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            table(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
    }

    /** Starts a fresh server on a free loopback port and points the app at it. */
    public static Backend start() {
        Backend backend = new Backend();
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        System.setProperty("trainingroom.server", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("trainingroom.server");
    }

    /** Registers an endpoint by its path under the server root, e.g. "edu/md-cms/user/code". */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers a file the server makes on request, by its path under the server root, e.g. "static/h5.zip". */
    void file(String path, FileMaker maker) {
        madeFiles.put(path, maker);
    }

    /** The endpoint registered at this path so far, or null (for an area that hands cases on). */
    Handler routeOf(String path) {
        return routes.get(path);
    }

    /** Keeps an uploaded file: a GET of its path (under the server root) answers its bytes. */
    void keepFile(String path, byte[] bytes) {
        storedFiles.put(path, bytes);
    }

    /** A collection of the store (created empty when the seed has none). */
    public JsonArray table(String name) {
        return store.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (value == null || (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The next free numeric id of a table. */
    public int nextId(String table) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("id")) {
                try {
                    max = Math.max(max, row.get("id").getAsInt());
                } catch (NumberFormatException ignored) {
                    // non-numeric ids are skipped
                }
            }
        }
        return max + 1;
    }

    /** The code the SMS gateway stand-in last "sent" to this phone. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    void putSmsCode(String mobile, String code) {
        smsCodes.put(mobile, code);
    }

    /** A token for the user with this phone, as a finished log-in gives it (a test's own call). */
    public String tokenFor(String mobile) {
        JsonObject user = find("users", "mobile", mobile);
        if (user == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        return issueToken(user.get("id").getAsString());
    }

    /** Issues a token for the user with this id. */
    String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The paths the app has called, in order (method and path). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public Gson gson() {
        return gson;
    }

    // ---- envelope ----

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.add("data", data);
        return o;
    }

    public static JsonObject okDetails(JsonElement details) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.add("details", details);
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    /** One page of rows, as {"data":[...],"total_count":n,"current_page":p} under "details". */
    public static JsonObject page(List<JsonObject> rows, Request request) {
        int page = Math.max(1, request.intParam("page", 1));
        int size = Math.max(1, request.intParam("limit", request.intParam("pageSize", request.intParam("page_size", 10))));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject details = new JsonObject();
        details.add("data", data);
        details.addProperty("total_count", rows.size());
        details.addProperty("current_page", page);
        details.addProperty("last_page", Math.max(1, (rows.size() + size - 1) / size));
        return details;
    }

    /** A zip of these entries (name to bytes), in their order. */
    public static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The logged-in user, or the 401 the app's JsonCallback turns into its log-in-again dialog. */
    public static JsonObject requireUser(Request request) {
        if (request.user == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return request.user;
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String filePath = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] file = "GET".equals(exchange.getRequestMethod()) ? storedFiles.get(filePath) : null;
        if (file != null) {
            calls.add("GET " + filePath);
            String fileType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            exchange.getResponseHeaders().set("Content-Type", fileType == null ? "application/octet-stream" : fileType);
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        JsonObject reply;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            } else if (type != null && type.contains("json") && body.length > 0) {
                JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type != null && type.startsWith("application/octet-stream")) {
                files.put("body", body);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            calls.add(exchange.getRequestMethod() + " " + path);
            Handler handler = routes.get(path);
            if (handler == null && path.indexOf('/') > 0) {
                // a route registered as "name/*" answers every path under name/ (it reads r.path)
                handler = routes.get(path.substring(0, path.indexOf('/')) + "/*");
            }
            if (handler == null && path.startsWith("static/")) {
                FileMaker maker = madeFiles.get(path);
                send(exchange, path, maker != null ? maker.make(new Request(exchange.getRequestMethod(), path, params, files, userOf(exchange))) : staticFile(path));
                return;
            }
            if (handler == null) {
                reply = fail(404, "接口不存在: " + path);
            } else {
                Request request = new Request(exchange.getRequestMethod(), path, params, files, userOf(exchange));
                request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
                reply = handler.handle(request);
                status = request.status;
            }
        } catch (ApiError e) {
            reply = fail(e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = fail(500, "服务器错误: " + e);
        }
        // the store names the server's own files by path ("/static/..."), also inside JSON held in
        // strings; replies give their full address, as a real server does
        String text = reply.toString().replace("\"/static/", "\"" + url() + "/static/");
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A file kept beside the seeds (data/static/...); an image the data names but has none of gets the placeholder. */
    private static byte[] staticFile(String path) throws IOException {
        InputStream in = path.contains("..") ? null : Backend.class.getResourceAsStream("/" + path);
        if (in == null && path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            in = Backend.class.getResourceAsStream("/static/placeholder.png");
        }
        if (in == null) {
            return null;
        }
        try (InputStream file = in) {
            return readAll(file);
        }
    }

    /** Sends a file's bytes, or 404 when there is none. */
    private static void send(HttpExchange exchange, String path, byte[] bytes) throws IOException {
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject userOf(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String userId = tokens.get(auth.substring("Bearer ".length()).trim());
        return userId == null ? null : find("users", "id", userId);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                // several files under one field name ("file[]") are kept as name, name#2, ...
                String key = name.group(1);
                for (int n = 2; files.containsKey(key); n++) {
                    key = name.group(1) + "#" + n;
                }
                files.put(key, bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
