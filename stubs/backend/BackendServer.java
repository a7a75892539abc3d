// Stands in for the app's backend: a small HTTP server on 127.0.0.1 that answers the app's
// POST /app requests, stores uploads and serves them and the pictures it makes under /files/.
// State (accounts, free uses, works, collections, orders) is kept in memory; AI text and
// pictures are plain stand-ins computed from the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * Runs a local HTTP server, created once by start() and reused, that loads data.json from the
 * classpath, adds generated picture URLs to its square, style and ratio entries, and then answers
 * three routes: /app, /upload and /files/. The /app and /upload handlers each log the request into
 * received() and only then check it; under one lock on the server they read the account for the
 * X-Device header and change the shared accounts, works, tokens and seq counter. For /app,
 * answer() switches on the action code, and any Fail or other RuntimeException comes back as the
 * same error JSON. Picture URLs carry their size and colour in the file name, so /files/ can draw
 * such a picture on request when the name is not among the stored uploads and hd() results.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PIC = Pattern.compile("pic-(\\d+)x(\\d+)-([0-9a-f]{6})-\\d+\\.png");
    private static BackendServer running;

    /** One request as received: the action code (or "upload"), its body and the X-Device header. */
    public static final class Received {
        public final String action;
        public final String body;
        public final String device;

        Received(String action, String body, String device) {
            this.action = action;
            this.body = body;
            this.device = device;
        }

        @Override
        public String toString() {
            return action + " " + body;
        }
    }

    private static final class Account {
        final String id;
        final long created = System.currentTimeMillis();
        String name = "", phone = "", wx = "", avatar = "";
        final int[] used = new int[3]; // aiWrite, senior, original
        boolean vip; // nothing here pays: only a test may set it
        final List<JsonObject> draws = new ArrayList<>(), gens = new ArrayList<>(), orders = new ArrayList<>();
        final Set<String> collects = new LinkedHashSet<>();

        Account(String id) {
            this.id = id;
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final int freeUses;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>(); // authtype:authname
    private final Map<String, Account> devices = new HashMap<>(); // X-Device -> current account
    private final Map<String, JsonObject> square = new LinkedHashMap<>();
    private final Set<String> tokens = new LinkedHashSet<>();
    private int seq;

    /**
     * Starts the server (or returns the one already running) on 127.0.0.1, on the port of the
     * system property aihhy.backend.port or a free one, and sets aihhy.backend to its URL.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            if (System.getProperty("java.awt.headless") == null) {
                System.setProperty("java.awt.headless", "true");
            }
            try {
                running = new BackendServer(Integer.parseInt(System.getProperty("aihhy.backend.port", "0")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("aihhy.backend", running.base);
        }
        return running;
    }

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = JsonParser.parseString(readData()).getAsJsonObject();
        freeUses = data.get("freeUses").getAsInt();
        for (JsonElement e : data.getAsJsonArray("square")) {
            JsonObject o = e.getAsJsonObject();
            int[] wh = size(o.get("size").getAsString());
            o.addProperty("pic_url", pic(wh[0], wh[1], o.get("prompt").getAsString()));
            square.put(o.get("id").getAsString(), o);
        }
        for (JsonElement e : data.getAsJsonArray("drawStyle")) {
            e.getAsJsonObject().addProperty("url", pic(256, 256, e.getAsJsonObject().get("title").getAsString()));
        }
        for (JsonElement e : data.getAsJsonArray("drawRatio")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("url", pic(o.get("pixelW").getAsInt() / 8, o.get("pixelH").getAsInt() / 8, "ratio"));
        }
        for (Map.Entry<String, JsonElement> list : data.getAsJsonObject("styles").entrySet()) {
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                e.getAsJsonObject().addProperty("templateUrl", pic(256, 256, e.getAsJsonObject().get("name").getAsString()));
            }
        }
        http.createContext("/app", ex -> reply(ex, 200, "application/json; charset=utf-8", app(ex)));
        http.createContext("/upload", ex -> reply(ex, 200, "application/json; charset=utf-8", upload(ex)));
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static String readData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The requests received so far with the given action code. */
    public synchronized List<Received> received(String action) {
        return received.stream().filter(r -> r.action.equals(action)).collect(Collectors.toList());
    }

    // ---- transport ----

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    private byte[] app(HttpExchange ex) throws IOException {
        String device = String.valueOf(ex.getRequestHeaders().getFirst("X-Device"));
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject out;
        synchronized (this) {
            JsonObject req = object(text);
            String action = s(req, "action"), body = s(req, "body");
            received.add(new Received(String.valueOf(action), body, device));
            try {
                for (String k : new String[]{"appKey", "action"}) {
                    need(req, k);
                }
                if (body == null || s(req, "signature") == null) {
                    throw new Fail("缺少参数 " + (body == null ? "body" : "signature"));
                }
                out = answer(action, object(body), body, device);
            } catch (Fail f) {
                out = error(f.getMessage());
            } catch (RuntimeException e) {
                out = error("参数错误: " + e.getMessage());
            }
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] upload(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery(), name = null;
        for (String p : query == null ? new String[0] : query.split("&")) {
            if (p.startsWith("name=")) {
                name = URLDecoder.decode(p.substring(5), StandardCharsets.UTF_8);
            }
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        JsonObject out;
        synchronized (this) {
            received.add(new Received("upload", name, String.valueOf(ex.getRequestHeaders().getFirst("X-Device"))));
            if (name == null || name.isEmpty() || bytes.length == 0) {
                out = error(name == null || name.isEmpty() ? "缺少参数 name" : "文件为空");
            } else {
                String key = (++seq) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, bytes);
                out = ok("url", base + "/files/" + key);
            }
        }
        return GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = files.get(name);
        Matcher m = PIC.matcher(name);
        if (bytes == null && m.matches()) {
            bytes = png(render(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3), 16)));
        }
        if (bytes == null) {
            reply(ex, 404, "text/plain", new byte[0]);
        } else {
            reply(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    // ---- the action codes ----

    private JsonObject answer(String action, JsonObject b, String body, String device) {
        switch (action) {
            case "1005": case "1007": case "1008":
                return chatWrite(device, need(b, "content"), article(s(b, "content")));
            case "1009": {
                String promptId = need(b, "promptId"), content = String.valueOf(s(b, "content"));
                List<String> conditions = strings(b.get("conditions"));
                if ("29".equals(promptId)) {
                    need(b, "content");
                    int limit = conditions.isEmpty() ? 200 : Integer.parseInt("0" + conditions.get(0).replaceAll("\\D", ""));
                    return chatWrite(device, content, continued(content, limit <= 0 ? 200 : Math.min(limit, 600)));
                }
                return chatWrite(device, content + String.join("", conditions), template(promptId, content, conditions));
            }
            case "1018":
                return map("code", 200, "message", "", "data", GSON.toJson(styles(need(b, "content"))));
            case "1023":
                return text(user(device).draws);
            case "1024": {
                List<JsonObject> task = where(user(device).draws, "taskID", need(b, "taskId"));
                if (task.isEmpty()) {
                    throw new Fail("任务不存在");
                }
                return text(map("results", s(task.get(0), "picURL"), "status", "2"));
            }
            case "1025": {
                Account a = user(device);
                int page = Integer.parseInt(need(b, "page"));
                return text(page(b.has("aiType") ? where(a.gens, "aiGenerateType", need(b, "aiType")) : a.draws, page, 10));
            }
            case "1027": {
                Account a = user(device);
                String id = need(b, "imgid");
                if (a.draws.removeIf(w -> id.equals(s(w, "id"))) | a.gens.removeIf(g -> id.equals(s(g, "id")))) {
                    return text(map("imgid", id));
                }
                throw new Fail("作品不存在");
            }
            case "1031":
                user(device);
                need(b, "coins");
                throw new Fail("金币不足"); // accounts hold no coins
            case "1041":
                return ok("product", data.get("product"));
            case "1080": case "1096":
                return draw(device, b, action.equals("1080") ? "1" : "4");
            case "1086": {
                int[] wh = size(need(b, "resolution"));
                return generate(device, b, "4", need(b, "text") + " " + s(b, "prompt"), List.of(pic(wh[0], wh[1], b.toString())));
            }
            case "1087": {
                int[] wh = inSize(need(b, "imageUrl"));
                List<String> urls = new ArrayList<>();
                for (String t : strings(b.get("templateIds"))) {
                    urls.add(pic(wh[0], wh[1], b + t));
                }
                if (urls.isEmpty()) {
                    throw new Fail("缺少参数 templateIds");
                }
                return generate(device, b, "5", "写真 " + String.join(",", strings(b.get("templateIds"))), urls);
            }
            case "1088": {
                int[] wh = inSize(need(b, "baseImgUrl"));
                need(b, "refImgUrl");
                return generate(device, b, "6", "商品图 " + s(b, "refPrompt"), List.of(pic(wh[0], wh[1], b.toString())));
            }
            case "1089":
                return generate(device, b, "7", "高清 " + need(b, "mode"), List.of(hd(need(b, "url"))));
            case "1093": {
                int[] wh = inSize(need(b, "imageUrl"));
                return generate(device, b, "8", "漫画脸 " + need(b, "algoType"), List.of(pic(wh[0], wh[1], b.toString())));
            }
            case "1090": {
                Account a = user(device);
                String id = need(b, "id"), type = s(b, "collectType");
                if (type != null) {
                    if ("1".equals(type)) {
                        a.collects.add(id);
                    } else {
                        a.collects.remove(id);
                    }
                }
                return text(map("id", id, "collectStatus", a.collects.contains(id)));
            }
            case "1094": {
                Account a = user(device);
                List<JsonObject> list = new ArrayList<>();
                for (String id : a.collects) {
                    JsonObject sq = square.get(id);
                    if (sq != null) {
                        list.add(map("id", id, "picURL", s(sq, "pic_url"), "prompt", s(sq, "prompt"),
                                "resolution", s(sq, "size"), "tags", "", "taskID", ""));
                    }
                    list.addAll(where(a.draws, "id", id));
                }
                return text(map("results", page(list, Integer.parseInt(need(b, "pageNo")), pageSize(b))));
            }
            case "1095": {
                List<String> types = Arrays.asList(need(b, "funcType").split(","));
                List<JsonObject> list = user(device).draws.stream().filter(w -> types.contains(s(w, "funcType"))).collect(Collectors.toList());
                return text(map("results", page(list, Integer.parseInt(need(b, "pageNo")), pageSize(b))));
            }
            case "1106":
                return ok("data", body);
            case "1117":
                return consumeInfo(user(device));
            case "1144": {
                Account a = user(device);
                String id = "O" + System.currentTimeMillis() + (++seq);
                JsonObject order = map("orderId", id, "type", need(b, "type"), "productName", need(b, "productName"),
                        "subject", s(b, "subject"), "fee", need(b, "fee"), "originPrice", s(b, "originPrice"),
                        "payStatus", "0", "payStatusText", "未支付", "createTime", now());
                a.orders.add(0, order);
                return ok("data", "orderId=" + id + "&fee=" + s(order, "fee") + "&subject=" + s(order, "productName"));
            }
            case "1165":
                return ok("collectStatus", user(device).collects.contains(need(b, "record_id")));
            case "1166":
                devices.remove(device);
                return ok();
            case "1182":
                return ok("list", data.get("drawTypes"));
            case "1183": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : where(new ArrayList<>(square.values()), "type_id", need(b, "type_id"))) {
                    list.add(map("id", s(o, "id"), "pic_url", s(o, "pic_url"), "prompt", s(o, "prompt")));
                }
                return ok("drawList", page(list, Integer.parseInt(need(b, "page")), 10));
            }
            case "1185": {
                String content = need(b, "content");
                if ("mixToImgStyle".equals(content)) {
                    return ok("data", map("drawStyle", data.get("drawStyle"), "drawRatio", data.get("drawRatio")));
                }
                return ok("data", styles(content));
            }
            case "1201": {
                String token = "tok-" + need(b, "type") + "-" + (++seq);
                tokens.add(token);
                return text(token);
            }
            case "1202": case "1203": {
                if (!tokens.contains(need(b, "token"))) {
                    throw new Fail("token无效");
                }
                Account a = user(device);
                String content = need(b, "content");
                List<String> bad = flagged(content);
                if (!bad.isEmpty()) {
                    return text(map("illegalTexts", bad));
                }
                a.used[0]++;
                if (action.equals("1202")) {
                    return text(map("summary", summary(content)));
                }
                List<JsonObject> words = new ArrayList<>();
                for (String w : keywords(content)) {
                    words.add(map("word", w));
                }
                return text(map("results", words));
            }
            case "1206": {
                Account a = user(device);
                long start = a.created / 1000, end = start + data.get("couponSeconds").getAsLong();
                List<JsonObject> list = new ArrayList<>();
                if (System.currentTimeMillis() / 1000 < end) {
                    String price = data.get("couponPrice").getAsString();
                    list.add(map("price", price, "desc", "新人专享立减" + price + "元", "start_time", String.valueOf(start),
                            "end_time", String.valueOf(end), "endtime", ""));
                }
                return ok("coupo", list);
            }
            case "1207": {
                Account a = account(need(b, "userid"));
                a.name = or(s(b, "name"), a.name);
                a.phone = or(s(b, "phone"), a.phone);
                a.wx = or(s(b, "wx"), a.wx);
                return ok("descinfo", "保存成功");
            }
            case "1208": {
                String id = need(b, "userid");
                return ok("users", List.of(map("userid", id, "status", "0")));
            }
            case "1209":
                return login(device, b);
            case "1210": // retention reports, like every request, are recorded in received()
                need(b, "channel");
                return ok();
            case "1213":
                return ok("freeCount", freeUses, "qrCodeUrl", pic(258, 258, "客服"), "maxViolationCount", 3,
                        "couponDuration", data.get("couponSeconds"), "privacyPolicyUrl", "");
            case "1214": // the licence check: this stand-in never finds the version valid
                throw new Fail("当前版本已失效");
            case "1212": {
                List<String> bad = flagged(need(b, "content"));
                JsonObject r = map("Suggestion", bad.isEmpty() ? "Pass" : "Block", "Label", bad.isEmpty() ? "Normal" : "Illegal", "Keywords", bad);
                return text(map("retcode", 0, "retmsg", "", "Response", r));
            }
            case "1301":
                return ok("list", user(device).orders);
            case "1302":
                user(device);
                need(b, "content");
                return ok("descinfo", "提交成功");
            case "1303": {
                Account a = user(device);
                accounts.values().remove(a);
                devices.values().removeIf(x -> x == a);
                return ok("descinfo", "注销成功");
            }
            case "1304":
                user(device).phone = need(b, "phone");
                return ok("phone", s(b, "phone"));
            case "1305": {
                BufferedImage img = input(need(b, "imageUrl"));
                if (img == null) {
                    throw new Fail("图片无法识别");
                }
                return text(map("text", "识别结果：一张" + img.getWidth() + "x" + img.getHeight() + "的图片，主色#"
                        + String.format("%06x", img.getRGB(img.getWidth() / 2, 0) & 0xFFFFFF)));
            }
            case "1306": {
                Account a = user(device);
                a.used["4".equals(need(b, "kind")) ? 1 : 0]++;
                return consumeInfo(a);
            }
            default:
                throw new Fail("未知的请求 " + action);
        }
    }

    private JsonObject chatWrite(String device, String input, String result) {
        Account a = user(device);
        List<String> bad = flagged(input);
        if (bad.isEmpty()) {
            a.used[0]++;
        }
        // a flagged text gets no result and {"illegalTexts":[..]} as its message
        return map("code", 200, "message", bad.isEmpty() ? "" : GSON.toJson(map("illegalTexts", bad)),
                "data", map("results", bad.isEmpty() ? List.of(result) : List.of()));
    }

    private JsonObject draw(String device, JsonObject b, String funcType) {
        Account a = paid(user(device));
        int[] wh = size(need(b, "resolution"));
        String prompt = "1".equals(funcType) ? need(b, "prompt") : String.valueOf(s(b, "prompt"));
        if ("4".equals(funcType)) {
            need(b, "inputUrl");
        }
        List<String> bad = flagged(prompt);
        if (!bad.isEmpty()) {
            return text(map("illegalTexts", bad));
        }
        int n = ++seq;
        JsonObject work = map("id", "w" + n, "taskID", "task" + n, "picURL", pic(wh[0], wh[1], b.toString()),
                "prompt", prompt, "resolution", wh[0] + ":" + wh[1], "tags", or(s(b, "styleName"), ""),
                "funcType", funcType, "inputUrl", s(b, "inputUrl"), "createTime", now());
        a.draws.add(0, work);
        a.used[1]++;
        return text(map("taskId", s(work, "taskID"), "id", s(work, "id"), "results", s(work, "picURL")));
    }

    private JsonObject generate(String device, JsonObject b, String aiType, String description, List<String> urls) {
        Account a = paid(user(device));
        List<String> bad = flagged(s(b, "text") + " " + s(b, "prompt") + " " + s(b, "refPrompt"));
        if (!bad.isEmpty()) {
            return text(map("illegalTexts", bad));
        }
        String joined = String.join(",", urls);
        a.gens.add(0, map("id", "g" + (++seq), "url", joined, "aiGenerateType", aiType,
                "description", description, "createTime", now()));
        a.used[1]++;
        return text(map("results", joined));
    }

    private JsonObject login(String device, JsonObject b) {
        String name = s(b, "authname");
        if (name == null || name.isEmpty()) {
            throw new Fail("登录失败");
        }
        String key = or(s(b, "authtype"), "SMS") + ":" + name;
        Account a = accounts.get(key);
        if (a == null) {
            a = new Account("u" + (10000 + ++seq));
            a.name = or(s(b, "name"), name);
            a.phone = or(s(b, "phone"), "");
            a.avatar = or(s(b, "photo"), "");
            accounts.put(key, a);
        }
        devices.put(device, a);
        return ok("userid", a.id, "name", a.name, "phone", a.phone, "wx", a.wx, "token", "t-" + a.id + "-" + (++seq),
                "avatar", a.avatar, "vipStatus", "0", "vipEndTime", "", "freeCount", freeUses);
    }

    private JsonObject consumeInfo(Account a) {
        String limit = String.valueOf(freeUses);
        return ok("aiWriteLimit", limit, "aiWriteNum", "" + a.used[0], "seniorLimit", limit, "seniorNum", "" + a.used[1],
                "originalLimit", limit, "originalNum", "" + a.used[2], "vipStatus", a.vip ? "1" : "0", "vipEndTime", "");
    }

    /** A VIP, or an account with a free use left (writing and AI uses form one pool), may run an AI job. */
    private Account paid(Account a) {
        if (!a.vip && a.used[0] + a.used[1] >= freeUses) {
            throw new Fail("免费试用次数已用完");
        }
        return a;
    }

    private JsonArray styles(String content) {
        JsonElement list = data.getAsJsonObject("styles").get(content);
        if (list == null) {
            throw new Fail("未知的分类 " + content);
        }
        return list.getAsJsonArray();
    }

    private Account user(String device) {
        Account a = devices.get(device);
        if (a == null) {
            throw new Fail("用户id不存在");
        }
        return a;
    }

    private Account account(String id) {
        return accounts.values().stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> new Fail("用户id不存在"));
    }

    /** The words of the data file's "sensitive" list that the text contains. */
    private List<String> flagged(String text) {
        return strings(data.get("sensitive")).stream().filter(w -> text != null && text.contains(w)).collect(Collectors.toList());
    }

    // ---- plain AI stand-ins ----

    private static String article(String topic) {
        StringBuilder sb = new StringBuilder("《").append(topic.length() > 20 ? topic.substring(0, 20) : topic).append("》\n\n");
        String[] parts = clauses(topic);
        for (int i = 0; i < parts.length; i++) {
            sb.append(i + 1).append("、关于“").append(parts[i]).append("”，可以从它的来由、现状与意义三个方面来看。\n");
        }
        return sb.append("总之，“").append(parts[parts.length - 1]).append("”值得我们用").append(topic.length()).append("个字之外的篇幅细细体会。").toString();
    }

    private static String template(String promptId, String content, List<String> conditions) {
        StringBuilder sb = new StringBuilder("【模板").append(promptId).append("】");
        for (int i = 0; i < conditions.size(); i++) {
            sb.append("\n要点").append(i + 1).append("：").append(conditions.get(i)).append("，围绕“").append(conditions.get(i)).append("”展开。");
        }
        return sb.append(content.isEmpty() ? "" : "\n" + content).toString();
    }

    private static String continued(String content, int limit) {
        String[] parts = clauses(content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; sb.length() < limit; i++) {
            sb.append("接着").append(parts[i % parts.length]).append("，故事又向前走了一步。");
        }
        return sb.substring(0, limit);
    }

    private static String summary(String content) {
        String first = clauses(content)[0];
        return (first.length() > 60 ? first.substring(0, 60) : first) + "（原文" + content.length() + "字）";
    }

    private static List<String> keywords(String content) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String part : content.split("[^\\p{L}\\p{N}]+")) {
            if (part.matches("[\\p{IsHan}]+")) {
                for (int i = 0; i + 2 <= part.length(); i++) {
                    count.merge(part.substring(i, i + 2), 1, Integer::sum);
                }
            } else if (part.length() >= 2) {
                count.merge(part.toLowerCase(), 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(count.keySet()), out = new ArrayList<>();
        words.sort((x, y) -> count.get(y) - count.get(x));
        for (String w : words) {
            // a pair that bridges two chosen words ("工智" between "人工" and "智能") is skipped
            if (out.size() < 5 && out.stream().noneMatch(o -> o.charAt(o.length() - 1) == w.charAt(0) || o.charAt(0) == w.charAt(w.length() - 1))) {
                out.add(w);
            }
        }
        return out;
    }

    private static String[] clauses(String text) {
        List<String> out = new ArrayList<>();
        for (String p : text.split("[，。！？；,.!?;\\n]+")) {
            if (!p.isBlank()) {
                out.add(p.trim());
            }
        }
        return out.isEmpty() ? new String[]{text} : out.toArray(new String[0]);
    }

    // ---- pictures ----

    /** The URL of a plain picture of the given size whose colours come from the seed. */
    private String pic(int w, int h, String seed) {
        w = Math.max(1, Math.min(w, 2048));
        h = Math.max(1, Math.min(h, 2048));
        return base + "/files/pic-" + w + "x" + h + "-" + String.format("%06x", (seed.hashCode() * 0x9E3779B9) >>> 8) + "-" + (++seq) + ".png";
    }

    private static BufferedImage render(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(~rgb & 0xFFFFFF));
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        return img;
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The picture behind one of this server's URLs, or null. */
    private BufferedImage input(String url) {
        if (!url.startsWith(base + "/files/")) {
            return null;
        }
        String name = url.substring((base + "/files/").length());
        Matcher m = PIC.matcher(name);
        if (m.matches()) {
            return render(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3), 16));
        }
        try {
            return files.containsKey(name) ? ImageIO.read(new ByteArrayInputStream(files.get(name))) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private int[] inSize(String url) {
        BufferedImage img = input(url);
        return img == null ? new int[]{512, 512} : new int[]{img.getWidth(), img.getHeight()};
    }

    /**
     * The input picture at twice its size, or less where its longer side would pass 2048, with the
     * same factor on both sides; stored and served. A plain picture if it is not ours.
     */
    private String hd(String url) {
        BufferedImage in = input(url);
        if (in == null) {
            return pic(1024, 1024, url);
        }
        int side = Math.max(in.getWidth(), in.getHeight()), scaled = Math.min(side * 2, 2048);
        int w = in.getWidth() * scaled / side, h = in.getHeight() * scaled / side;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(in, 0, 0, w, h, null);
        g.dispose();
        String key = (++seq) + "-hd.png";
        files.put(key, png(out));
        return base + "/files/" + key;
    }

    /** "W:H" as pixels; a plain ratio such as "16:9" is scaled to 768 on the long side. */
    private static int[] size(String resolution) {
        String[] p = resolution.split("[:xX*]");
        try {
            int w = Integer.parseInt(p[0].trim()), h = Integer.parseInt(p[1].trim());
            if (w <= 0 || h <= 0) {
                throw new NumberFormatException();
            }
            if (Math.max(w, h) < 64) {
                int f = 768 / Math.max(w, h);
                return new int[]{w * f, h * f};
            }
            return new int[]{w, h};
        } catch (RuntimeException e) {
            throw new Fail("resolution格式错误: " + resolution);
        }
    }

    // ---- JSON helpers ----

    /** The success reply of sendJson: status "0", descinfo and the given keys and values. */
    private static JsonObject ok(Object... kv) {
        JsonObject o = map("status", "0", "descinfo", "");
        for (Map.Entry<String, JsonElement> e : map(kv).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The one error reply, read by all three envelopes: status/descinfo and code/message. */
    private static JsonObject error(String message) {
        return map("status", "1", "descinfo", message, "code", 400, "message", message);
    }

    /** The success reply of sendText: code 200 and data, a string (JSON text unless a token). */
    private static JsonObject text(Object data) {
        return map("code", 200, "message", "", "data", data instanceof String ? data : GSON.toJson(data));
    }

    private static JsonObject map(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject object(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String need(JsonObject o, String key) {
        String v = s(o, key);
        if (v == null || v.isEmpty()) {
            throw new Fail("缺少参数 " + key);
        }
        return v;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        }
        return out;
    }

    private static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> value.equals(s(o, key))).collect(Collectors.toList());
    }

    private static int pageSize(JsonObject b) {
        String v = s(b, "pageSize");
        return v == null ? 10 : Integer.parseInt(v);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
