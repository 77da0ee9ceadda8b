package com.brilatro.android.data;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * From Android 12 on, the send service's foreground notification is shown through this worker: the
 * service hands the notification over with setNotification before it enqueues the work request.
 */
public class StartFromForegroundV12 extends Worker {

    private static Notification notification;

    public StartFromForegroundV12(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void setNotification(Notification foregroundNotification) {
        notification = foregroundNotification;
    }

    @NonNull
    @Override
    public Result doWork() {
        Notification shown = notification;
        if (shown == null) {
            return Result.failure();
        }
        setForegroundAsync(new ForegroundInfo(1, shown));
        return Result.success();
    }
}
