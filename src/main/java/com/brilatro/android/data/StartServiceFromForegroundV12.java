package com.brilatro.android.data;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * From Android 12 on, a service is started through this worker: the caller hands the service intent
 * over with startWithIntent before it enqueues the work request, and the worker starts the service.
 * Each hand-over waits its turn, so two starts handed over before a worker ran both happen.
 */
public class StartServiceFromForegroundV12 extends Worker {

    private static final Queue<Intent> intents = new ConcurrentLinkedQueue<>();

    public StartServiceFromForegroundV12(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void startWithIntent(Intent service) {
        intents.add(service);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent service = intents.poll();
        if (service == null) {
            return Result.failure();
        }
        getApplicationContext().startService(service);
        return Result.success();
    }
}
