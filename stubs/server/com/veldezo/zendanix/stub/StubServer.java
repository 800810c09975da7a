/*
 * Serves HTTP on the loopback address and can act as the JVM's HTTP proxy via useAsProxy; reply
 * routes each request by host plus path to a handler that answers from in-memory devices,
 * accounts, reset codes and orders. handle merges query and body parameters (JSON or form, with
 * the body winning), logs and records each request, then sends JSON, PNG bytes, or 404 when reply
 * gives null. handle and the test-facing methods addAccount, codeSentTo, markPaid and offerUpdate
 * are synchronized, so they never run at the same time. Login replies carry VERIFY =
 * MD5(lower-case account + timestamp + loginKey), and an order counts as paid only after markPaid
 * names its cp order id.
 */
package com.veldezo.zendanix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's servers (www.gameapi.example, passport.sdk-portal.example,
 * w.sdk-portal.example, www.update-service.example), which cannot be had. Test class path only.
 *
 * It listens on the loopback address and is reached as an HTTP proxy (useAsProxy sets
 * http.proxyHost/http.proxyPort), so it sees each request's absolute URI and serves it by host and
 * path, whatever the code names. Every reply is computed from the request and the accounts, devices
 * and orders it keeps in memory. It prints a line for each request it serves.
 */
public class StubServer {

    private final HttpServer server;
    private final String loginKey;

    /** device key (imei|mac|model) -> device id */
    private final Map<String, String> devices = new HashMap<>();
    /** account -> password */
    private final Map<String, String> passwords = new HashMap<>();
    private final List<String> accounts = new ArrayList<>();
    /** account -> the code last sent to it */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    /** order id -> its request; cp order ids a test marked paid */
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final List<String> paidCpOrders = new ArrayList<>();
    /** the version code offered as an update, 0 for none */
    private int updateVersionCode = 0;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** host + path -> the parameters of its last request */
    private final Map<String, Map<String, String>> lastParams = Collections.synchronizedMap(new HashMap<>());

    /**
     * @param port     0 for any free port
     * @param loginKey the app's ZENDANIX_LOGIN_KEY meta-data, which the VERIFY signature ends with
     */
    public StubServer(int port, String loginKey) throws IOException {
        this.loginKey = loginKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Sends every http:// request of this JVM here. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** An account as if registered earlier. */
    public synchronized void addAccount(String account, String password) {
        register(account, password);
    }

    /** host + path of each request served so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The parameters of the last request to host + path, or null. */
    public Map<String, String> lastParams(String target) {
        return lastParams.get(target);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String target = host + uri.getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = parseForm(uri.getRawQuery());
        params.putAll(body.trim().startsWith("{") ? parseJson(body) : parseForm(body));
        System.out.println("stub: " + exchange.getRequestMethod() + " " + target + " " + params);
        requests.add(target);
        lastParams.put(target, params);

        Object reply = reply(target, params);
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        if (reply != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    /** The reply for a request: JSON text, image bytes, or null for an unknown path. */
    private Object reply(String target, Map<String, String> params) {
        switch (target) {
            case "www.gameapi.example/api/v1/init":
                return init(params);
            case "www.gameapi.example/api/sdk/activate":
                return activate(params);
            case "www.gameapi.example/api/sdk/register":
                return register(params.get("login_account"), params.get("password"));
            case "www.gameapi.example/api/sdk/login":
                return login(params.get("login_account"), params.get("password"));
            case "www.gameapi.example/api/sdk/send_code":
                return sendCode(params.get("login_account"));
            case "www.gameapi.example/api/sdk/reset_password":
                return resetPassword(params.get("login_account"), params.get("code"), params.get("new_password"));
            case "www.gameapi.example/api/sdk_payment/order":
                return order(params);
            case "www.gameapi.example/api/sdk_payment/order_status":
                return orderStatus(params.get("order_id"));
            case "www.update-service.example/api/sdk/get_update_tips":
                return updateTips(params);
            case "www.gameapi.example/api/sdk/get_img":
                return ad(params);
            case "www.gameapi.example/img/ad.png":
                return adImage();
            case "passport.sdk-portal.example/api/start_app":
                return json("result", 1, "data", deviceCode(params));
            case "passport.sdk-portal.example/stat/crash":
            case "passport.sdk-portal.example/stat/event":
            case "passport.sdk-portal.example/stat/online":
            case "w.sdk-portal.example/api/guide/install":
                return json("result", 1, "data", params.get("device_code"));
            default:
                return null;
        }
    }

    private String init(Map<String, String> params) {
        String key = params.get("imei") + "|" + params.get("mac") + "|" + params.get("model");
        String deviceId = devices.get(key);
        if (deviceId == null) {
            deviceId = "dev" + (devices.size() + 1);
            devices.put(key, deviceId);
        }
        return json("result", 1, "device_id", deviceId);
    }

    /** An unknown device id gets a reply without a configuration. */
    private String activate(Map<String, String> params) {
        if (!devices.containsValue(params.get("device_id"))) {
            return json("result", 0, "message", "设备未注册");
        }
        try {
            JSONObject config = new JSONObject(json("result", 1,
                    "register_url", "http://www.gameapi.example/api/sdk/register",
                    "login_url", "http://www.gameapi.example/api/sdk/login",
                    "game_name", "game" + params.get("game_id"),
                    "min_amount", 6,
                    "service_phone", "400-000-" + params.get("game_id")));
            config.put("payways", new org.json.JSONArray()
                    .put(new JSONObject(json("NAME", "支付宝", "CODE", "alipay", "TAG", 1, "RANK", 1)))
                    .put(new JSONObject(json("NAME", "微信支付", "CODE", "wxpay", "TAG", 2, "RANK", 2))));
            return config.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String register(String account, String password) {
        if (isEmpty(account) || isEmpty(password)) {
            return json("result", 0, "message", "账号和密码不能为空");
        }
        if (passwords.containsKey(account)) {
            return json("result", 0, "message", "账号已存在");
        }
        passwords.put(account, password);
        accounts.add(account);
        return signedIn(account);
    }

    private String login(String account, String password) {
        if (!passwords.containsKey(account)) {
            return json("result", 0, "message", "账号不存在");
        }
        if (!passwords.get(account).equals(password)) {
            return json("result", 0, "message", "密码错误");
        }
        return signedIn(account);
    }

    /** The SMS stand-in: a new code for the account, printed instead of sent. */
    private String sendCode(String account) {
        if (!passwords.containsKey(account)) {
            return json("result", 0, "message", "账号不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("stub: SMS to " + account + ": code " + code);
        return json("result", 1, "message", "校验码已发送");
    }

    /** The code last sent to the account, as its owner would read it. */
    public synchronized String codeSentTo(String account) {
        return codes.get(account);
    }

    private String resetPassword(String account, String code, String newPassword) {
        if (code == null || !code.equals(codes.get(account))) {
            return json("result", 0, "message", "校验码错误");
        }
        codes.remove(account);
        passwords.put(account, newPassword);
        return json("result", 1, "message", "密码已重置");
    }

    /** A session, signed as VERIFY = MD5(lower-case account + TIME_STAMP + login key). */
    private String signedIn(String account) {
        long time = System.currentTimeMillis() / 1000;
        return json("result", 1, "message", "登录成功",
                "ID", accounts.indexOf(account) + 1,
                "LOGIN_ACCOUNT", account,
                "SESSION_ID", md5(account + time + Math.random()),
                "TIME_STAMP", time,
                "VERIFY", md5(account.toLowerCase() + time + loginKey));
    }

    /** A new order for the request's amount; nothing is charged. */
    private String order(Map<String, String> params) {
        String orderId = "order" + (orders.size() + 1);
        orders.put(orderId, params);
        int amount = Integer.parseInt(params.get("amount"));
        String signData = md5(orderId + params.get("login_account") + amount);
        try {
            return json("result", 1, "order_id", orderId, "sign_data", signData,
                    "token", md5(orderId + params.get("session_id")),
                    "merchantUserId", params.get("login_account"),
                    "merchantNum", "game" + params.get("game_id"),
                    "merchantRemark", URLEncoder.encode(params.get("cp_order_id"), "UTF-8"),
                    "tradeName", URLEncoder.encode(params.get("coin_name"), "UTF-8"),
                    "tradeDescription", URLEncoder.encode(amount * Integer.parseInt(params.get("ratio")) + params.get("coin_name"), "UTF-8"),
                    "tradeTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                    "tradeAmount", amount * 100,
                    "currency", "CNY",
                    "notifyUrl", "http://www.gameapi.example/api/sdk_payment/notify");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Billing answers unpaid unless a test marked the order's cp order id paid. */
    private String orderStatus(String orderId) {
        Map<String, String> order = orders.get(orderId);
        boolean paid = order != null && paidCpOrders.contains(order.get("cp_order_id"));
        return json("result", paid ? 1 : 0, "order_id", orderId);
    }

    /** Only a test calls this: the order placed for cpOrderId counts as paid. */
    public synchronized void markPaid(String cpOrderId) {
        paidCpOrders.add(cpOrderId);
    }

    /** From now on the update service offers this version of every game. */
    public synchronized void offerUpdate(int versionCode) {
        updateVersionCode = versionCode;
    }

    private String updateTips(Map<String, String> params) {
        if (updateVersionCode == 0) {
            return json("result", 0, "message", "暂无更新");
        }
        String gameId = params.get("game_id");
        String versionName = "2." + updateVersionCode;
        try {
            return new JSONObject(json("result", 1)).put("data", new JSONObject(json(
                    "GAME_ID", Integer.parseInt(gameId),
                    "GAME_NAME", "game" + gameId,
                    "VERSION_CODE", updateVersionCode,
                    "VERSION_NAME", versionName,
                    "ADD_TIME", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    "UPDATE_URL", "http://www.update-service.example/apk/game" + gameId + "_" + params.get("channel_label")
                            + "_" + versionName + ".apk",
                    "CONTENT", "版本" + versionName + "已发布，请更新后进入游戏",
                    "TIP_VERSION", "1"))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The exit ad for the game: its image, and a link to the game's page. */
    private String ad(Map<String, String> params) {
        try {
            return new JSONObject(json("result", 1)).put("data", new JSONObject(json(
                    "IMAGE_URL", "http://www.gameapi.example/img/ad.png",
                    "LINK", "http://w.webportal.example/game/" + params.get("game_id"),
                    "LINK_TAXOMONY", 3))).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] adImage() {
        BufferedImage image = new BufferedImage(320, 80, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0x2E, 0xAD, 0x5B));
        graphics.fillRect(0, 0, 320, 80);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The device code the statistics server gives a device. */
    private String deviceCode(Map<String, String> params) {
        return md5(params.get("imei") + "|" + params.get("mac") + "|" + params.get("model")).substring(0, 16);
    }

    private static String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    private static Map<String, String> parseJson(String body) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(body);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            System.out.println("stub: body is not JSON: " + body);
        }
        return params;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(form)) {
            return params;
        }
        try {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
