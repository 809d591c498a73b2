/*
 * Stand-in for the high-score server (the real one is out of reach): a small HTTP server on this
 * machine answering /api/index.php, printing and keeping the id, pseudo and score of each request.
 */
package net.norrano.leapersheep.main;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScoreServer {

    /** The decoded query of each request, such as "id=1&pseudo=Bob&score=3". */
    public final List<String> received = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public ScoreServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/index.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            received.add(query);
            System.out.println("score server received " + query);
            byte[] answer = "OK".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
