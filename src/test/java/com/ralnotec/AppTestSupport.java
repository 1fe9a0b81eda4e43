package com.ralnotec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubs.servers.ReplacementServers;

/** What the tests share: the replacement servers and waiting for the app's background calls. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The replacement servers on 127.0.0.1, fresh data for each test. */
    public static ReplacementServers freshServers() {
        ReplacementServers.start().stop();
        return ReplacementServers.start();
    }

    /** Runs the main looper until the condition holds; the app's calls answer on background threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
