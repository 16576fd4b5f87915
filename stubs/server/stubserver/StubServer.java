/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on this
 * machine that answers the endpoints the app calls, with real logic over an in-memory store
 * seeded at start, in the JSON shapes that the app's data classes read.
 * Run alone: java -cp <test classpath> stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** An endpoint: the request's parameters in, the answer's JSON out. */
    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** One request: its form and query parameters, its headers and the file that a PUT puts (else null). */
    static class Request {
        final Map<String, String> params;
        final Map<String, String> headers;
        final byte[] put;

        Request(Map<String, String> params, Map<String, String> headers, byte[] put) {
            this.params = params;
            this.headers = headers;
            this.put = put;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An answer that is not JSON (a file): its status, headers and bytes. */
    static class Raw {
        final int status;
        final Map<String, String> headers = new HashMap<>();
        final byte[] body;

        Raw(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private static StubServer running;

    final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Starts one server for this JVM on a free port, and returns its base URL. */
    public static synchronized String startOnce() throws IOException {
        if (running == null) {
            running = new StubServer();
            running.start(0);
        }
        return running.baseUrl();
    }

    /** The code last sent to this phone by the running server, as the phone's text message would show it. */
    public static String captcha(String phone) {
        synchronized (running.store) {
            return running.store.captchas.get(phone);
        }
    }

    /** How many visits to the item ("visits") or shares of it ("shares") the running server has logged. */
    public static long logged(String what, String sourceId) {
        synchronized (running.store) {
            return ("visits".equals(what) ? running.store.visits : running.store.shares).stream()
                    .filter(entry -> sourceId.equals(entry.get("sourceId"))).count();
        }
    }

    /** The points of the account with this phone, as the running server holds them. */
    public static int points(String phone) {
        synchronized (running.store) {
            return running.store.accounts.get(phone).points;
        }
    }

    /** How many questions the running server counts as asked today. */
    public static int todaysQuestions() {
        synchronized (running.store) {
            return (Integer) running.store.questionCounts().get("newAddCnt");
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = new StubServer();
        stubServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stubServer.baseUrl());
    }

    StubServer() {
        Endpoints.register(this);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        VideoEndpoints.started(this);
        LocalServiceEndpoints.started(this);
        PoliticsEndpoints.started(this);
        MallEndpoints.started(this);
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the app joins its base URL, which ends in "/", with paths that start with one ("/app//x.html"),
        // and Retrofit resolves paths that start with "/" against the host ("/x.html")
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/(app/)?", "");
        Map<String, String> params = new TreeMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null && (endpoint = endpoints.get(path.replaceFirst("[^/]*$", "*"))) != null) {
            // an endpoint for every name under a path ("wz/modify/*") gets the name as "*"
            params.put("*", path.substring(path.lastIndexOf('/') + 1));
        }
        if (Boolean.getBoolean("stubserver.log")) {
            System.out.println("stub server: " + path + " " + params);
        }
        Object answer;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            answer = failure(404, "no such endpoint: " + path);
        } else {
            try {
                answer = endpoint.answer(new Request(params, headers, "PUT".equals(exchange.getRequestMethod()) ? body : null));
            } catch (Exception e) {
                status = 500;
                answer = failure(500, String.valueOf(e));
            }
        }
        byte[] out;
        if (answer instanceof Raw) {
            Raw raw = (Raw) answer;
            status = raw.status;
            raw.headers.forEach(exchange.getResponseHeaders()::set);
            out = raw.body;
        } else if (answer instanceof byte[]) {
            // a kept file's bytes as they came
            out = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            boolean page = answer instanceof String;
            out = (page ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + ";charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject success(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "");
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }

    static JsonObject failure(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
