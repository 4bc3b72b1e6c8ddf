/*
 * Stand-in for the publisher's servers on localhost:8089: serves the files of a folder (by default
 * stubs/server: the shop configuration, the package list of purchase-faking apps and the CMS ad
 * list) and refuses every purchase validation at /validate.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PublisherServer {
    public static final String FILES = "stubs/server";
    private static HttpServer server;

    public static synchronized void start(final String folder) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(folder, name);
            byte[] body = null;
            if (name.equals("validate")) {
                body = "<validation><status>false</status></validation>".getBytes(StandardCharsets.UTF_8);
            } else if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : FILES);
        System.out.println("Publisher stand-in serving " + (args.length > 0 ? args[0] : FILES) + " on http://localhost:8089/");
    }
}
