/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the reply body as UTF-8 text,
 * or an empty string after logging any exception through SDKUtils.PrintErrorLog. executeGet and
 * executePost both end in execute, where a null body means GET and any non-null body, even an
 * empty one from an empty map, means a form POST.
 */
package com.zalvirex.common.myutils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; run them off the main thread. Each returns the reply body, or "" when the
 * request fails (bad URL, no answer, an error status).
 */
public class HttpUtils {
    /**
     * Used for both the connect limit and the read limit; the read limit applies to each blocking
     * read, not to the whole transfer.
     */
    static final int TIMEOUT_MS = 10000;

    public static String executeGet(String url) {
        return execute(url, null);
    }

    /**
     * Sends the map form-encoded (key=value&...), UTF-8.
     */
    public static String executePost(String url, Map<String, ?> params) {
        // Pairs follow the map's iteration order: a LinkedHashMap of orderId "o 1&2" and money 600
        // gives orderId=o+1%262&money=600, and String.valueOf turns a null value into the text
        // null.
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            SDKUtils.PrintErrorLog("HttpUtils", "executePost, error = " + e);
            return "";
        }
        return execute(url, body.toString());
    }

    private static String execute(String url, String postBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (postBody != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(postBody.getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws here for a status of 400 or more, so an error page such as
            // a 404 never comes back as a reply; the catch turns it into an empty string.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Decoding all collected bytes at once keeps multi-byte UTF-8 characters intact even
            // when they span two 4096-byte reads.
            return reply.toString("UTF-8");
        } catch (Exception e) {
            SDKUtils.PrintErrorLog("HttpUtils", "request failed, url = " + url + ", error = " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
