/*
 * Shows one ongoing upload notification under a fixed id and advances it as byte counts arrive on
 * the file repository's result subject. show, update and stopProgress are synchronized and share
 * builder, total, sent and the subscription. Each show first stops the one before, so one progress
 * is tracked at a time. Call configure before show to set the icon and tap targets; until then the
 * default upload icon is used and no content intent is attached.
 */
package app.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.brilatro.android.R;
import com.brilatro.android.domain.models.form.TaskType;

import java.io.File;
import java.util.List;

import app.model2.FileAttachment;
import app.prefs.FileRepository;
import app.prefs.Preferences;
import rx.Subscription;
import support.StartupHelper;

/**
 * The send service's progress notification: it counts the bytes the uploaders report through the
 * file repository's result subject against the size of the files being sent.
 */
public class NotificationHandler {

    /**
     * The progress notification and the failed-send notice share this id, so each replaces the
     * other and stopProgress cancels either.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Context context;
    private final FileRepository fileRepository;
    private final Preferences preferences;

    private int icon = android.R.drawable.stat_sys_upload;
    private Class<Activity> progressActivity;
    private Class<Activity> splashActivity;
    private Subscription progress;
    private NotificationCompat.Builder builder;
    private long total;
    private long sent;

    public NotificationHandler(Context context, FileRepository fileRepository, Preferences preferences) {
        this.context = context;
        this.fileRepository = fileRepository;
        this.preferences = preferences;
    }

    public void configure(int icon, Class<Activity> progressActivity, Class<Activity> splashActivity) {
        this.icon = icon;
        this.progressActivity = progressActivity;
        this.splashActivity = splashActivity;
    }

    public void showTaskProgress(TaskType type, String title, String audioFile, String audioType,
                                 List<FileAttachment> files) {
        // File.length() returns 0 for a file that does not exist, so a missing audio file adds
        // nothing to the total.
        long size = audioFile != null ? new File(audioFile).length() : 0;
        show(title, size, files);
    }

    public void showAttachmentsProgress(String title, List<FileAttachment> attachments) {
        show(title, 0, attachments);
    }

    public synchronized void stopProgress() {
        if (progress != null) {
            progress.unsubscribe();
            progress = null;
        }
        manager().cancel(NOTIFICATION_ID);
    }

    public boolean isRememberMeChecked() {
        return preferences.getBoolean("isRememberPasswordChecked", false);
    }

    /** The app was closed while a send ran: the progress goes, a failed-send notice opens the app. */
    public void handleAppKilled() {
        // Drops the subscription first, so no late byte count can redraw progress over the notice.
        stopProgress();
        manager().notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, StartupHelper.SEND_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.task_send_failed))
                .setContentIntent(intentFor(splashActivity))
                .setAutoCancel(true)
                .build());
    }

    private synchronized void show(String title, long size, List<FileAttachment> files) {
        // Ends any earlier send so its bytes are not counted against this new total. The lock is
        // reentrant, so calling the synchronized stopProgress here is allowed.
        stopProgress();
        total = size;
        sent = 0;
        if (files != null) {
            for (FileAttachment file : files) {
                total += file.getSize();
            }
        }
        // With a total of 0 or less (no audio and no sized files), the bar is indeterminate and
        // update ignores every byte count, since no percentage can be computed.
        builder = new NotificationCompat.Builder(context, StartupHelper.SEND_CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.sending_task))
                .setContentText(title)
                .setContentIntent(intentFor(progressActivity))
                .setOngoing(true)
                .setProgress(100, 0, total <= 0);
        manager().notify(NOTIFICATION_ID, builder.build());
        // Errors from the subject are swallowed, and the last percentage stays shown until
        // stopProgress.
        progress = fileRepository.getResultSubject().subscribe(info -> update(info.getSize()), e -> { });
    }

    private synchronized void update(long bytes) {
        if (builder == null || total <= 0) {
            return;
        }
        sent += bytes;
        // Shows the running byte count as a percentage capped at 100. With a total of 2000, counts
        // of 500 and then 700 show 25 and then 60. The multiplication is done in long before the
        // int cast.
        builder.setProgress(100, (int) Math.min(100, sent * 100 / total), false);
        manager().notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent intentFor(Class<Activity> activity) {
        if (activity == null) {
            return null;
        }
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both tap targets use request code 0. The intents name different activities, so they do
        // not share a PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
