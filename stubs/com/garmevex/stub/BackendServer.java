/*
 * Stand-in for the SDK's backend server, which can't be had: a small JDK-only HTTP server on
 * 127.0.0.1 that speaks the SDK's protocol (form-encoded POSTs, always HTTP 200, {code,msg,data},
 * code 1 = success). Answers are computed from the input; accounts, orders and feedback are kept in
 * memory. Not the real service.
 *
 * Alone:      java stubs/com/garmevex/stub/BackendServer.java [port]
 * In-process: new BackendServer(0).start() (tests, the example host).
 */
package com.garmevex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** The port that assets/zsdk_config.xml names. */
    public static final int DEFAULT_PORT = 18080;
    /** The salt the SDK's login screen hashes typed passwords with (LoginView). */
    private static final String LOGIN_SALT = "PASSWORD_SALT";
    private static final String[] INIT_KEYS = {"i101", "i102", "i103", "i104", "i106", "i107", "i108",
            "i109", "i110", "i201", "i301", "i302", "i303", "i501"};
    private static final String[] PATHS = {"/api/register", "/api/login", "/api/sms/phone",
            "/api/sms/phone/verify", "/api/realname", "/api/sms/account", "/api/account/verify",
            "/api/password/reset", "/api/quick", "/api/order", "/api/custom", "/api/feedback",
            "/terms", "/api/floating"};

    static class Account {
        String account, password, uid, token;
        int telephone, idCard;
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> byUid = new ConcurrentHashMap<>();
    private final Map<String, String> players = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new Random();

    // Settings a test or the example may switch; defaults are an open, plain server.
    private volatile int orderMode, orderCondition, report, floating = 1, telephone, idCard;
    private volatile int refuseCode;
    private volatile String refuseMsg = "";
    private volatile long orderLimit = Long.MAX_VALUE;
    private volatile String redirect = "", message = "", cutPath;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        s.start();
        System.out.println("stand-in backend listening on " + s.url("/api/init"));
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void setOrderMode(int mode, int condition) { orderMode = mode; orderCondition = condition; }

    public void setOrderLimit(long fen) { orderLimit = fen; }

    public void setReport(int value) { report = value; }

    public void setRedirect(String url, String msg) { redirect = url; message = msg; }

    /** What new logins are told: floating ball, phone binding and real name required. */
    public void setLoginFlags(int floatingBall, int phoneRequired, int realNameRequired) {
        floating = floatingBall;
        telephone = phoneRequired;
        idCard = realNameRequired;
    }

    /** Maintenance: init and login answer this code and message; 0 turns it off. */
    public void setRefusal(int code, String msg) { refuseCode = code; refuseMsg = msg; }

    /** The SMS text the server sent to this phone number or account (the user's inbox). */
    public String smsCode(String to) { return smsCodes.get(to); }

    /** The next answer on this path breaks off half way: the connection drops. */
    public void cutAnswer(String path) { cutPath = path; }

    public Map<String, String> order(String orderId) { return orders.get(orderId); }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/icon.png")) {
                body = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN4PZUBAAPvAYGRl9o+AAAAAElFTkSuQmCC");
                type = "image/png";
            } else if (path.equals("/download/game.apk")) {
                download(ex);
                return;
            } else if (!path.startsWith("/api/")) {
                body = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String answer = answer(path, form(ex));
                System.out.println("stand-in backend: " + path + " -> " + (answer.length() > 160 ? answer.substring(0, 160) + "…" : answer));
                body = answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = reply(99, String.valueOf(e), "{}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (path.equals(cutPath)) {
            cutPath = null;
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body, 0, body.length / 2);
            ex.getResponseBody().flush();
            throw new IOException("connection dropped");
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private String answer(String path, Map<String, String> f) {
        switch (path) {
            case "/api/init": {
                if (refuseCode != 0) return reply(refuseCode, refuseMsg, "{}");
                StringBuilder d = new StringBuilder("{");
                for (int i = 0; i < INIT_KEYS.length; i++) {
                    d.append(q(INIT_KEYS[i])).append(':').append(q(b64(url(PATHS[i])))).append(',');
                }
                d.append("\"i105\":\"\",\"i202\":\"\",\"notice\":\"stand-in server\",\"report\":").append(report)
                        .append(",\"redirect\":").append(q(redirect.isEmpty() ? "" : b64(redirect)))
                        .append(",\"message\":").append(q(message))
                        .append(",\"h5url\":").append(q(b64(url("/center")))).append('}');
                return reply(1, "", d.toString());
            }
            case "/api/register": {
                String name = f.get("account");
                if (name.isEmpty() || accounts.containsKey(name)) return reply(0, "账号已存在", "{}");
                newAccount(name, f.get("password"));
                return reply(1, "", "{}");
            }
            case "/api/login": return login(f);
            case "/api/quick": {
                String name = "u" + (100000 + random.nextInt(900000));
                String plain = String.valueOf(10000000 + random.nextInt(90000000));
                Account a = newAccount(name, md5(plain + LOGIN_SALT));
                a.token = UUID.randomUUID().toString();
                return reply(1, "", "{\"uid\":" + q(a.uid) + ",\"token\":" + q(a.token) + ",\"account\":" + q(name)
                        + ",\"password\":" + q(a.password) + ",\"origin\":" + q(plain) + ",\"floating\":" + floating + "}");
            }
            case "/api/sms/phone": {
                if (!byUid.containsKey(f.get("uid")) || !f.get("tel").matches("1\\d{10}")) return reply(0, "手机号错误", "{}");
                return sendSms(f.get("uid"), f.get("tel"));
            }
            case "/api/sms/phone/verify": {
                Account a = byUid.get(f.get("uid"));
                if (a == null || !f.get("code").equals(smsCodes.get(f.get("uid")))) return reply(0, "验证码错误", "{}");
                a.telephone = 0;
                return reply(1, "", "{}");
            }
            case "/api/realname": {
                Account a = byUid.get(f.get("uid"));
                if (a == null || f.get("realname").isEmpty() || !f.get("IDcard").matches("\\d{17}[\\dXx]")) {
                    return reply(0, "实名认证失败", "{}");
                }
                a.idCard = 0;
                return reply(1, "", "{}");
            }
            case "/api/sms/account": {
                Account a = accounts.get(f.get("account"));
                return a == null ? reply(0, "账号不存在", "{}") : sendSms(a.account, a.account);
            }
            case "/api/account/verify": {
                String name = f.get("account");
                if (!accounts.containsKey(name) || !f.get("code").equals(smsCodes.get(name))) return reply(0, "验证码错误", "{}");
                String token = UUID.randomUUID().toString();
                resetTokens.put(token, name);
                return reply(1, "", "{\"token\":" + q(token) + "}");
            }
            case "/api/password/reset": {
                String name = resetTokens.remove(f.get("token"));
                if (name == null) return reply(0, "验证已过期", "{}");
                accounts.get(name).password = f.get("password");
                return reply(1, "", "{}");
            }
            case "/api/order": return order(f);
            case "/api/pay/verify": {
                Matcher m = Pattern.compile("\"developerPayload\"\\s*:\\s*\"([^\"]*)\"").matcher(f.get("inAppPurchaseData"));
                Map<String, String> o = m.find() ? orders.get(m.group(1)) : null;
                if (o == null) return reply(0, "订单不存在", "{}");
                o.put("paid", "1");
                return reply(1, "", "{}");
            }
            case "/api/feedback": {
                synchronized (this) {
                    feedback.add(f);
                }
                return reply(1, "", "{}");
            }
            case "/api/floating": {
                String buttons = "[{\"icon\":" + q(url("/icon.png")) + ",\"url\":\"llgame://realname\"},"
                        + "{\"icon\":" + q(url("/icon.png")) + ",\"url\":\"llgame://telephone\"},"
                        + "{\"icon\":" + q(url("/icon.png")) + ",\"url\":" + q(url("/center")) + "}]";
                return reply(1, "", "{\"buttons\":" + buttons + "}");
            }
            default: return reply(0, "unknown " + path, "{}");
        }
    }

    private String login(Map<String, String> f) {
        if (refuseCode != 0) return reply(refuseCode, refuseMsg, "{}");
        Map<String, String> data = query(new String(Base64.getUrlDecoder().decode(f.get("data")), StandardCharsets.UTF_8));
        Account a;
        if (data.containsKey("playerId")) {
            String uid = players.computeIfAbsent(data.get("playerId"), p -> newAccount("hw_" + p, "").uid);
            a = byUid.get(uid);
        } else {
            a = accounts.get(data.get("a"));
            if (a == null || !a.password.equals(data.get("p"))) return reply(0, "账号或密码错误", "{}");
        }
        a.token = UUID.randomUUID().toString();
        String ext = b64("url=" + url("/api/pay/verify"));
        return reply(1, "", "{\"uid\":" + q(a.uid) + ",\"token\":" + q(a.token) + ",\"channel_ext\":" + q(ext)
                + ",\"floating\":" + floating + ",\"telephone\":" + a.telephone + ",\"IDcard\":" + a.idCard + "}");
    }

    private String order(Map<String, String> f) {
        long amount = Long.parseLong(f.get("amount"));
        if (amount > orderLimit) return reply(3, "超出单笔限额", "{}");
        String id = "O" + System.currentTimeMillis() + random.nextInt(1000);
        Map<String, String> o = new LinkedHashMap<>(f);
        o.put("order_id", id);
        orders.put(id, o);
        String select = "[{\"mode\":1,\"view\":\"支付宝\",\"icon\":" + q(url("/icon.png")) + ",\"url\":" + q(url("/pay/alipay?order=" + id)) + "},"
                + "{\"mode\":2,\"view\":\"微信\",\"icon\":" + q(url("/icon.png")) + ",\"url\":" + q(url("/pay/wechat?order=" + id)) + "}]";
        return reply(1, "", "{\"mode\":" + orderMode + ",\"order_id\":" + q(id) + ",\"force\":0,\"condition\":" + orderCondition
                + ",\"channel_ext\":" + q(b64("url=" + url("/api/pay/verify"))) + ",\"select\":" + select + "}");
    }

    private Account newAccount(String name, String password) {
        Account a = new Account();
        a.account = name;
        a.password = password;
        a.uid = String.valueOf(10000 + byUid.size() + 1);
        a.telephone = telephone;
        a.idCard = idCard;
        accounts.put(name, a);
        byUid.put(a.uid, a);
        return a;
    }

    private String sendSms(String key, String to) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(key, code);
        smsCodes.put(to, code);
        return reply(1, "", "{}");
    }

    /** A file for the download page; honours "Range: bytes=N-". */
    private void download(HttpExchange ex) throws IOException {
        byte[] apk = new byte[64 * 1024];
        new Random(7).nextBytes(apk);
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
        if (from >= apk.length) {
            ex.sendResponseHeaders(416, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(from == 0 ? 200 : 206, apk.length - from);
        try (OutputStream os = ex.getResponseBody()) {
            // In pieces a little apart, as over a network, so a download lasts long enough to pause.
            for (int i = from; i < apk.length; i += 8192) {
                os.write(apk, i, Math.min(8192, apk.length - i));
                os.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(bos);
        }
        return query(bos.toString(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String s) {
        Map<String, String> map = new LinkedHashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) map.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String reply(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + q(msg) + ",\"data\":" + data + "}";
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
