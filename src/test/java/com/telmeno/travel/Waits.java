package com.telmeno.travel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper (and its delayed messages) until a condition holds, for work that other threads hand back. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier condition) {
        // A ten-second wall-clock limit; the condition is checked before every step.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances the looper's clock by 100 ms so delayed messages run; the short
            // sleep gives other threads time to post.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
