// The local stand-in for the product's servers (DECISIONS.md 5): every endpoint the SDK calls, answered from stubs/server/data.
package server;

import com.sm.up.decode.UpDecode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes by path only (the SDK's hosts are replaced by the system property upads.server), keeps every request and computes
 * each answer from the request and the data files. Run alone from the project's root (org.json comes from android-all):
 * {@code java -cp target/classes:<android-all jar> server.LocalServer [port]}.
 * A path prefix (requests, fail) matches the paths that start with it, but "/" matches only the event path "/".
 */
public class LocalServer {

    /** One request as received: body is the decoded text of an ENC body; params = query plus the body when it is a form. */
    public static class Request {
        public final String method, path, query, body;
        public final Map<String, String> params, headers;

        Request(String method, String path, String query, String body, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.params = Collections.unmodifiableMap(params);
            this.headers = Collections.unmodifiableMap(headers);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : "  " + body);
        }
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{(base|size|md5)(?::([^}]+))?}}");
    private static final Path DATA = Paths.get("stubs", "server", "data");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "local-server");
        t.setDaemon(true);
        return t;
    });
    private final List<Request> received = new ArrayList<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, byte[]> replaced = new ConcurrentHashMap<>();
    private volatile boolean verbose;

    private LocalServer(int port) throws IOException {
        if (!Files.isDirectory(DATA)) {
            throw new IllegalStateException(DATA.toAbsolutePath() + " not found: run from the project's root directory");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LocalServer start(int port) {
        try {
            return new LocalServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Class.forName("org.json.JSONObject"); // fails fast without the android-all jar on the class path
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<Request> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public List<Request> requests(String pathPrefix) {
        return requests().stream().filter(r -> matches(pathPrefix, r.path)).collect(Collectors.toList());
    }

    /** From now on answers status, with an empty body, to the paths that start with pathPrefix. */
    public void fail(String pathPrefix, int status) {
        failures.put(pathPrefix, status);
    }

    public void clearFailures() {
        failures.clear();
    }

    /** Replaces a data file's content in memory; name as under stubs/server/data, e.g. "gdpr.properties", "res/inner_1_h.png". */
    public void setData(String name, String content) {
        replaced.put(checkName(name), content.getBytes(UTF_8));
    }

    private static boolean matches(String prefix, String path) {
        return prefix.equals("/") ? path.equals("/") : path.startsWith(prefix);
    }

    private void handle(HttpExchange ex) {
        try {
            Request r = read(ex);
            synchronized (received) {
                received.add(r);
            }
            if (verbose) {
                System.out.println(r);
            }
            Optional<Integer> failure = failures.entrySet().stream().filter(f -> matches(f.getKey(), r.path)).map(Map.Entry::getValue).findFirst();
            if (failure.isPresent()) {
                ex.sendResponseHeaders(failure.get(), -1);
            } else {
                route(ex, r);
            }
        } catch (Exception e) { // the request could not be read or answered: 400 with the reason
            try {
                send(ex, 400, "text/plain", "bad request: " + e);
            } catch (IOException ignored) { // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = Objects.toString(ex.getRequestURI().getRawQuery(), "");
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        boolean enc = path.equals("/") || path.startsWith("/ads/") || path.startsWith("/gdpr/status/") || path.startsWith("/gdpr/report/");
        String decoded = enc && !body.isEmpty() ? UpDecode.decodeTextForString(body, null) : null;
        body = decoded != null ? decoded : body;
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        String text = body.trim();
        if (!text.isEmpty() && text.charAt(0) != '{' && text.charAt(0) != '[' && text.contains("=")) {
            parseForm(text, params);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(Locale.ROOT), String.join(",", values)));
        return new Request(ex.getRequestMethod(), path, query, body, params, headers);
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private void route(HttpExchange ex, Request r) throws Exception {
        String p = r.path;
        String appKey = p.substring(p.lastIndexOf('/') + 1);
        Properties gdpr = p.startsWith("/gdpr/") || p.equals("/get_country_code") ? props("gdpr.properties") : null;
        if (p.equals("/")) { // an ad event names itself in __act
            json(ex, 200, new JSONObject().put("status", r.params.containsKey("__act") ? 200 : 400));
        } else if (p.equals("/get_country_code")) { // zone probe: an HTML page means the domestic zone
            String country = gdpr.getProperty("country");
            if ("1".equals(gdpr.getProperty("domestic"))) {
                send(ex, 200, "text/html", "<html><body>" + country + "</body></html>");
            } else {
                json(ex, 200, new JSONObject().put("country_code", country));
            }
        } else if (p.startsWith("/ads/config/")) { // the config text goes out as written in the data file
            String config = adConfig(appKey);
            encoded(ex, config == null ? 404 : 200, config == null ? "{\"status\":404}" : "{\"status\":200,\"data\":" + config + "}");
        } else if (p.startsWith("/ads/version/")) {
            String config = adConfig(appKey);
            json(ex, config == null ? 404 : 200, config == null ? new JSONObject().put("status", 404)
                    : new JSONObject().put("status", 200).put("key", new JSONObject(config).optString("ver")));
        } else if (p.startsWith("/ads/bidding/")) { // no offer at all: a status the SDK counts as a lost bid
            JSONArray order = biddingOrder(new JSONArray(r.params.getOrDefault("bid_req", "[]")));
            encoded(ex, 200, (order.length() == 0 ? new JSONObject().put("status", 204)
                    : new JSONObject().put("status", 200).put("data", order.toString())).toString());
        } else if (p.startsWith("/gdpr/status/")) { // consent is needed for EU users; m_status = the status this device reported
            int eu = Integer.parseInt(gdpr.getProperty("is_eu", "0"));
            JSONObject data = new JSONObject().put("need_validated", eu).put("device_info", Integer.parseInt(gdpr.getProperty("device_info", "1")))
                    .put("m_status", reportedGdprStatus(r.params.get("__device_id"))).put("msg", gdpr.getProperty("msg", ""));
            json(ex, 200, new JSONObject().put("status", 200).put("data", data.toString()));
        } else if (p.startsWith("/gdpr/report/")) {
            json(ex, 200, new JSONObject().put("status", r.params.containsKey("status") ? 200 : 400));
        } else if (p.equals("/gdpr/eu")) {
            String data = new JSONObject().put("is_eu", Integer.parseInt(gdpr.getProperty("is_eu", "0"))).toString();
            json(ex, 200, new JSONObject().put("status", 200).put("data", data));
        } else if (p.equals("/abtest/config")) {
            encoded(ex, 200, new JSONObject().put("status", 200).put("data", abTest(r.params)).toString());
        } else if (p.equals("/auc")) {
            json(ex, 200, new JSONObject().put("d", new JSONArray(auctionOrder(r.params.getOrDefault("reqs", "")))));
        } else if (p.equals("/cb")) {
            json(ex, 200, new JSONObject().put("ret", bidResult(r)));
        } else if (p.equals("/ranks")) {
            Properties ranks = props("ranks.properties");
            json(ex, 200, new JSONObject().put("key", ranks.getProperty("key")).put("value", ranks.getProperty("value")));
        } else if (p.equals("/adinforeport")) { // a debug report: answers how many bodies it held
            json(ex, 200, new JSONObject().put("ret", 0).put("count", new JSONObject(r.body).getJSONArray("bodies").length()));
        } else if (p.equals("/analytics/register")) { // the user id is derived from the device id and the app id
            String did = r.params.getOrDefault("did", "");
            json(ex, 200, did.isEmpty() ? new JSONObject().put("success", false).put("code", 400) : new JSONObject().put("success", true)
                    .put("user_id", "u" + md5((did + "|" + r.params.get("app_id")).getBytes(UTF_8)).substring(0, 16)).put("code", 200));
        } else if (p.equals("/analytics/config")) { // o_config: a JSON string of the event switches
            Properties analytics = props("analytics.properties");
            JSONObject switches = new JSONObject();
            for (String name : new TreeSet<>(analytics.stringPropertyNames())) {
                if (name.startsWith("event.")) {
                    switches.put(name.substring(6), new JSONObject().put("enable", analytics.getProperty(name)));
                }
            }
            json(ex, 200, new JSONObject().put("s_config", analytics.getProperty("s_config", "")).put("o_config", switches.toString()));
        } else if (p.equals("/analytics/upload")) { // the batch must be a JSON array of rows
            json(ex, 200, new JSONObject().put("content", new JSONTokener(r.body).nextValue() instanceof JSONArray ? "ok" : "not a JSON array"));
        } else if (p.startsWith("/res/")) {
            file(ex, r);
        } else if (p.startsWith("/track/")) { // tracking and click pings of the config's URLs
            json(ex, 200, new JSONObject().put("ret", 0));
        } else if (p.matches("/[^/]+\\.[^/]+/a")) { // HTTP-DNS lookup of a host: every host is this server
            JSONObject answer = new JSONObject().put("type", "A").put("ip", http.getAddress().getAddress().getHostAddress());
            json(ex, 200, new JSONObject().put("answers", new JSONArray().put(answer)));
        } else {
            json(ex, 404, new JSONObject().put("status", 404));
        }
    }

    /** The text of the app key's config (config/<key>.json, placeholders filled, checked to be JSON), or null for an unknown key. */
    private String adConfig(String appKey) throws Exception {
        byte[] data = appKey.matches("[A-Za-z0-9_.-]+") ? data("config/" + appKey + ".json") : null;
        if (data == null) {
            return null;
        }
        Matcher m = PLACEHOLDER.matcher(new String(data, UTF_8));
        StringBuilder text = new StringBuilder();
        while (m.find()) { // size and md5 of the file on disk: a file replaced by setData no longer matches them
            byte[] file = m.group(2) == null ? null : Files.readAllBytes(DATA.resolve(checkName(m.group(2))));
            String value = m.group(1).equals("base") ? baseUrl() : m.group(1).equals("size") ? String.valueOf(file.length) : md5(file);
            m.appendReplacement(text, Matcher.quoteReplacement(value));
        }
        String config = m.appendTail(text).toString();
        new JSONObject(config); // a broken config fails here, answered 400 with the reason
        return config;
    }

    /** The ad tokens of the offers (the ready entries and those with a bid price), best first: the price if bid, else the ecpm. */
    private static JSONArray biddingOrder(JSONArray bids) throws Exception {
        List<JSONObject> offers = new ArrayList<>();
        for (int i = 0; i < bids.length(); i++) {
            JSONObject bid = bids.getJSONObject(i);
            if (bid.optBoolean("is_ready") || bid.optDouble("price", -1) >= 0) {
                offers.add(bid);
            }
        }
        offers.sort(Comparator.comparingDouble(b -> -(b.optDouble("price", -1) >= 0 ? b.optDouble("price", -1) : b.optDouble("ecpm", 0))));
        JSONArray tokens = new JSONArray();
        offers.forEach(bid -> tokens.put(bid.opt("ad_token")));
        return tokens;
    }

    /** The distinct request ids, highest price first as the bid callbacks reported them (ids without a price keep their order). */
    private List<String> auctionOrder(String reqs) {
        Map<String, Double> prices = new HashMap<>();
        for (Request callback : requests("/cb")) {
            try {
                JSONArray offers = new JSONObject(callback.body).getJSONArray("d");
                for (int i = 0; i < offers.length(); i++) {
                    prices.put(offers.getJSONObject(i).optString("req_id"), offerPrice(offers.getJSONObject(i)));
                }
            } catch (Exception ignored) { // an unreadable callback gives no prices
            }
        }
        List<String> ids = Arrays.stream(reqs.split(",")).filter(id -> !id.isEmpty()).distinct().collect(Collectors.toList());
        ids.sort(Comparator.comparingDouble(id -> -prices.getOrDefault(id, 0.0)));
        return ids;
    }

    /** "win" when the price offered (f or fi) is positive and at least the network's ecpm in aff_info, else "loss". */
    private static String bidResult(Request r) throws Exception {
        JSONArray offers = new JSONObject(r.body).getJSONArray("d");
        double price = 0;
        for (int i = 0; i < offers.length(); i++) {
            price = Math.max(price, offerPrice(offers.getJSONObject(i)));
        }
        double floor;
        try {
            floor = new JSONObject(r.params.getOrDefault("aff_info", "{}")).optDouble("ecpm", 0);
        } catch (Exception e) { // no readable aff_info: no floor
            floor = 0;
        }
        return price > 0 && price >= floor ? "win" : "loss";
    }

    private static double offerPrice(JSONObject offer) {
        return Math.max(offer.optDouble("f", 0), offer.optDouble("fi", 0));
    }

    /** ttl and every placement of abtest.json, each with its group number hash(game account id, else device id) % groups. */
    private JSONObject abTest(Map<String, String> params) throws Exception {
        JSONObject abtest = new JSONObject(new String(data("abtest.json"), UTF_8));
        String account = params.getOrDefault("game_account_id", "");
        String who = account.isEmpty() ? params.getOrDefault("device_id", "") : account;
        JSONObject placements = abtest.getJSONObject("placements");
        JSONObject data = new JSONObject().put("ttl", abtest.getLong("ttl"));
        for (Iterator<String> it = placements.keys(); it.hasNext(); ) {
            String placement = it.next();
            JSONArray groups = placements.getJSONArray(placement);
            data.put(placement, groups.get(Math.floorMod(who.hashCode(), groups.length())));
        }
        return data;
    }

    /** The status this device (any device, if unknown) last reported to /gdpr/report, 0 if none. */
    private int reportedGdprStatus(String deviceId) {
        List<Request> reports = requests("/gdpr/report/");
        Collections.reverse(reports);
        return reports.stream().filter(r -> r.params.containsKey("status") && (deviceId == null || deviceId.equals(r.params.get("__device_id"))))
                .map(r -> Integer.parseInt(r.params.get("status"))).findFirst().orElse(0);
    }

    /** A file of res/, with "Range: bytes=N-" (or N-M) answered 206 with Content-Range and Content-Length from offset N. */
    private void file(HttpExchange ex, Request r) throws Exception {
        byte[] content = data(r.path.substring(1));
        if (content == null) {
            json(ex, 404, new JSONObject().put("status", 404));
            return;
        }
        String type = r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".zip") ? "application/zip" : "application/octet-stream";
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(r.headers.getOrDefault("range", ""));
        if (!range.find()) {
            send(ex, 200, type, content);
            return;
        }
        int from = (int) Math.min(Long.parseLong(range.group(1)), Integer.MAX_VALUE);
        int to = range.group(2).isEmpty() ? content.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), content.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
        send(ex, 206, type, Arrays.copyOfRange(content, from, to + 1));
    }

    // ---- data files and answers ----

    private static String checkName(String name) {
        if (name.contains("..") || name.startsWith("/")) {
            throw new IllegalArgumentException("not a data file: " + name);
        }
        return name;
    }

    /** A data file's bytes (setData's replacement if there is one), or null if there is no such file. */
    private byte[] data(String name) throws IOException {
        Path file = DATA.resolve(checkName(name));
        return replaced.containsKey(name) ? replaced.get(name) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private Properties props(String name) throws IOException {
        Properties props = new Properties();
        props.load(new StringReader(new String(data(name), UTF_8)));
        return props;
    }

    private static void json(HttpExchange ex, int status, JSONObject answer) throws IOException {
        send(ex, status, "application/json", answer.toString());
    }

    private static void encoded(HttpExchange ex, int status, String answer) throws IOException {
        send(ex, status, "text/plain", UpDecode.encodeTextForString(answer, null));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
