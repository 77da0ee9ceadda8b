/*
 * Sets the receiver's recorder field; the component calls this during inject.
 */
package com.brilatro.android.receiver;

import app.tasks.DeleteItemTask;

public final class RecordingCompletedReceiver_MembersInjector {
    public static void injectRecorder(RecordingCompletedReceiver instance,
                                      DeleteItemTask recorderProvider) {
        instance.recorder = recorderProvider;
    }
}
