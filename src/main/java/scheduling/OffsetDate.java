package scheduling;

import java.util.Calendar;

/**
 * A point in time in the device's time zone, moved by seconds or set to a time of day; the
 * reminders use it to land on a working day within working hours.
 */
public class OffsetDate {

    private final Calendar calendar = Calendar.getInstance();

    /** Now. */
    public OffsetDate() {
    }

    public static OffsetDate fromMillis(long millis) {
        OffsetDate date = new OffsetDate();
        date.calendar.setTimeInMillis(millis);
        return date;
    }

    public long toMillis() {
        return calendar.getTimeInMillis();
    }

    public void addSeconds(long seconds) {
        calendar.setTimeInMillis(calendar.getTimeInMillis() + seconds * 1000L);
    }

    public long secondsSinceMidnight() {
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
                + calendar.get(Calendar.SECOND);
    }

    /** Same day, at hour:minute:00. */
    public void setTime(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Monday to Friday. */
    public boolean isAllowedDay() {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
    }
}
