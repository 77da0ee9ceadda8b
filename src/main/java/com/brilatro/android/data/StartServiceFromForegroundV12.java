package com.brilatro.android.data;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * From Android 12 on, a service is started through this worker: the caller hands the service intent
 * over with startWithIntent before it enqueues the work request, and the worker starts the service.
 */
public class StartServiceFromForegroundV12 extends Worker {

    private static Intent intent;

    public StartServiceFromForegroundV12(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void startWithIntent(Intent service) {
        intent = service;
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent service = intent;
        if (service == null) {
            return Result.failure();
        }
        getApplicationContext().startService(service);
        return Result.success();
    }
}
