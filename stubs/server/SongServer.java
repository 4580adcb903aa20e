/*
 * Stand-in for the servers the app calls and that can't be had here: the song server
 * (songs.example: qq_karaoke/song.txt and qq_karaoke/api.php), YouTube's search API
 * (www.googleapis.com/youtube/v3/search) and YouTube's thumbnails (i.ytimg.com/vi/ID/hqdefault.jpg).
 * It serves HTTPS on 127.0.0.1:443 from its own data, stubs/catalogue.tsv (genre id, video id,
 * title) and stubs/song.txt; stubs/hosts points the three names here and stubs/karaoke.p12 is
 * the key it serves with and the test JVM trusts.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SongServer {

    static final String DIR = "stubs/";
    static final Gson GSON = new Gson();
    /** One row of the catalogue: genre id, video id, title. */
    static List<String[]> catalogue;
    private static boolean running;

    /** Starts the stand-in unless something already listens on 127.0.0.1:443. */
    public static synchronized void ensureRunning() throws Exception {
        if (running) {
            return;
        }
        try (Socket probe = new Socket("127.0.0.1", 443)) {
            running = true;
            return;
        } catch (IOException notListening) {
            // nothing there yet: start it below
        }
        catalogue = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DIR + "catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                catalogue.add(line.split("\t"));
            }
        }
        char[] password = "karaoke".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "karaoke.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", SongServer::handle);
        server.start();
        running = true;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":443$", "");
        String where = host + exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (where.equals("songs.example/qq_karaoke/song.txt")) {
            body = Files.readAllBytes(Paths.get(DIR + "song.txt"));
            type = "text/plain; charset=utf-8";
        } else if (where.equals("songs.example/qq_karaoke/api.php")) {
            body = json(genre(query.get("cat_id")));
        } else if (where.equals("www.googleapis.com/youtube/v3/search")) {
            // Unlike the YouTube Data API, this ignores every parameter but q and needs no key. It
            // also returns every title holding any query word instead of one page of results (the
            // real default is five).
            body = json(search(query.getOrDefault("q", "")));
        } else if (where.startsWith("i.ytimg.com/vi/") && where.endsWith("/hqdefault.jpg")) {
            body = thumbnail(where.substring("i.ytimg.com/vi/".length(), where.length() - "/hqdefault.jpg".length()));
            type = "image/jpeg";
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    static byte[] json(Object value) {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    /** api.php: {"Quotes":[{"quote": videoId, "sub": title}, …]} for the songs of one genre. */
    static Map<String, Object> genre(String catId) {
        List<Map<String, String>> quotes = new ArrayList<>();
        for (String[] song : catalogue) {
            if (song[0].equals(catId)) {
                Map<String, String> quote = new LinkedHashMap<>();
                quote.put("quote", song[1]);
                quote.put("sub", song[2]);
                quotes.add(quote);
            }
        }
        return Collections.singletonMap("Quotes", quotes);
    }

    /** The videos whose title holds a word of q, those matching most words first. */
    static Map<String, Object> search(String q) {
        String[] words = q.toLowerCase().trim().split("\\s+");
        List<int[]> hits = new ArrayList<>(); // catalogue index, words matched
        for (int i = 0; i < catalogue.size(); i++) {
            String title = catalogue.get(i)[2].toLowerCase();
            int matched = 0;
            for (String word : words) {
                if (!word.isEmpty() && title.contains(word)) {
                    matched++;
                }
            }
            if (matched > 0) {
                hits.add(new int[] {i, matched});
            }
        }
        hits.sort((a, b) -> b[1] - a[1]);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int[] hit : hits) {
            String[] song = catalogue.get(hit[0]);
            Map<String, String> snippet = new LinkedHashMap<>();
            snippet.put("title", song[2]);
            snippet.put("description", "");
            Map<String, Object> item = new LinkedHashMap<>();
            // Real search items also carry kind and etag, and their id holds a kind as well. Here
            // the id holds only videoId, and the snippet holds only the title and an empty
            // description.
            item.put("id", Collections.singletonMap("videoId", song[1]));
            item.put("snippet", snippet);
            items.add(item);
        }
        return Collections.singletonMap("items", items);
    }

    /** A plain picture of one colour, taken from the video id, for a video in the catalogue. */
    static byte[] thumbnail(String videoId) throws IOException {
        for (String[] song : catalogue) {
            if (song[1].equals(videoId)) {
                // Real hqdefault thumbnails are 480 by 360 pictures of the video; this one is a
                // 120 by 90 block of a single colour.
                BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((videoId.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
                for (int y = 0; y < 90; y++) {
                    for (int x = 0; x < 120; x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", out);
                return out.toByteArray();
            }
        }
        return null;
    }
}
