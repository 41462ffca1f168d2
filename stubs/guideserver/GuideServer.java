/*
 * Stand-in for the guide server the app calls (the real one can't be had here): a small HTTP
 * server on this machine that answers every route from guide-data.json beside it, computing each
 * answer from the request. It checks each request's signature, filters and pages goods, and keeps
 * logins, favourites, sign-ins and read messages in memory. Images (paths "img/...") are plain
 * solid squares drawn on request.
 * Run: GuideServer.start(port, dataFile); the app is pointed at it with -Dguide.server=http://127.0.0.1:PORT/
 */
package guideserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class GuideServer {
    static final String SECRET = "guide-app-secret";
    static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, LocalDate> signedOn = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private int reports;

    public static void main(String[] args) throws IOException {
        GuideServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, Paths.get("stubs/guideserver/guide-data.json"));
        System.out.println("guide server on http://127.0.0.1:" + server.getPort() + "/");
    }

    public static GuideServer start(int port, Path dataFile) throws IOException {
        return new GuideServer(port, new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class));
    }

    private GuideServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("favourites").entrySet()) {
            Set<String> ids = new HashSet<>();
            entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            favourites.put(entry.getKey(), ids);
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            points.put(str(user, "account"), user.getAsJsonObject().get("points").getAsInt());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null ? "" : value.getAsString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/img/")) {
            sendImage(exchange, path);
            return;
        }
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(query == null ? body : query + "&" + body);
        JsonObject reply = new JsonObject();
        try {
            checkSignature(params);
            JsonElement answer = route(params);
            reply.addProperty("status", 1);
            reply.addProperty("msg", "");
            reply.add("data", withImageHost(answer, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
        } catch (IllegalArgumentException refused) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", refused.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new TreeMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** sign = SHA-256 of the other parameters sorted by name, "k=v&" each, followed by the secret */
    static void checkSignature(Map<String, String> params) {
        if (!params.containsKey("timestamp") || !params.containsKey("sign")) {
            throw new IllegalArgumentException("缺少签名");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((text + SECRET).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            if (!hex.toString().equals(params.get("sign"))) {
                throw new IllegalArgumentException("签名错误");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonElement route(Map<String, String> params) {
        String route = params.getOrDefault("r", "");
        switch (route) {
            case "list/cates":
                return data.get("cates");
            case "search/hot":
                return data.get("hot");
            case "ddq/rounds":
                return data.get("rounds");
            case "nine/navs":
                return data.get("navs");
            case "index/float":
                return data.get("float");
            case "index/guide":
                return data.get("guide");
            case "goods/list":
                return goodsList(params);
            case "stat/report":
                reports++;
                return object("count", String.valueOf(reports));
            case "user/login":
                return login(params);
            default:
                return userRoute(route, account(params), params);
        }
    }

    private JsonElement userRoute(String route, String account, Map<String, String> params) {
        switch (route) {
            case "user/sign_state":
                return signState(account);
            case "user/sign":
                if (LocalDate.now().equals(signedOn.get(account))) {
                    throw new IllegalArgumentException("今天已经签到过了");
                }
                signedOn.put(account, LocalDate.now());
                points.put(account, points.get(account) + 5);
                return signState(account);
            case "msg/list":
                return messages(account, "1".equals(params.get("mark_read")));
            case "collect/list":
                JsonArray list = new JsonArray();
                for (JsonElement goods : data.getAsJsonArray("goods")) {
                    if (favourites.getOrDefault(account, new HashSet<>()).contains(str(goods, "id"))) {
                        list.add(goods);
                    }
                }
                return list;
            case "collect/delete":
                favourites.getOrDefault(account, new HashSet<>()).removeAll(Arrays.asList(params.getOrDefault("ids", "").split(",")));
                return new JsonObject();
            default:
                throw new IllegalArgumentException("未知的接口：" + route);
        }
    }

    private JsonObject goodsList(Map<String, String> params) {
        String cid = params.getOrDefault("cid", "");
        String tag = params.getOrDefault("tag", "");
        String round = params.getOrDefault("round", "");
        String kw = params.getOrDefault("kw", "");
        boolean nine = "1".equals(params.get("nine"));
        List<JsonElement> matched = new ArrayList<>();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            JsonObject g = goods.getAsJsonObject();
            if ((cid.isEmpty() || cid.equals(str(g, "cid")))
                    && (tag.isEmpty() || g.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))
                    && (round.isEmpty() || round.equals(str(g, "round")))
                    && str(g, "title").contains(kw)
                    && (!nine || g.get("price").getAsDouble() <= 9.9)) {
                matched.add(goods);
            }
        }
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matched.size(), page * PAGE_SIZE); i++) {
            list.add(matched.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", matched.size());
        result.add("list", list);
        return result;
    }

    private JsonObject login(Map<String, String> params) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (str(user, "account").equals(params.get("account")) && str(user, "password").equals(params.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(user, "account"));
                JsonObject result = object("token", token);
                result.addProperty("nick", str(user, "nick"));
                return result;
            }
        }
        throw new IllegalArgumentException("账号或密码错误");
    }

    private String account(Map<String, String> params) {
        String account = tokens.get(params.getOrDefault("token", ""));
        if (account == null) {
            throw new IllegalArgumentException("请先登录");
        }
        return account;
    }

    private JsonObject signState(String account) {
        JsonObject state = object("signed", LocalDate.now().equals(signedOn.get(account)) ? "1" : "0");
        state.addProperty("points", String.valueOf(points.get(account)));
        return state;
    }

    private JsonArray messages(String account, boolean markRead) {
        JsonArray list = new JsonArray();
        for (JsonElement message : data.getAsJsonArray("messages")) {
            if (str(message, "account").equals(account)) {
                JsonObject copy = message.getAsJsonObject().deepCopy();
                copy.addProperty("read", readMessages.contains(str(message, "id")) ? "1" : "0");
                list.add(copy);
                if (markRead) {
                    readMessages.add(str(message, "id"));
                }
            }
        }
        return list;
    }

    private static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /** "image" values given as paths on this server become full urls */
    private static JsonElement withImageHost(JsonElement element, String base) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(withImageHost(item, base)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            boolean path = key.equals("image") && value.getAsString().startsWith("img/");
            copy.add(key, path ? new JsonPrimitive(base + value.getAsString()) : withImageHost(value, base));
        }
        return copy;
    }

    /** a solid square whose colour comes from the image's name */
    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }
}
