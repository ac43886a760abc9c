package com.jalvetec.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

/**
 * Stands in for the app's own API server and its resource host, which can't be had here.
 * Listens on 127.0.0.1 only. The API answers at the root ({@code http://127.0.0.1:PORT/login},
 * ...) in the envelope {data, code, msg, total}; the resource host is served under {@code /res/}.
 * State is kept in memory, files (seed art, uploads, cutouts, exports) under a temp dir.
 * The app is pointed at it by the system property {@link #PROPERTY} (read by UrlHelper).
 * SMS codes are printed to standard output as "[stub-server] SMS code ..." and handed to tests
 * by {@link #lastCode(String)}.
 */
public final class StubServer implements BiFunction<String, String, String> {

    /** The setting UrlHelper reads: the server's base URL, e.g. http://127.0.0.1:8089/. */
    public static final String PROPERTY = "jalvetec.server";
    /** The one server of this JVM, kept where every class loader (Robolectric sandboxes too) sees it. */
    private static final String SHARED = "jalvetec.server.instance";

    private final HttpServer http;
    private final Api api;
    final Path dir;
    /** While set, every request fails with HTTP 503, as when the server can't be reached. */
    private volatile boolean offline;

    public StubServer(int port) throws IOException {
        dir = Files.createTempDirectory("stub-server");
        api = new Api(dir.resolve("res"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + url() + ", files in " + dir);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the JVM's server once, on a free port, and sets {@link #PROPERTY}; returns its URL. */
    public static String startShared() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SHARED) == null) {
                try {
                    StubServer server = new StubServer(0);
                    System.getProperties().put(SHARED, server);
                    System.setProperty(PROPERTY, server.url());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return System.getProperty(PROPERTY);
        }
    }

    /** The last SMS code made for this phone (or, when the app sent the phone encrypted, the last such code). */
    public static String lastCode(String phone) {
        return shared().apply("lastCode", phone);
    }

    /** A test's own stand-in for a finished payment: marks the order paid; false if unknown or already paid. */
    public static boolean markPaid(String tradeNo) {
        return "true".equals(shared().apply("markPaid", tradeNo));
    }

    /** A one-click-login token for this phone, as the carrier SDK would hand it to the app. */
    public static String oneKeyToken(String phone) {
        return shared().apply("oneKeyToken", phone);
    }

    /**
     * Publishes a newer app version for common/config type 121, given as "versionCode:versionName",
     * offered in the update window; the version it replaces becomes the last forced one.
     */
    public static void publishVersion(String codeAndName) {
        shared().apply("version", codeAndName);
    }

    /** A test's own outage: while on, every request fails with HTTP 503. */
    public static void offline(boolean on) {
        shared().apply("offline", String.valueOf(on));
    }

    @SuppressWarnings("unchecked")
    private static BiFunction<String, String, String> shared() {
        startShared();
        return (BiFunction<String, String, String>) System.getProperties().get(SHARED);
    }

    /** Test controls; called through the plain BiFunction so a server from another class loader answers too. */
    @Override
    public String apply(String op, String arg) {
        synchronized (api) {
            switch (op) {
                case "lastCode": return api.lastCode(arg);
                case "markPaid": return String.valueOf(api.markPaid(arg));
                case "oneKeyToken": return api.oneKeyToken(arg);
                case "version": api.publishVersion(arg); return null;
                case "offline": offline = Boolean.parseBoolean(arg); return null;
                default: throw new IllegalArgumentException(op);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                send(ex, 503, "text/plain", "offline".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(ex);
            String path = req.path;
            if (path.startsWith("res/")) {
                serveResource(ex, path.substring(4));
                return;
            }
            String json;
            synchronized (api) {
                json = api.handle(req, ex.getResponseHeaders());
            }
            if (json == null) {
                log(ex.getRequestMethod() + " /" + path + " -> not found");
                send(ex, 404, "application/json;charset=utf-8",
                        "{\"data\":null,\"code\":404,\"msg\":\"not found\",\"total\":0}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(ex.getRequestMethod() + " /" + path + " -> " + (json.length() > 160 ? json.substring(0, 160) + "…" : json));
            send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveResource(HttpExchange ex, String rel) throws IOException {
        Path root = dir.resolve("res");
        Path file = root.resolve(Req.decode(rel)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Last-Modified", fmt.format(new Date(Files.getLastModifiedTime(file).toMillis())));
        String type = Files.probeContentType(file);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /** Start command: runs a server on the port given as argument or -Djalvetec.server.port (default: a free one) until killed. */
    public static void main(String[] args) throws Exception {
        String port = args.length > 0 ? args[0] : System.getProperty("jalvetec.server.port", "0");
        StubServer server = new StubServer(Integer.parseInt(port));
        System.out.println("Set -D" + PROPERTY + "=" + server.url() + " for the app.");
        Thread.currentThread().join();
    }
}
