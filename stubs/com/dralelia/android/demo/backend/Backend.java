// Stand-in for the SDK's backend (sign-in, account, SMS and billing service on the *.example hosts); not the real server.
package com.dralelia.android.demo.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every endpoint the SDK calls, in its envelope {"err_code","err_msg","result"}, from in-memory state that the
 * requests build: accounts, sessions, SMS codes, phones, real names, roles and orders. Billing is unpaid: the pay page
 * it hands out never reports success. It listens on 127.0.0.1:443 with the key in -Dbackend.keystore; the JVM's
 * hosts file points the code's host names here.
 * <p>
 * Settings, read at each request (system properties): backend.activate=refuse (activation fails), backend.notice (the
 * notice page URL, none by default), backend.version / backend.update_type / backend.update_url (the version check),
 * backend.identity (identity of accounts made or logged in from then on, NORMAL by default), backend.heartbeat (what
 * the heartbeat answers instead of the account's identity), backend.flow (1: the floating ball; 0: none),
 * backend.activity / backend.activity_icon (the activity page of the red bag), backend.pay_url (the address the order
 * preview hands out instead of its own pay page).
 */
public final class Backend {
    /** Accounts by name. */
    public static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String[]> SMS_TASKS = new HashMap<>();
    /** The last verification code sent, as the phone that got it would show it. */
    private static volatile String lastSmsCode;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;
    private static int nextUid = 10001;
    private static int nextId = 1;

    /** A user of the backend, with what the requests have told it. */
    public static final class Account {
        public final String name;
        public String password;
        public final int uid;
        public String token;
        public String identity;
        public String phone = "";
        public String realName = "";
        public String idNumber = "";
        public int idMatch;
        public final Map<String, Map<String, String>> roles = new LinkedHashMap<>();
        /** Orders with order_id, amount, paid_at and payment_status (1 unpaid, 2 paid). */
        public final List<Map<String, String>> orders = new ArrayList<>();

        Account(String name, String password, int uid) {
            this.name = name;
            this.password = password;
            this.uid = uid;
            this.identity = setting("backend.identity", "NORMAL");
        }
    }

    private Backend() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            char[] pass = System.getProperty("backend.storepass", "changeit").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The last verification code sent by SMS, or null before any. */
    public static String lastSmsCode() {
        return lastSmsCode;
    }

    static String setting(String name, String fallback) {
        return System.getProperty(name, fallback);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // the SDK puts GET values on the URL as they are, without URL-encoding
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        if ("POST".equals(method) && body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        System.out.println("[backend] " + method + " " + exchange.getRequestHeaders().getFirst("Host") + path);
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            JSONObject reply = answer(path, params);
            if (path.endsWith(".png")) {
                out = icon();
                type = "image/png";
            } else if (reply == null) {
                out = page(path, params).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** The JSON answer of an API path, or null for a page. */
    static synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
        Account me = session(p);
        switch (path) {
            case "/api/activate":
                return "refuse".equals(setting("backend.activate", "")) ? fail("设备激活失败") : ok(null);
            case "/api/app/open":
                return ok(null);
            case "/api/notice":
                return ok(new JSONObject().put("url", setting("backend.notice", "")));
            case "/api/getVersion":
                return ok(new JSONObject().put("version", setting("backend.version", "1.0.0"))
                        .put("url", setting("backend.update_url", "https://p.gamecenter.example/download/game.apk"))
                        .put("update_type", Integer.parseInt(setting("backend.update_type", "0"))));
            case "/api/user/random/regular": {
                String name;
                do {
                    name = "guest" + (100000 + RANDOM.nextInt(900000));
                } while (ACCOUNTS.containsKey(name));
                return ok(new JSONObject().put("name", name).put("password", "pw" + (100000 + RANDOM.nextInt(900000))));
            }
            case "/api/user/register": {
                String name = p.get("username");
                if (ACCOUNTS.containsKey(name)) {
                    return fail("该账号已被注册");
                }
                Account account = new Account(name, p.get("password"), nextUid++);
                ACCOUNTS.put(name, account);
                return signIn(account);
            }
            case "/api/user/login": {
                Account account = ACCOUNTS.get(p.get("username"));
                if (account == null || !account.password.equals(p.get("password"))) {
                    return fail("账号或密码错误");
                }
                account.identity = setting("backend.identity", account.identity);
                return signIn(account);
            }
            case "/api/sms": {
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return fail("手机号码格式错误");
                }
                if ("2".equals(p.get("type")) && byPhone(phone) == null) {
                    return fail("该手机号未绑定账号");
                }
                String task = "task" + nextId++;
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                SMS_TASKS.put(task, new String[]{phone, code});
                lastSmsCode = code;
                System.out.println("[backend] SMS to " + phone + ": verification code " + code);
                return ok(new JSONObject().put("task_id", task));
            }
            case "/api/resetPassword": {
                String phone = checkCode(p);
                if (phone == null) {
                    return fail("验证码错误");
                }
                byPhone(phone).password = p.get("password");
                return ok(null);
            }
            case "/api/user/bindPhone":
            case "/api/user/unbindPhone": {
                String phone = checkCode(p);
                if (me == null) {
                    return fail("请先登录");
                }
                if (phone == null || path.endsWith("/bindPhone") && !phone.equals(p.get("phone"))) {
                    return fail("验证码错误");
                }
                me.phone = path.endsWith("/bindPhone") ? phone : "";
                return ok(null);
            }
            default:
                break;
        }
        if (!path.startsWith("/api/") || path.equals("/api/user/service") || path.equals("/api/game/url")) {
            return null;
        }
        if (me == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (path) {
            case "/api/user/password":
                if (!me.password.equals(p.get("old_password"))) {
                    return fail("原密码错误");
                }
                me.password = p.get("new_password");
                return ok(null);
            case "/api/user/update":
                me.realName = p.get("real_name");
                me.idNumber = p.get("id_number");
                me.idMatch = 1;
                me.identity = "NORMAL";
                return ok(null);
            case "/api/user/heartbeat":
                return ok(new JSONObject().put("identify", setting("backend.heartbeat", me.identity)));
            case "/api/role/update": {
                Map<String, String> role = new LinkedHashMap<>();
                for (String key : new String[]{"role_id", "role_name", "server_id", "server_name", "role_level", "currency", "ext"}) {
                    role.put(key, p.get(key));
                }
                me.roles.put(p.get("server_id") + "/" + p.get("role_id"), role);
                return ok(null);
            }
            case "/api/order/preview": {
                Map<String, String> order = new LinkedHashMap<>();
                String id = "KF" + System.currentTimeMillis() + nextId++;
                order.put("order_id", id);
                order.put("amount", "0");
                order.put("paid_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                order.put("payment_status", "1");
                me.orders.add(order);
                return ok(new JSONObject().put("order",
                        setting("backend.pay_url", "https://p.gamepay.example/pay/index.html?order_id=" + id)));
            }
            case "/api/order/list": {
                List<Map<String, String>> matching = new ArrayList<>();
                for (Map<String, String> order : me.orders) {
                    if (order.get("payment_status").equals(p.get("payment_status"))) {
                        matching.add(order);
                    }
                }
                int offset = Integer.parseInt(p.get("offset"));
                int limit = Integer.parseInt(p.get("limit"));
                JSONArray list = new JSONArray();
                for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
                    list.put(new JSONObject(matching.get(i)));
                }
                return ok(new JSONObject().put("list", list).put("total", matching.size()));
            }
            default:
                return fail("未知接口 " + path);
        }
    }

    /** The account whose session token the request carries. */
    private static Account session(Map<String, String> p) {
        for (Account account : ACCOUNTS.values()) {
            if (account.token != null && account.token.equals(p.get("token"))) {
                return account;
            }
        }
        return null;
    }

    private static Account byPhone(String phone) {
        for (Account account : ACCOUNTS.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /** The phone of the SMS task if the code is the one sent for it; each code is good once. */
    private static String checkCode(Map<String, String> p) {
        String[] task = SMS_TASKS.get(p.get("task_id"));
        if (task == null || !task[1].equals(p.get("verify_code"))) {
            return null;
        }
        SMS_TASKS.remove(p.get("task_id"));
        return task[0];
    }

    private static JSONObject signIn(Account account) throws JSONException {
        account.token = "t" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        return ok(new JSONObject()
                .put("uid", account.uid)
                .put("token", account.token)
                .put("open_uid", "o" + account.uid)
                .put("access_token", "a" + account.token.substring(1))
                .put("head_img", "")
                .put("phone", account.phone)
                .put("real_name", account.realName)
                .put("id_number", account.idNumber)
                .put("id_match", account.idMatch)
                .put("flow", Integer.parseInt(setting("backend.flow", "1")))
                .put("identity", account.identity)
                .put("activity", setting("backend.activity", ""))
                .put("activity_icon", setting("backend.activity_icon", "")));
    }

    private static JSONObject ok(JSONObject result) throws JSONException {
        JSONObject reply = new JSONObject().put("err_code", 0).put("err_msg", "");
        return result == null ? reply : reply.put("result", result);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("err_code", 1).put("err_msg", message);
    }

    /** An image for an icon address (the activity icon): one red disc. */
    private static byte[] icon() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xD3, 0x2F, 0x2F));
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The HTML pages: customer service, notice, agreements, activity, pay page and the H5 game. */
    private static String page(String path, Map<String, String> p) {
        String title;
        String script = "";
        if (path.startsWith("/pay/")) {
            title = "收银台 订单 " + p.get("order_id") + "：未支付";
            // the page takes the order the app hands it; billing here never reports success
            script = "<script>function initJXPage(json){document.getElementById('order').textContent=json;}</script>";
        } else if (path.equals("/api/user/service")) {
            title = "客服中心";
        } else if (path.equals("/api/game/url")) {
            title = "H5 游戏";
        } else if (path.contains("privacy")) {
            title = "隐私政策";
        } else if (path.contains("agreement")) {
            title = "用户协议";
        } else if (path.contains("activity")) {
            title = "活动";
        } else {
            title = "公告";
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title>" + script
                + "</head><body><h1>" + title + "</h1><pre id=\"order\"></pre></body></html>";
    }
}
