package com.renvotra;

import android.os.Looper;

import com.renvotra.server.StubServer;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement the job tests run against: one per test sandbox, on a free port, with the
 * app's server setting (and UploadVideo's upload setting) pointed at it before any screen reads them.
 */
public final class Backend {
    /**
     * Started once, when the class loads. Tests touch SERVER before building an activity so that
     * the properties are set first.
     */
    public static final StubServer SERVER = start();

    private static StubServer start() {
        StubServer server;
        try {
            // Port 0 lets the system choose a free port.
            server = new StubServer(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.start();
        // These must be set before any screen reads them.
        System.setProperty("renvotra.server", server.getBaseUrl());
        System.setProperty("renvotra.videoUpload", server.getBaseUrl());
        return server;
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the action with the backend down, as by a network failure, until the app shows this toast. */
    public static void failing(Runnable action, String toast) {
        // Reset in finally, so a timeout does not leave the server down for the next test.
        SERVER.down = true;
        try {
            action.run();
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.down = false;
        }
    }

    /** Runs the main looper until the condition holds: Retrofit answers on its own threads, then posts here. */
    public static void await(Condition condition) {
        // 15 s overall limit, polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            // Runs the callbacks that answers have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle, so work posted along with the answer also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
