/*
 * Stand-in for the two outside services that the app calls and that can't be reached from here:
 * Baidu's token service (GET /oauth/2.0/token) and the feedback push service (GET /<key>.send).
 * It answers both on 127.0.0.1. Run: java stubs/server/ServiceStandIn.java [port]  (8090 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ServiceStandIn {

    private static final List<String> feedback = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ServiceStandIn::handle);
        server.start();
        System.out.println("Service stand-in listening on http://127.0.0.1:" + port);
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (path.equals("/oauth/2.0/token")) {
            // Any client_id and client_secret pass as long as both are present, whereas Baidu's
            // token service checks them against registered keys; a missing one or another
            // grant_type gets the 401.
            if ("client_credentials".equals(query.get("grant_type")) && query.get("client_id") != null
                    && query.get("client_secret") != null) {
                body = "{\"access_token\":\"" + UUID.randomUUID() + "\",\"expires_in\":2592000}";
            } else {
                status = 401;
                body = "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}";
            }
        } else if (path.endsWith(".send") && query.get("text") != null) {
            feedback.add(query.get("text") + "\n" + query.get("desp"));
            System.out.println("Feedback #" + feedback.size() + ": " + feedback.get(feedback.size() - 1));
            body = "{\"errno\":0,\"errmsg\":\"success\"}";
        } else if (path.endsWith(".send")) {
            body = "{\"errno\":1024,\"errmsg\":\"text is empty\"}";
        } else {
            status = 404;
            body = "{\"error\":\"not_found\",\"error_description\":\"" + path + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
