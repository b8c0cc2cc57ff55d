// Stands in for the app's backend: an in-memory HTTP server over the records of data.json.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static HttpServer server;
    private static int port = 18080;
    private static JsonObject routes;
    private static final Map<String, JsonArray> colls = new HashMap<>();
    private static final Map<String, Integer> sessions = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Path FILES = Paths.get(System.getProperty("java.io.tmpdir"), "stub-server-files");

    public static synchronized void start(int p) {
        if (server != null) return;
        // A copy of this class from another class loader (each Robolectric sandbox has its own) may
        // still hold the port: the JVM-wide property lets this copy stop it first.
        Object prev = System.getProperties().get("stubserver.stop");
        if (prev instanceof Runnable) ((Runnable) prev).run();
        try {
            port = p;
            reset();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
            System.getProperties().put("stubserver.stop", (Runnable) StubServer::stop);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.getProperties().remove("stubserver.stop");
    }

    public static synchronized void reset() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)) {
            JsonObject d = JsonParser.parseReader(r).getAsJsonObject();
            routes = new JsonObject();
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("routes").entrySet()) routes.add(key(e.getKey()), e.getValue());
            colls.clear();
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("collections").entrySet()) colls.put(e.getKey(), e.getValue().getAsJsonArray());
            localTimes(d.getAsJsonObject("epochs"));
            sessions.clear();
            codes.clear();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data file's times in seconds (fields "fields") were written as the clock reads in zone "zone": each is moved to the
     *  instant at which this machine's clock reads the same, so that they agree with the text times beside them. */
    private static void localTimes(JsonObject ep) {
        java.time.ZoneId from = java.time.ZoneId.of(ep.get("zone").getAsString());
        Set<String> names = new HashSet<>();
        ep.getAsJsonArray("fields").forEach(f -> names.add(f.getAsString()));
        for (JsonArray c : colls.values()) for (JsonElement e : c) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            String v = Api.str(x.getValue());
            if (!names.contains(x.getKey()) || !v.matches("\\d{9,10}")) continue;
            long t = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(Long.parseLong(v)), from).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            x.setValue(x.getValue().getAsJsonPrimitive().isString() ? new JsonPrimitive(String.valueOf(t)) : new JsonPrimitive(t));
        }
    }

    /** The last code sent by SMS to this phone (the stand-in's "phone"). */
    public static synchronized String smsCode(String phone) { return codes.get(phone); }

    /** The codes waiting on the phones, by phone number. */
    public static synchronized Map<String, String> smsCodes() { return new HashMap<>(codes); }

    /** The records of one collection, as the server now holds them. */
    public static synchronized JsonArray records(String coll) { return coll(coll).deepCopy(); }

    public static void main(String[] args) throws InterruptedException {
        start(18080);
        System.out.println("stub server on http://127.0.0.1:18080/");
        Thread.currentThread().join();
    }

    private static String key(String path) {
        String p = path.trim().toLowerCase(Locale.ROOT);
        return p.startsWith("/") ? p : "/" + p;
    }

    static JsonArray coll(String name) { return colls.computeIfAbsent(name, k -> new JsonArray()); }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            String method = ex.getRequestMethod();
            String host = ex.getRequestURI().getHost();
            if (host != null && !host.equals("127.0.0.1")) { site(ex, method, host, path); return; }
            if (path.startsWith("/oss/") || path.startsWith("/files/")) { file(ex, method, path); return; }
            if (path.startsWith("/pay/")) { payPage(ex, path.substring(5)); return; }
            if (path.startsWith("/img/") && path.endsWith(".html")) { page(ex, "127.0.0.1:" + port); return; }
            if (path.startsWith("/img/")) { send(ex, 200, "image/png", PNG); return; }
            Map<String, String> q = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            if (ex.getRequestHeaders().getFirst("TOKENCITY") != null) q.put("tokencity", ex.getRequestHeaders().getFirst("TOKENCITY"));
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            List<String> files = new ArrayList<>();
            if (ct.startsWith("multipart/")) multipart(ct, body, q, files);
            else if (body.length > 0 && body[0] == '{') for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) q.put(e.getKey(), Api.str(e.getValue()));
            else parseForm(new String(body, StandardCharsets.UTF_8), q);
            JsonObject out;
            synchronized (StubServer.class) {
                out = Api.call(key(path), routes.getAsJsonObject(key(path)), q, ex.getRequestHeaders().getFirst("token"), files);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Integer userOf(String token) { return token == null ? null : sessions.get(token); }

    static String login(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        sessions.values().removeIf(v -> v == userId);
        sessions.put(t, userId);
        return t;
    }

    static void logout(int userId) { sessions.values().removeIf(v -> v == userId); }

    static void putCode(String phone, String code) { codes.put(phone, code); }

    /** The address at which the storage stand-in serves an uploaded object. */
    static String ossUrl(String key) { return "http://127.0.0.1:" + port + "/oss/" + key; }

    /** This server's address for a path. */
    static String url(String path) { return "http://127.0.0.1:" + port + path; }

    /** An order's pay page /pay/<no>: a redirect to its payment (Account.payUrl), or for WeChat its cashier's page, which goes
     *  on to weixin:// and then to the order's return address; /pay/<no>/return shows the order's state. */
    private static void payPage(HttpExchange ex, String p) throws IOException {
        JsonObject o;
        synchronized (StubServer.class) { o = Api.find(coll("orders"), "orderid", p.replace("/return", "")); }
        if (o == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        if (p.endsWith("/return")) {
            String state = o.get("stat").getAsInt() == 0 ? "未付款" : "已付款";
            send(ex, 200, "text/html; charset=utf-8", ("<html><body>订单 " + Api.str(o.get("orderid")) + "：" + state + "</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String to = Account.payUrl(o);
        if (to.startsWith("weixin:")) { // WeChat's H5 cashier: hands the payment to the WeChat app, then goes on to the order's return address
            ex.getResponseHeaders().set("Refresh", "0; url=https://www.shop.example/?order=" + Api.str(o.get("orderid")));
            send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + to + "\"></head><body>微信支付</body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Location", to);
        send(ex, 302, "text/html", new byte[0]);
    }

    /** A request for another host, as made through a proxy (the tests' http.proxyHost names this server): the bucket's host
     *  images.example serves the objects PUT to /oss/; the product's web sites (*.example) answer a plain page with a title,
     *  the address asked for (its scheme as the browser names it, X-Forwarded-Proto) and its parameters; other hosts nothing. */
    private static void site(HttpExchange ex, String method, String host, String path) throws IOException {
        if (host.equals("images.example")) { file(ex, method, "/oss" + path); return; }
        if (!host.endsWith(".example")) { send(ex, 502, "text/plain", new byte[0]); return; }
        page(ex, host);
    }

    /** A plain page with a title, the address asked for and its parameters (the product's web sites, this server's /img/*.html). */
    private static void page(HttpExchange ex, String host) throws IOException {
        String scheme = Optional.ofNullable(ex.getRequestHeaders().getFirst("X-Forwarded-Proto")).orElse("http");
        String query = ex.getRequestURI().getRawQuery();
        StringBuilder b = new StringBuilder("<html><head><title>" + host + "</title></head><body><h1>" + host + "</h1><p>"
            + scheme + "://" + host + ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query) + "</p>");
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(query, q);
        q.forEach((k, v) -> b.append("<p>").append(k).append(" = ").append(v).append("</p>"));
        send(ex, 200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Stores bytes under the server's file folder and answers their address. */
    static String store(String name, byte[] data) throws IOException {
        String n = UUID.randomUUID().toString().substring(0, 8) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.createDirectories(FILES.resolve("files"));
        Files.write(FILES.resolve("files").resolve(n), data);
        return "http://127.0.0.1:" + port + "/files/" + n;
    }

    private static void file(HttpExchange ex, String method, String path) throws IOException {
        String rel = path.substring(1).replace("..", "");
        Path f = FILES.resolve(rel).normalize();
        if (!f.startsWith(FILES)) { send(ex, 403, "text/plain", new byte[0]); return; }
        if ("PUT".equals(method) || "POST".equals(method)) {
            Files.createDirectories(f.getParent());
            Files.write(f, readAll(ex.getRequestBody()));
            send(ex, 200, "text/plain", new byte[0]);
        } else if (Files.isRegularFile(f)) {
            String type = Files.probeContentType(f);
            send(ex, 200, type == null ? "application/octet-stream" : type, "HEAD".equals(method) ? new byte[0] : Files.readAllBytes(f));
        } else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A 1x1 grey PNG answered for the sample pictures of the data file (/img/...). */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYOXMmAAOaAcwPZWQaAAAAAElFTkSuQmCC");

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void multipart(String ct, byte[] body, Map<String, String> q, List<String> files) throws IOException {
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), fn = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn != null) {
                String url = store(fn.isEmpty() ? "file" : fn, bytes);
                files.add(url);
                if (name != null) q.put(name, url);
            } else if (name != null && !head.toLowerCase(Locale.ROOT).contains("content-type: image") && !head.toLowerCase(Locale.ROOT).contains("content-type: video") && bytes.length < 2048) {
                q.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else if (name != null) {
                String url = store(name, bytes);
                files.add(url);
                q.put(name, url);
            }
        }
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
