package alarms;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import scheduling.Scheduler;

/**
 * Base of reminders that post a notification when an alarm fires. It creates the notification
 * channel the subclass names, and tells whether exact alarms may be set.
 */
public abstract class AlarmNotificationRepo implements Scheduler {

    protected final Context context;
    protected final AlarmManager alarmManager;

    public AlarmNotificationRepo(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(getChannelId(), getChannelName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public abstract String getChannelId();

    public abstract String getChannelName();

    /**
     * From Android 12 exact alarms need the user's permission; without it the alarm is inexact.
     */
    protected boolean canScheduleExactAlarms() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
    }

    /**
     * The user wants no more of these reminders: their channel goes, so none is shown again.
     */
    public void optOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().deleteNotificationChannel(getChannelId());
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
