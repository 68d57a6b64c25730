/*
 * Answers each loopback request with status 200 and a plain-text line of name, method and URI
 * after sleeping the delay; main parses port, delay and name.
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * A tiny back-end server for the example: answers every request on 127.0.0.1:port after an
 * optional delay (ms) with a line naming itself and the request.
 * Usage: java host.Backend port [delayMs] [name]
 */
public class Backend {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        long delay = args.length > 1 ? Long.parseLong(args[1]) : 0;
        String name = args.length > 2 ? args[2] : "backend:" + port;
        start(port, delay, name);
        System.out.println(name + " serving on http://127.0.0.1:" + port + "/ with delay " + delay + " ms");
    }

    public static HttpServer start(int port, long delay, String name) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 100);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] b = (name + ": " + ex.getRequestMethod() + " " + ex.getRequestURI() + "\n").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain");
            ex.sendResponseHeaders(200, b.length);
            OutputStream os = ex.getResponseBody();
            os.write(b);
            os.close();
        });
        server.start();
        return server;
    }
}
