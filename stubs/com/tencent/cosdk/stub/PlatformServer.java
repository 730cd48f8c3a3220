/*
 * Stand-in for the platform server behind COSDK_URL (sign-in and orders): a small in-memory HTTP
 * server on this machine, on the JDK's com.sun.net.httpserver. It is not the real server: it
 * checks each request's sig, and computes every answer from the request and what it holds.
 */
package com.tencent.cosdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class PlatformServer {

    /** An order as the server holds it; status 0 until set_order_status records one. */
    public static class Order {
        public final String p_orderid;
        public final String p_openid;
        public final String pay_order;
        public final String pay_fee;
        public volatile int status;

        Order(String p_orderid, String p_openid, String pay_order, String pay_fee) {
            this.p_orderid = p_orderid;
            this.p_openid = p_openid;
            this.pay_order = pay_order;
            this.pay_fee = pay_fee;
        }
    }

    private static final int ERR_SIG = 1001;
    private static final int ERR_TOKEN = 1002;
    private static final int ERR_ORDER = 1003;

    private static PlatformServer sRunning;

    private final String appKey;
    private final Map<String, String> accounts = new HashMap<>(); // channel user -> p_openid
    private final Map<String, String> tokens = new HashMap<>(); // p_openid -> live token
    private final Map<String, Order> orders = new HashMap<>(); // p_orderid -> order
    private int lastId = 0;

    private PlatformServer(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Starts the server on the host and port of url (the COSDK_URL setting), taking requests
     * signed with appKey; once per process, so a running server is returned as it is.
     */
    public static synchronized PlatformServer start(String url, String appKey) throws IOException {
        if (sRunning == null) {
            URI uri = URI.create(url);
            PlatformServer platform = new PlatformServer(appKey);
            HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", platform::handle);
            server.start();
            sRunning = platform;
        }
        return sRunning;
    }

    /** The order the game made with this pay_order, or null. */
    public synchronized Order findOrder(String payOrder) {
        for (Order order : orders.values()) {
            if (order.pay_order.equals(payOrder)) {
                return order;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
            String path = exchange.getRequestURI().getPath();
            if (!sign(params).equals(params.get("sig"))) {
                answer = fail(ERR_SIG, "bad sig");
            } else if ("/v1/user/login".equals(path)) {
                answer = login(params);
            } else if ("/v1/user/logout".equals(path)) {
                answer = logout(params);
            } else if ("/v1/pay/create_order".equals(path)) {
                answer = createOrder(params);
            } else if ("/v1/pay/set_order_status".equals(path)) {
                answer = setOrderStatus(params);
            } else {
                status = 404;
                answer = fail(404, "no such action: " + path);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject login(Map<String, String> params) throws JSONException {
        String token = value(params, "p_accesstoken");
        String openid;
        if (token.isEmpty()) {
            String cUid = value(params, "c_uid");
            String user = value(params, "g_cid") + "|" + (cUid.isEmpty() ? value(params, "c_extinfo") : cUid);
            openid = accounts.get(user);
            if (openid == null) {
                openid = String.valueOf(100000 + ++lastId);
                accounts.put(user, openid);
            }
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(openid, token);
        } else {
            openid = value(params, "p_openid");
            if (!isLive(params)) {
                return fail(ERR_TOKEN, "token not accepted");
            }
        }
        JSONObject info = new JSONObject();
        info.put("p_appid", value(params, "p_appid"));
        info.put("p_openid", openid);
        info.put("p_accesstoken", token);
        info.put("p_nickname", "player" + openid);
        info.put("p_avatar", "");
        return ok().put("info", info);
    }

    private synchronized JSONObject logout(Map<String, String> params) throws JSONException {
        if (!isLive(params)) {
            return fail(ERR_TOKEN, "token not accepted");
        }
        tokens.remove(value(params, "p_openid"));
        return ok();
    }

    private synchronized JSONObject createOrder(Map<String, String> params) throws JSONException {
        if (!isLive(params)) {
            return fail(ERR_TOKEN, "token not accepted");
        }
        Order order = new Order(String.valueOf(900000 + ++lastId), value(params, "p_openid"),
                value(params, "pay_order"), value(params, "pay_fee"));
        orders.put(order.p_orderid, order);
        return ok().put("p_orderid", order.p_orderid);
    }

    private synchronized JSONObject setOrderStatus(Map<String, String> params) throws JSONException {
        Order order = orders.get(value(params, "p_orderid"));
        if (!isLive(params)) {
            return fail(ERR_TOKEN, "token not accepted");
        }
        if (order == null || !order.p_openid.equals(value(params, "p_openid"))) {
            return fail(ERR_ORDER, "no such order");
        }
        order.status = Integer.parseInt(value(params, "p_orderstatus"));
        return ok();
    }

    private boolean isLive(Map<String, String> params) {
        String token = tokens.get(value(params, "p_openid"));
        return token != null && token.equals(value(params, "p_accesstoken"));
    }

    /** md5 of the sorted key=value& pairs, sig left out, then p_appkey=appKey */
    private String sign(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"sig".equals(entry.getKey())) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        builder.append("p_appkey=").append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("ret", 0).put("error_code", 0).put("msg", "ok");
    }

    private static JSONObject fail(int errorCode, String msg) throws JSONException {
        return new JSONObject().put("ret", -2).put("error_code", errorCode).put("msg", msg);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new TreeMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
