package com.brirotix.photo.photomaker;

import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the paused main looper in short steps while other threads (HTTP, tasks) deliver to it. */
final class Looping {
    private Looping() {
    }

    /** Idles the main looper until the supplier gives a value, for at most 15 s. */
    static <T> T until(Supplier<T> result) throws InterruptedException {
        // 300 tries with a 50 ms sleep after each make the 15 s limit.
        for (int i = 0; i < 300; i++) {
            // Queued posts run before each check, so results other threads hand over become
            // visible.
            ShadowLooper.idleMainLooper();
            T value = result.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came within 15 s");
    }

    /** Idles the main looper for the given wall time. */
    static void idleFor(long millis) throws InterruptedException {
        // This uses wall time rather than looper time, because the HTTP and task threads need real
        // time to answer.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
