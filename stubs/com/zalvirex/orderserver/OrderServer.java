// Stand-in for the game's order server (a game's server, not rebuilt here): a small HTTP server
// on this machine that answers PayManager's request for a client order's pay parameters.
package com.zalvirex.orderserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * GET ?payType=&productId=&productName=&price=&currencyCode=&userId=&channel= (the query that
 * PayManager.getReqURL builds). payType 1 answers the WeChat pay fields, payType 2 an Alipay
 * orderInfo, both signed with this server's own key; any other payType answers 400.
 */
public class OrderServer {
    static final String TAG = "OrderServer";
    private final String appId = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private final String partnerId = String.valueOf(1000000000L + (System.nanoTime() & 0xFFFFFFL));
    private final String key = UUID.randomUUID().toString();
    private HttpServer server;

    public OrderServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        Log.i(TAG, "listening on 127.0.0.1:" + port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new TreeMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Log.i(TAG, "request " + query);
        int status = 200;
        String reply;
        try {
            String orderId = "ord" + System.currentTimeMillis() + query.get("userId");
            if ("1".equals(query.get("payType"))) {
                Map<String, String> fields = new TreeMap<>();
                fields.put("appid", appId);
                fields.put("partnerid", partnerId);
                // The prepayid is made up from a random UUID, whereas a real WeChat Pay order
                // server gets it from WeChat's unified-order call.
                fields.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                fields.put("package", "Sign=WXPay");
                JSONObject json = new JSONObject(fields);
                json.put("sign", sign(fields));
                json.put("result_code", "SUCCESS");
                reply = json.toString();
            } else if ("2".equals(query.get("payType"))) {
                Map<String, String> fields = new TreeMap<>();
                fields.put("out_trade_no", orderId);
                fields.put("subject", query.get("productName"));
                fields.put("total_amount", query.get("price"));
                fields.put("product_id", query.get("productId"));
                StringBuilder orderInfo = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    orderInfo.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8")).append('&');
                }
                // Real Alipay orderInfo carries app_id, method and biz_content and is signed with
                // RSA2; here the four fields are signed with this server's own SHA-256 hash.
                orderInfo.append("sign=").append(sign(fields));
                reply = new JSONObject().put("orderInfo", orderInfo.toString()).toString();
            } else {
                status = 400;
                reply = "unknown payType";
            }
        } catch (Exception e) {
            status = 500;
            reply = e.toString();
        }
        Log.i(TAG, "reply " + status + " " + reply);
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String sign(Map<String, String> fields) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(key);
        StringBuilder hex = new StringBuilder();
        // WeChat Pay signs these sorted key=value pairs plus key= with an uppercase MD5 or
        // HMAC-SHA256, whereas this takes a plain SHA-256 of the same text.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
