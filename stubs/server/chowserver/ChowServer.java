/*
 * Stand-in for every backend the app calls (they can't be had): discovery (getWaspApi), the customer
 * API (baseuri), app update, community service, broker API and broker H5, deal/certificate service,
 * contract service, ERP sign-contract API, sign-web, the e-sign open API, the PDF/face SDK API, the
 * bank-image CDN and the face log. One small HTTP server on this machine (JDK com.sun.net.httpserver);
 * ProjectConfig.SERVER (system property chow.server) points the app at it. Data: data.json beside
 * this file, kept in memory while it runs. This file: HTTP plumbing, the store and shared helpers.
 */
package chowserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

public class ChowServer {

    /** One request: merged parameters (query, form, multipart fields, JSON body), uploaded files, headers. */
    public static class Req {
        public String method, path, host;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JSONObject json;
        public HttpExchange ex;

        public String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }

        /** This server's own address as the caller reached it, e.g. http://127.0.0.1:8090 */
        public String base() {
            return "http://" + host;
        }
    }

    /** A reply: JSON (any object fastjson writes), or raw bytes with a content type. */
    public static class Raw {
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public static final Map<String, Function<Req, Object>> ROUTES = new LinkedHashMap<>();
    public static JSONObject db;
    public static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    public static final SecureRandom RND = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("chow.port", "8090"));
        start(port);
        System.out.println("chow server stand-in on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty("chow.data", "stubs/server/chowserver/data.json"));
        db = JSON.parseObject(Files.readString(data));
        ROUTES.clear();
        CustomerApi.register();
        ContractApi.register();
        BrokerApi.register();
        ToolsApi.register();
        FieldsApi.register();
        Notices.register();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ChowServer::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            Function<Req, Object> h = route(r);
            if (h == null) {
                status = 404;
                out = err(404, "no such path: " + r.path);
            } else {
                synchronized (ChowServer.class) {
                    out = h.apply(r);
                }
            }
            System.out.println(r.method + " " + ex.getRequestURI() + " " + r.p.keySet() + " -> " + status);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 500;
            out = err(500, String.valueOf(e));
        }
        byte[] body;
        String type;
        if (out instanceof Raw) {
            body = ((Raw) out).body;
            type = ((Raw) out).type;
        } else {
            body = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Key: the path, less the contract service's prefix; broker and deal services add ":" + action. */
    static Function<Req, Object> route(Req r) {
        String path = r.path;
        if (path.startsWith("/contract-service/")) path = path.substring("/contract-service".length());
        if (path.equals("/brokertransfer/main") || path.equals("/certificateprocessingtransfer/transfer"))
            path = path + ":" + r.get("action");
        String best = null;
        for (String k : ROUTES.keySet()) {
            if (path.equals(k) || path.equalsIgnoreCase(k)) return ROUTES.get(k);
            if (k.length() > 1 && path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
        }
        if (best != null) {
            r.p.put("_rest", path.substring(best.length()));
            return ROUTES.get(best);
        }
        return null;
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) {
            multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                r.json = JSON.parseObject(s);
                for (Map.Entry<String, Object> e : r.json.entrySet())
                    if (e.getValue() != null) r.p.put(e.getKey(), String.valueOf(e.getValue()));
            } else {
                form(s, r.p);
            }
        }
        return r;
    }

    static void form(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8).replaceFirst("^\\?", "");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String k = n.group(1);
            while (r.files.containsKey(k)) k += "+";
            if (head.contains("filename=")) r.files.put(k, bytes);
            else r.p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- replies

    public static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "ok");
        o.put("data", data);
        return o;
    }

    public static JSONObject err(int code, String desc) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("desc", desc);
        o.put("msg", desc);
        return o;
    }

    /** data object with a "desc" toast, the answer the app's CodeException shows after a post. */
    public static JSONObject done(String desc) {
        return ok(obj("desc", desc));
    }

    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A server action (ActionUtil): type, uri, uri_param as JSON text. */
    public static JSONObject action(String type, String uri, Object... uriParam) {
        JSONObject a = obj("type", type, "uri", uri);
        if (uriParam.length > 0) a.put("uri_param", obj(uriParam).toJSONString());
        return a;
    }

    // ---------------------------------------------------------------- store

    public static List<JSONObject> table(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    public static JSONObject insert(String name, JSONObject row) {
        table(name);
        JSONArray a = db.getJSONArray(name);
        if (!row.containsKey("id")) row.put("id", nextId(name));
        a.add(row);
        return row;
    }

    public static int nextId(String name) {
        int max = 0;
        for (JSONObject o : table(name)) max = Math.max(max, o.getIntValue("id"));
        return max + 1;
    }

    public static JSONObject find(String name, String field, Object value) {
        if (value == null) return null;
        for (JSONObject o : table(name)) if (String.valueOf(value).equals(o.getString(field))) return o;
        return null;
    }

    public static List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : table(name)) if (p.test(o)) l.add(o);
        return l;
    }

    /** Keeps rows whose field equals the request's parameter of the same name, for each parameter given. */
    public static List<JSONObject> filter(List<JSONObject> rows, Req r, String... fields) {
        List<JSONObject> l = new ArrayList<>();
        outer:
        for (JSONObject o : rows) {
            for (String f : fields) {
                String v = r.get(f);
                if (!v.isEmpty() && !v.equals("0") && !v.equals("-1") && !v.equals(o.getString(f))) continue outer;
            }
            l.add(o);
        }
        return l;
    }

    /** Range filter for "min-max", "{"min":..,"max":..}", "a,b", "n" or "n以上" values; an empty or open side lets all pass. */
    public static boolean inRange(double v, String range) {
        if (range == null || range.isEmpty() || range.equals("0") || range.equals("不限")) return true;
        double lo = 0, hi = Double.MAX_VALUE;
        try {
            if (range.startsWith("{")) {
                JSONObject o = JSON.parseObject(range);
                if (o.getString("min") != null && !o.getString("min").isEmpty()) lo = o.getDoubleValue("min");
                if (o.getString("max") != null && !o.getString("max").isEmpty() && o.getDoubleValue("max") > 0)
                    hi = o.getDoubleValue("max");
            } else {
                String[] a = range.replaceAll("[^0-9.,\\-]", "").split("[-,]", -1);
                if (a.length == 1) return range.contains("以上") || range.endsWith("+") ? v >= Double.parseDouble(a[0]) : Math.abs(v - Double.parseDouble(a[0])) < 1e-6;
                if (!a[0].isEmpty()) lo = Double.parseDouble(a[0]);
                if (a.length > 1 && !a[1].isEmpty()) hi = Double.parseDouble(a[1]);
            }
        } catch (RuntimeException e) {
            return true;
        }
        return v >= lo && v <= hi;
    }

    public static List<JSONObject> sort(List<JSONObject> rows, String field, boolean desc) {
        Comparator<JSONObject> c = Comparator.comparingDouble(o -> o.getDoubleValue(field));
        rows.sort(desc ? c.reversed() : c);
        return rows;
    }

    /** The request's page (from 1) of the rows; page size from page_size / pageSize / size or the default. */
    public static List<JSONObject> page(List<JSONObject> rows, Req r, int defSize) {
        int size = r.num("page_size", r.num("pageSize", r.num("size", defSize)));
        int page = Math.max(1, r.num("page", r.num("current", 1)));
        int from = Math.min(rows.size(), (page - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static JSONArray arr(List<?> l) {
        return new JSONArray(new ArrayList<>(l));
    }

    public static String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 16; i++) b.append(Integer.toHexString(RND.nextInt(16)));
        return b.toString();
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Stores an upload, returns its path on this server. */
    public static String store(byte[] bytes, String ext) {
        String name = "/files/" + token() + ext;
        FILES.put(name, bytes);
        return name;
    }

    /** Stored uploads and generated art (the data set's /files/*.png are drawn as plain shapes). */
    public static Object file(Req r) {
        byte[] b = FILES.get(r.path);
        String ext = r.path.substring(r.path.lastIndexOf('.') + 1);
        if (b != null) return new Raw(b, Map.of("pdf", "application/pdf", "jpg", "image/jpeg", "mp4", "video/mp4", "mp3", "audio/mpeg").getOrDefault(ext, "image/png"));
        if (r.path.endsWith(".png") || r.path.endsWith(".jpg")) return new Raw(Draw.tile(r.path), "image/png");
        return err(404, "no such file");
    }

    public static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

}
