// Stand-in for the app's servers (portal, API and DMP origins): a small local HTTP server that computes its answers and records what it received.
package com.obnoza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class StandInServer {

    private static final int APK_SIZE = 200 * 1024;

    private final Properties settings = new Properties();
    private final AtomicInteger counter = new AtomicInteger();
    private final AtomicInteger registrations = new AtomicInteger();
    private final Map<String, String> clientAppIds = new ConcurrentHashMap<>(); // cid -> clientAppId
    private final Map<String, Integer> registrationIds = new ConcurrentHashMap<>(); // clientAppId -> id
    private final List<String> deviceIds = new CopyOnWriteArrayList<>();

    private final List<Map<String, String>> deviceRequests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<JsonObject> pushRegistrations = new CopyOnWriteArrayList<>();
    private final List<String> heartbeats = new CopyOnWriteArrayList<>();

    private HttpServer server;
    private ExecutorService executor;

    public StandInServer(File settingsFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(settingsFile.toPath(), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Changes a setting in memory; null removes it. */
    public void setting(String key, String value) {
        if (value == null) settings.remove(key); else settings.setProperty(key, value);
    }

    public List<Map<String, String>> deviceRequests() { return deviceRequests; }
    public List<JsonObject> events() { return events; }
    public List<JsonObject> pushRegistrations() { return pushRegistrations; }
    public List<String> heartbeats() { return heartbeats; }

    private String setting(String key) {
        return settings.getProperty(key, "").trim();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> query = parseQuery(rawQuery);
            if (path.equals("api/launch")) {
                JsonArray data = new JsonArray();
                String pic = setting("launch.pic");
                if (!pic.isEmpty() && !pic.equals("none")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic", absolute(pic));
                    data.add(item);
                }
                json(ex, result(200, "success", pic.equals("none") ? null : data));
            } else if (path.equals("api/app/version")) {
                readBody(ex);
                JsonObject data = new JsonObject();
                data.addProperty("appAndroidDownloadUrl", absolute(setting("version.apk")));
                data.addProperty("appVersion", setting("version.name"));
                data.addProperty("updateTip", setting("version.tip"));
                data.addProperty("androidVersionCode", Integer.parseInt(setting("version.code")));
                json(ex, result(1, "success", data));
            } else if (path.equals("sdk/new_device_id")) {
                deviceRequests.add(query);
                String id = "xl-" + counter.incrementAndGet();
                deviceIds.add(id);
                JsonObject data = new JsonObject();
                data.addProperty("xl_device_id", id);
                json(ex, result(1, "success", data));
            } else if (path.equals("sdk/event_report")) {
                JsonObject body = readJsonObject(ex);
                if (body == null) {
                    json(ex, result(0, "body is not a JSON object", null));
                } else {
                    events.add(body);
                    json(ex, result(1, "success", null));
                }
            } else if (path.equals("api/push/register")) {
                register(ex);
            } else if (path.equals("api/push/heartbeat")) {
                String clientAppId = query.getOrDefault("clientAppId", "");
                heartbeats.add(clientAppId);
                boolean known = registrationIds.containsKey(clientAppId);
                json(ex, result(known ? 200 : 404, known ? "success" : "unknown clientAppId", null));
            } else if (path.startsWith("files/")) {
                file(ex, path.substring("files/".length()));
            } else {
                String title = query.getOrDefault("title", path.isEmpty() ? "Obnoza" : path);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                        + "</title></head><body><h1>" + escape(title) + "</h1><p>/" + escape(path)
                        + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void register(HttpExchange ex) throws IOException {
        JsonObject body = readJsonObject(ex);
        if (body != null) pushRegistrations.add(body);
        JsonElement cidElement = body == null ? null : body.get("cid");
        String cid = cidElement == null || cidElement.isJsonNull() ? "" : cidElement.getAsString();
        if (cid.isEmpty()) {
            json(ex, result(400, "cid is required", null));
            return;
        }
        String clientAppId = clientAppIds.computeIfAbsent(cid, c -> "app-" + counter.incrementAndGet());
        int id = registrationIds.computeIfAbsent(clientAppId, c -> registrations.incrementAndGet());
        String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("gtCid", cid);
        data.addProperty("clientAppId", clientAppId);
        data.addProperty("clientType", "android");
        data.addProperty("status", "1");
        data.addProperty("createTime", now);
        data.addProperty("updateTime", now);
        data.addProperty("lastActiveTime", now);
        json(ex, result(200, "success", data));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        String type;
        if (name.endsWith(".apk")) {
            bytes = new byte[APK_SIZE];
            int seed = name.hashCode();
            for (int i = 0; i < bytes.length; i++) {
                seed = seed * 1103515245 + 12345;
                bytes[i] = (byte) (seed >>> 16);
            }
            type = "application/vnd.android.package-archive";
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, new Color(x * 4, y * 4, (x + y) * 2).getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type, bytes);
    }

    private String absolute(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl() + path.replaceFirst("^/+", "");
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        if (data != null) result.add("data", data);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return params;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JsonObject readJsonObject(HttpExchange ex) throws IOException {
        try {
            JsonElement element = JsonParser.parseString(readBody(ex));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
