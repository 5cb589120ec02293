// The app's backend replacement: a small working server on the JDK's HttpServer and Gson. Its content is the seed
// data in stubs/server/data/seed*.json; what users do changes its stored state. Every reply is the envelope
// {code, msg, data, time} (success code 200). URLs it hands out point back at itself ("{base}" in the seed data).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {

    /** The API path prefix of the new-style requests (NewConstant.server_version). */
    public static final String API = "/api/v1";

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final JsonObject db;
    final Path uploads;

    /** One request: its form or multipart params and uploaded files. */
    static final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    /** A reply other than plain success: its code and message. */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A reply sent as it is, without the envelope, with its HTTP status (stand-ins of outside hosts, e.g. Qiniu). */
    static final class Raw {
        final int status;
        final JsonElement body;

        Raw(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private StubServer(int port) throws IOException {
        db = new JsonObject();
        uploads = Files.createTempDirectory("stubserver-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        Routes.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds the content of a seed data file (stubs/server/data) to the server's data. */
    void load(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + resource)) {
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> db.add(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A copy of a seed value with "{base}" replaced by this server's address. */
    JsonElement seed(String name) {
        return JsonParser.parseString(db.get(name).toString().replace("{base}", baseUrl()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            // "/2/": JSShareActivity's page, "/2/1.html " in the app (the web view drops the URL's trailing space)
            if (path.startsWith("/media/") || path.startsWith("/uploads/") || path.startsWith("/web/")
                    || path.startsWith("/2/")) {
                serveFile(ex, path);
                return;
            }
            Function<Req, Object> handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result = handler.apply(parse(ex));
            if (result instanceof Raw) {
                send(ex, ((Raw) result).status, "application/json; charset=utf-8",
                        ((Raw) result).body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = new JsonObject();
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(200, "success", result);
            body.addProperty("code", reply.code);
            body.addProperty("msg", reply.msg);
            body.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
            body.addProperty("time", now());
            send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        Path file = path.startsWith("/uploads/") ? uploads.resolve(name) : null;
        byte[] bytes = null;
        if (file != null && Files.exists(file)) {
            bytes = Files.readAllBytes(file);
        } else if (file == null) {
            try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                if (in != null) {
                    bytes = in.readAllBytes();
                }
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, req);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void form(String text, Req req) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                String key = req.files.containsKey(name) ? name + req.files.size() : name;
                req.files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(key, fileName);
            } else {
                req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 2, headers.indexOf('"', i + key.length() + 2));
    }

    /** Runs the server on this machine: port from the first argument, else 8080. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl());
    }
}
