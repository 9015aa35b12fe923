package com.example.junbangdai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.stub.StubBackend;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the stand-in backend, and waiting for answers from background threads. */
final class AppTest {
    private AppTest() {
    }

    /** Starts the stand-in backend (once) and points the HTTP proxy at it. */
    static void backend() {
        StubBackend.start();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs test with the proxy pointed at port ("1" is closed: the backend can't be reached). */
    static void via(String port, Runnable test) {
        String backend = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", port);
        try {
            test.run();
        } finally {
            System.setProperty("http.proxyPort", backend);
        }
    }

    /** Runs test with the proxy pointed at a server that answers every request with body. */
    static void answering(String body, Runnable test) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            via(String.valueOf(server.getAddress().getPort()), test);
        } finally {
            server.stop(0);
        }
    }
}
