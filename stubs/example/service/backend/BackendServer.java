// Local stand-in for the app's backend (https://api.service.example, plus POST /dbid): a small HTTP
// server on 127.0.0.1 (JDK com.sun.net.httpserver) that serves every endpoint of app.account.ApiService
// and app.ads.DbIdService. It checks each POST's device signature (headers base, nonce, timestamp,
// sign), keeps sessions, users and their synced lists in memory, keeps feedback and uploaded files,
// and answers climate, article and system calls from the JSON files in ./data.
// Start it alone: see main(); the port comes from -Dbackend.port (default 8787).
package example.service.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** Page size of every fetch that is paged. */
    static final int PAGE_SIZE = 20;

    /** Purchase tokens that a test's own call marked as paid; every other purchase stays unpaid. */
    public static final Set<String> PAID_TOKENS = ConcurrentHashMap.newKeySet();

    private final HttpServer http;
    private final JsonObject weather, news, config;
    private final Map<String, String> deviceUser = new HashMap<>();     // device -> user id
    private final Map<String, JsonObject> users = new HashMap<>();       // user id -> user
    private final Map<String, String> tokens = new HashMap<>();          // user id -> user_token
    private final Map<String, Integer> enters = new HashMap<>();         // device -> sessions given
    private final Map<String, Map<String, List<JsonObject>>> stores = new HashMap<>();
    private final Map<String, String> fcmTokens = new HashMap<>();
    /** Feedback as posted, and uploaded files by file key. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The deferred deep links posted to theLink/request, in order. */
    public final List<String> links = new ArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    private final Set<String> doneFiles = new HashSet<>();
    /** The word list that search suggestions complete a typed prefix from (data/suggest_words.txt). */
    private final List<String> suggestWords;
    /** Files served for download at GET /files/<path>: data/files (a page, a file, an m3u8 playlist and its segments). */
    private final Path servedFiles;

    private BackendServer(int port, Path dataDir) throws IOException {
        weather = read(dataDir.resolve("weather.json"));
        news = read(dataDir.resolve("news.json"));
        config = read(dataDir.resolve("config.json"));
        Path words = dataDir.resolve("suggest_words.txt");
        suggestWords = Files.exists(words) ? Files.readAllLines(words, StandardCharsets.UTF_8) : new ArrayList<>();
        servedFiles = dataDir.resolve("files").toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on the port (0 picks a free one) with the data files of dataDir. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer server = new BackendServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** The data files beside this source: -Dbackend.data, else stubs/example/service/backend/data. */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("backend.data", "stubs/example/service/backend/data"));
    }

    /** The base URL the app's setting (-Dapi.base.url) takes to reach this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.getInteger("backend.port", 8787), defaultDataDir());
        System.out.println("Backend stand-in listening on " + server.baseUrl()
                + " (run the app with -Dapi.base.url=" + server.baseUrl() + ")");
    }

    private static JsonObject read(Path p) throws IOException {
        return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        try {
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                String key = path.substring("/upload/".length());
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.equals(uploadTokens.get(key))) {
                    send(ex, 403, "{}");
                    return;
                }
                files.put(key, raw);
                send(ex, 200, "");
                return;
            }
            if (("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.equals("/complete/search")) {
                send(ex, 200, suggest(ex.getRequestURI().getRawQuery()));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "{}");
                return;
            }
            if (!signed(ex)) {
                send(ex, 401, envelope(401, null));
                return;
            }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String device = device(ex);
            JsonElement data;
            synchronized (this) {
                data = answer(path, body, device);
            }
            if (data == null) {
                send(ex, 404, envelope(404, null));
            } else if (data instanceof JsonObject && ((JsonObject) data).has("$code")) {
                send(ex, 200, envelope(((JsonObject) data).get("$code").getAsInt(), null));
            } else if (path.equals("/dbid")) {
                send(ex, 200, data.toString());
            } else {
                send(ex, 200, envelope(0, data));
            }
        } catch (RuntimeException e) {
            send(ex, 400, envelope(400, null));
        }
    }

    /**
     * Search suggestions as the engine's completion endpoint answers them: the anti-XSSI prefix
     * ")]}'" and a JSON array whose first element lists [word, 0] pairs, here the shipped words
     * that start with the typed q (at most 10, case ignored).
     */
    private String suggest(String rawQuery) {
        String q = "";
        if (rawQuery != null) {
            for (String part : rawQuery.split("&")) {
                if (part.startsWith("q=")) {
                    q = java.net.URLDecoder.decode(part.substring(2), StandardCharsets.UTF_8);
                }
            }
        }
        String prefix = q.trim().toLowerCase(java.util.Locale.ROOT);
        com.google.gson.JsonArray entries = new com.google.gson.JsonArray();
        if (!prefix.isEmpty()) {
            for (String word : suggestWords) {
                String w = word.trim();
                if (w.isEmpty() || !w.toLowerCase(java.util.Locale.ROOT).startsWith(prefix)) continue;
                com.google.gson.JsonArray entry = new com.google.gson.JsonArray();
                entry.add(w);
                entry.add(0);
                entries.add(entry);
                if (entries.size() == 10) break;
            }
        }
        com.google.gson.JsonArray answer = new com.google.gson.JsonArray();
        answer.add(entries);
        answer.add(new JsonObject());
        return ")]}'\n" + answer;
    }

    /**
     * The app signs its device parameters: sign = MD5("base=..&nonce=..&timestamp=..&key=" + secret),
     * upper case; the secret is -Dbackend.secret, by default the app's key (empty).
     */
    private static boolean signed(HttpExchange ex) {
        String base = ex.getRequestHeaders().getFirst("base"), nonce = ex.getRequestHeaders().getFirst("nonce");
        String timestamp = ex.getRequestHeaders().getFirst("timestamp"), sign = ex.getRequestHeaders().getFirst("sign");
        if (base == null || nonce == null || timestamp == null || sign == null) return false;
        String text = "base=" + base + "&nonce=" + nonce + "&timestamp=" + timestamp + "&key=" + System.getProperty("backend.secret", "");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString().equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device is told apart by the signed device parameters that every request carries. */
    private static String device(HttpExchange ex) {
        String base = ex.getRequestHeaders().getFirst("base");
        return base == null ? "anonymous" : Integer.toHexString(base.hashCode());
    }

    private static String envelope(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    /** A file of data/files with its type and length (404 when missing or outside the folder). */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = servedFiles.resolve(name).normalize();
        if (!file.startsWith(servedFiles) || !Files.isRegularFile(file)) {
            send(ex, 404, "");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        String type = lower.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : lower.endsWith(".ts") ? "video/mp2t"
                : lower.endsWith(".html") ? "text/html; charset=utf-8"
                : lower.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        // A ranged GET ("bytes=from-" or "bytes=from-to", as a resumed download asks) gets that part, 206.
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean partial = range.matches() && Long.parseLong(range.group(1)) < bytes.length;
        int from = partial ? Integer.parseInt(range.group(1)) : 0, to = bytes.length - 1;
        if (partial && !range.group(2).isEmpty()) to = (int) Math.min(to, Long.parseLong(range.group(2)));
        if (partial) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        // -Dbackend.files.delay (ms, default 0) waits after each 64 KB sent, as a slow network would.
        long delay = Long.getLong("backend.files.delay", 0);
        try (java.io.OutputStream out = ex.getResponseBody()) {
            for (int at = from; at <= to; at += 65536) {
                out.write(bytes, at, Math.min(65536, to + 1 - at));
                out.flush();
                if (delay > 0) sleep(delay);
            }
        }
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement answer(String path, JsonObject body, String device) {
        String p = path.startsWith("/api-v2/") ? path.substring(8) : path;
        switch (p) {
            case "app/install": return session(device, guest(device));
            case "sign/otherLogin": return session(device, login(body, device));
            case "sign/logout": deviceUser.remove(device); return result("ok");
            case "sign/fcmToken": fcmTokens.put(device, str(body, "fcm_token")); return result("ok");
            case "climate/atStart": return climate(body, false);
            case "climate/particulars": return climate(body, true);
            case "climate/warning": return alerts(body);
            case "climate/backgroundImages": return weather.get("backgrounds");
            case "pay/getUserPower": return userPower(user(device));
            case "pay/queryPayGoods": return config.get("goods");
            case "pay/checkGooglePay": return checkPay(body, device);
            case "theLink/request": return link(body);
            case "clientUser/adviceSubmit": feedback.add(body); return result("ok");
            case "system/wholeConfig": return config.get("wholeConfig");
            case "system/downloadWebsite/fetch": return config.get("downloadWebsites");
            case "system/navigateWebsite/home": return config.get("navigateHome");
            case "system/domainWhiteList/fetch": return config.get("domainWhiteList");
            case "gcs/createToken": return gcsToken(body);
            case "gcs/done": return gcsDone(body);
            case "article/pushRecommend": return articles(-1, 1, "results");
            case "article/moreContent": return article(body.get("news_id").getAsLong());
            case "article/searchByCategory":
                return articles(body.get("category_id").getAsLong(), body.has("page_no") ? body.get("page_no").getAsInt() : 1, "items");
            case "/dbid": return dbid(body);
            default:
                if (p.startsWith("clientUser/") && p.endsWith("/add")) return add(p.substring(11, p.length() - 4), body, device);
                if (p.startsWith("clientUser/") && p.endsWith("/fetch")) return fetch(p.substring(11, p.length() - 6), body, device);
                return null;
        }
    }

    private static JsonObject result(String r) {
        JsonObject o = new JsonObject();
        o.addProperty("result", r);
        return o;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject failure(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("$code", code);
        return o;
    }

    // --- sessions and users ---

    private String guest(String device) {
        return deviceUser.computeIfAbsent(device, d -> newUser("0", "guest-" + d, "Guest", ""));
    }

    private String newUser(String type, String openId, String name, String avatar) {
        String id = String.valueOf(users.size() + 1);
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("login_type", type);
        u.addProperty("open_id", openId);
        u.addProperty("name", name);
        u.addProperty("avatar", avatar);
        u.addProperty("paid", false);
        users.put(id, u);
        tokens.put(id, UUID.randomUUID().toString());
        return id;
    }

    private String login(JsonObject body, String device) {
        String type = str(body, "login_type"), openId = str(body, "open_id");
        if (openId.isEmpty()) openId = str(body, "token");
        for (JsonObject u : users.values()) {
            if (type.equals(u.get("login_type").getAsString()) && openId.equals(u.get("open_id").getAsString())) {
                deviceUser.put(device, u.get("id").getAsString());
                return u.get("id").getAsString();
            }
        }
        String id = newUser(type, openId, str(body, "nick_name"), str(body, "avatar"));
        deviceUser.put(device, id);
        return id;
    }

    private String user(String device) {
        String id = deviceUser.get(device);
        return id != null ? id : guest(device);
    }

    private JsonObject session(String device, String userId) {
        JsonObject u = users.get(userId);
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("name", u.get("name").getAsString());
        user.addProperty("avatar", u.get("avatar").getAsString());
        String type = u.get("login_type").getAsString();
        user.addProperty("login_type", type.matches("\\d+") ? Integer.parseInt(type) : 0);
        JsonObject more = new JsonObject();
        more.add("user_search_history", page(userId, "searchHistory", 0, 1).get("sets"));
        more.add("user_shortcut_bookmark", page(userId, "shortcutBookmark", 0, 1).get("sets"));
        more.add("user_power", userPower(userId).get("user_power_info"));
        // The session header the app keeps (MoreData): how often this device entered, the user's
        // uin (the sequence that per-user rows and settings carry) and who is signed in.
        JsonObject info = new JsonObject();
        info.addProperty("count", enters.merge(device, 1, Integer::sum));
        info.addProperty("sequence", Long.parseLong(userId));
        info.addProperty("id", Long.parseLong(userId));
        info.addProperty("type", type.matches("\\d+") ? Integer.parseInt(type) : 0);
        info.addProperty("name", u.get("name").getAsString());
        info.addProperty("avatar_url", u.get("avatar").getAsString());
        JsonObject o = new JsonObject();
        o.add("user", user);
        o.add("more", more);
        o.add("info", info);
        o.addProperty("user_token", tokens.get(userId));
        // The session's content, a string the app keeps with the answer (UserSessionData.content):
        // its mark of an entered session, without which it posts no push token.
        o.addProperty("content", "session-" + userId + "-" + info.get("count").getAsInt());
        return o;
    }

    // --- per-user stores ---

    private List<JsonObject> store(String userId, String kind) {
        return stores.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private JsonObject add(String kind, JsonObject body, String device) {
        List<JsonObject> list = store(user(device), kind);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                JsonObject item = el.isJsonObject() ? el.getAsJsonObject().deepCopy() : named(el);
                if (!item.has("update_time")) item.addProperty("update_time", now);
                String key = key(item);
                list.removeIf(old -> key != null && key.equals(key(old)));
                list.add(item);
            }
        }
        return result("ok");
    }

    private static JsonObject named(JsonElement el) {
        JsonObject o = new JsonObject();
        o.add("name", el);
        return o;
    }

    /** Items replace the stored item with the same uuid, id, url or name, in that order. */
    private static String key(JsonObject item) {
        for (String k : new String[]{"uuid", "id", "url", "name"}) {
            if (item.has(k) && !item.get(k).isJsonNull()) return k + ":" + item.get(k).getAsString();
        }
        return null;
    }

    private JsonObject fetch(String kind, JsonObject body, String device) {
        long start = body.has("start_time") && !body.get("start_time").isJsonNull() ? body.get("start_time").getAsLong() : 0;
        int pageNo = body.has("page_no") && !body.get("page_no").isJsonNull() ? Math.max(1, body.get("page_no").getAsInt()) : 1;
        return page(user(device), kind, start, pageNo);
    }

    private JsonObject page(String userId, String kind, long start, int pageNo) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : store(userId, kind)) {
            if (o.get("update_time").getAsLong() >= start) items.add(o);
        }
        items.sort(Comparator.comparingLong(o -> o.get("update_time").getAsLong()));
        JsonArray sets = new JsonArray();
        int from = (pageNo - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) sets.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("sets", sets);
        if (items.size() > from + PAGE_SIZE) o.addProperty("next_page_no", pageNo + 1);
        return o;
    }

    // --- climate ---

    private JsonObject nearest(JsonObject req) {
        double lat = req.has("lat") ? req.get("lat").getAsDouble() : 0, lon = req.has("lon") ? req.get("lon").getAsDouble() : 0;
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement el : weather.getAsJsonArray("locations")) {
            JsonObject loc = el.getAsJsonObject().getAsJsonObject("location");
            double d = Math.pow(loc.get("lat").getAsDouble() - lat, 2) + Math.pow(loc.get("lon").getAsDouble() - lon, 2);
            if (d < bestD) {
                bestD = d;
                best = el.getAsJsonObject();
            }
        }
        return best;
    }

    private JsonObject climate(JsonObject req, boolean particulars) {
        JsonObject w = nearest(req);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"location_version", "location_id", "timezone", "current", "location"}) o.add(k, w.get(k));
        if (particulars) {
            o.add("hours_list", w.get("hours_list"));
            o.add("days_list", w.get("days_list"));
        } else {
            o.add("bg_image", w.get("bg_image"));
        }
        return o;
    }

    private JsonObject alerts(JsonObject req) {
        JsonObject o = new JsonObject();
        o.add("alerts", nearest(req).get("alerts"));
        return o;
    }

    // --- pay ---

    private JsonObject userPower(String userId) {
        boolean paid = users.get(userId).get("paid").getAsBoolean();
        JsonObject power = new JsonObject();
        power.addProperty("vip", paid ? 1 : 0);
        power.addProperty("expire_time", paid ? System.currentTimeMillis() + 30L * 24 * 3600 * 1000 : 0);
        JsonObject o = new JsonObject();
        o.add("user_power_info", power);
        return o;
    }

    private JsonObject checkPay(JsonObject body, String device) {
        if (!PAID_TOKENS.contains(str(body, "purchase_token"))) return failure(1);
        users.get(user(device)).addProperty("paid", true);
        return result("ok");
    }

    // --- articles ---

    private JsonObject article(long id) {
        for (JsonElement el : news.getAsJsonArray("articles")) {
            if (el.getAsJsonObject().get("news_id").getAsLong() == id) return el.getAsJsonObject();
        }
        return failure(404);
    }

    /** Articles of one category (0, the main feed, or -1: all), newest first, one page. */
    private JsonObject articles(long category, int pageNo, String listKey) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement el : news.getAsJsonArray("articles")) {
            JsonObject a = el.getAsJsonObject();
            if (category <= 0 || a.get("category_id").getAsLong() == category) items.add(a);
        }
        items.sort(Comparator.comparingLong((JsonObject a) -> a.get("publish_time").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        int from = (pageNo - 1) * PAGE_SIZE;
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + PAGE_SIZE); i++) page.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add(listKey, page);
        if (!"results".equals(listKey)) {
            o.addProperty("page_no", pageNo);
            o.addProperty("next_page_no", items.size() > from + PAGE_SIZE ? pageNo + 1 : 0);
        }
        return o;
    }

    private JsonObject link(JsonObject body) {
        String link = str(body, "request_link");
        links.add(link);
        JsonObject o = new JsonObject();
        o.addProperty("item_type", 0);
        for (JsonElement el : news.getAsJsonArray("articles")) {
            if (link.equals(el.getAsJsonObject().get("link_path").getAsString())) {
                o.addProperty("item_type", 1);
                o.add("news_item", el);
            }
        }
        return o;
    }

    // --- uploads ---

    private JsonObject gcsToken(JsonObject body) {
        String key = str(body, "file_hash") + "-" + UUID.randomUUID().toString().substring(0, 8);
        String token = "Bearer " + UUID.randomUUID();
        uploadTokens.put(key, token);
        JsonObject o = new JsonObject();
        o.addProperty("file_key", key);
        o.addProperty("upload_url", baseUrl() + "/upload/" + key);
        o.addProperty("token", token);
        return o;
    }

    private JsonObject gcsDone(JsonObject body) {
        for (JsonElement el : body.getAsJsonArray("content")) {
            String key = str(el.getAsJsonObject(), "file_key");
            if (!files.containsKey(key)) return failure(2);
            doneFiles.add(key);
        }
        return result("ok");
    }

    /** One bid per requested ad unit (pl9p), from the bid template of config.json, keyed by the unit's ntxg. */
    private JsonObject dbid(JsonObject body) {
        JsonArray items = new JsonArray();
        if (body.has("pl9p") && body.get("pl9p").isJsonArray()) {
            for (JsonElement el : body.getAsJsonArray("pl9p")) {
                JsonObject unit = el.getAsJsonObject();
                JsonObject bid = config.getAsJsonObject("dbidBid").deepCopy();
                bid.addProperty("bidid", UUID.randomUUID().toString());
                JsonObject item = new JsonObject();
                item.addProperty("g3ws", 0);
                item.add("ntxg", unit.has("ntxg") ? unit.get("ntxg") : new JsonPrimitive(0));
                item.add("nbxs", bid);
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The push tokens posted to sign/fcmToken, one a device. */
    public synchronized List<String> fcmTokens() {
        return new ArrayList<>(fcmTokens.values());
    }

    /** How many uploads were reported done. */
    public synchronized int doneCount() {
        return doneFiles.size();
    }
}
