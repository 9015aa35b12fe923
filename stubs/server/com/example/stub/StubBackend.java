// Stands in for the app's servers (hosts under .example, not reachable here) for the tests and
// the start command. It is an HTTP proxy-style server: start() points the JVM's HTTP proxy at it,
// so every request of the app arrives here with its absolute URL and is answered by its
// "function" query parameter, computed from stubs/server/data.json and in-memory state.
package com.example.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubBackend {
    static final int MARKET_PAGE = 4, MSG_PAGE = 3, NOTIFY_PAGE = 3;
    private static final String[] INTERNAL = {"min", "max", "rate_value", "hours", "types"};

    private static HttpServer server;
    private static JsonObject data;
    private static JsonArray users;                       // copy of data users, grows on RegisterNew
    private static final Map<String, Integer> clicks = new HashMap<>();
    private static final List<Map<String, String>> applications = new ArrayList<>();
    private static byte[] png;

    private StubBackend() {}

    /** Starts the server once (127.0.0.1, free port), sets http.proxyHost/Port to it; returns the port. */
    public static synchronized int start() {
        if (server != null) return server.getAddress().getPort();
        try {
            String path = System.getProperty("stub.data", "stubs/server/data.json");
            try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            }
            users = data.getAsJsonArray("users").deepCopy();
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x3F7FBF);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bytes);
            png = bytes.toByteArray();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", StubBackend::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub backend failed to start", e);
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = String.valueOf(ex.getRequestURI().getPath()).toLowerCase(Locale.ROOT);
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", png);
                return;
            }
            JsonObject answer;
            int code = 200;
            try {
                answer = answer(query(ex.getRequestURI().getRawQuery()));
                if (answer == null) {
                    code = 404;
                    answer = status("error", 404, "unknown function");
                }
            } catch (RuntimeException e) { // e.g. a malformed data file: answer instead of hanging up
                code = 500;
                answer = status("error", 500, String.valueOf(e));
            }
            send(ex, code, "application/json;charset=UTF-8",
                    new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException bad) {
                q.put(k, v); // malformed %-escape: keep the raw text
            }
        }
        return q;
    }

    /** The JSON answer for one request (computed from data and state), or null for an unknown function. */
    private static synchronized JsonObject answer(Map<String, String> q) {
        String f = q.getOrDefault("function", "");
        JsonObject o = new JsonObject();
        switch (f) {
            case "GetActivityList":
                o.add("activityList", data.get("banners").deepCopy());
                return o;
            case "GetAndroidLoan":
                o.add("successLoanList", data.get("success_loans").deepCopy());
                o.add("activityList", data.get("ads").deepCopy());
                o.add("platformList", platforms(platformList()));
                return o;
            case "GetAndroidPlatformByWhere":
                o.add("platformList", platforms(byWhere(q.getOrDefault("descriptors", ""),
                        q.getOrDefault("money", ""), q.getOrDefault("order", ""))));
                return o;
            case "GetAndroidPlatformById":
                for (JsonObject p : platformList())
                    if (p.get("platform_id").getAsString().equals(q.get("platformId"))) {
                        o.add("platform", view(p));
                        return o;
                    }
                return status("error", 1, "平台不存在");
            case "GetAndroidPlatformByName": {
                String name = q.getOrDefault("name", "").trim();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : platformList())
                    if (!name.isEmpty() && p.get("platform_name").getAsString().contains(name)) found.add(p);
                o.add("platformList", platforms(found));
                return o;
            }
            case "GetQueryRecommend": {
                JsonArray list = new JsonArray();
                for (JsonElement w : data.getAsJsonArray("recommend")) {
                    JsonObject r = new JsonObject();
                    r.add("recommend", w);
                    list.add(r);
                }
                o.add("queryRecommendList", list);
                return o;
            }
            case "GetLoanSupermarket":
                o.add("page", page(data.getAsJsonArray("loan_supermarket"), q.get("curPage"), MARKET_PAGE));
                return o;
            case "UpdateLoanSuperClickCount":
                for (JsonElement e : data.getAsJsonArray("loan_supermarket")) {
                    String id = e.getAsJsonObject().get("id").getAsString();
                    if (id.equals(q.get("loansuper_id"))) {
                        clicks.merge(id, 1, Integer::sum);
                        return status("err", 0, null);
                    }
                }
                return status("err", 1, "条目不存在");
            case "FindMsg": {
                JsonArray mine = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("userid").getAsString().equals(q.get("userid"))) continue;
                    JsonObject out = new JsonObject(), time = new JsonObject();
                    out.add("title", m.get("title"));
                    out.add("neirong", m.get("neirong"));
                    time.add("time", m.get("fb_time"));
                    out.add("fb_time", time);
                    mine.add(out);
                }
                JsonObject list = page(mine, q.get("curPage"), MSG_PAGE);
                list.addProperty("totalRows", mine.size());
                o.add("list", list);
                return o;
            }
            case "GetMessages":
                o.add("page", page(data.getAsJsonArray("notifications"), q.get("currentPage"), NOTIFY_PAGE));
                return o;
            case "GetAboutList":
                return data.getAsJsonObject("about").deepCopy();
            case "GetUserCreditInfo": {
                JsonElement report = data.getAsJsonObject("credit_reports").get(q.getOrDefault("orderno", ""));
                return report != null ? report.getAsJsonObject().deepCopy() : status("error", 1, "报告不存在");
            }
            case "RegisterNew":
                return register(q.getOrDefault("mobile", "").trim(), q.getOrDefault("pwd", ""));
            case "AddUserJK": {
                if (userByField("userid", q.get("userid")) == null) return status("err", 0, "用户不存在");
                applications.add(new HashMap<>(q));
                return status("err", 1, "申请成功");
            }
            default:
                return null;
        }
    }

    private static JsonObject register(String mobile, String pwd) {
        if (mobile.isEmpty() || mobile.equals("null")) return status("error", 1, "手机号不能为空");
        if (userByField("mobile", mobile) != null) return status("error", 2, "该手机号已注册");
        if (pwd.isEmpty()) return status("error", 3, "密码不能为空");
        int next = 1000;
        for (JsonElement u : users) next = Math.max(next, u.getAsJsonObject().get("userid").getAsInt());
        JsonObject user = new JsonObject();
        user.addProperty("userid", String.valueOf(next + 1));
        user.addProperty("mobile", mobile);
        users.add(user);
        return status("error", 0, "注册成功");
    }

    private static JsonObject userByField(String field, String value) {
        for (JsonElement u : users)
            if (u.getAsJsonObject().get(field).getAsString().equals(value)) return u.getAsJsonObject();
        return null;
    }

    private static List<JsonObject> byWhere(String type, String money, String order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : platformList()) {
            double min = p.get("min").getAsDouble(), max = p.get("max").getAsDouble();
            boolean inBand;
            switch (money) {
                case "1": inBand = min < 2000; break;
                case "2": inBand = min <= 5000 && max >= 2000; break;
                case "3": inBand = min <= 10000 && max >= 5000; break;
                case "4": inBand = max > 10000; break;
                default: inBand = true;
            }
            boolean typed = type.isEmpty();
            for (JsonElement t : p.getAsJsonArray("types")) typed |= t.getAsString().equals(type);
            if (inBand && typed) out.add(p);
        }
        Comparator<JsonObject> by;
        if (order.equals("1")) by = Comparator.comparingDouble(p -> p.get("rate_value").getAsDouble());
        else if (order.equals("2")) by = Comparator.comparingDouble(p -> -p.get("max").getAsDouble());
        else if (order.isEmpty()) by = Comparator.comparingDouble(p -> p.get("hours").getAsDouble());
        else return out; // "0", no order chosen: as listed
        out.sort(by);
        return out;
    }

    private static List<JsonObject> platformList() {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("platforms").forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonArray platforms(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject p : list) a.add(view(p));
        return a;
    }

    /** A platform as the app sees it: without the fields used only for filtering and ordering. */
    private static JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        for (String k : INTERNAL) v.remove(k);
        return v;
    }

    /** {"totalPages":N,"data":[...]} for a 1-based page; an absent or bad page number means 1. */
    private static JsonObject page(JsonArray all, String pageParam, int size) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageParam == null ? "1" : pageParam.trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JsonArray part = new JsonArray();
        for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++)
            part.add(all.get((int) i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("totalPages", (all.size() + size - 1) / size);
        o.add("data", part);
        return o;
    }

    private static JsonObject status(String key, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(key, code);
        if (msg != null) o.addProperty("msg", msg);
        return o;
    }
}
