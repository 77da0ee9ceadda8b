package util;

/**
 * Source of the current time.
 */
public interface Clock {

    /** Returns the elapsed time in milliseconds. */
    long elapsedRealtime();

    /** Returns a high-resolution time value in nanoseconds. */
    long nanoTime();

    /** Returns the current time in milliseconds. */
    long currentTimeMillis();
}
