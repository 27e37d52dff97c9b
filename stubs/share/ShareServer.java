// Stand-in for the share server: a loopback HTTP server; POST /share stores a body, GET /share?id= returns it.
package share;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ShareServer {
    private static final Map<String, byte[]> mStore = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/share", ShareServer::handle);
        server.start();
        return server;
    }

    public static void stop(HttpServer server) {
        server.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
            String id = UUID.randomUUID().toString().replace("-", "");
            mStore.put(id, bos.toByteArray());
            out = id.getBytes(StandardCharsets.UTF_8);
        } else {
            String query = ex.getRequestURI().getQuery();
            out = query != null && query.startsWith("id=") ? mStore.get(query.substring(3)) : null;
            if (out == null) {
                code = 404;
                out = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
