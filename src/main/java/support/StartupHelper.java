package support;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.brilatro.android.R;

/**
 * Creates the notification channel the upload service's foreground notification names
 * ("brilatro_send_01"); from Android 8 a notification needs its channel to exist first.
 */
public final class StartupHelper {

    public static final String SEND_CHANNEL_ID = "brilatro_send_01";

    private StartupHelper() {
    }

    public static void init(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = application.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(SEND_CHANNEL_ID,
                    application.getString(R.string.notif_upload_title), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
