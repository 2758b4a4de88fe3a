/*
 * Replacement for the app's REST backend, which can't be had here: serves the endpoints of Api and
 * APIInterface from a folder of JSON files (users.json, news.json, research.json) and its uploads/.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.us.finance.backend.ApiServer -Dexec.args="DATA_DIR PORT"
 */
package com.us.finance.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://localhost:" + args[1]);
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(folder, exchange);
            } catch (Exception e) {
                send(exchange, 500, error(e.toString()));
            }
        });
        server.start();
        return server;
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().normalize().getPath();
        Map<String, String> form = form(exchange.getRequestURI().getRawQuery());
        form.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.equals("/news") || path.equals("/research")) {
            File file = new File(folder, path + ".json");
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (path.startsWith("/uploads/") && new File(folder, path).isFile()) {
            send(exchange, 200, Files.readAllBytes(new File(folder, path).toPath()));
            return;
        } else if (path.equals("/signin") || path.equals("/profile")) {
            send(exchange, 200, user(folder, form, path.equals("/signin")).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, error("Not found: " + path));
    }

    // sign-in matches e-mail and password and answers the token; the profile matches the token
    private static JsonObject user(File folder, Map<String, String> form, boolean signIn) throws IOException {
        String users = new String(Files.readAllBytes(new File(folder, "users.json").toPath()), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        for (JsonElement element : JsonParser.parseString(users).getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            boolean match = signIn
                    ? user.get("email").getAsString().equals(form.get("email")) && user.get("password").getAsString().equals(form.get("password"))
                    : user.get("token").getAsString().equals(form.get("token"));
            if (match) {
                answer.addProperty("status", "success");
                answer.add("email", user.get("email"));
                answer.add("firstName", user.get("firstName"));
                if (signIn) {
                    answer.add("token", user.get("token"));
                }
            }
        }
        return answer;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static byte[] error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
