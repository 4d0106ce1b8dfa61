/*
 * Part of the stand-in for the Easemob chat SDK (com.hyphenate.chat), which no registry here serves: its chat
 * server can't be had, so messages between users travel through a small relay that the app's server stand-in
 * serves under /chat (stubserver.ChatRelay). POST /chat/file (the file's bytes) answers {"url": path};
 * POST /chat/send (one message as JSON) answers {"seq": n}; GET /chat/poll?user=U&after=N answers
 * {"messages": [...]}, the messages to U numbered above N, each with its "seq".
 */
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

class EMRelay {
    private EMRelay() {
    }

    /** Uploads a message's file and answers the address it can be fetched from. */
    static String upload(String server, File file) throws IOException, JSONException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            bytes = readAll(in);
        }
        JSONObject answer = request(server + "/chat/file", "application/octet-stream", bytes);
        return server + answer.getString("url");
    }

    static long send(String server, JSONObject message) throws IOException, JSONException {
        return request(server + "/chat/send", "application/json; charset=utf-8",
                message.toString().getBytes(StandardCharsets.UTF_8)).getLong("seq");
    }

    static JSONArray poll(String server, String user, long after) throws IOException, JSONException {
        return request(server + "/chat/poll?user=" + URLEncoder.encode(user, "UTF-8") + "&after=" + after, null, null)
                .getJSONArray("messages");
    }

    private static JSONObject request(String address, String type, byte[] body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", type);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("relay answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
