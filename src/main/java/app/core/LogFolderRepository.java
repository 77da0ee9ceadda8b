package app.core;

import android.content.Context;

import com.brilatro.android.data.utils.FileUtils;

import ha.e_2;
import ha.k_2;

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
    public e_2<String> createLogFolder() {
        // The path is emitted even when the folder could not be created, so callers must not
        // assume it exists.
        return e_2.k(new e_2.a_2<String>() {

            @Override
            public void d(k_2<? super String> emitter) {
                String path = LogFolderRepository.this.fileUtils.getLogFolderPath(LogFolderRepository.this.context);
                try {
                    File file = new File(path);
                    if (!file.exists()) {
                        // The mkdirs result is not checked, and any exception is only logged.
                        file.mkdirs();
                    }
                } catch (Exception e) {
                    ya.a_2.i(e, "Log folder creation failed.");
                }
                emitter.c(path);
            }
        });
    }

    @Override
    public e_2<Void> ensureLogFolder() {
        // Folder creation failures are logged and swallowed, and null is produced on both paths.
        return e_2.E(true).J(new la.e_2<Boolean, Void>() {

            @Override
            public Void d(Boolean ignored) {
                try {
                    LogFolderRepository.this.fileUtils.createAppFolders();
                    return null;
                } catch (Exception e) {
                    ya.a_2.i(e, "Folder creation not mandatory here but it failed.");
                    return null;
                }
            }
        });
    }
}
