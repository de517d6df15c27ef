// Stand-in for the app's own HTTP server, which can't be had here.
// It keeps all of its data (account, tokens, draws, addresses) in memory.
package appserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class AppServer {
    static final String PHONE = "13800138000", PASSWORD = "123456", NICKNAME = "玩家小明";
    static final int GAMES = 25, PAGE_SIZE = 10, DRAW_COST = 10;

    /** Public so a test can replace it to decide draws. */
    public Random random = new Random();

    private final HttpServer server;
    private final String version;
    private final int port;
    private final Gson gson = new Gson();
    private final Set<String> tokens = new HashSet<>();
    /** The account's points and free draws; public so a test can set them. */
    public int integral = 100, lotteryNum = 3;
    /** The prizes that a draw can win; public so a test can set them. */
    public String[] prizes = {"游戏手柄", "蓝牙耳机", "游戏点卡", "精美鼠标垫", "定制T恤", "10积分"};
    /** The name of a call that fails, as on a busy server; public so a test can set it. */
    public volatile String failing;
    private final List<Map<String, Object>> draws = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private int nextAddressId = 1;

    /** A failed call: becomes {"code":code,"message":message}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    public AppServer(int port, String version) {
        this.port = port;
        this.version = version;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handleApi);
        server.createContext("/files/", this::handleFile);
        server.createContext("/img/", this::handleImage);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    // ---- HTTP plumbing ----

    private void handleApi(HttpExchange ex) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            String name = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = parseForm(readAll(ex.getRequestBody()));
            Object data = call(name, p, ex.getRequestHeaders().getFirst("token"), host(ex));
            reply.put("code", 200);
            reply.put("message", "操作成功");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("message", f.getMessage());
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 100; i++) sb.append("file ").append(name).append('\n');
        send(ex, "application/octet-stream", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void handleImage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null || h.isEmpty() ? "127.0.0.1:" + port : h;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return p;
    }

    private static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    // ---- the API ----

    synchronized Object call(String name, Map<String, String> p, String token, String host) {
        if (name.equals("login")) return login(p);
        if (token == null || !tokens.contains(token)) throw new Fail(401, "登录已失效,请重新登录");
        if (name.equals(failing)) throw new Fail(500, "服务器繁忙,请稍后再试");
        String url = "http://" + host;
        switch (name) {
            case "exit":
                tokens.remove(token);
                return null;
            case "mainPage":
                return mainPage(url);
            case "hotGame":
                return hotGame(p, url);
            case "notice": {
                List<Object> list = new ArrayList<>();
                list.add(obj("title", "新版本上线", "content", "新版本 " + version + " 已经上线,欢迎更新体验。"));
                list.add(obj("title", "抽奖活动", "content", "每次抽奖消耗" + DRAW_COST + "积分,免费次数优先使用。"));
                list.add(obj("title", "服务器维护", "content", "本周日凌晨2点至4点进行服务器维护。"));
                return list;
            }
            case "lotteryPrizes": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < prizes.length; i++)
                    list.add(obj("id", i + 1, "name", prizes[i], "logo", url + "/img/prize" + (i + 1) + ".png"));
                return obj("list", list, "integral", integral, "lottery_num", lotteryNum);
            }
            case "lottery":
                return lottery();
            case "prizes": {
                boolean winsOnly = "1".equals(str(p, "type"));
                List<Object> list = new ArrayList<>();
                for (int i = draws.size() - 1; i >= 0; i--)
                    if (!winsOnly || draws.get(i).get("name") != null) list.add(draws.get(i));
                return list;
            }
            case "userInfo":
                return obj("nickname", NICKNAME, "integral", integral);
            case "address":
                return new ArrayList<>(addresses);
            case "saveAddress":
                saveAddress(p);
                return null;
            case "deleteAddress":
                addresses.remove(findAddress(str(p, "id")));
                return null;
            case "version":
                return obj("version", version, "download", url + "/files/app-" + version + ".apk");
            default:
                throw new Fail(400, "未知接口");
        }
    }

    private Object login(Map<String, String> p) {
        if (!PHONE.equals(str(p, "phone")) || !PASSWORD.equals(str(p, "password")))
            throw new Fail(400, "账号或密码错误");
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return obj("token", token, "is_phone", "1", "expire", now(7L * 24 * 3600 * 1000));
    }

    private Object mainPage(String url) {
        List<Object> banner = new ArrayList<>();
        for (int i = 1; i <= 3; i++) banner.add(obj("cover", url + "/img/banner" + i + ".png"));
        List<Object> apps = new ArrayList<>();
        apps.add(obj("name", "游戏中心", "cover", url + "/img/app1.png", "url", url + "/files/app1.apk", "state", 1));
        apps.add(obj("name", "游戏助手", "cover", url + "/img/app2.png", "url", url + "/files/app2.apk", "state", 1));
        apps.add(obj("name", "魔盒商城", "cover", url + "/img/app3.png", "url", null, "state", 0));
        apps.add(obj("name", "魔盒视频", "cover", url + "/img/app4.png", "url", null, "state", 0));
        return obj("banner", banner, "app", apps);
    }

    private Object hotGame(Map<String, String> p, String url) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(str(p, "page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<Object> list = new ArrayList<>();
        for (int n = (page - 1) * PAGE_SIZE + 1; n <= Math.min(GAMES, page * PAGE_SIZE); n++)
            list.add(obj("name", "游戏" + n, "introduce", "游戏" + n + "是一款好玩的热门游戏,快来下载体验吧!",
                    "logo", url + "/img/game" + n + ".png", "down_page", url + "/files/game" + n + ".apk"));
        return obj("list", list, "total", GAMES);
    }

    private Object lottery() {
        if (lotteryNum > 0) lotteryNum--;
        else if (integral >= DRAW_COST) integral -= DRAW_COST;
        else throw new Fail(400, "积分不够,不能抽奖!");
        int i = random.nextInt(prizes.length + 1);
        boolean won = i < prizes.length;
        draws.add(obj("name", won ? prizes[i] : null, "created_at", now(0)));
        return obj("prizes_id", won ? i + 1 : 0, "integral", integral, "lottery_num", lotteryNum);
    }

    private void saveAddress(Map<String, String> p) {
        String[] required = {"name", "phone", "province_name", "city_name", "area_name", "address"};
        for (String k : required)
            if (str(p, k).isEmpty()) throw new Fail(400, "请填写完整的收货信息");
        String id = str(p, "id");
        Map<String, Object> a;
        if (id.isEmpty()) {
            a = obj("id", nextAddressId++);
            addresses.add(a);
        } else {
            a = findAddress(id);
        }
        for (String k : required) a.put(k, str(p, k));
        a.put("street", str(p, "street"));
        a.put("is_default", "1".equals(str(p, "is_default")) || addresses.size() == 1 ? 1 : 0);
        if (a.get("is_default").equals(1))
            for (Map<String, Object> other : addresses)
                if (other != a) other.put("is_default", 0);
    }

    private Map<String, Object> findAddress(String id) {
        for (Map<String, Object> a : addresses)
            if (String.valueOf(a.get("id")).equals(id)) return a;
        throw new Fail(400, "地址不存在");
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        String version = args.length > 1 ? args[1] : "1.1";
        new AppServer(port, version).start();
        System.out.println("AppServer listening on http://127.0.0.1:" + port + "/ (account " + PHONE + " / " + PASSWORD + ")");
    }
}
