/*
 * Supplies JobFileManager instances for injection. get() pulls a FileUtils from its provider and
 * hands it to newInstance, the only place here that calls the constructor, so each get() yields a
 * new manager.
 */
package app.util;

import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.JobFileManager;

/**
 * Builds a JobFileManager over the app's files on every get().
 */
public final class JobFileManager_Factory implements javax.inject.Provider<JobFileManager> {
    /**
     * This provider is read lazily, once per get().
     */
    private final javax.inject.Provider<FileUtils> fileUtilsProvider;

    public JobFileManager_Factory(javax.inject.Provider<FileUtils> fileUtilsProvider) {
        this.fileUtilsProvider = fileUtilsProvider;
    }

    public static JobFileManager_Factory create(javax.inject.Provider<FileUtils> fileUtilsProvider) {
        return new JobFileManager_Factory(fileUtilsProvider);
    }

    public static JobFileManager newInstance(FileUtils fileUtils) {
        return new JobFileManager(fileUtils);
    }

    @Override
    public JobFileManager get() {
        return newInstance(fileUtilsProvider.get());
    }
}
