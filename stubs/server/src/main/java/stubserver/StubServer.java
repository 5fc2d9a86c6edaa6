/*
 * Stand-in of the app's server (the real backend is not rebuilt). It answers every path the app
 * calls: the app service /api/V3.6/<endpoint>, the store /app/api.php, WeChat's /sns/... endpoints,
 * /onlinetheme/card/getRecommend, /app/getUserCount and /app/getUserStatus, with answers computed
 * by Answers from the request and the small data file. It also serves placeholder media
 * (/media/...) and plain pages for the mall and H5 links (/mall/..., /h5/...), and QiniuUpload answers
 * the buyer-show video's upload calls and serves the uploaded files. This class is the
 * HTTP plumbing: it reads the parameters (query string, JSON body, form or multipart body) and
 * writes the JSON answer; unknown paths get 404. It binds to 127.0.0.1 only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** A 1x1 transparent PNG, served for every placeholder image. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService executor;
    private final Answers answers;
    private final QiniuUpload qiniu = new QiniuUpload();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** The parameters of every request received, by path, for tests to see what the app sent. */
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    /** One request: its parameters, the uploaded file (if any) and this server's base URL. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String fileName;
        String base;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    private StubServer(HttpServer server, ExecutorService executor, Answers answers) {
        this.server = server;
        this.executor = executor;
        this.answers = answers;
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with fresh state from data.json. */
    public static StubServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer stub = new StubServer(server, executor, new Answers(Store.load()));
            server.createContext("/", stub::handle);
            server.setExecutor(executor);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The parameters of each request received on the path (e.g. "/api/V3.6/pushToken"), oldest first. */
    public List<Map<String, String>> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println("Stand-in server of the app listening on http://127.0.0.1:" + stub.port()
                + " (test login: any 11-digit phone, code " + stub.answers.store.testCode() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/bugly")) {
                // Bugly's crash and start reports (its binary body unread): taken and dropped.
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            if (qiniu.handle(ex, path)) {
                return;
            }
            Req req = readRequest(ex);
            synchronized (received) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(req.params);
            }
            if (path.startsWith("/media/")) {
                sendMedia(ex, path);
            } else if (path.startsWith("/mall/") || path.startsWith("/h5/")) {
                String page = "<html><head><meta charset=\"utf-8\"><title>Cheers</title></head><body><p>"
                        + (path.startsWith("/mall/") ? "商城" : "活动") + "</p><p>" + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else {
                Object reply;
                synchronized (answers) {
                    reply = answers.answer(path, req);
                }
                if (reply == null) {
                    send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    String json = gson.toJson(absolute(reply, req.base));
                    send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Paths served here (/media/, /mall/, /h5/) go out as absolute URLs on this server. */
    @SuppressWarnings("unchecked")
    private static Object absolute(Object value, String base) {
        if (value instanceof String) {
            String s = (String) value;
            if (s.startsWith("/media/") || s.startsWith("/mall/") || s.startsWith("/h5/")) {
                return base + s;
            }
            return s;
        } else if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), absolute(e.getValue(), base));
            }
            return out;
        } else if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                out.add(absolute(o, base));
            }
            return out;
        } else if (value instanceof JsonElement) {
            return absolute(Answers.plain((JsonElement) value), base);
        }
        return value;
    }

    private void sendMedia(HttpExchange ex, String path) throws IOException {
        byte[] body;
        synchronized (answers) {
            body = answers.store.uploads.get(path);
        }
        String type = "image/jpeg";
        if (body == null) {
            String lower = path.toLowerCase();
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
                body = PNG;
                type = "image/png";
            } else {
                // Videos and streams: a few placeholder bytes (a download may ask for a range).
                body = ("stand-in media " + path + "\n").getBytes(StandardCharsets.UTF_8);
                type = "application/octet-stream";
            }
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the first number of the Range header is read, so "bytes=0-99" still gets every
            // byte from 0 to the end, and the Content-Range header says so. A server that follows
            // the HTTP range rules would send just bytes 0 to 99, 100 bytes.
            int from = Integer.parseInt(range.substring(6).split("-")[0].trim());
            if (from >= body.length) {
                send(ex, 416, type, new byte[0]);
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(body, from, body.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, body);
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- reading the request ----

    static Req readRequest(HttpExchange ex) throws IOException {
        Req req = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        req.base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return req;
        }
        if (type.startsWith("multipart/form-data")) {
            String boundary = ex.getRequestHeaders().getFirst("Content-Type").replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            parseMultipart(body, boundary, req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(text, req.params);
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.toLowerCase().contains("filename=")) {
                req.file = content;
                req.fileName = headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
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

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
