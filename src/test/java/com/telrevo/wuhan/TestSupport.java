package com.telrevo.wuhan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telrevo.wuhan.stub.StubServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test helper: Volley and OkHttp answer through the main looper, so a test idles it while it waits. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        // The wait gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Network answers are only delivered while the main looper runs, so it is idled every
            // 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in server on a free local port for each test, the app pointed at it. */
    public static class Server extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() {
            // Each test gets its own server, started before the test and stopped after it.
            server = StubServer.startLocal();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public void stop() {
            server.stop();
        }

        public StubServer stub() {
            return server;
        }

        /** A request sent straight to the stand-in (not through the app); its answer. */
        public String post(String path) throws IOException {
            // The path is appended with no separator. A status that is not 2xx makes
            // getInputStream throw.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("wuhan.server") + path).openConnection();
            connection.setRequestMethod("POST");
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }
}
