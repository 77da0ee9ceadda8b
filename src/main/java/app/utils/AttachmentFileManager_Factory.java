/*
 * Supplies AttachmentFileManager instances for injection. get() obtains a FileUtils from its
 * provider and passes it to newInstance, so every call constructs a new manager rather than
 * returning a shared one.
 */
package app.utils;

import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Builds an AttachmentFileManager over the app's files on every get().
 */
public final class AttachmentFileManager_Factory implements javax.inject.Provider<AttachmentFileManager> {
    private final javax.inject.Provider<FileUtils> fileUtilsProvider;

    public AttachmentFileManager_Factory(javax.inject.Provider<FileUtils> fileUtilsProvider) {
        this.fileUtilsProvider = fileUtilsProvider;
    }

    /**
     * This only wraps the provider; no FileUtils is requested until get() is called.
     */
    public static AttachmentFileManager_Factory create(javax.inject.Provider<FileUtils> fileUtilsProvider) {
        return new AttachmentFileManager_Factory(fileUtilsProvider);
    }

    public static AttachmentFileManager newInstance(FileUtils fileUtils) {
        return new AttachmentFileManager(fileUtils);
    }

    @Override
    public AttachmentFileManager get() {
        return newInstance(fileUtilsProvider.get());
    }
}
