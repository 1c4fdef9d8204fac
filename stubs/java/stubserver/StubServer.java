/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + Gson) whose state lives in memory, seeded at start from
 * stubserver/seed.json on the class path. It serves every call of data.net.UserNetWorks and does
 * the real work of each: accounts and tokens, SMS codes (printed to the console in place of an SMS
 * gateway), uploads (kept in a temporary folder, served under /uploads/), tasks, claims,
 * releases, activation codes, articles, share settings and sign-in counts.
 * Run: java stubserver.StubServer [port]   (default 8086)
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {

    private static final Gson GSON = new Gson();
    private static final String RELOGIN = "请重新登录";
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- state, as read from seed.json ----
    static class Config { int dec_count; int unlock_price; }
    static class User {
        String id, phone, password, name, type, level, leader, path, is_forbidden = "0";
        int points, gao_remain, zhong_remain, chu_remain, activation_code;
        transient String token;
        transient Set<String> unlocked = new HashSet<>();
    }
    static class Task { String id, level, title, content, ctime; List<String> img = new ArrayList<>(); }
    static class Claim { String user, task; int days_ago; transient String time; transient LocalDate date; }
    static class Code { String code, type; boolean used; }
    static class Series { String id, title; }
    static class Article { String id, kind, title, content, add_time; }
    static class Seed {
        Config config;
        Map<String, String> deploy;
        List<User> users;
        List<Task> tasks;
        List<Claim> claims;
        List<Code> codes;
        List<Series> series;
        List<Article> articles;
    }

    private final HttpServer http;
    private final Path uploads;
    private final Seed s;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> signs = new HashMap<>(); // user id + "|" + date -> shares
    private final Random random = new Random();
    private int nextId = 1000;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            s = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        for (Claim c : s.claims) {
            c.date = LocalDate.now().minusDays(c.days_ago);
            c.time = c.date + " 10:00:00";
        }
        System.setProperty("java.awt.headless", "true");
        uploads = Files.createTempDirectory("stubserver-uploads");
        for (Task t : s.tasks) {
            for (String img : t.img) {
                placeholder(img.substring(img.lastIndexOf('/') + 1));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone for the type ("1" register, "2" reset), or null. */
    public synchronized String smsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("StubServer listening on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/uploads/")) {
                Path file = uploads.resolve(path.substring(9)).normalize();
                if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String name = file.getFileName().toString().toLowerCase();
                    send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(file));
                }
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 200, "text/html; charset=utf-8", html(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> out;
            synchronized (this) {
                if (path.startsWith("/api/upload/")) {
                    out = upload(path.substring(12) + "[]", ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    out = call(path.substring(5), form(ex.getRequestURI().getRawQuery(), body));
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String query, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String all = (query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8);
        for (String pair : all.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    /** The pages the share and task links point at. */
    private String html(String path) {
        String title = s.deploy.get("title"), text = s.deploy.get("content");
        if (path.startsWith("/task/")) {
            Task t = task(path.substring(6));
            title = t == null ? "任务不存在" : t.title;
            text = t == null ? "" : t.content;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private String url(String path) {
        return path.startsWith("/") ? "http://127.0.0.1:" + port() + path : path;
    }

    // ---- answers ----

    private static Map<String, Object> answer(String status, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return answer("200", message, data);
    }

    private static Map<String, Object> refuse(String message) {
        return answer("201", message, null);
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private Map<String, Object> call(String name, Map<String, String> p) {
        switch (name) {
            case "login": return login(p.get("phone"), p.get("password"));
            case "sms": return sms(p.get("type"), p.get("phone"));
            case "register": return register(p);
            case "forget": return forget(p.get("phone"), p.get("password"), p.get("code"));
            case "deploy": {
                Map<String, Object> d = new LinkedHashMap<>(s.deploy);
                d.put("link", url(s.deploy.get("link")));
                return ok("", d);
            }
            case "task": return taskHall(p.get("content"));
            case "details": return details(p.get("user_id"), p.get("task_id"), p.get("type"));
            case "series": return ok("", Collections.singletonMap("series_lst", page(s.series, p.get("page"), x -> item("id", x.id, "title", x.title))));
            case "articles": return articles(p.get("id"), p.get("page"));
            case "article": return article(p.get("id"));
        }
        // the calls below carry id and token; a wrong token answers with the status the screen checks
        User u = user(p.get("id"));
        boolean tokenOk = u != null && u.token != null && u.token.equals(p.get("token"));
        switch (name) {
            case "me":
            case "tack": return tokenOk ? ok("", meData(u, p.get("page"), p.get("time"))) : answer("202", RELOGIN, null);
            case "etc": return tokenOk ? etc(u, p.get("page"), p.get("dates"), p.get("keywords")) : answer("202", RELOGIN, null);
            case "receive": return tokenOk ? receive(u, p.get("task_id")) : answer("202", RELOGIN, null);
            case "release": return tokenOk ? release(u, p) : answer("202", RELOGIN, null);
            case "sign": return tokenOk ? sign(u) : answer("202", RELOGIN, null);
            case "activation": return tokenOk ? activation(u, p.get("type")) : answer("210", RELOGIN, null);
            case "integration": return tokenOk ? integration(u, p.get("type"), p.get("code")) : answer("210", RELOGIN, null);
        }
        return answer("404", "未知接口", null);
    }

    // ---- accounts ----

    private User user(String id) {
        for (User u : s.users) if (u.id.equals(id)) return u;
        return null;
    }

    private User byPhone(String phone) {
        for (User u : s.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private Map<String, Object> login(String phone, String password) {
        User u = byPhone(phone);
        if (u == null || !u.password.equals(password)) return refuse("账号或密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return ok("登录成功", item("id", u.id, "token", u.token, "type", u.type, "level", u.level,
                "points", "" + u.points, "dec_count", "" + s.config.dec_count));
    }

    private Map<String, Object> sms(String type, String phone) {
        if (empty(phone) || !phone.matches("1\\d{10}")) return refuse("请输入正确的手机号");
        if ("1".equals(type) && byPhone(phone) != null) return refuse("该手机号已注册");
        if ("2".equals(type) && byPhone(phone) == null) return refuse("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("[StubServer SMS] phone " + phone + " type " + type + " code " + code);
        return ok("验证码已发送", null);
    }

    private boolean spendCode(String phone, String type, String code) {
        if (empty(code) || !code.equals(smsCodes.get(phone + "|" + type))) return false;
        smsCodes.remove(phone + "|" + type);
        return true;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("phone");
        if (byPhone(phone) != null) return refuse("该手机号已注册");
        if (empty(p.get("password"))) return refuse("请输入密码");
        User leader = byPhone(p.get("leader_phone"));
        if (leader == null || !"2".equals(leader.type)) return refuse("团队长不存在");
        if (!spendCode(phone, "1", p.get("code"))) return refuse("验证码错误");
        User u = new User();
        u.id = "" + nextId++;
        u.phone = phone;
        u.password = p.get("password");
        u.name = "会员" + phone.substring(phone.length() - 4);
        u.type = "1";
        u.level = "1";
        u.leader = leader.id;
        u.path = p.get("path");
        s.users.add(u);
        return ok("注册成功", null);
    }

    private Map<String, Object> forget(String phone, String password, String code) {
        User u = byPhone(phone);
        if (u == null) return refuse("该手机号未注册");
        if (empty(password)) return refuse("请输入新密码");
        if (!spendCode(phone, "2", code)) return refuse("验证码错误");
        u.password = password;
        u.token = null;
        return ok("修改密码成功", null);
    }

    // ---- uploads ----

    private Map<String, Object> upload(String field, String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return refuse("请选择文件");
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        List<String> paths = new ArrayList<>();
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the split unchanged
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (!head.contains("name=\"" + field + "\"") || !head.contains("filename=\"")) continue;
            String file = head.substring(head.indexOf("filename=\"") + 10);
            file = file.substring(0, file.indexOf('"'));
            String ext = file.lastIndexOf('.') < 0 ? ".png" : file.substring(file.lastIndexOf('.')).toLowerCase();
            String stored = UUID.randomUUID().toString().replace("-", "") + ext;
            String data = part.substring(end + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Files.write(uploads.resolve(stored), data.getBytes(StandardCharsets.ISO_8859_1));
            paths.add("/uploads/" + stored);
        }
        if (paths.isEmpty()) return refuse("请选择文件");
        return ok(String.join(",", paths), null);
    }

    /** A solid placeholder picture for a seed task image. */
    private void placeholder(String name) throws IOException {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.BLACK);
        g.drawString(name, 20, 85);
        g.dispose();
        ImageIO.write(img, "png", uploads.resolve(name).toFile());
    }

    // ---- tasks, claims, releases ----

    private Task task(String id) {
        for (Task t : s.tasks) if (t.id.equals(id)) return t;
        return null;
    }

    private static String levelName(String level) {
        return "3".equals(level) ? "gaoji" : "2".equals(level) ? "zhongji" : "chuji";
    }

    private Map<String, Object> taskHall(String content) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gaoji", new ArrayList<>());
        d.put("zhongji", new ArrayList<>());
        d.put("chuji", new ArrayList<>());
        for (int i = s.tasks.size() - 1; i >= 0; i--) {
            Task t = s.tasks.get(i);
            if (!empty(content) && !t.title.contains(content.trim()) && !t.content.contains(content.trim())) continue;
            ((List<Object>) d.get(levelName(t.level))).add(item("id", t.id, "title", t.title, "ctime", t.ctime));
        }
        return ok("", d);
    }

    private boolean claimed(String user, String task, LocalDate day) {
        for (Claim c : s.claims) if (c.user.equals(user) && c.task.equals(task) && c.date.equals(day)) return true;
        return false;
    }

    private Map<String, Object> details(String userId, String taskId, String type) {
        Task t = task(taskId);
        if (t == null) return refuse("任务不存在");
        List<String> img = new ArrayList<>();
        for (String i : t.img) img.add(url(i));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("title", t.title);
        detail.put("ctime", t.ctime);
        detail.put("content", t.content);
        detail.put("img", img);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("task_detail", detail);
        // type "2" asks without a user
        d.put("is_lq", !"2".equals(type) && claimed(userId, taskId, LocalDate.now()) ? "1" : "0");
        return ok("", d);
    }

    private Map<String, Object> receive(User u, String taskId) {
        Task t = task(taskId);
        if (t == null) return refuse("任务不存在");
        if (claimed(u.id, taskId, LocalDate.now())) return refuse("任务已领取");
        Claim c = new Claim();
        c.user = u.id;
        c.task = taskId;
        c.date = LocalDate.now();
        c.time = LocalDateTime.now().format(STAMP);
        s.claims.add(c);
        return ok("领取成功", item("url", url("/task/" + t.id)));
    }

    private Map<String, Object> release(User u, Map<String, String> p) {
        String level = p.get("type");
        if (!"1".equals(level) && !"2".equals(level) && !"3".equals(level)) return refuse("发布类型错误");
        if (empty(p.get("title")) || empty(p.get("content"))) return refuse("请填写标题和内容");
        if ("2".equals(u.type)) {
            int left = "3".equals(level) ? u.gao_remain : "2".equals(level) ? u.zhong_remain : u.chu_remain;
            if (left <= 0) return refuse("发布点数不足，请充值");
            if ("3".equals(level)) u.gao_remain--;
            else if ("2".equals(level)) u.zhong_remain--;
            else u.chu_remain--;
        } else if ("3".equals(level)) {
            if (u.points < s.config.dec_count) return refuse("发布点数不足");
            u.points -= s.config.dec_count;
        }
        Task t = new Task();
        t.id = "" + nextId++;
        t.level = level;
        t.title = p.get("title");
        t.content = p.get("content");
        t.ctime = LocalDateTime.now().format(STAMP);
        for (String i : (p.get("images") == null ? "" : p.get("images")).split(",")) {
            if (!empty(i)) t.img.add(i.trim());
        }
        s.tasks.add(t);
        return ok("发布成功", null);
    }

    // ---- me, records, ETC, sign-in ----

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY); // "2024-3-5" and "2024-03-05" alike
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    private List<Claim> claimsOn(String user, LocalDate day) {
        List<Claim> list = new ArrayList<>();
        for (int i = s.claims.size() - 1; i >= 0; i--) {
            Claim c = s.claims.get(i);
            if (c.user.equals(user) && c.date.equals(day)) list.add(c);
        }
        return list;
    }

    private boolean signedToday(User u) {
        Integer n = signs.get(u.id + "|" + LocalDate.now());
        int need = Integer.parseInt(s.deploy.get("0".equals(u.is_forbidden) ? "signed_count" : "supplementary_count"));
        return n != null && n >= need;
    }

    /** Claims of today, claims by level, points and sign-in state; with a page, the claims of the date. */
    private Map<String, Object> meData(User u, String page, String time) {
        int[] byLevel = new int[4];
        for (Claim c : s.claims) {
            Task t = task(c.task);
            if (c.user.equals(u.id) && t != null) byLevel[Integer.parseInt(t.level)]++;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", "" + claimsOn(u.id, LocalDate.now()).size());
        d.put("chuji", "" + byLevel[1]);
        d.put("zhongji", "" + byLevel[2]);
        d.put("gaoji", "" + byLevel[3]);
        d.put("points", "" + u.points);
        d.put("type", u.type);
        d.put("level", u.level);
        d.put("is_qd", signedToday(u) ? "1" : "0");
        if (!empty(page)) {
            d.put("task_lst", page(claimsOn(u.id, day(time)), page, c -> {
                Task t = task(c.task);
                return item("id", c.task, "title", t == null ? "" : t.title, "add_time", c.time);
            }));
        }
        return d;
    }

    private Map<String, Object> etc(User u, String page, String dates, String keywords) {
        Map<String, Object> d = meData(u, null, null);
        d.put("lingdui", item("gao_remain", "" + u.gao_remain, "zhong_remain", "" + u.zhong_remain, "chu_remain", "" + u.chu_remain,
                "activation_code", "" + u.activation_code, "points", "" + u.points, "type", u.type, "level", u.level,
                "is_forbidden", u.is_forbidden, "is_qd", signedToday(u) ? "1" : "0"));
        LocalDate day = day(dates);
        List<User> members = new ArrayList<>();
        for (User m : s.users) {
            if (!u.id.equals(m.leader)) continue;
            if (!empty(keywords) && !m.name.contains(keywords.trim()) && !m.phone.contains(keywords.trim())) continue;
            members.add(m);
        }
        d.put("daili_lst", page(members, page, m -> item("id", m.id, "name", m.name, "phone", m.phone, "count", "" + claimsOn(m.id, day).size())));
        return ok("", d);
    }

    private Map<String, Object> sign(User u) {
        String key = u.id + "|" + LocalDate.now();
        signs.put(key, signs.getOrDefault(key, 0) + 1);
        return ok(signedToday(u) ? "签到成功" : "分享成功", null);
    }

    // ---- activation codes and unlocking ----

    private Map<String, Object> activation(User u, String type) {
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return refuse("激活码类型错误");
        if (u.activation_code <= 0) return refuse("激活码数量不足");
        Code c = new Code();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        c.code = b.toString();
        c.type = type;
        s.codes.add(c);
        u.activation_code--;
        return ok("领取成功", c.code);
    }

    private Map<String, Object> integration(User u, String type, String code) {
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) return refuse("解锁类型错误");
        if (u.unlocked.contains(type)) return ok("已解锁", null);
        if (empty(code)) {
            if (u.points < s.config.unlock_price) return refuse("积分不足，需要" + s.config.unlock_price + "积分");
            u.points -= s.config.unlock_price;
        } else {
            Code found = null;
            for (Code c : s.codes) if (c.code.equalsIgnoreCase(code.trim()) && c.type.equals(type) && !c.used) found = c;
            if (found == null) return refuse("激活码无效");
            found.used = true;
        }
        u.unlocked.add(type);
        return ok("解锁成功", null);
    }

    // ---- articles ----

    private Map<String, Object> articles(String kind, String page) {
        List<Article> list = new ArrayList<>();
        for (Article a : s.articles) if (a.kind.equals(kind)) list.add(a);
        return ok("", Collections.singletonMap("article_lst", page(list, page, a -> item("id", a.id, "title", a.title, "add_time", a.add_time))));
    }

    private Map<String, Object> article(String id) {
        for (Article a : s.articles) {
            if (a.id.equals(id)) return ok("", item("title", a.title, "add_time", a.add_time, "content", a.content));
        }
        return refuse("文章不存在");
    }

    // ---- helpers ----

    private static Map<String, Object> item(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Page n (from 1, ten a page; empty means 1) of the list, each element mapped. */
    private static <T> List<Object> page(List<T> list, String page, java.util.function.Function<T, Object> map) {
        int n = 1;
        try {
            n = Math.max(1, Integer.parseInt(page.trim()));
        } catch (Exception ignored) {
        }
        List<Object> out = new ArrayList<>();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) out.add(map.apply(list.get(i)));
        return out;
    }
}
