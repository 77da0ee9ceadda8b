package app.util;

import java.util.Locale;

/**
 * Formats the values that go into analytics events: durations, sizes, numbers and enum-like
 * texts.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /**
     * "CAMERA" gives "Camera"; null gives "".
     */
    public static String formatText(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT) + text.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * A duration in milliseconds as minutes and seconds: 125000 gives "02:05".
     */
    public static String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whole minutes: 2 gives "2 min".
     */
    public static String formatMinutes(float minutes) {
        return (long) minutes + " min";
    }

    /**
     * A size in bytes as kilobytes: 2048 gives "2 KB".
     */
    public static String formatFileSize(int bytes) {
        return (bytes / 1024) + " KB";
    }

    public static String formatNumber(long number) {
        return String.valueOf(number);
    }
}
