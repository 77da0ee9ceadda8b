package app.support;

import java.util.Calendar;

/**
 * The clock and day comparisons of the task profile's date and time pickers.
 */
public class DateHelper {

    /** The current time in milliseconds. */
    public long now() {
        return System.currentTimeMillis();
    }

    /** True when {@code first} is the same moment as {@code second} or earlier. */
    public boolean isOnOrBefore(Calendar first, Calendar second) {
        return !first.after(second);
    }
}
