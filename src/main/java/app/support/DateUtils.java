package app.support;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Date texts of the task screens, in the formats of the user's settings.
 */
public class DateUtils {

    private DateUtils() {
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
}
