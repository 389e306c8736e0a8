package com.norradex.sawasdee.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * For the tests: an HTTP server on this machine serving pictures that the tests make, the Images
 * lists pointed at it while a test runs, and a wait for background loads.
 */
public class PictureServer {
    private final HttpServer server;
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private final CountDownLatch held = new CountDownLatch(1);
    private final Map<String[], String[]> saved = new IdentityHashMap<>();

    public PictureServer() throws IOException {
        // Port 0 takes any free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counted before any hold, so a held request is counted at once.
            requests.merge(path, 1, Integer::sum);
            try {
                if (path.startsWith("/held/")) {
                    // Requests under /held/ block until release() or close().
                    held.await();
                }
            } catch (InterruptedException e) {
                // The flag is restored and the request is answered as usual.
                Thread.currentThread().interrupt();
            }
            byte[] body = pictures.get(path);
            if (body == null) {
                // -1 means no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Points every entry of the list at a picture that isn't there (404), until close(). */
    public String[] pointAtServer(String[] list) {
        // Keyed by the array itself. putIfAbsent keeps the first copy, so pointing a list twice
        // still restores the real entries.
        saved.putIfAbsent(list, list.clone());
        Arrays.fill(list, url("/missing.png"));
        return list;
    }

    /** Serves a PNG of one colour at the path; a path under /held/ answers once release() runs. */
    public String picture(String path, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        pictures.put(path, png.toByteArray());
        return url(path);
    }

    public void release() {
        held.countDown();
    }

    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public void close() {
        // Frees any handler still held.
        held.countDown();
        server.stop(0);
        for (Map.Entry<String[], String[]> list : saved.entrySet()) {
            // Copied back in place, since the code holds these static arrays themselves.
            System.arraycopy(list.getValue(), 0, list.getKey(), 0, list.getKey().length);
        }
    }

    /** Runs the main looper, with its clock, until the condition holds or ten seconds pass. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 500 rounds of 20 ms make ten seconds. Idling runs posted results and fades; the sleep
        // gives background threads time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The bitmap that an ImageView shows, through a fade-in; null for no bitmap. */
    public static Bitmap bitmapOf(Drawable drawable) {
        if (drawable instanceof TransitionDrawable) {
            // Layer 1 of the fade is the picture; layer 0 is the transparent start.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
