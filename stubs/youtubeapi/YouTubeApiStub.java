/*
 * Stand-in for the YouTube Data API v3, for tests and local runs; it is not Google's service.
 * A small HTTP server on 127.0.0.1 that answers GET /youtube/v3/playlistItems (part, maxResults,
 * pageToken, playlistId, key) from a folder holding one file a playlist, <playlistId>.json: a JSON
 * array of that playlist's snippets in order. It pages them by maxResults and gives nextPageToken on
 * every page but the last; it answers 400 without a key and 404 for an unknown playlist.
 * Point the app at it with AppConfig.API_BASE_URL = "http://127.0.0.1:PORT/youtube/v3".
 */
package youtubeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeApiStub {
    private final HttpServer server;

    /** Starts serving the playlists in folder; port 0 takes a free port. */
    public YouTubeApiStub(int port, File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/youtube/v3/playlistItems", exchange -> answer(exchange, folder));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File folder) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        File playlist = new File(folder, query.getOrDefault("playlistId", "") + ".json");
        int status = 200;
        JSONObject body = new JSONObject();
        try {
            // Any non-empty key passes here, unlike the YouTube Data API, which rejects a key it
            // does not recognise.
            if (query.getOrDefault("key", "").isEmpty()) {
                status = 400;
                body.put("error", new JSONObject().put("code", status).put("message", "No API key"));
            } else if (!playlist.isFile()) {
                status = 404;
                body.put("error", new JSONObject().put("code", status).put("message", "Playlist not found"));
            } else {
                JSONArray snippets = new JSONArray(new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8));
                String token = query.getOrDefault("pageToken", "");
                // Page tokens here are the decimal index of the next snippet; the real API returns
                // opaque token strings.
                int start = token.isEmpty() ? 0 : Integer.parseInt(token);
                int end = Math.min(start + Integer.parseInt(query.getOrDefault("maxResults", "5")), snippets.length());
                JSONArray items = new JSONArray();
                for (int i = start; i < end; i++) {
                    // Only a snippet is returned whatever part asks for, and maxResults is not
                    // held to the real API's limit of 50.
                    items.put(new JSONObject().put("snippet", snippets.get(i)));
                }
                body.put("items", items);
                if (end < snippets.length()) {
                    body.put("nextPageToken", String.valueOf(end));
                }
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: YouTubeApiStub PORT FOLDER */
    public static void main(String[] args) throws IOException {
        YouTubeApiStub stub = new YouTubeApiStub(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " at " + stub.baseUrl());
    }
}
