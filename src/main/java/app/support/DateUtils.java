package app.support;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the task screens, in the formats of the user's settings.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * A recording time as the recorder shows it: "HH:mm:ss" with the hours left out while they are
     * 0 ("00:02:05" -> "02:05"). Other texts come back as they are.
     */
    public static String formatTime(String time) {
        if (time != null && time.length() == 8 && time.startsWith("00:")) {
            return time.substring(3);
        }
        return time;
    }

    /**
     * The label of the group a task of this date is listed under: its day in the user's medium date
     * format. Tasks of one day share a label; a task without date gets an empty one.
     */
    public static String formatGroup(Date date, Context context) {
        if (date == null) {
            return "";
        }
        return DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * The format a session's date takes in a session item's date column (day and time).
     */
    public static java.text.DateFormat getDisplayDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * The format a session's date takes in the title of a task started from one of its items (the
     * day only).
     */
    public static java.text.DateFormat getSessionDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * The format dates are shown in on their own (the day, in the device's locale order).
     */
    public static java.text.DateFormat getDateFormat() {
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault());
    }

    /**
     * Reads a date as the server sends it (ISO 8601, with or without time) or as the session item
     * date column holds it; null when the text is none of these.
     */
    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
                "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(value.trim(), position);
            if (date != null && position.getIndex() == value.trim().length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The format times are shown in on their own (hours and minutes, in the device's locale).
     */
    public static java.text.DateFormat getTimeFormat() {
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, Locale.getDefault());
    }

    /**
     * The format a chosen date and time is stored in as a field's text; parseDate reads it back.
     */
    public static java.text.DateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /** The calendar a date or time picker starts on while nothing is chosen: now. */
    public static java.util.Calendar getDefaultCalendar() {
        return java.util.Calendar.getInstance();
    }

    public static DateHelper getDateHelper() {
        return new DateHelper();
    }
}
