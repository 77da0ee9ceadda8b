package util;

public final class TimeUnits {

    /**
     * Converts milliseconds to seconds; -1 is passed through unchanged.
     * @param milliseconds - The milliseconds to convert to seconds.
     * @return The number of seconds.
     */
    public static int toSeconds(int milliseconds) {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return milliseconds == -1 ? -1 : milliseconds / 1000;
    }

}
