package support;

import android.util.Log;

import com.microsoft.appcenter.crashes.Crashes;

import timber.log.Timber;

/**
 * Sends logged errors that carry a throwable to the crash reports.
 */
public class CrashReportingTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= Log.ERROR;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (t != null) {
            Crashes.trackError(t);
        }
    }
}
