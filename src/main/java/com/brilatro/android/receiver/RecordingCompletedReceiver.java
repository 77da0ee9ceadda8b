/*
 * Handles a recording-finished broadcast. It injects a DeleteItemTask, passes it the item id and
 * audio length from the intent extras, and runs its observable. The results are only logged by
 * AudioLengthUpdateSubscriber.
 */
package com.brilatro.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilatro.android.BrilaTroGoApplication;

import java.util.UUID;

import app.di.RecordingReceiverComponent;
import app.di.RecordingReceiverInjector;

import app.di2.SubmissionModule;

import app.model2.Task;

import app.tasks.DeleteItemTask;
import app.tasks.SimpleSubscriber;

import logging.Logger;

public class RecordingCompletedReceiver extends BroadcastReceiver {

    DeleteItemTask recorder;

    @Override
    public void onReceive(Context context, Intent intent) {
        BrilaTroGoApplication androidApp = (BrilaTroGoApplication) context.getApplicationContext();

        // Dependencies are injected on every broadcast before recorder is used, because recorder
        // is null until inject runs.
        RecordingReceiverInjector component = RecordingReceiverComponent.builder()
                .appComponent(androidApp.getAppComponent())
                .receiverModule(new SubmissionModule())
                .build();
        component.inject(this);

        Logger.debug("RecordingCompletedReceiver -> onReceive-> Audio Len: " + intent.getLongExtra("audio_length", 0));

        // A missing extra gives 0, which is then passed to setTimestamp as it is.
        long audioLength = intent.getLongExtra("audio_length", 0);

        // The extra must be a UUID, or the cast throws. A missing extra passes null.
        recorder.setItemId((UUID) intent.getSerializableExtra("id"));
        recorder.setTimestamp(audioLength);
        recorder.createObservable()
                .subscribe(new AudioLengthUpdateSubscriber());
    }

    /**
     * Only logs each callback after the base class has handled it.
     */
    class AudioLengthUpdateSubscriber extends SimpleSubscriber<Task> {

        @Override
        public void onCompleted() {
            super.onCompleted();
            Logger.debug("AudioLengthUpdateSubscriber -> onCompleted");
        }

        @Override
        public void onNext(Task task) {
            super.onNext(task);
            Logger.debug("AudioLengthUpdateSubscriber -> onNext-> task: " + task);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            Logger.error(e, "AudioLengthUpdateSubscriber");
        }
    }
}
