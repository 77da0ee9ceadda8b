/*
 * Assigns the receiver's injectable fields directly; the component calls these during inject.
 */
package com.brilatro.android.receiver;

import app.tasks.ClassPairTask;
import app.tasks.GetSourceUseCase;

public final class ConnectivityChangeReceiver_MembersInjector {
    public static void injectTaskSync(ConnectivityChangeReceiver instance,
                                      GetSourceUseCase uploaderProvider) {
        instance.taskSync = uploaderProvider;
    }

    public static void injectUploader(ConnectivityChangeReceiver instance, ClassPairTask uploader) {
        instance.uploader = uploader;
    }
}
