/*
 * Prepares the app's folders on disk through FileUtils, with each piece of work wrapped in an
 * Observable so it runs only when subscribed. refresh creates the log folder if it is absent and
 * emits its path; sync asks FileUtils to create the app folders and emits a single null value.
 * Failures while creating folders are logged and swallowed, so neither stream ends with onError
 * because of them.
 */
package app.core;

import android.content.Context;

import com.brilatro.android.data.utils.FileUtils;

import rx.Observable;
import rx.Subscriber;

import java.io.File;

import app.prefs.LogFolderStore;

public class LogFolderRepository implements LogFolderStore {
    public Context context;
    public FileUtils fileUtils;

    public LogFolderRepository(Context context, FileUtils fileUtils) {
        this.context = context;
        this.fileUtils = fileUtils;
    }

    @Override
    public Observable<String> refresh() {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> emitter) {
                // The path is emitted even when creating the directory fails, so callers get the
                // location whether or not it now exists.
                String path = LogFolderRepository.this.fileUtils.getLogFolderPath(LogFolderRepository.this.context);
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Log folder creation failed.");
                }
                emitter.onNext(path);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> sync() {
        return Observable.just(true).map(new rx.functions.Func1<Boolean, Void>() {

            @Override
            public Void call(Boolean ignored) {
                try {
                    LogFolderRepository.this.fileUtils.createAppFolders();
                    return null;
                } catch (Exception e) {
                    timber.log.Timber.e(e, "Folder creation not mandatory here but it failed.");
                    return null;
                }
            }
        });
    }
}
