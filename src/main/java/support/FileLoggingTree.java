package support;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.tasks.RefreshAction;
import app.tasks.SimpleSubscriber;
import timber.log.Timber;

/**
 * Writes info, warning and error lines to app.log in the log folder the use case finds. Lines
 * logged before the folder is known are not kept.
 */
public class FileLoggingTree extends Timber.Tree {

    private volatile File logFile;

    public FileLoggingTree(RefreshAction logPathUseCase) {
        logPathUseCase.execute(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String logPath) {
                if (logPath != null) {
                    logFile = new File(logPath, "app.log");
                }
            }
        });
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.INFO;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        File file = logFile;
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        synchronized (this) {
            file.getParentFile().mkdirs();
            try (Writer out = new FileWriter(file, true)) {
                out.write(time + " " + (tag != null ? tag + ": " : "") + message + "\n");
            } catch (IOException e) {
                // The log cannot log its own failure.
            }
        }
    }
}
