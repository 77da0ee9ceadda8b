package viewmodels

import androidx.lifecycle.ViewModel
import app.prefs.TaskLocalDataSource
import app.support.LoginLogger
import app.tasks.SimpleSubscriber

/**
 * The log screen's view model: gets the log ready to be shared and counts the share.
 */
class AnalyticsViewModel(private val analytics: TaskLocalDataSource?) : ViewModel() {

    /**
     * Writes out what the log still holds in memory, so the shared files are complete.
     */
    fun prepareLogShare() {
        LoginLogger.flushLog()
        analytics?.trackEvent("Log", "Share", null)?.subscribe(SimpleSubscriber<Void>())
    }
}
