/*
 * Replacement content server. It stands for the app's three remote hosts, which cannot be had:
 * the theme API https://media-service.example (ThemeApiInterface), the consent host
 * http://consent-host.example:8081/ and the ad host http://service.example/ (ApiInterface), and the
 * store's details page (StoreVersionTask) at <base>/store/apps/details?id=<package>.
 * Their paths do not collide, so one server answers all of them, plus the files (images, tones,
 * asset zips, privacy page) under <base>/files/. It issues access tokens at register and checks
 * access_token on the theme API calls, and keeps tokens, download counts, FCM device tokens and
 * consent choices in memory. Content comes from a data folder (see ContentData). It listens on
 * the loopback interface only.
 *
 *   java -cp <classes>:<gson jar> stubs.server.ContentServer [port] [data dir]
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one HttpServer whose single context hands every request to handle. handle asks route for a
 * Reply and turns a Refused or any RuntimeException into a JSON envelope with isError set and the
 * matching status, then writes the reply and closes the exchange. route matches the fixed paths
 * first. For theme API paths it splits the rest into decoded segments, checks the method and, on
 * most calls, the access token, then calls a builder that reads ContentData. Tokens from register,
 * device tokens and consent choices are held in concurrent collections, because the cached pool
 * may serve requests on many threads at once.
 */
public final class ContentServer {

    /**
     * route strips this prefix before splitting, so "/api/v1/client/theme/by/7" becomes the
     * segments ["theme", "by", "7"].
     */
    private static final String API = "/api/v1/client/";
    /**
     * themePage uses this when the query has no pageSize, and refuses any pageSize above
     * MAX_PAGE_SIZE.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int MAX_PAGE_SIZE = 100;

    private final HttpServer server;
    private final ExecutorService executor;
    private final ContentData data;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    /**
     * checkToken refuses any sent token that is not in this set. Nothing ever removes a token, so
     * each one lasts as long as the server.
     */
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    /** access token -> FCM device token of that client. */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();
    /** package name -> consent button chosen ("button1", "button2" or "button3"). */
    private final Map<String, String> consentChoices = new ConcurrentHashMap<>();

    private ContentServer(int port, File dataDir) throws IOException {
        // Content is loaded before the socket is bound, so an unreadable data folder fails
        // construction without opening a port.
        data = new ContentData(dataDir);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // A backlog of 0 lets the system choose its default queue length.
        server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        // The threads are daemons, so open handlers never keep the JVM alive. A cached pool may
        // run several requests at once, which is why the shared maps are concurrent.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // All paths go to handle, and route alone decides what each one means.
        server.createContext("/", this::handle);
        String host = loopback.getHostName();
        // A host name that is an IPv6 literal contains colons and must be bracketed in a URL, for
        // example "::1" becomes "[::1]".
        if (host.contains(":")) host = "[" + host + "]";
        // getAddress reports the bound port, so with port 0 the URL carries the port the system
        // actually picked.
        baseUrl = "http://" + host + ":" + server.getAddress().getPort();
    }

    /** Starts a server on the loopback interface; port 0 picks any free port. */
    public static ContentServer start(int port, File dataDir) throws IOException {
        ContentServer s = new ContentServer(port, dataDir);
        // The dispatcher thread takes its daemon flag from the thread that starts it, so starting
        // it from a daemon thread means a test that forgets stop() cannot keep the JVM alive.
        Thread starter = new Thread(s.server::start, "content-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            // Joining ensures server.start has returned before the URL is logged and the instance
            // handed out. On interrupt, the flag is restored and the server is still returned.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log("serving " + dataDir + " at " + s.baseUrl);
        return s;
    }

    /** "http://localhost:<port>", without a trailing slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        // stop(0) does not wait for exchanges still in progress; shutdownNow then interrupts the
        // handler threads.
        server.stop(0);
        executor.shutdownNow();
    }

    /** FCM device tokens registered so far, by the access token that registered them. */
    public Map<String, String> getDeviceTokens() {
        // The map is copied first, so callers get a fixed snapshot that later registrations do not
        // change.
        return Collections.unmodifiableMap(new HashMap<>(deviceTokens));
    }

    /** Consent buttons posted so far, by package name. */
    public Map<String, String> getConsentChoices() {
        return Collections.unmodifiableMap(new HashMap<>(consentChoices));
    }

    /** Serves until the process is stopped. Arguments: [port, default 8099] [data dir]. */
    public static void main(String[] args) throws IOException, InterruptedException {
        // A port argument that is not a number makes parseInt throw, and main ends before anything
        // is served.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ContentServer s = start(port, dataDir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        // Joining the current thread never returns. The pool threads are daemons, so without this
        // the JVM would exit right after start.
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    /** A reply: status, content type and body. */
    private static final class Reply {
        /**
         * The HTTP status sent by send.
         */
        final int status;
        final String contentType;
        final byte[] body;
        /**
         * Non-null only for /files/ replies. send then streams this file and ignores body, which
         * is null.
         */
        final File file;

        Reply(int status, String contentType, byte[] body, File file) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.file = file;
        }
    }

    /** Thrown for a request the server refuses; becomes an isError reply with that status. */
    private static final class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * The HTTP status of the error reply. The exception message becomes the envelope's
         * message.
         */
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // A Refused keeps its own status. Any other RuntimeException, such as a JSON field of
            // the wrong type, becomes a 500 whose message carries the exception text.
            reply = route(ex);
        } catch (Refused r) {
            reply = json(r.status, envelope(true, r.getMessage(), null));
        } catch (RuntimeException e) {
            reply = json(500, envelope(true, "server error: " + e, null));
        }
        try {
            // The exchange is closed in finally even when send fails. The log line is written only
            // after a send that did not throw.
            send(ex, reply);
        } finally {
            ex.close();
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
    }

    private Reply route(HttpExchange ex) throws Refused, IOException {
        String method = ex.getRequestMethod();
        // The raw path is used, so an encoded slash ("%2F") stays inside one segment until
        // segments decodes it.
        String path = ex.getRequestURI().getRawPath();
        // The paths of the file, ad, store and consent hosts are checked before the API prefix.
        // None of them starts with that prefix.
        if (path.startsWith("/files/")) {
            // HEAD is allowed only here. send answers it with headers and no body.
            need(method, "GET", "HEAD");
            return file(path.substring("/files/".length()));
        }
        if (path.equals("/app/getAds")) {
            need(method, "GET");
            return ads(query(ex).get("appKey"));
        }
        if (path.equals("/store/apps/details")) {
            need(method, "GET");
            return storePage(query(ex).get("id"));
        }
        if (path.equals("/consent/privacy-policy")) {
            need(method, "GET");
            return consent(query(ex));
        }
        if (path.equals("/consent/policy-button")) {
            need(method, "POST");
            return consentChoice(bodyObject(ex));
        }
        if (!path.startsWith(API)) throw new Refused(404, "no such path");
        // Splitting with limit -1 keeps empty segments, so "theme/" gives ["theme", ""]. That
        // matches no pattern, because is() rejects empty segments, and the request gets a 404.
        String[] s = segments(path.substring(API.length()));

        if (is(s, "register")) {
            need(method, "POST");
            return register();
        }
        if (is(s, "latest-version")) {
            need(method, "GET");
            // With required false, a request without a token is served, but a token that register
            // never issued is still refused.
            checkToken(ex, false);
            return ok("Latest version", one("version", data.version()));
        }
        if (is(s, "themecategory", "categories")) {
            need(method, "POST");
            checkToken(ex, true);
            return categories(bodyObject(ex));
        }
        // refer-earn is matched before theme/{categoryId}, so no category may have that id
        if (is(s, "theme", "refer-earn")) {
            need(method, "GET");
            checkToken(ex, true);
            return referEarn();
        }
        // "*" matches any non-empty segment, and s[2] is the already decoded theme id.
        if (is(s, "theme", "by", "*")) {
            need(method, "GET");
            checkToken(ex, true);
            return themeById(s[2]);
        }
        if (is(s, "theme", "download", "*")) {
            need(method, "PUT");
            checkToken(ex, true);
            return downloadCompleted(s[2]);
        }
        // is() compares lengths first, so this two-segment pattern cannot catch the three-segment
        // by and download paths. Of the paths above, only refer-earn would collide with it.
        if (is(s, "theme", "*")) {
            need(method, "GET");
            checkToken(ex, true);
            return themePage(s[1], query(ex));
        }
        if (is(s, "all-audio")) {
            need(method, "GET");
            checkToken(ex, true);
            return ok("Audio list", one("audioList", data.audioList()));
        }
        // Both spellings of the audio download path give the same answer.
        if (is(s, "all-audio", "download", "*") || is(s, "audio", "download", "*")) {
            need(method, "GET");
            checkToken(ex, true);
            return audioUrl(s[2]);
        }
        if (is(s, "fcm", "registration")) {
            need(method, "POST");
            // The token is required here, so it is never null and can serve as the key in
            // deviceTokens.
            String token = checkToken(ex, true);
            return registerFcm(token, bodyObject(ex));
        }
        throw new Refused(404, "no such path");
    }

    // ---------------------------------------------------------------- theme API

    private Reply register() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        // "%02x" prints a byte as two hex digits, and a negative byte as its unsigned value. The
        // 16 random bytes therefore give a 32-character token.
        for (byte b : bytes) token.append(String.format("%02x", b));
        accessTokens.add(token.toString());
        return ok("User registered", one("token", new JsonPrimitive(token.toString())));
    }

    /**
     * The body carries the asset versions the app has ({gif, frame, overlay, sticker}); each
     * kind answers its latest version and the zips newer than the posted one.
     */
    private Reply categories(JsonObject versions) throws Refused {
        JsonObject d = new JsonObject();
        d.addProperty("removeWaterMark", data.removeWaterMark());
        d.addProperty("baseUrl", filesUrl());
        d.addProperty("showMoreApps", data.showMoreApps());
        d.add("categoryList", data.categoryList());
        for (String kind : ContentData.ASSET_KINDS) {
            // A kind missing from the body counts as version 0, so every zip of that kind with a
            // version above 0 is listed.
            int have = 0;
            if (versions.has(kind)) {
                try {
                    // getAsInt throws for a value such as "abc" or a nested object. That becomes a
                    // 400 here instead of the generic 500.
                    have = versions.get(kind).getAsInt();
                } catch (RuntimeException e) {
                    throw new Refused(400, kind + " must be a version number");
                }
            }
            d.add(kind, data.assetUpdate(kind, have, filesUrl()));
        }
        return ok("Categories", d);
    }

    private Reply themePage(String categoryId, Map<String, String> query) throws Refused {
        int page = intParam(query, "page", 0);
        int pageSize = intParam(query, "pageSize", DEFAULT_PAGE_SIZE);
        // This check runs before ContentData divides by pageSize, so 0 never reaches the ceiling
        // division. A page past the end is allowed. For example, with 23 themes and pageSize 10,
        // page 5 gives an empty themes array with totalPage 3.
        if (page < 0 || pageSize < 1 || pageSize > MAX_PAGE_SIZE) {
            throw new Refused(400, "page must be >= 0 and pageSize 1.." + MAX_PAGE_SIZE);
        }
        JsonObject d = data.themePage(categoryId, page, pageSize);
        // ContentData returns null only for a category id that is not listed.
        if (d == null) throw new Refused(404, "no category " + categoryId);
        return ok("Themes", d);
    }

    private Reply themeById(String id) throws Refused {
        JsonObject theme = data.themeModel(id);
        if (theme == null) throw new Refused(404, "no theme " + id);
        return ok("Theme", one("theme", theme));
    }

    private Reply referEarn() throws Refused {
        JsonObject list = data.referEarnList();
        if (list == null) throw new Refused(404, "no refer-and-earn theme");
        JsonArray lists = new JsonArray();
        // The single refer-and-earn list is wrapped in a one-element array under themeList.
        lists.add(list);
        return ok("Refer and earn theme", one("themeList", lists));
    }

    private Reply downloadCompleted(String id) throws Refused {
        // The count is -1 for an unknown id. Otherwise it is the stored count plus one, for
        // example 4 becomes 5.
        int count = data.countDownload(id);
        if (count < 0) throw new Refused(404, "no theme " + id);
        JsonObject d = new JsonObject();
        d.addProperty("_id", id);
        d.addProperty("downloadCount", count);
        return ok("Download counted", d);
    }

    private Reply audioUrl(String id) throws Refused {
        String file = data.audioFile(id);
        if (file == null) throw new Refused(404, "no audio " + id);
        // The audio's stored path is appended to the files URL, so "tones/a.mp3" becomes baseUrl +
        // "/files/tones/a.mp3".
        return ok("Audio url", one("url", new JsonPrimitive(filesUrl() + "/" + file)));
    }

    private Reply registerFcm(String accessToken, JsonObject body) throws Refused {
        String deviceToken = string(body, "deviceToken");
        // A missing, JSON null or empty deviceToken is refused. A later post with the same access
        // token replaces the earlier device token.
        if (deviceToken == null || deviceToken.isEmpty()) throw new Refused(400, "deviceToken is required");
        deviceTokens.put(accessToken, deviceToken);
        return ok("Device token registered", new JsonObject());
    }

    // ---------------------------------------------------------------- ad and consent hosts

    private Reply ads(String appKey) throws Refused {
        JsonObject record = data.ads(appKey);
        if (record == null) throw new Refused(404, "unknown appKey");
        JsonObject reply = envelope(false, "Ads", null);
        // The record's own fields, such as data and changeStatus, go at the top level next to
        // message and isError, not under data. No app name is passed, so {app} becomes the empty
        // string.
        for (Map.Entry<String, JsonElement> e : fill(record, placeholders(null)).getAsJsonObject().entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return json(200, reply);
    }

    private Reply consent(Map<String, String> query) throws Refused {
        JsonObject account = data.consentAccount(query.get("accountName"));
        if (account == null) throw new Refused(404, "unknown accountName");
        // Placeholders in the account's texts are filled in. If appName is absent, {app} becomes
        // the empty string.
        return ok("Consent", one("account", fill(account, placeholders(query.get("appName")))));
    }

    private Reply consentChoice(JsonObject body) throws Refused {
        String button = string(body, "button");
        String packageName = string(body, "packageName");
        // The checks run in this order (account, then package, then button), so the first failing
        // one decides the status: 404 before 400.
        if (!data.hasConsentAccount(string(body, "accountName"))) throw new Refused(404, "unknown accountName");
        if (packageName == null || packageName.isEmpty()) throw new Refused(400, "packageName is required");
        if (!"button1".equals(button) && !"button2".equals(button) && !"button3".equals(button)) {
            throw new Refused(400, "button must be button1, button2 or button3");
        }
        // Only the latest choice per package is kept; a second post replaces the first.
        consentChoices.put(packageName, button);
        JsonObject d = new JsonObject();
        d.addProperty("packageName", packageName);
        d.addProperty("button", button);
        return ok("Consent saved", d);
    }

    /**
     * A package's details page: each label ("Current version", "Updated") in a div of its own, with
     * its value in the first span of the label's parent; a value that the listing lacks has no label.
     */
    private Reply storePage(String packageName) throws Refused {
        JsonObject listing = data.storeListing(packageName);
        if (listing == null) throw new Refused(404, "no listing for " + packageName);
        // The page puts "Updated" before "Current version". A listing without a field has neither
        // that label nor its value.
        String html = "<html><body><h1>" + packageName + "</h1>"
                + (listing.has("updated") ? "<div><div>Updated</div><span>" + listing.get("updated").getAsString() + "</span></div>" : "")
                + (listing.has("version") ? "<div><div>Current version</div><span>" + listing.get("version").getAsString() + "</span></div>" : "")
                + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    /** {base} becomes the server's base URL and {app} the app name asked for. */
    private Map<String, String> placeholders(String appName) {
        // The LinkedHashMap keeps insertion order, so fill always replaces {base} before {app}.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("{base}", baseUrl);
        map.put("{app}", appName == null ? "" : appName);
        return map;
    }

    private static JsonElement fill(JsonElement e, Map<String, String> values) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            for (Map.Entry<String, String> v : values.entrySet()) s = s.replace(v.getKey(), v.getValue());
            return new JsonPrimitive(s);
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), fill(m.getValue(), values));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(fill(x, values));
            return a;
        }
        return e;
    }

    // ---------------------------------------------------------------- files

    private Reply file(String rawRelative) throws Refused {
        File root = data.filesDir();
        // The decoded path may contain ".." segments, so only its canonical form is compared with
        // the root.
        File f = new File(root, decode(rawRelative));
        try {
            String rootPath = root.getCanonicalPath() + File.separator;
            // The root path ends with a separator, so a sibling folder such as "files2" does not
            // pass the prefix test. isFile rejects folders and paths that do not exist.
            if (!f.getCanonicalPath().startsWith(rootPath) || !f.isFile()) throw new Refused(404, "no such file");
        } catch (IOException e) {
            // A path that cannot be resolved is reported as not found, like a missing file.
            throw new Refused(404, "no such file");
        }
        return new Reply(200, contentType(f.getName()), null, f);
    }

    private static String contentType(String name) {
        // The content type is chosen by extension only, ignoring case. Any other extension is sent
        // as application/octet-stream.
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- helpers

    /** The base URL of the served files, the "baseUrl" the app prefixes image keys with. */
    private String filesUrl() {
        return baseUrl + "/files";
    }

    /**
     * Returns the request's access token. A sent token must have been issued by register; a
     * missing one is refused only when required.
     */
    private String checkToken(HttpExchange ex, boolean required) throws Refused {
        // An empty header value counts the same as a missing one.
        String token = ex.getRequestHeaders().getFirst("access_token");
        if (token == null || token.isEmpty()) {
            if (required) throw new Refused(401, "access_token is required");
            return null;
        }
        if (!accessTokens.contains(token)) throw new Refused(401, "invalid access_token");
        return token;
    }

    private static void need(String method, String... allowed) throws Refused {
        for (String a : allowed) {
            if (a.equals(method)) return;
        }
        // Any method not listed gets a 405, including HEAD on routes that allow only GET.
        throw new Refused(405, method + " not allowed here");
    }

    private static boolean is(String[] s, String... pattern) {
        if (s.length != pattern.length) return false;
        for (int i = 0; i < s.length; i++) {
            // A segment matches only if it is non-empty and either equals the pattern word or the
            // pattern is "*". For example, ["theme", "by", "7"] matches ("theme", "by", "*") but
            // not ("theme", "*").
            if (s[i].isEmpty() || !(pattern[i].equals("*") || pattern[i].equals(s[i]))) return false;
        }
        return true;
    }

    private static String[] segments(String rawPath) {
        String[] raw = rawPath.split("/", -1);
        String[] out = new String[raw.length];
        for (int i = 0; i < raw.length; i++) out[i] = decode(raw[i]);
        return out;
    }

    private static String decode(String raw) {
        // Path form: "+" is escaped first so it stays a plus, while URLDecoder alone would turn it
        // into a space. query() does not do this, so a "+" in a query value becomes a space.
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return map;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // If a key repeats, the last value wins. A malformed percent escape makes URLDecoder
            // throw, which handle reports as a 500.
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) throws Refused {
        String v = query.get(name);
        if (v == null) return fallback;
        try {
            // A value that is not an integer, including one beyond int range, is refused with 400
            // instead of falling back.
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " must be a number");
        }
    }

    private static JsonObject bodyObject(HttpExchange ex) throws Refused, IOException {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A blank body counts as {}, so, for example, categories then treats every asset kind as
        // version 0.
        if (text.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            // Arrays, primitives and unparseable text all fall through to the same 400.
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Refused(400, "body must be a JSON object");
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or JSON null field gives null. An object or array value makes getAsString
        // throw, which handle answers with a 500.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /**
     * Error replies pass null data; only message and isError carry the reason.
     */
    private static JsonObject envelope(boolean isError, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("isError", isError);
        o.add("data", data);
        return o;
    }

    private static Reply ok(String message, JsonElement data) {
        return json(200, envelope(false, message, data));
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        // A file's length is read before copying, so the Content-Length header matches the file's
        // size at that moment.
        long length = reply.file != null ? reply.file.length() : reply.body.length;
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // -1 tells HttpServer there is no body. HEAD requests and zero-length replies both send
        // headers only.
        ex.sendResponseHeaders(reply.status, head ? -1 : (length == 0 ? -1 : length));
        if (head || length == 0) return;
        try (OutputStream out = ex.getResponseBody()) {
            if (reply.file != null) {
                Files.copy(reply.file.toPath(), out);
            } else {
                out.write(reply.body);
            }
        }
    }

    private static void log(String line) {
        // Every line goes to standard output with a fixed prefix, which keeps server lines apart
        // from the app's own output.
        System.out.println("[content-server] " + line);
    }
}
