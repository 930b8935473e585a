// Stand-in for the app's server, which can't be had here: a small HTTP server on this machine
// (plain JDK com.sun.net.httpserver, JSON through Gson) doing the real work on its own data, read
// from seed.json beside it: visitors and logged-in users (WeChat code or phone code login; the
// token is the user id), user info and membership (only through a paid order; the billing
// stand-ins never pay), app config, media and music lists with paging, search, likes and the
// collect lists they make, uploads, VIP packages, barrages, orders, the reports the app sends, and
// the placeholder files its lists point to.
// Every answer is {"code": 0 | error, "msg": ..., "data": ...}.
package standin.server;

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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PetShowServer {
    static final long DAY = 24L * 3600 * 1000;

    /** One user: a device's visitor, or a WeChat or phone login. Their id is their token. */
    static class User {
        String id;
        boolean visitor;
        String phone = "";
        String nickName;
        long memberEnd;
        Map<Integer, List<String>> likes = new HashMap<>();
        Map<Integer, List<JsonObject>> uploads = new HashMap<>();

        List<String> likes(int type) {
            return likes.computeIfAbsent(type, k -> new ArrayList<>());
        }

        List<JsonObject> uploads(int type) {
            return uploads.computeIfAbsent(type, k -> new ArrayList<>());
        }
    }

    static class Order {
        String no;
        User user;
        JsonObject pack;
        boolean paid;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    String fileBase;
    JsonObject seed;
    int pageSize;
    Map<String, User> users;
    Map<String, String> smsCodes;
    Set<String> usedWxCodes;
    Map<String, Order> orders;
    String lastOrderNo;
    Map<String, byte[]> uploadedFiles;
    Map<String, Integer> feedCursors;
    List<JsonObject> barrages;
    List<Map<String, String>> reports;
    int counter;

    public static PetShowServer start(int port) {
        PetShowServer server = new PetShowServer();
        server.reset();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.fileBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/files/";
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) {
        start(18080);
        System.out.println("PetShowServer stand-in on http://127.0.0.1:18080/");
    }

    /** Test helper: back to the seed data, with no users, orders, uploads or reports. */
    public synchronized void reset() {
        InputStream in = PetShowServer.class.getResourceAsStream("/standin/server/seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        pageSize = seed.get("pageSize").getAsInt();
        users = new HashMap<>();
        smsCodes = new HashMap<>();
        usedWxCodes = new HashSet<>();
        orders = new HashMap<>();
        lastOrderNo = null;
        uploadedFiles = new HashMap<>();
        feedCursors = new HashMap<>();
        barrages = new ArrayList<>();
        for (JsonElement barrage : seed.getAsJsonArray("barrages")) {
            barrages.add(barrage.getAsJsonObject());
        }
        reports = new ArrayList<>();
    }

    /** Test helper: the code last sent to this phone and not yet used. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Test helper: the number of the order created last. */
    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** Test helper: every report the app sent, oldest first ("event" plus its fields and "user"). */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            Object data = route(ex, path.substring(1), params, body, contentType);
            reply(ex, 200, 0, "ok", data);
        } catch (ApiError e) {
            reply(ex, e.status, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            reply(ex, 500, 500, String.valueOf(e), null);
        }
    }

    static class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(200, 1, message);
    }

    Object route(HttpExchange ex, String route, Map<String, String> p, byte[] body, String contentType) {
        switch (route) {
            case "api/config":
                return seed.get("config");
            case "api/sms/send":
                return sendSms(p.get("phone"));
            case "api/login/phone":
                return loginByPhone(p.get("phone"), p.get("code"));
            case "api/login/wx":
                return loginByWx(p.get("code"), p.get("imei"));
            case "api/user/info":
                return userJson(user(ex, p.get("userId")));
            case "api/media/list":
                return page(mediaOf(ex, num(p, "type"), num(p, "categoryId")), num(p, "page"), listKey(num(p, "type")));
            case "api/media/feed":
                return feed(user(ex, null), num(p, "type"));
            case "api/music/list":
                return page(musicOf(ex, num(p, "category")), num(p, "page"), "musicList");
            case "api/music/search":
                return search(user(ex, null), p.get("keyword"));
            case "api/like":
                return like(user(ex, null), p.get("id"), Boolean.parseBoolean(p.get("like")), num(p, "type"));
            case "api/collect/list":
                return page(collected(user(ex, null), num(p, "type")), num(p, "page"), listKey(num(p, "type")));
            case "api/upload":
                return upload(ex, p, body, contentType);
            case "api/upload/list":
                return page(new ArrayList<>(user(ex, null).uploads(num(p, "type"))), num(p, "page"), listKey(num(p, "type")));
            case "api/vip/packages":
                return seed.get("packages");
            case "api/barrages":
                return barrages;
            case "api/order/create":
                return createOrder(user(ex, null), p.get("packageType"));
            case "api/pay/packages":
                return payPackages();
            case "api/pay/wxOrder":
                return createOrder(member(p), p.get("priceId"));
            case "api/pay/aliOrder": {
                JsonObject order = createOrder(member(p), p.get("priceId"));
                JsonObject ali = new JsonObject();
                ali.addProperty("order_no", order.get("order_no").getAsString());
                ali.add("order_info", order.getAsJsonObject("order_info").get("orderString"));
                return ali;
            }
            case "api/pay/result":
                return payResult(member(p), p.get("orderNo"));
            case "api/report": {
                Map<String, String> report = new LinkedHashMap<>(p);
                report.put("user", user(ex, null).id);
                reports.add(report);
                return null;
            }
            default:
                throw new ApiError(404, 404, "no route " + route);
        }
    }

    // ---- users and login

    /** The user whose id is given, else the one whose token the request carries, else the device's visitor. */
    User user(HttpExchange ex, String userId) {
        User user = users.get(userId == null ? "" : userId);
        if (user == null) {
            user = users.get(String.valueOf(ex.getRequestHeaders().getFirst("authorization")));
        }
        if (user == null) {
            String device = String.valueOf(ex.getRequestHeaders().getFirst("device"));
            user = users.get("visitor-" + device);
            if (user == null) {
                user = newUser("visitor-" + device, "游客");
                user.visitor = true;
            }
        }
        return user;
    }

    User member(Map<String, String> p) {
        User user = users.get(String.valueOf(p.get("memberId")));
        if (user == null || user.visitor) {
            throw fail("请先登录");
        }
        return user;
    }

    User newUser(String id, String nickName) {
        User user = new User();
        user.id = id;
        user.nickName = nickName;
        users.put(id, user);
        return user;
    }

    Object sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("手机号码有误");
        }
        // No text message goes out, unlike a real SMS login: the code is only kept in smsCodes,
        // where lastSmsCode can read it.
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return null;
    }

    JsonObject loginByPhone(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(phone);
        User user = null;
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser("u" + (++counter), "用户" + phone.substring(7));
            user.phone = phone;
        }
        return loginJson(user, "");
    }

    /** A WeChat auth code is good once; the WeChat account is the device's. */
    JsonObject loginByWx(String code, String imei) {
        if (code == null || code.isEmpty() || !usedWxCodes.add(code)) {
            throw fail("授权码无效");
        }
        // A real WeChat login trades the code with WeChat for the account's openid; here the code
        // is only checked for reuse, and the account comes from the MD5 of the imei, so every
        // login from one device lands on the same user whatever the code.
        String openId = "wx-" + md5(String.valueOf(imei)).substring(0, 16);
        User user = users.get(openId);
        if (user == null) {
            user = newUser(openId, "微信用户" + (++counter));
        }
        return loginJson(user, openId);
    }

    JsonObject loginJson(User user, String openId) {
        JsonObject login = new JsonObject();
        login.addProperty("memberId", user.id);
        login.addProperty("openId", openId);
        login.addProperty("v_t", user.memberEnd);
        return login;
    }

    JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("memberStatus", user.memberEnd > System.currentTimeMillis() ? "1" : "0");
        json.addProperty("memberEnd", user.memberEnd);
        json.addProperty("visitor", user.visitor);
        json.addProperty("phoneNum", user.phone);
        json.addProperty("iconPath", fileBase + "blue.png");
        json.addProperty("nikeName", user.nickName);
        return json;
    }

    // ---- media and music

    static String listKey(int type) {
        return type == 0 ? "videoList" : type == 2 ? "musicList" : "photoList";
    }

    /** One page (from 1; a lower page counts as 1) and whether it is the last. */
    JsonObject page(List<JsonObject> items, int page, String key) {
        int from = Math.min(items.size(), (Math.max(page, 1) - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonObject json = new JsonObject();
        json.addProperty("lastPage", to >= items.size());
        json.add(key, gson.toJsonTree(items.subList(from, to)));
        return json;
    }

    JsonObject mediaJson(JsonObject item, User user) {
        int type = item.get("type").getAsInt();
        JsonObject json = new JsonObject();
        json.addProperty("id", item.get("id").getAsString());
        json.addProperty("type", String.valueOf(type));
        json.addProperty("title", item.get("title").getAsString());
        json.addProperty("authorName", item.get("authorName").getAsString());
        // a video's own file is what the set-as and download actions fetch
        json.addProperty("imgUrl", fileBase + item.get(item.has("mov") ? "mov" : "img").getAsString());
        json.addProperty("visitUrl", fileBase + item.get("img").getAsString());
        if (item.has("mov")) {
            json.addProperty("movUrl", fileBase + item.get("mov").getAsString());
        }
        json.addProperty("layoutType", 0);
        json.addProperty("like", user.likes(type).contains(item.get("id").getAsString()));
        return json;
    }

    JsonObject musicJson(JsonObject item, User user) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"id", "muTitle", "signer", "listenCount", "muDesc"}) {
            json.add(key, item.get(key));
        }
        json.addProperty("muImg", fileBase + item.get("muImg").getAsString());
        json.addProperty("audioUrl", fileBase + item.get("audio").getAsString());
        json.addProperty("like", user.likes(2).contains(item.get("id").getAsString()));
        return json;
    }

    List<JsonObject> mediaOf(HttpExchange ex, int type, int categoryId) {
        User user = user(ex, null);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("media")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("type").getAsInt() == type && item.get("categoryId").getAsInt() == categoryId) {
                list.add(mediaJson(item, user));
            }
        }
        return list;
    }

    List<JsonObject> musicOf(HttpExchange ex, int category) {
        User user = user(ex, null);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("music")) {
            if (e.getAsJsonObject().get("category").getAsInt() == category) {
                list.add(musicJson(e.getAsJsonObject(), user));
            }
        }
        return list;
    }

    /** The next batch of all media of a type, going round; each user has their own place in it. */
    List<JsonObject> feed(User user, int type) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("media")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                all.add(mediaJson(e.getAsJsonObject(), user));
            }
        }
        List<JsonObject> batch = new ArrayList<>();
        int cursor = feedCursors.getOrDefault(user.id + "/" + type, 0);
        for (int i = 0; i < Math.min(pageSize, all.size()); i++) {
            batch.add(all.get((cursor + i) % all.size()));
        }
        feedCursors.put(user.id + "/" + type, cursor + batch.size());
        return batch;
    }

    List<JsonObject> search(User user, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw fail("请输入关键字");
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("music")) {
            JsonObject item = e.getAsJsonObject();
            String text = (item.get("muTitle").getAsString() + " " + item.get("signer").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(key)) {
                list.add(musicJson(item, user));
            }
        }
        return list;
    }

    JsonObject find(int type, String id) {
        for (JsonElement e : seed.getAsJsonArray(type == 2 ? "music" : "media")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id) && (type == 2 || item.get("type").getAsInt() == type)) {
                return item;
            }
        }
        return null;
    }

    /** Likes put the item first in the user's collect list of that type; unlikes take it out. */
    Object like(User user, String id, boolean like, int type) {
        if (find(type, id) == null) {
            throw fail("内容不存在");
        }
        List<String> likes = user.likes(type);
        likes.remove(id);
        if (like) {
            likes.add(0, id);
        }
        JsonObject json = new JsonObject();
        json.addProperty("like", like);
        return json;
    }

    List<JsonObject> collected(User user, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : user.likes(type)) {
            list.add(type == 2 ? musicJson(find(2, id), user) : mediaJson(find(type, id), user));
        }
        return list;
    }

    // ---- uploads and files

    /** Takes a multipart "file" part and "type" field. */
    JsonObject upload(HttpExchange ex, Map<String, String> p, byte[] body, String contentType) {
        User user = user(ex, null);
        String name = "upload";
        byte[] file = null;
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headEnd < 0) {
                    continue;
                }
                String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(part, headEnd + 4, Math.max(headEnd + 4, part.length - 2));
                String field = attribute(head, "name");
                if ("file".equals(field)) {
                    file = content;
                    name = attribute(head, "filename");
                } else if (field != null) {
                    p.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
        }
        if (file == null || file.length == 0) {
            throw fail("没有文件");
        }
        int type = num(p, "type");
        String stored = "up" + (++counter) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploadedFiles.put(stored, file);
        JsonObject item = new JsonObject();
        item.addProperty("id", stored);
        item.addProperty("type", type);
        item.addProperty("title", name);
        item.addProperty("authorName", user.nickName);
        item.addProperty("img", type == 0 ? seed.get("uploadCover").getAsString() : stored);
        if (type == 0) {
            item.addProperty("mov", stored);
        }
        JsonObject json = mediaJson(item, user);
        user.uploads(type).add(0, json);
        return json;
    }

    void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploadedFiles.get(name);
        if (bytes == null && name.matches("[\\w.-]+")) {
            InputStream in = PetShowServer.class.getResourceAsStream("/standin/server/files/" + name);
            bytes = in == null ? null : readAll(in);
        }
        if (bytes == null) {
            reply(ex, 404, 404, "no file " + name, null);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, bytes);
    }

    // ---- VIP and orders

    JsonObject pack(String type) {
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw fail("套餐不存在");
    }

    /** The pay page's view of the packages: id is the package type, amount in fen. */
    JsonObject payPackages() {
        JsonArray prices = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("packages")) {
            JsonObject price = new JsonObject();
            price.add("id", e.getAsJsonObject().get("type"));
            price.add("name", e.getAsJsonObject().get("memDesc"));
            price.addProperty("amount", Math.round(e.getAsJsonObject().get("todayPrice").getAsDouble() * 100));
            prices.add(price);
        }
        JsonObject config = new JsonObject();
        config.add("price", prices);
        JsonObject json = new JsonObject();
        json.add("config", config);
        return json;
    }

    /** An unpaid order, with what WeChat Pay (order_info) and Alipay (orderString) need to pay it. */
    JsonObject createOrder(User user, String packageType) {
        Order order = new Order();
        order.user = user;
        order.pack = pack(String.valueOf(packageType));
        order.no = "NO" + System.currentTimeMillis() + (++counter);
        orders.put(order.no, order);
        lastOrderNo = order.no;
        JsonObject pay = seed.getAsJsonObject("pay");
        long amount = Math.round(order.pack.get("todayPrice").getAsDouble() * 100);
        JsonObject info = new JsonObject();
        info.add("appid", pay.get("appid"));
        info.add("partnerid", pay.get("partnerid"));
        // WeChat Pay hands out the prepay id from its own order call; here it is only taken from
        // the MD5 of the order number.
        info.addProperty("prepayid", "wx" + md5(order.no).substring(0, 24));
        info.addProperty("noncestr", Long.toHexString(random.nextLong()));
        info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.addProperty("package", "Sign=WXPay");
        info.addProperty("sign", md5(info.toString()).toUpperCase(Locale.ROOT));
        // A real Alipay order string also carries the app id, the method and an RSA signature;
        // this one holds only the order number, the amount in yuan and the subject.
        info.addProperty("orderString", "out_trade_no=" + order.no + "&total_amount=" + amount / 100.0
                + "&subject=" + order.pack.get("memDesc").getAsString());
        JsonObject json = new JsonObject();
        json.addProperty("order_no", order.no);
        json.add("order_info", info);
        return json;
    }

    JsonObject payResult(User user, String orderNo) {
        Order order = orders.get(String.valueOf(orderNo));
        if (order == null || order.user != user) {
            throw fail("订单不存在");
        }
        if (!order.paid) {
            throw fail("未支付");
        }
        JsonObject json = new JsonObject();
        json.addProperty("v_t", String.valueOf(user.memberEnd));
        return json;
    }

    // ---- plumbing

    void reply(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The parts between boundaries, each starting after the boundary line's CRLF. */
    static List<byte[]> split(byte[] body, byte[] boundary) {
        List<byte[]> parts = new ArrayList<>();
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            parts.add(java.util.Arrays.copyOfRange(body, start, next));
            at = next;
        }
        return parts;
    }

    static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
