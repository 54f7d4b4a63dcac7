/*
 * Stand-in for the app's server, used by tests and local runs on 127.0.0.1.
 * A small in-memory HTTP server (plain JDK HttpServer + Gson) that answers the
 * app's POST form requests under /healthy/android/... with JSON of the form
 * {"code":200,"msg":"...","data":...}. Every answer is computed from what was sent;
 * nothing is persisted. App-level failures (e.g. a wrong password) are sent with
 * HTTP status 200 and a non-200 "code"; unknown paths and non-POST requests also
 * get HTTP 404 / 405.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HealthServer {
    private static final String PREFIX = "/healthy";
    private static final String[] USER_KEYS =
            {"sn", "sex", "doctor", "age", "height", "weight", "email", "bmi", "uname"};
    // Ids like "1".."4" sort numerically, anything else as text.
    private static final Comparator<String> ID_ORDER = Comparator
            .comparing((String s) -> s.matches("\\d{1,9}") ? Integer.parseInt(s) : Integer.MAX_VALUE)
            .thenComparing(Comparator.naturalOrder());

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool;

    // In-memory state, keyed by sn (the patient number). Guarded by "this".
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>(); // user fields
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, TreeMap<String, List<String>>> plans = new HashMap<>();   // jid -> pids
    private final Map<String, TreeMap<String, Map<String, String>>> scores = new HashMap<>(); // sid -> entry
    private final Map<String, List<Map<String, String>>> messages = new HashMap<>();
    private int nextMessageId = 1;

    /** An app-level failure: answered as {"code":code,"msg":msg}. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public HealthServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "health-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + PREFIX; }

    // ---- access for tests and the doctor's side ----

    /** Adds a message for a patient (written by the doctor's side in the real system). */
    public synchronized void addMessage(String sn, String title, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(nextMessageId++));
        m.put("title", title);
        m.put("content", content);
        m.put("createTime", now());
        messages.computeIfAbsent(sn, k -> new ArrayList<>()).add(m);
    }

    /** Training records stored by /android/upload, each the params it was sent. */
    public synchronized List<Map<String, String>> records(String sn) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : records.getOrDefault(sn, List.of())) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** Latest score entry for a scale (sid, score, createTime, detail), or null. */
    public synchronized Map<String, String> score(String sn, String sid) {
        Map<String, String> s = scores.getOrDefault(sn, new TreeMap<>()).get(sid);
        return s == null ? null : new LinkedHashMap<>(s);
    }

    /** The plan's mode ids joined with commas, or null if the plan is empty. */
    public synchronized String plan(String sn, String jid) {
        List<String> p = plans.getOrDefault(sn, new TreeMap<>()).get(jid);
        return p == null || p.isEmpty() ? null : String.join(",", p);
    }

    public synchronized boolean hasUser(String sn) { return users.containsKey(sn); }

    // ---- HTTP handling ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                out = reply(405, "Method not allowed", null, false);
            } else {
                Map<String, String> p = parseForm(ex.getRequestBody());
                try {
                    JsonElement data = dispatch(path, p);
                    out = reply(200, "success", data, true);
                } catch (Fail f) {
                    if (f.code == 404) status = 404;
                    out = reply(f.code, f.getMessage(), null, false);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            out = reply(500, "服务器错误: " + e, null, false);
        }
        byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private JsonObject reply(int code, String msg, JsonElement data, boolean withData) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (withData) o.add("data", data);
        return o;
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private synchronized JsonElement dispatch(String path, Map<String, String> p) {
        String route = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
        switch (route) {
            case "/android/add": return add(p);
            case "/android/login": return login(p);
            case "/android/upload": case "/android/getEsnList":
            case "/android/uploadUserPlan": case "/android/findUserPlanBySn":
            case "/android/deleteUserPlanBySn": case "/android/uploadUserScore":
            case "/android/findUserScoreList": case "/android/getMessageListBySn":
            case "/android/deleteMessageById":
                return userRoute(route, p, knownSn(p));
            default:
                throw new Fail(404, "Not found: " + path);
        }
    }

    private JsonElement userRoute(String route, Map<String, String> p, String sn) {
        JsonArray list = new JsonArray();
        switch (route) {
            case "/android/upload": {
                Map<String, String> r = new LinkedHashMap<>(p);
                records.computeIfAbsent(sn, k -> new ArrayList<>()).add(r);
                return gson.toJsonTree(r);
            }
            case "/android/getEsnList": {
                Set<String> sids = new LinkedHashSet<>();
                for (Map<String, String> r : records.getOrDefault(sn, List.of()))
                    if (r.get("sid") != null && !r.get("sid").isEmpty()) sids.add(r.get("sid"));
                for (String sid : sids) list.add(obj("sid", sid));
                return list;
            }
            case "/android/uploadUserPlan": {
                String jid = required(p, "jid"), pid = required(p, "pid");
                List<String> plan = plans.computeIfAbsent(sn, k -> new TreeMap<>(ID_ORDER))
                        .computeIfAbsent(jid, k -> new ArrayList<>());
                for (String one : pid.split(","))
                    if (!one.trim().isEmpty() && !plan.contains(one.trim())) plan.add(one.trim());
                return obj("jid", jid, "pid", String.join(",", plan));
            }
            case "/android/findUserPlanBySn":
                plans.getOrDefault(sn, new TreeMap<>()).forEach((jid, pids) -> {
                    if (!pids.isEmpty()) list.add(obj("jid", jid, "pid", String.join(",", pids)));
                });
                return list;
            case "/android/deleteUserPlanBySn":
                plans.remove(sn);
                return null;
            case "/android/uploadUserScore": {
                String sid = required(p, "sid"), score = required(p, "score");
                Map<String, String> s = new LinkedHashMap<>();
                s.put("sid", sid);
                s.put("score", score);
                s.put("createTime", now());
                s.put("detail", p.getOrDefault("detail", ""));
                scores.computeIfAbsent(sn, k -> new TreeMap<>(ID_ORDER)).put(sid, s);
                return gson.toJsonTree(s);
            }
            case "/android/findUserScoreList":
                for (Map<String, String> s : scores.getOrDefault(sn, new TreeMap<>()).values())
                    list.add(gson.toJsonTree(s));
                return list;
            case "/android/getMessageListBySn":
                for (Map<String, String> m : messages.getOrDefault(sn, List.of())) list.add(gson.toJsonTree(m));
                return list;
            case "/android/deleteMessageById": {
                String id = required(p, "id");
                if (!messages.getOrDefault(sn, new ArrayList<>()).removeIf(m -> id.equals(m.get("id"))))
                    throw new Fail(500, "消息不存在");
                return null;
            }
            default:
                throw new Fail(404, "Not found: " + route);
        }
    }

    /** Registration: "value" is the form's JSON object, "id" the doctor. */
    private JsonElement add(Map<String, String> p) {
        JsonObject v;
        try {
            v = new JsonParser().parse(required(p, "value")).getAsJsonObject();
        } catch (Fail f) {
            throw f;
        } catch (RuntimeException e) {
            throw new Fail(400, "注册信息格式错误");
        }
        String sn = str(v, "sn"), password = str(v, "password");
        if (sn.isEmpty() || password.isEmpty()) throw new Fail(500, "就诊号和密码不能为空");
        if (users.containsKey(sn)) throw new Fail(500, "该就诊号已注册");
        Map<String, String> u = new LinkedHashMap<>();
        for (String k : USER_KEYS) u.put(k, k.equals("doctor") ? p.getOrDefault("id", "") : str(v, k));
        // The form sends the person's name as "uname" and the device number as "name": the
        // user's name is the person's, and the device number is kept as "esn".
        u.put("name", str(v, "uname"));
        u.put("esn", str(v, "name"));
        users.put(sn, u);
        passwords.put(sn, password);
        return gson.toJsonTree(u);
    }

    private JsonElement login(Map<String, String> p) {
        String sn = p.getOrDefault("sn", "");
        if (!users.containsKey(sn) || !passwords.get(sn).equals(p.getOrDefault("password", "")))
            throw new Fail(500, "账号或密码错误");
        return gson.toJsonTree(users.get(sn));
    }

    // ---- helpers ----

    private String knownSn(Map<String, String> p) {
        String sn = p.get("sn");
        if (sn == null || sn.isEmpty()) throw new Fail(400, "缺少参数 sn");
        if (!users.containsKey(sn)) throw new Fail(500, "用户不存在");
        return sn;
    }

    private static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void main(String[] args) {
        HealthServer s = new HealthServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println(s.getBaseUrl());
    }
}
