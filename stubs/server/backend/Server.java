// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Server: the HTTP server (JDK com.sun.net.httpserver, loopback only) with its router and JSON
// replies, plus an embedded MQTT broker (moquette, in memory). Each area class registers its
// routes in registerAreas(). Tests call Server.ensureStarted(); the start command runs main().
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class Server {
    public static final int HTTP_PORT = 18080, MQTT_PORT = 11883;
    public static final String HOST = "127.0.0.1";

    /** A route handler; its return value is sent as JSON (HTTP 200), or as is when it is a Raw. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON reply (pages, files). */
    public record Raw(int status, String contentType, byte[] body) {
    }

    private static volatile Server instance;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    public final Files files;
    public final JsonObject seed;

    private final HttpServer http;
    private final ExecutorService pool;
    private final io.moquette.broker.Server broker = new io.moquette.broker.Server();
    private final int mqttPort;
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> withId = new ConcurrentHashMap<>();
    private final Map<String, List<BiConsumer<String, String>>> mqttListeners = new ConcurrentHashMap<>();
    private final List<Runnable> resetHooks = new CopyOnWriteArrayList<>();

    /** One line per area class; each registers its own routes, MQTT listeners and state. */
    private void registerAreas() {
        Pages.register(this);
        NewsApi.register(this);
        AccountApi.register(this);
        MineApi.register(this);
        LiveApi.register(this);
        VideoApi.register(this);
    }

    public static synchronized Server start(int httpPort, int mqttPort) throws IOException {
        if (instance != null) {
            if (instance.http.getAddress().getPort() == httpPort && instance.mqttPort == mqttPort) {
                return instance;
            }
            throw new IllegalStateException("server already running at " + instance.baseUrl());
        }
        instance = new Server(httpPort, mqttPort);
        return instance;
    }

    /**
     * Starts the server unless one is already running in this JVM: on the default ports, or on the
     * ports of the system properties server.http.port and server.mqtt.port (for parallel test runs).
     */
    public static synchronized Server ensureStarted() {
        if (instance != null) {
            return instance;
        }
        try {
            return start(Integer.getInteger("server.http.port", HTTP_PORT), Integer.getInteger("server.mqtt.port", MQTT_PORT));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server: " + e, e);
        }
    }

    /** The running instance, or null when none runs in this JVM. */
    public static Server get() {
        return instance;
    }

    private Server(int httpPort, int mqttPort) throws IOException {
        this.mqttPort = mqttPort;
        seed = loadSeed();
        startBroker();
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
            files = new Files(baseUrl());
        } catch (IOException | RuntimeException e) {
            broker.stopServer();
            throw e;
        }
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "server-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        route("GET", "/files/{id}", req -> {
            byte[] bytes = files.read(req.pathParam());
            return bytes == null ? new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Raw(200, Files.contentType(req.pathParam()), bytes);
        });
        registerAreas();
        http.start();
        log("HTTP " + baseUrl() + "  MQTT " + mqttUrl());
    }

    private void startBroker() throws IOException {
        Properties p = new Properties();
        p.setProperty("host", HOST);
        p.setProperty("port", String.valueOf(mqttPort));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        AbstractInterceptHandler interceptor = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "stand-in-server";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                String topic = msg.getTopicName();
                String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                for (BiConsumer<String, String> l : mqttListeners.getOrDefault(topic, List.of())) {
                    try {
                        l.accept(topic, payload);
                    } catch (RuntimeException e) {
                        log("MQTT listener on " + topic + " failed: " + e);
                        e.printStackTrace(System.out);
                    }
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                log("MQTT session error: " + error);
            }
        };
        try {
            broker.startServer(new MemoryConfig(p), Collections.singletonList(interceptor));
        } catch (IOException | RuntimeException e) {
            try {
                broker.stopServer();
            } catch (RuntimeException ignored) {
                // a half-started broker may fail to stop; the start error is what matters
            }
            throw e;
        }
    }

    public synchronized void stop() {
        http.stop(0);
        pool.shutdownNow();
        broker.stopServer();
        files.delete();
        synchronized (Server.class) {
            if (instance == this) {
                instance = null;
            }
        }
        log("stopped");
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    public String mqttUrl() {
        return "tcp://" + HOST + ":" + mqttPort;
    }

    // ---- routing ----

    /** Registers a route; a path ending in "/{id}" matches one more segment (Req.pathParam()). */
    public void route(String method, String path, Handler h) {
        boolean pattern = path.endsWith("/{id}");
        String key = method.toUpperCase() + " " + (pattern ? path.substring(0, path.length() - 5) : path);
        if ((pattern ? withId : exact).putIfAbsent(key, h) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            Handler h = exact.get(method + " " + path);
            String id = null;
            int slash = path.lastIndexOf('/');
            if (h == null && slash > 0 && slash < path.length() - 1) {
                h = withId.get(method + " " + path.substring(0, slash));
                id = path.substring(slash + 1);
            }
            if (h == null) {
                log("404 " + method + " " + path);
                send(ex, 404, "application/json; charset=utf-8", json(fail(404, "no route: " + method + " " + path)));
                return;
            }
            Object result;
            try {
                result = h.handle(new Req(ex, this, id));
            } catch (ApiError e) {
                result = fail(e.code, e.getMessage());
            } catch (Exception e) {
                log("500 " + method + " " + path + ": " + e);
                e.printStackTrace(System.out);
                send(ex, 500, "application/json; charset=utf-8", json(fail(500, "server error: " + e)));
                return;
            }
            if (result instanceof Raw raw) {
                send(ex, raw.status(), raw.contentType(), raw.body());
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(result));
            }
        }
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static Map<String, Object> ok(String message) {
        return fail(0, message);
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /**
     * One page of `all` (the request's 0-based page and size, default 10), each item turned into
     * its JSON row: current_page = page, total_pages, and list (left out when the page is empty).
     */
    public static <T> Map<String, Object> page(Req req, List<T> all, java.util.function.Function<T, Object> row) {
        int page = Math.max(req.intParam("page", 0), 0);
        int size = Math.max(req.intParam("size", 10), 1);
        List<Object> list = new java.util.ArrayList<>();
        for (long i = (long) page * size; i < all.size() && i < (long) (page + 1) * size; i++) {
            list.add(row.apply(all.get((int) i)));
        }
        Map<String, Object> r = ok("ok");
        r.put("current_page", page);
        r.put("total_pages", (all.size() + size - 1) / size);
        if (!list.isEmpty()) {
            r.put("list", list);
        }
        return r;
    }

    // ---- MQTT ----

    /** Publishes through the embedded broker to its subscribers (QoS 1, not retained). */
    public void publish(String topic, String json) {
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8))
                .build(), "stand-in-server");
    }

    /** Calls the listener (topic, UTF-8 payload) whenever a client publishes to exactly this topic. */
    public void onMqtt(String topic, BiConsumer<String, String> listener) {
        mqttListeners.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(listener);
    }

    // ---- state, resources, log ----

    /** Areas with their own state register a hook here so that reset() clears them too. */
    public void onReset(Runnable hook) {
        resetHooks.add(hook);
    }

    /** Clears users, tokens and every area's state (for tests). */
    public void reset() {
        store.reset();
        resetHooks.forEach(Runnable::run);
    }

    /** A file beside these sources (e.g. "pages/privacy.html"): from the class path, else from stubs/server/backend/. */
    public static byte[] resource(String name) {
        try (InputStream in = Server.class.getResourceAsStream("/backend/" + name)) {
            if (in != null) {
                return in.readAllBytes();
            }
            Path p = Paths.get("stubs/server/backend", name);
            return java.nio.file.Files.isRegularFile(p) ? java.nio.file.Files.readAllBytes(p) : null;
        } catch (IOException e) {
            log("cannot read " + name + ": " + e);
            return null;
        }
    }

    private static JsonObject loadSeed() {
        byte[] bytes = resource("seed.json");
        if (bytes == null) {
            log("seed.json not found, starting with an empty seed");
            return new JsonObject();
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void log(String message) {
        System.out.println("[server] " + message);
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : HTTP_PORT;
        int mqttPort = args.length > 1 ? Integer.parseInt(args[1]) : MQTT_PORT;
        Server s = start(httpPort, mqttPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        log("running; stop with Ctrl-C");
        Thread.currentThread().join();
    }
}
