/*
 * Stand-in for the Photon app's backend (test code only, not the real server): a small working
 * replacement on the JDK's HTTP server and Gson, with an in-memory store loaded from the seed data
 * beside it (seed/*.json on the class path). Tests and the start run it on 127.0.0.1 and point the
 * app at baseUrl() through the system property photon.base_url.
 */
package com.zalvotro.photon.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PhotonServer {

    static final Gson GSON = new Gson();
    private static final Logger LOG = Logger.getLogger(PhotonServer.class.getName());

    private final HttpServer http;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final String signKey = hex(16);

    // Seed data, read only.
    final Map<String, JsonObject> papers = seed("papers", "papers", "_id"), items = seed("items", "items", "_id"),
            kts = seed("items", "kts", "_id"), wikis = seed("content", "wikis", "name"),
            catalogs = seed("content", "ncee_catalogs", "_id"), qrCodes = seed("content", "qr_codes", "code"),
            prices = seed("content", "price_catalog", "name"), schools = seed("content", "schools", "name");

    // State.
    final Map<String, JsonObject> users = new LinkedHashMap<>(), devices = new LinkedHashMap<>(), sessions = new HashMap<>(),
            nonces = new HashMap<>(), smsCodes = new HashMap<>(), tests = new LinkedHashMap<>(), logs = new LinkedHashMap<>(),
            reports = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    final List<JsonObject> photonEntries = new ArrayList<>(), journal = new ArrayList<>(), feedback = new ArrayList<>(),
            emails = new ArrayList<>();
    private final Set<String> bought = new HashSet<>(); // "uid paper_id" of papers paid for

    private PhotonServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static PhotonServer start(int port) {
        try {
            PhotonServer server = new PhotonServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the app's Constants.BASE_URL is set to: "http://127.0.0.1:port/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- state readers for tests

    /** The code last sent to this mobile number and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return str(smsCodes.get(mobile), "code");
    }

    /** The stored user without salt and hash, or null. */
    public synchronized JsonObject user(String uid) {
        return userView(users.get(uid));
    }

    public synchronized JsonObject userByMobile(String mobile) {
        return userView(userBy("mobile", mobile, 1));
    }

    public synchronized int photons(String uid) {
        return balance(uid);
    }

    /** Photon history, oldest first: {change, text, kind, ctime}. */
    public synchronized List<JsonObject> photonHistory(String uid) {
        return copies(byUid(photonEntries, uid));
    }

    /** A user's tests, oldest first, as GET math/test/{id} shows them (score, errors, item_logs). */
    public synchronized List<JsonObject> tests(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : byUid(tests.values(), uid)) out.add(testView(t, true));
        return out;
    }

    public synchronized JsonObject itemLog(String id) {
        return copy(logs.get(id));
    }

    public synchronized JsonObject report(String id) {
        return reports.containsKey(id) ? reportView(reports.get(id)) : null;
    }

    public synchronized List<JsonObject> orders(String uid) {
        return copies(byUid(orders.values(), uid));
    }

    public synchronized List<JsonObject> feedback() {
        return copies(feedback);
    }

    /** Journal records: {_id, uid, ctime, key, subkey, value[, item_id, channel_type]}. */
    public synchronized List<JsonObject> journal() {
        return copies(journal);
    }

    /** Papers sent by email: {uid, paper_id, paper_name, email, charged, ctime}. */
    public synchronized List<JsonObject> sentEmails() {
        return copies(emails);
    }

    /**
     * Plays the payment provider confirming an order. Only tests call this; the app, the pay
     * stand-ins and the server itself never do. Credits the order's photons once.
     */
    public synchronized void markOrderPaid(String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (num(o, "status") == 1) return;
        o.addProperty("status", 1);
        o.addProperty("mtime", now());
        entry(str(o, "uid"), (int) num(o, "photon"), "充值" + str(o, "amount") + "元", "deposit");
    }

    // ---------------------------------------------------------------- HTTP

    static final class ApiError extends RuntimeException {
        final int status;
        final String id;

        ApiError(int status, String id, String message) {
            super(message);
            this.status = status;
            this.id = id;
        }
    }

    static final class Req {
        final String method, ver, token;
        final String[] segs;
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        String[] args;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            token = ex.getRequestHeaders().getFirst("X-GLZ-SESSIONID");
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            ver = path.matches("v1\\.[03]/.*") ? path.substring(0, 4) : null; // null: the share host's pages
            segs = path.substring(ver == null ? 0 : 5).split("/");
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            JsonElement e = text.isEmpty() ? null : new JsonParser().parse(text);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        boolean on(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != segs.length) return false;
            List<String> a = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) a.add(segs[i]);
                else if (!p[i].equals(segs[i])) return false;
            }
            args = a.toArray(new String[0]);
            return true;
        }

        String q(String key) {
            return query.containsKey(key) ? query.get(key) : "";
        }
    }

    /** JSON results are JsonElements, HTML pages are Strings; errors are JSON with status >= 400. */
    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                out = route(r);
            }
        } catch (RuntimeException e) {
            if (!(e instanceof ApiError)) LOG.log(Level.WARNING, "failed: " + ex.getRequestURI(), e);
            ApiError a = e instanceof ApiError ? (ApiError) e : new ApiError(500, "ServerError", "服务器出错了");
            status = a.status;
            out = obj("error_id", a.id, "message", a.getMessage(), "fmt_str", "HTTP " + a.status, "kwargs", new JsonObject());
        }
        boolean html = out instanceof String;
        byte[] bytes = (html ? (String) out : GSON.toJson((JsonElement) out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private Object route(Req r) {
        JsonObject b = r.body;
        if (r.ver == null) {
            if (r.on("GET", "math/paper/*/item/*")) return Pages.item(this, find(items, r.args[1], "题目"), find(papers, r.args[0], "试卷"));
            if (r.on("GET", "math/report/share")) return Pages.share();
            throw new ApiError(404, "NotFoundError", "页面不存在");
        }
        if (r.on("PUT", "pass_salt")) return passSalt(str(b, "login_name"));
        if (r.on("PUT", "session")) return login(b);
        if (r.on("DELETE", "session")) {
            if (r.token != null) sessions.remove(r.token);
            return new JsonObject();
        }
        if (r.on("PUT", "user_device")) return registerDevice(need(r), str(b, "device_id"));
        if (r.on("GET", "user")) return userView(found(userBy("mobile", r.q("login_name"), 1), "该手机号未注册"));
        if (r.on("PUT", "user")) return createUser(b);
        if (r.on("POST", "user") && b.has("reset_pass")) return resetPass(b.getAsJsonObject("reset_pass"));
        if (r.on("GET", "user/*")) return userView(owner(r, r.args[0]));
        if (r.on("POST", "user/*")) return updateUser(owner(r, r.args[0]), b);
        if (r.on("DELETE", "user/*")) return deleteUser(owner(r, r.args[0]));
        if (r.on("GET", "user/*/photon_details")) {
            List<JsonObject> list = copies(byUid(photonEntries, id(owner(r, r.args[0]))));
            Collections.reverse(list);
            return obj("result", arr(list));
        }
        if (r.on("GET", "user/*/user_counter")) return obj("uid", r.args[0], "photon", balance(id(owner(r, r.args[0]))));
        if (r.on("PUT", "mobile_authcode")) return sendSms(str(b, "mobile"));
        if (r.on("GET", "schools")) return schools(r);
        if (r.on("PUT", "feedback")) return record(feedback, me(r), b, "content");
        if (r.on("PUT", "user_journal")) return addJournal(me(r), b);
        if (r.on("GET", "price_catalog")) return obj("results", arr(prices.values()));
        if (r.on("PUT", "order")) return createOrder(need(r), b);
        if (r.on("GET", "photon_introduction")) return Pages.intro(this);
        if (r.on("GET", "qr")) {
            JsonObject qr = found(qrCodes.get(r.q("code")), "无法识别的二维码");
            return obj("key", str(qr, "key"), "value", str(qr, "value"));
        }
        if (r.on("GET", "math/ncee_book/item")) return nceeItem(find(catalogs, r.q("catalog"), "目录"));
        if (r.on("GET", "math/papers")) return paperList(r);
        if (r.on("GET", "math/paper/*")) return paperView(find(papers, r.args[0], "试卷"), me(r), true);
        if (r.on("GET", "math/paper/*/send_to_email")) return sendPaper(need(r), find(papers, r.args[0], "试卷"), r.q("email"));
        if (r.on("PUT", "math/test")) return startTest(need(r), find(papers, str(b, "paper_id"), "试卷"));
        if (r.on("GET", "math/test/*")) return testView(own(r, tests, r.args[0]), true);
        if (r.on("POST", "math/test/*")) return finishTest(own(r, tests, r.args[0]), b);
        if (r.on("GET", "math/item_log/*")) return copy(own(r, logs, r.args[0]));
        if (r.on("POST", "math/item_log/*") && b.has("update")) return updateLog(own(r, logs, r.args[0]), b.getAsJsonObject("update"));
        if (r.on("GET", "math/item/*")) {
            JsonObject it = find(items, r.args[0], "题目");
            return "html".equals(r.q("format")) ? Pages.item(this, it, null) : itemJson(it);
        }
        if (r.on("GET", "math/items")) return exercises(r);
        if (r.on("GET", "math/report/*")) {
            // WebViews load the page without a session: the report id is unguessable.
            if ("html".equals(r.q("format"))) return Pages.report(this, reportView(find(reports, r.args[0], "报告")));
            return reportView(own(r, reports, r.args[0]));
        }
        if (r.on("GET", "math/wiki/*")) {
            JsonObject w = find(wikis, r.args[0], "词条");
            return r.q("format").startsWith("html") ? Pages.wiki(this, w) : wikiJson(w);
        }
        if (r.on("GET", "math/user/*/dashboard")) return dashboard(owner(r, r.args[0]));
        if (r.on("GET", "math/user/*/tests")) return testList(owner(r, r.args[0]), r.q("status"));
        if (r.on("GET", "math/user/*/kt_dir_of_item_logs")) return errorTree(owner(r, r.args[0]));
        if (r.on("GET", "math/user/*/kt_dir_of_item_logs/*")) return errorLeaf(owner(r, r.args[0]), find(kts, r.args[1], "知识点"));
        if (r.on("GET", "math/user/*/reports")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rep : newest(byUid(reports.values(), id(owner(r, r.args[0]))), "ctime")) list.add(reportView(rep));
            return obj("results", arr(list));
        }
        if (r.on("GET", "math/user/*/item_logs")) return starred(owner(r, r.args[0]), r);
        throw new ApiError(404, "NotFoundError", "接口不存在");
    }

    // ---------------------------------------------------------------- accounts

    /** A fresh one-time nonce, and the stored salt when the name is a registered mobile or user id. */
    private JsonObject passSalt(String name) {
        JsonObject u = userBy("mobile", name, 1);
        if (u == null && name != null) u = users.get(name);
        String nonce = hex(12);
        long valid = now() + 300;
        nonces.put(nonce, obj("name", name, "valid_to", valid));
        return obj("login_name", name, "pass_salt", nonce, "pass_salt0", str(u, "salt0"), "valid_to_time", String.valueOf(valid));
    }

    /** A nonce is good once, before it expires, and only for the name it was issued to. */
    private void takeNonce(String nonce, String name) {
        JsonObject n = nonce == null ? null : nonces.remove(nonce);
        if (n == null || !String.valueOf(name).equals(str(n, "name")) || num(n, "valid_to") < now())
            throw new ApiError(400, "PassSalt.Invalid", "请求已过期，请重试");
    }

    private JsonObject login(JsonObject b) {
        int type = (int) num(b, "type");
        String name = str(b, "login_name"), nonce = str(b, "pass_nounce"), hash2 = str(b, "pass_hash2");
        JsonObject u;
        if (type == 1) { // password: HmacSHA1(HmacSHA1(password, salt0), nonce) = HmacSHA1(stored hash, nonce)
            u = found(userBy("mobile", name, 1), "用户未注册");
            takeNonce(nonce, name);
            if (!hmac(str(u, "hash"), nonce).equals(hash2)) throw new ApiError(403, "Session.PasswordError", "用户名或密码错误");
        } else if (type == 2) { // device: HmacSHA1(device secret, nonce)
            JsonObject d = name == null ? null : devices.get(name);
            u = d == null ? null : users.get(str(d, "uid"));
            if (u == null) throw new ApiError(403, "Session.DeviceNotRegister", "设备未注册");
            takeNonce(nonce, name);
            if (!hmac(str(d, "secret"), nonce).equals(hash2)) throw new ApiError(403, "Session.DeviceAuthError", "自动登录失败，请重新登录");
        } else if (type == 3) { // visitor: by device id
            u = found(userBy("device_id", name, 0), "试用账户不存在");
        } else {
            throw new ApiError(400, "Session.BadType", "不支持的登录方式");
        }
        String token = hex(16);
        sessions.put(token, obj("uid", id(u), "type", type, "device", str(b, "device"), "app_ver", str(b, "app_ver"),
                "umeng_token", str(b, "umeng_token"), "ctime", now()));
        return obj("token", token);
    }

    /** Registers the phone for the session's user (again: a new secret); device_id is the auto-login name. */
    private JsonObject registerDevice(JsonObject u, String androidId) {
        JsonObject d = null;
        for (JsonObject dev : devices.values()) if (String.valueOf(androidId).equals(str(dev, "android_id"))) d = dev;
        if (d == null) {
            d = obj("_id", hex(12), "device_id", "dev" + hex(8), "android_id", androidId);
            devices.put(str(d, "device_id"), d);
        }
        d.addProperty("uid", id(u));
        d.addProperty("secret", hex(20));
        return obj("_id", id(d), "uid", id(u), "device_id", str(d, "device_id"), "secret", str(d, "secret"));
    }

    private JsonObject createUser(JsonObject b) {
        String device = str(b, "device_id"), mobile = str(b, "mobile");
        if ("0".equals(str(b, "type"))) {
            JsonObject u = userBy("device_id", device, 0);
            return userView(u != null ? u : newUser(0, null, device));
        }
        checkSms(mobile, str(b, "authcode"));
        if (userBy("mobile", mobile, 1) != null) throw new ApiError(409, "User.Exists", "该手机号已注册");
        takeNonce(str(b, "pass_salt"), mobile);
        smsCodes.remove(mobile);
        JsonObject u = newUser(1, mobile, device);
        u.addProperty("salt0", str(b, "pass_salt"));
        u.addProperty("hash", str(b, "pass_hash"));
        entry(id(u), Math.abs(price("register")), "注册奖励", "register");
        return userView(u);
    }

    private JsonObject newUser(int type, String mobile, String device) {
        JsonObject u = obj("_id", hex(12), "type", type, "mobile", mobile, "device_id", device, "gender", 0, "wenli", 0,
                "province", "", "city", "", "district", "", "area", "", "school", "", "ctime", now());
        users.put(id(u), u);
        return u;
    }

    private JsonObject resetPass(JsonObject b) {
        String mobile = str(b, "mobile");
        JsonObject u = found(userBy("mobile", mobile, 1), "该手机号未注册");
        checkSms(mobile, str(b, "authcode"));
        takeNonce(str(b, "new_pass_salt"), mobile);
        smsCodes.remove(mobile);
        u.addProperty("salt0", str(b, "new_pass_salt"));
        u.addProperty("hash", str(b, "new_pass_hash"));
        return new JsonObject();
    }

    private JsonObject updateUser(JsonObject u, JsonObject b) {
        JsonObject update = b.getAsJsonObject("update"), pass = b.getAsJsonObject("update_pass");
        if (update != null) {
            String name = str(update, "username");
            for (JsonObject other : users.values())
                if (name != null && other != u && name.equals(str(other, "username")))
                    throw new ApiError(409, "User.NameTaken", "用户名已被占用");
            for (String key : new String[]{"username", "gender", "wenli", "province", "city", "district", "area", "school"})
                if (update.has(key)) u.add(key, update.get(key));
        } else if (b.has("update_email")) {
            u.addProperty("email", str(b.getAsJsonObject("update_email"), "email"));
        } else if (pass != null) { // the new hash is keyed by this nonce, which becomes the stored salt
            String nonce = str(pass, "pass_nounce");
            takeNonce(nonce, id(u));
            if (!hmac(str(u, "hash"), nonce).equals(str(pass, "pass_hash2"))) throw new ApiError(403, "User.PasswordError", "当前密码错误");
            u.addProperty("salt0", nonce);
            u.addProperty("hash", str(pass, "new_pass_hash"));
        }
        return userView(u);
    }

    private JsonObject deleteUser(JsonObject u) {
        users.remove(id(u));
        devices.values().removeIf(d -> id(u).equals(str(d, "uid")));
        sessions.values().removeIf(s -> id(u).equals(str(s, "uid")));
        return userView(u);
    }

    /** A random 6-digit code, written to the log as an SMS gateway would send it. */
    private JsonObject sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        long valid = now() + 600;
        smsCodes.put(mobile, obj("code", code, "valid_to", valid));
        LOG.info("SMS to " + mobile + ": 【光子】您的验证码是" + code + "，10分钟内有效。");
        return obj("mobile", mobile, "valid_to_time", String.valueOf(valid));
    }

    private void checkSms(String mobile, String code) {
        JsonObject sms = smsCodes.get(mobile);
        if (sms == null || !str(sms, "code").equals(code) || num(sms, "valid_to") < now())
            throw new ApiError(400, "AuthCode.Invalid", "验证码错误或已过期");
    }

    /** The session's user, or null: calls made before login carry no token or a stale one. */
    private JsonObject me(Req r) {
        return r.token == null || !sessions.containsKey(r.token) ? null : users.get(str(sessions.get(r.token), "uid"));
    }

    private JsonObject need(Req r) {
        JsonObject u = me(r);
        if (u == null) throw new ApiError(401, "Session.Invalid", "登录已失效，请重新登录");
        return u;
    }

    private JsonObject owner(Req r, String uid) {
        JsonObject u = need(r);
        if (!id(u).equals(uid)) throw new ApiError(403, "Permission.Denied", "无权访问");
        return u;
    }

    private JsonObject own(Req r, Map<String, JsonObject> map, String id) {
        JsonObject rec = find(map, id, "记录");
        owner(r, str(rec, "uid"));
        return rec;
    }

    private JsonObject userBy(String key, String value, int type) {
        for (JsonObject u : users.values()) if (value != null && value.equals(str(u, key)) && num(u, "type") == type) return u;
        return null;
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject v = copy(u);
        for (String k : new String[]{"salt0", "hash"}) if (v != null) v.remove(k);
        return v;
    }

    // ---------------------------------------------------------------- photons, orders, journal

    int price(String name) {
        return (int) num(prices.get(name), "photon");
    }

    /** The balance is the sum of the recorded entries; nothing else changes it. */
    private int balance(String uid) {
        int sum = 0;
        for (JsonObject e : byUid(photonEntries, uid)) sum += (int) num(e, "change");
        return sum;
    }

    private void entry(String uid, int change, String text, String kind) {
        photonEntries.add(obj("uid", uid, "change", change, "text", text, "kind", kind, "ctime", now()));
    }

    private void charge(JsonObject u, String priceName, String text) {
        int cost = Math.abs(price(priceName));
        if (balance(id(u)) < cost) throw new ApiError(402, "Photon.NotEnough", "光子不足，请先充值");
        entry(id(u), -cost, text, priceName);
    }

    /** An unpaid order with the provider's pay parameters; amounts of 100 yuan or more get 10% more photons. */
    private JsonObject createOrder(JsonObject u, JsonObject b) {
        int payType = (int) num(b, "pay_type"), amount = (int) num(b, "amount");
        if (payType != 1 && payType != 2) throw new ApiError(400, "Order.PayType", "不支持的支付方式");
        if (amount <= 0) throw new ApiError(400, "Order.Amount", "充值金额必须为大于0的整数金额");
        long now = now();
        JsonObject o = obj("_id", hex(12), "uid", id(u), "type", str(b, "goods_type"), "pay_type", payType, "status", 0,
                "amount", amount, "money", amount, "price", 1, "photon", amount + (amount >= 100 ? amount / 10 : 0),
                "ctime", now, "mtime", now);
        if (payType == 1) {
            String param = "partner=\"photon\"&out_trade_no=\"" + id(o) + "\"&subject=\"光子\"&total_fee=\"" + amount + ".00\"";
            o.addProperty("alipay_param", param + "&sign=\"" + hmac(param, signKey) + "\"");
        } else {
            JsonObject wx = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "photon", "prepayid", "wx" + id(o),
                    "noncestr", hex(8), "timestamp", String.valueOf(now), "package_name", "Sign=WXPay");
            wx.addProperty("sign", hmac(wx.toString(), signKey));
            o.add("wxpay_param", wx);
        }
        orders.put(id(o), o);
        return o;
    }

    /** Stores the record; a user's first share of the day earns the share reward. */
    private JsonObject addJournal(JsonObject u, JsonObject b) {
        JsonObject rec = record(journal, u, b, "key", "subkey", "value", "item_id", "channel_type");
        if (u != null && num(u, "type") == 1 && "share".equals(str(b, "subkey"))) {
            boolean rewarded = false;
            for (JsonObject e : byUid(photonEntries, id(u)))
                rewarded |= "share".equals(str(e, "kind")) && day(num(e, "ctime")).equals(LocalDate.now());
            if (!rewarded) entry(id(u), Math.abs(price("share")), "分享奖励", "share");
        }
        return rec;
    }

    private JsonObject record(List<JsonObject> list, JsonObject u, JsonObject b, String... keys) {
        JsonObject rec = obj("_id", hex(12), "uid", id(u), "ctime", now());
        for (String k : keys) if (b.has(k)) rec.add(k, b.get(k));
        list.add(rec);
        return copy(rec);
    }

    // ---------------------------------------------------------------- papers, items, content

    /** Empty filters match all; every space-separated word of the name must be in the paper's name. */
    private JsonObject paperList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : papers.values()) {
            boolean ok = (r.q("type").isEmpty() || r.q("type").equals(str(p, "type"))) && (r.q("edu").isEmpty() || r.q("edu").equals(str(p, "edu")));
            for (String w : r.q("name").trim().split("\\s+")) ok &= str(p, "name").contains(w);
            if (ok) out.add(paperView(p, null, false));
        }
        return obj("results", arr(out));
    }

    /** The paper with its item_count and total_score, and authorized for this user. */
    private JsonObject paperView(JsonObject p, JsonObject u, boolean withParts) {
        JsonObject v = copy(p);
        int total = 0;
        for (JsonObject e : entries(p)) total += sum(e.getAsJsonArray("qscores"));
        v.addProperty("item_count", entries(p).size());
        v.addProperty("total_score", total);
        v.addProperty("authorized", u != null && authorized(u, p));
        v.addProperty("status", 0);
        v.addProperty("ver", 1);
        v.add("mtime", p.get("ctime"));
        v.remove("free");
        if (!withParts) v.remove("parts");
        return v;
    }

    /** A paper's items in paper order: {item_id, qscores, type (of the part)}. */
    List<JsonObject> entries(JsonObject paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement part : paper.getAsJsonArray("parts"))
            for (JsonElement it : part.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject e = copy(it.getAsJsonObject());
                e.add("type", part.getAsJsonObject().get("type"));
                out.add(e);
            }
        return out;
    }

    private boolean authorized(JsonObject u, JsonObject p) {
        return p.has("free") || bought.contains(id(u) + " " + id(p));
    }

    /** Charges download_paper unless the paper is free or bought already, then records the mail. */
    private JsonObject sendPaper(JsonObject u, JsonObject p, String email) {
        boolean charged = !authorized(u, p);
        if (charged) charge(u, "download_paper", "下载试卷《" + str(p, "name") + "》");
        bought.add(id(u) + " " + id(p));
        emails.add(obj("uid", id(u), "paper_id", id(p), "paper_name", str(p, "name"), "email", email, "charged", charged, "ctime", now()));
        LOG.info("mail paper " + str(p, "name") + " to " + email);
        return new JsonObject();
    }

    String itemLink(JsonObject it) {
        return baseUrl + "v1.3/math/item/" + id(it) + "?format=html";
    }

    static int qcount(JsonObject it) {
        return it.has("subs") ? it.getAsJsonArray("subs").size() : 1;
    }

    private JsonObject itemJson(JsonObject it) {
        JsonObject v = copy(it);
        v.addProperty("link", itemLink(it));
        v.addProperty("qcount", qcount(it));
        return v;
    }

    /** Targeted exercises: items sharing a knowledge point with the log's or catalogue's item, else its directory. */
    private JsonObject exercises(Req r) {
        String v = r.q("value");
        JsonObject item = items.get(str("item_log".equals(r.q("subkey")) ? find(logs, v, "记录") : find(catalogs, v, "目录"), "item_id"));
        List<JsonObject> out = new ArrayList<>();
        for (int level = 0; level < 2 && out.isEmpty(); level++)
            for (JsonObject it : items.values())
                if (it != item && out.size() < 5 && !Collections.disjoint(ktSet(item, level), ktSet(it, level)))
                    out.add(obj("_id", id(it), "link", itemLink(it), "ref_title", str(kts.get(ktSet(it, 0).iterator().next()), "name") + " · 同类练习",
                            "data", obj("type", num(it, "type"), "subtype", 0, "qcount", qcount(it))));
        return obj("results", arr(out));
    }

    /** An item's knowledge points (level 0) or their parents (level 1). */
    Set<String> ktSet(JsonObject it, int level) {
        Set<String> set = new LinkedHashSet<>();
        for (JsonElement k : it.getAsJsonArray("kts")) set.add(level == 0 ? k.getAsString() : str(kts.get(k.getAsString()), "parent"));
        return set;
    }

    /** The catalogue's item, chapter and how many papers (per wenli) hold the item. */
    private JsonObject nceeItem(JsonObject c) {
        Map<Integer, Integer> byWenli = new LinkedHashMap<>();
        for (JsonObject p : papers.values())
            for (JsonObject e : entries(p))
                if (str(c, "item_id").equals(str(e, "item_id"))) byWenli.merge((int) num(p, "wenli"), 1, Integer::sum);
        JsonArray info = new JsonArray();
        for (Map.Entry<Integer, Integer> e : byWenli.entrySet()) info.add(obj("wenli", e.getKey(), "paper_num", e.getValue()));
        return obj("item_id", str(c, "item_id"), "title", str(c, "title"), "item_info", info, "chapter", c.get("chapter"));
    }

    /** Filters by each given place name; "北京" and "北京市" match. */
    private JsonObject schools(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : schools.values()) {
            boolean ok = true;
            for (String k : new String[]{"province", "city", "district"})
                ok &= r.q(k).isEmpty() || r.q(k).replaceFirst("[省市]$", "").equals(str(s, k).replaceFirst("[省市]$", ""));
            if (ok) out.add(s);
        }
        return obj("results", arr(out));
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject wikiJson(JsonObject w) {
        return obj("_id", id(w), "name", str(w, "name"), "title", str(w, "title"), "sections", w.getAsJsonArray("sections").size(),
                "html", Pages.wikiBody(this, w), "link", baseUrl + "v1.0/math/wiki/" + encode(str(w, "name")) + "?format=html-lazy");
    }

    // ---------------------------------------------------------------- tests, item logs, reports

    /** A test with one item log per paper item, in paper order. */
    private JsonObject startTest(JsonObject u, JsonObject p) {
        String tid = hex(12);
        long now = now();
        JsonArray ids = new JsonArray();
        List<JsonObject> entries = entries(p);
        for (int i = 0; i < entries.size(); i++) {
            JsonObject e = entries.get(i), log = obj("_id", hex(12), "uid", id(u), "test_id", tid, "paper_id", id(p),
                    "paper_name", str(p, "name"), "item_id", str(e, "item_id"), "item_index", i, "part_type", num(e, "type"),
                    "full_scores", e.get("qscores"), "qscores", new JsonArray(), "qresults", new JsonArray(), "result", 0,
                    "starred", false, "starred_time", 0, "status", 0, "note", "", "ans_imgs", "", "ctime", now, "mtime", now);
            logs.put(id(log), log);
            ids.add(log.get("_id"));
        }
        JsonObject t = obj("_id", tid, "uid", id(u), "paper_id", id(p), "paper_name", str(p, "name"),
                "difficulty", num(p, "difficulty"), "status", 1, "start_time", now, "item_log_ids", ids);
        tests.put(tid, t);
        return testView(t, true);
    }

    /**
     * qscores is the item's whole list, as numbers or as the app's {score, isRight} (wrong counts
     * 0); result is 1 when every sub-question has its full marks. starred sets starred_time.
     */
    private JsonObject updateLog(JsonObject log, JsonObject update) {
        if (update.has("qscores")) {
            JsonArray full = log.getAsJsonArray("full_scores"), given = update.getAsJsonArray("qscores");
            JsonArray scores = new JsonArray(), results = new JsonArray();
            boolean right = given.size() == full.size();
            for (int i = 0; i < given.size(); i++) {
                JsonObject o = given.get(i).isJsonObject() ? given.get(i).getAsJsonObject() : null;
                double s = o == null ? given.get(i).getAsDouble() : o.has("isRight") && !o.get("isRight").getAsBoolean() ? 0 : num(o, "score");
                boolean ok = i < full.size() && s >= full.get(i).getAsDouble();
                right &= ok;
                scores.add(number(s));
                results.add(ok ? 1 : 0);
            }
            log.add("qscores", scores);
            log.add("qresults", results);
            log.addProperty("result", right ? 1 : 0);
        }
        if (update.has("starred")) {
            log.add("starred", update.get("starred"));
            log.addProperty("starred_time", update.get("starred").getAsBoolean() ? now() : 0);
        }
        log.addProperty("mtime", now());
        return copy(log);
    }

    /** Ends the test (status 4) with a report, charging gen_report; a visitor gets one report free. */
    private JsonObject finishTest(JsonObject t, JsonObject b) {
        if (!b.has("finish") || num(t, "status") == 4) return testView(t, false);
        JsonObject u = users.get(str(t, "uid"));
        if (num(u, "type") == 0) {
            for (JsonObject other : byUid(tests.values(), id(u)))
                if (num(other, "status") == 4) throw new ApiError(403, "Visitor.ReportLimit", "试用账户只能查看一次诊断报告，请注册后继续使用");
        } else {
            charge(u, "gen_report", "生成诊断报告《" + str(t, "paper_name") + "》");
        }
        JsonObject rep = obj("_id", hex(12), "uid", id(u), "test_id", id(t), "ctime", now());
        reports.put(id(rep), rep);
        t.addProperty("status", 4);
        t.addProperty("end_time", now());
        t.addProperty("report_id", id(rep));
        return testView(t, false);
    }

    List<JsonObject> logsOf(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("item_log_ids")) out.add(logs.get(e.getAsString()));
        return out;
    }

    /** The test with score, total_score and its error logs (result != 1), computed from the logs. */
    JsonObject testView(JsonObject t, boolean withLogs) {
        JsonObject v = copy(t);
        int score = 0, total = 0;
        JsonArray errors = new JsonArray(), all = new JsonArray();
        for (JsonObject log : logsOf(t)) {
            score += sum(log.getAsJsonArray("qscores"));
            total += sum(log.getAsJsonArray("full_scores"));
            if (num(log, "result") != 1) errors.add(log.get("_id"));
            all.add(copy(log));
        }
        v.addProperty("score", score);
        v.addProperty("total_score", total);
        v.add("error_item_log_ids", errors);
        v.addProperty("error_count", errors.size());
        if (withLogs) v.add("item_logs", all);
        return v;
    }

    JsonObject reportView(JsonObject rep) {
        JsonObject t = testView(tests.get(str(rep, "test_id")), false), v = copy(rep);
        for (String k : new String[]{"paper_id", "paper_name", "score", "total_score", "difficulty", "error_count", "start_time", "end_time"})
            v.add(k, t.get(k));
        v.add("item_log_ids", t.get("error_item_log_ids"));
        v.addProperty("link", baseUrl + "v1.3/math/report/" + id(rep) + "?format=html");
        return v;
    }

    private JsonObject testList(JsonObject u, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newest(byUid(tests.values(), id(u)), "start_time"))
            if (status.isEmpty() || status.equals(str(t, "status"))) out.add(testView(t, false));
        return obj("results", arr(out));
    }

    /** The error book: logs with result != 1 of the user's finished tests, newest test first. */
    private List<JsonObject> errorLogs(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newest(byUid(tests.values(), id(u)), "end_time"))
            if (num(t, "status") == 4) for (JsonObject log : logsOf(t)) if (num(log, "result") != 1) out.add(log);
        return out;
    }

    private List<JsonObject> logsUnder(String ktId, List<JsonObject> errs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : errs) {
            JsonObject it = items.get(str(log, "item_id"));
            if (ktSet(it, 0).contains(ktId) || ktSet(it, 1).contains(ktId)) out.add(log);
        }
        return out;
    }

    /** A knowledge-tree node holding only branches with errors; a leaf lists its error logs. */
    private JsonObject ktNode(String ktId, String name, List<JsonObject> errs) {
        JsonArray subs = new JsonArray(), ids = new JsonArray();
        int count = 0;
        boolean leaf = true;
        for (JsonObject k : kts.values()) {
            if (!ktId.equals(str(k, "parent"))) continue;
            leaf = false;
            JsonObject node = ktNode(id(k), str(k, "name"), errs);
            if (node != null) subs.add(node);
            count += node == null ? 0 : (int) num(node, "errorCount");
        }
        if (leaf) for (JsonObject log : logsUnder(ktId, errs)) ids.add(log.get("_id"));
        if (leaf) count = ids.size();
        return count == 0 && !ktId.equals("root") ? null
                : obj("kt_id", ktId, "kt_name", name, "errorCount", count, "item_log_ids", ids, "sub_kt_dirs", subs);
    }

    private JsonObject errorTree(JsonObject u) {
        return obj("_id", "kt_dir_" + id(u), "uid", id(u), "ctime", now(), "mtime", now(), "dir_root", ktNode("root", "全部知识点", errorLogs(u)));
    }

    private JsonObject errorLeaf(JsonObject u, JsonObject kt) {
        List<JsonObject> list = logsUnder(id(kt), errorLogs(u));
        if (list.isEmpty()) throw new ApiError(404, "NotFoundError", "该知识点下没有错题");
        return obj("kt_id", id(kt), "kt_name", str(kt, "name"), "item_logs", arr(copies(list)));
    }

    /** Pages from 0, newest star first; page_no echoes the request. */
    private JsonObject starred(JsonObject u, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject log : newest(byUid(logs.values(), id(u)), "starred_time"))
            if (r.q("starred").isEmpty() || r.q("starred").equals(str(log, "starred"))) list.add(log);
        int page = r.q("pageNo").isEmpty() ? 0 : Integer.parseInt(r.q("pageNo"));
        int size = r.q("pageSize").isEmpty() ? 10 : Integer.parseInt(r.q("pageSize"));
        int from = Math.min(list.size(), page * size);
        return obj("total", list.size(), "page_size", size, "page_no", page,
                "results", arr(copies(list.subList(from, Math.min(list.size(), from + size)))));
    }

    // ---------------------------------------------------------------- dashboard

    private JsonObject dashboard(JsonObject u) {
        List<JsonObject> done = new ArrayList<>(), errs = errorLogs(u);
        for (JsonObject t : newest(byUid(tests.values(), id(u)), "end_time")) if (num(t, "status") == 4) done.add(testView(t, false));
        double sum = 0, totals = 0;
        for (JsonObject t : done) {
            sum += num(t, "score");
            totals += num(t, "total_score");
        }
        int delta = 0;
        for (JsonObject e : byUid(photonEntries, id(u))) if (num(e, "ctime") >= now() - 86400) delta += (int) num(e, "change");
        JsonObject last = done.isEmpty() ? new JsonObject() : done.get(0);
        double avg = done.isEmpty() ? 0 : sum / done.size();
        double before = done.size() < 2 ? avg : (sum - num(last, "score")) / (done.size() - 1);
        JsonObject stats = obj("item_log_count", errs.size(), "item_log_delta", (int) num(last, "error_count"),
                "photon_point", balance(id(u)), "photon_point_delta", delta, "last_test_score", num(last, "score"),
                "last_test_total_score", (int) num(last, "total_score"), "avg_score", avg, "avg_score_delta", avg - before,
                "avg_total_score", done.isEmpty() ? 0 : totals / done.size());

        // whereabouts: the paper, error item and wiki visited last (journal); null when none
        Map<String, String> visited = new HashMap<>();
        for (JsonObject j : byUid(journal, id(u))) if ("visit".equals(str(j, "subkey"))) visited.put(str(j, "key"), str(j, "value"));
        JsonObject paper = papers.get(visited.get("paper")), wiki = wikis.get(visited.get("wiki")), log = logs.get(visited.get("item_log"));
        if (!errs.contains(log)) log = null; // the error book opens it through its test's error logs
        JsonObject study = paper == null && log == null && wiki == null ? null : obj("paper", paperRef(paper),
                "item_log", log == null ? null : logRef(log, null), "wiki", wiki == null ? null : obj("name", str(wiki, "name"), "title", str(wiki, "title")));

        // recommendations: an untested paper (own province, then nationwide), the newest error, its wiki
        JsonObject next = null, wikiRef = null;
        Set<String> tested = new HashSet<>();
        for (JsonObject t : byUid(tests.values(), id(u))) tested.add(str(t, "paper_id"));
        for (String province : new String[]{str(u, "province"), "", null})
            for (JsonObject p : papers.values())
                if (next == null && num(p, "type") == 1 && !tested.contains(id(p)) && (province == null || province.equals(str(p, "province")))) next = p;
        for (JsonObject e : errs)
            for (String k : ktSet(items.get(str(e, "item_id")), 0))
                if (wikiRef == null && wikis.containsKey(str(kts.get(k), "wiki"))) wikiRef = logRef(e, wikis.get(str(kts.get(k), "wiki")));
        return obj("stats", stats, "whereabouts", study, "recommendations",
                obj("paper", paperRef(next), "item_log", errs.isEmpty() ? null : logRef(errs.get(0), null), "wiki", wikiRef));
    }

    private static JsonObject paperRef(JsonObject p) {
        return p == null ? null : obj("_id", id(p), "name", str(p, "name"));
    }

    /** An error log as the dashboard names it; with a wiki, that wiki recommended for the log. */
    private static JsonObject logRef(JsonObject log, JsonObject wiki) {
        JsonObject ref = obj("paper_id", str(log, "paper_id"), "paper_name", str(log, "paper_name"), "test_id", str(log, "test_id"),
                "index", num(log, "item_index"), wiki == null ? "_id" : "item_log_id", id(log));
        if (wiki != null) ref.addProperty("name", str(wiki, "name"));
        if (wiki != null) ref.addProperty("title", str(wiki, "title"));
        return ref;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, JsonObject> seed(String file, String list, String key) {
        try (InputStream in = PhotonServer.class.getResourceAsStream("seed/" + file + ".json")) {
            Map<String, JsonObject> map = new LinkedHashMap<>();
            for (JsonElement e : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray(list))
                map.put(str(e.getAsJsonObject(), key), e.getAsJsonObject());
            return map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String what) {
        return found(id == null ? null : map.get(id), what + "不存在");
    }

    private static JsonObject found(JsonObject o, String message) {
        if (o == null) throw new ApiError(404, "NotFoundError", message);
        return o;
    }

    /** A JsonObject from key, value pairs; null values are left out of the JSON sent. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1] instanceof Double ? number((Double) kv[i + 1]) : kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** Whole numbers as JSON integers, so the app's int fields read them. */
    static JsonElement number(double d) {
        return GSON.toJsonTree(d == Math.rint(d) ? (Object) (long) d : (Object) d);
    }

    static JsonArray arr(Collection<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static List<JsonObject> copies(Collection<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(copy(o));
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String id(JsonObject o) {
        return str(o, "_id");
    }

    static int sum(JsonArray a) {
        double s = 0;
        for (JsonElement e : a) s += e.getAsDouble();
        return (int) Math.round(s);
    }

    private static List<JsonObject> byUid(Collection<JsonObject> list, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (uid != null && uid.equals(str(o, "uid"))) out.add(o);
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> list, String key) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingDouble((JsonObject o) -> num(o, key)).reversed());
        return out;
    }

    private static LocalDate day(double seconds) {
        return Instant.ofEpochSecond((long) seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Whole seconds since the epoch, so int, long, float and double time fields all read them. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** HMAC-SHA1 of text keyed by key, lowercase hex: what the app's MathUtil.HmacSHA1Encrypt gives. */
    static String hmac(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return toHex(mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
