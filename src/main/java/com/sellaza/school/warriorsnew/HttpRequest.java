/*
 * One HttpRequest wraps one connection and is used once: the constructor opens it, prepare sets
 * the method and timeouts, withData writes the form body, and sendAndReadString reads the reply
 * and disconnects. The calls must come in that order, since the request method has to be set
 * before the body is written.
 */
package com.sellaza.school.warriorsnew;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form-encoded request over HttpURLConnection: new HttpRequest(url).prepare(Method.POST)
 * .withData(map).sendAndReadString() returns the answer's body.
 */
public class HttpRequest {

    public enum Method {POST}

    private final HttpURLConnection connection;

    public HttpRequest(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
    }

    public HttpRequest prepare(Method method) throws IOException {
        connection.setRequestMethod(method.name());
        // Fifteen seconds to connect and thirty to wait for data, after which an IOException is
        // thrown.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return this;
    }

    public HttpRequest withData(Map<String, String> data) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, so {"a": "x y"} becomes "a=x+y"; a null
            // value is sent as the text "null".
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return this;
    }

    public String sendAndReadString() throws IOException {
        // A status of 400 or above reads the error stream, so a server error still returns its
        // body; the error stream can be null, which the loop treats as an empty body.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
