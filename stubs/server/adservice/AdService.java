package adservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the two ad services the app posts to, ads-provider.example and adservice.example
 * (stubs/hosts maps both to 127.0.0.1). A JDK HttpServer on 127.0.0.1:80 answers each path from a
 * file in stubs/data and keeps the request bodies it got, so a host can see what was posted. A
 * test's own call to {@link #reply} makes it answer a path with other data until it stops.
 */
public final class AdService {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, String> replies = new ConcurrentHashMap<>();
    private static HttpServer server;

    private AdService() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        answer("/random_adservice/get_config.php", "config.json", "application/json");
        answer("/prank_adservice/getalladsnew.php", "ads.json", "application/json");
        answer("/prank_adservice/updatedownloadcount.php", "downloadcount.json", "application/json");
        answer("/icon.png", "icon.png", "image/png");
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        replies.clear();
    }

    public static void reply(String path, String body) {
        replies.put(path, body);
    }

    private static void answer(final String path, final String file, final String type) {
        server.createContext(path, exchange -> {
            try (InputStream in = exchange.getRequestBody(); OutputStream out = exchange.getResponseBody()) {
                requests.add(path + "?" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
                byte[] body = replies.containsKey(path) ? replies.get(path).getBytes(StandardCharsets.UTF_8)
                        : Files.readAllBytes(Paths.get("stubs", "data", file));
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        });
    }
}
