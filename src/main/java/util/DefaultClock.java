package util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * Default implementation of the {@link Clock} interface, backed by {@link SystemClock} and {@link System}.
 */
public class DefaultClock implements Clock {

    private static final DefaultClock INSTANCE = new DefaultClock();

    private DefaultClock() {
    }

    @Override
    public final long elapsedRealtime() {
        // Milliseconds since boot, including deep sleep. Wall-clock changes do not affect it,
        // which suits measuring intervals.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long nanoTime() {
        // Only meaningful as the difference between two calls.
        return System.nanoTime();
    }

    @Override
    public final long currentTimeMillis() {
        // Wall-clock time, which can jump when the system clock is changed.
        return System.currentTimeMillis();
    }

    @NonNull
    public static Clock getInstance() {
        return INSTANCE;
    }
}
