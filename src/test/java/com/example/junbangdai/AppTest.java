package com.example.junbangdai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.stub.StubBackend;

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
}
