/*
 * The message relay of the chat SDK stand-in (com.hyphenate.chat, see its EMRelay): the chat's own server
 * can't be had, so the stand-in hands each message here and every logged-in device asks here for the
 * messages to its user. Served under /chat on the backend stand-in; kept in memory.
 *   POST /chat/file          body = a message's file; answers {"url": "/chat/file/<id>"}
 *   GET  /chat/file/<id>     the file's bytes
 *   POST /chat/send          body = one message as JSON (msgId, from, to, type, time, body); answers {"seq": n}
 *   GET  /chat/poll?user=U&after=N   answers {"messages": [...]}: the messages to U numbered above N, with "seq"
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChatRelay {
    private static final Gson GSON = new Gson();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    ChatRelay(BackendServer server) {
        server.http().createContext("/chat", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post && path.equals("/chat/file")) {
            byte[] bytes = BackendServer.readAll(exchange.getRequestBody());
            String id;
            synchronized (this) {
                id = String.valueOf(files.size() + 1);
                files.put(id, bytes);
            }
            answer(exchange, "url", new JsonPrimitive("/chat/file/" + id));
        } else if (!post && path.startsWith("/chat/file/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = files.get(path.substring("/chat/file/".length()));
            }
            if (bytes == null) {
                BackendServer.respond(exchange, 404, "no such file", "text/plain; charset=utf-8");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else if (post && path.equals("/chat/send")) {
            JsonObject message = GSON.fromJson(new String(BackendServer.readAll(exchange.getRequestBody()),
                    StandardCharsets.UTF_8), JsonObject.class);
            long seq;
            synchronized (this) {
                seq = messages.size() + 1;
                message.addProperty("seq", seq);
                messages.add(message);
            }
            answer(exchange, "seq", new JsonPrimitive(seq));
        } else if (!post && path.equals("/chat/poll")) {
            Map<String, String> query = BackendServer.parseForm(exchange.getRequestURI().getRawQuery() == null
                    ? "" : exchange.getRequestURI().getRawQuery());
            String user = query.getOrDefault("user", "");
            long after = Long.parseLong(query.getOrDefault("after", "0"));
            JsonArray found = new JsonArray();
            synchronized (this) {
                for (JsonObject message : messages) {
                    if (message.get("seq").getAsLong() > after && user.equals(message.get("to").getAsString())) {
                        found.add(message);
                    }
                }
            }
            answer(exchange, "messages", found);
        } else {
            BackendServer.respond(exchange, 404, "no such relay path", "text/plain; charset=utf-8");
        }
    }

    private static void answer(HttpExchange exchange, String key, JsonElement value) throws IOException {
        JsonObject body = new JsonObject();
        body.add(key, value);
        BackendServer.respond(exchange, 200, body.toString(), "application/json; charset=utf-8");
    }
}
