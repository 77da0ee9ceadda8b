/*
 * Turns settings-screen actions into task runs and routes some results back to a SettingsView2.
 * Each setter stores its argument on the matching task, then runs that task with a plain
 * SimpleSubscriber, so those runs report nothing to the view. SettingsObserver, LanguageObserver
 * and LogPathObserver forward loaded settings, a changed language, and a log path plus the stored
 * "gwVersion" value.
 */
package app.presenter

import android.content.res.Resources
import androidx.annotation.VisibleForTesting
import com.brilatro.android.BrilaTroGoApplication
import com.brilatro.android.R
import com.brilatro.android.notifications.UsageNotifications
import app.ui.contract.SettingsView2
import logging.Logger
import app.model2.SyncStatus
import app.prefs.Preferences
import app.tasks.FetchFilteredUseCase
import app.tasks.FlagPairTask
import app.tasks.FlagPairTask2
import app.tasks.FlagTask2
import app.tasks.FlagTask3
import app.tasks.LoadTask
import app.tasks.RefreshAction
import app.tasks.SimpleSubscriber
import app.tasks.StringArrayTask
import app.tasks.SyncFlagAction
import app.tasks.TimestampTask

class SettingsPresenter(
    private val getAppSettingsUseCase: LoadTask,
    private val changePeriodicSyncIntervalUseCase: TimestampTask,
    private val changePreventScreenLockUseCase: FlagTask3,
    private val changeHighQualityAudioUseCase: FlagTask2,
    private val updateLanguageUseCase: StringArrayTask,
    private val changeAnalyticsSettingUseCase: FlagPairTask,
    private val getLogPathUseCase: RefreshAction,
    private val changeVibrateOnRecordingUseCase: SyncFlagAction,
    private val sharedPreferencesWrapper: Preferences,
    private val enableBluetoothUseCase: FetchFilteredUseCase,
    private val nowUsageReminderUseCase: FlagPairTask2
) {
    /**
     * Uninitialized until attachView, so an observer that receives a non-null value before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var settingsView: SettingsView2

    /**
     * The return value is always a non-null Unit, and loaded settings reach the view only through
     * SettingsObserver.
     */
    fun loadAppSettings(): Unit? {
        getAppSettingsUseCase.execute(SettingsObserver())
        return Unit
    }

    fun loadLogPath() {
        getLogPathUseCase.execute(LogPathObserver())
    }

    fun setAnalyticsEnabled(enabled: Boolean) {
        // The flag is assigned before execute so that the run sees the new value.
        changeAnalyticsSettingUseCase.flag = enabled
        changeAnalyticsSettingUseCase.execute(SimpleSubscriber<Any>())
    }

    fun setBluetoothEnabled(enabled: Boolean) {
        enableBluetoothUseCase.includeHidden = enabled
        enableBluetoothUseCase.execute(SimpleSubscriber<Any>())
    }

    fun setNowUsageReminder(enabled: Boolean) {
        // Turning the reminder off dismisses any shown reminder first, while turning it on posts
        // nothing here and only stores the flag through the task.
        if (!enabled) {
            UsageNotifications.dismissReminder(true)
        }
        nowUsageReminderUseCase.flag = enabled
        nowUsageReminderUseCase.execute(SimpleSubscriber<Any>())
    }

    fun attachView(view: SettingsView2) {
        settingsView = view
    }

    fun setPeriodicSyncInterval(interval: Long) {
        changePeriodicSyncIntervalUseCase.timestamp = interval
        changePeriodicSyncIntervalUseCase.execute(SimpleSubscriber<Any>())
    }

    fun updateLanguage(key: String?, value: String?, resources: Resources) {
        // Before it runs, the task receives the preference key, the chosen value, every entry of
        // R.array.language_vals and the application's system locale as its label.
        updateLanguageUseCase.setKeyAndValue(key, value)
        val languageValues = resources.getStringArray(R.array.language_vals)
        updateLanguageUseCase.setValues(languageValues)
        updateLanguageUseCase.setLabel(BrilaTroGoApplication.systemLocale)
        updateLanguageUseCase.execute(LanguageObserver())
    }

    fun setPreventScreenLock(enabled: Boolean) {
        changePreventScreenLockUseCase.setFlag(enabled)
        changePreventScreenLockUseCase.execute(SimpleSubscriber<Any>())
    }

    fun setHighQualityAudio(enabled: Boolean) {
        changeHighQualityAudioUseCase.setFlag(enabled)
        changeHighQualityAudioUseCase.execute(SimpleSubscriber<Any>())
    }

    fun setVibrateOnRecording(enabled: Boolean) {
        changeVibrateOnRecordingUseCase.setEnabled(enabled)
        changeVibrateOnRecordingUseCase.execute(SimpleSubscriber<Any>())
    }

    @VisibleForTesting
    inner class SettingsObserver : SimpleSubscriber<SyncStatus>() {
        /**
         * super.onNext runs first for every emission, and a null value stops there and leaves the
         * view unchanged.
         */
        override fun onNext(value: SyncStatus?) {
            super.onNext(value)
            value?.let {
                settingsView.applySettings(it)
            }
        }

        override fun onError(err: Throwable) {
            super.onError(err)
            Logger.error(err, "Unable to get cached settings")
        }
    }

    @VisibleForTesting
    inner class LanguageObserver : SimpleSubscriber<String>() {
        /**
         * A null language is ignored, and a non-null one is passed to the view as the new
         * language.
         */
        override fun onNext(item: String?) {
            super.onNext(item)
            item?.let {
                settingsView.onLanguageChanged(it)
            }
        }

        override fun onError(err: Throwable) {
            super.onError(err)
            Logger.exception(err)
        }
    }

    inner class LogPathObserver : SimpleSubscriber<String>() {
        override fun onNext(path: String?) {
            // The version is read on every emission, even for a null path, and when the path is
            // null nothing is logged or sent.
            val version = sharedPreferencesWrapper.getString("gwVersion", "0")
            path?.let {
                Logger.log("Log file path found %s", it)
                settingsView.sendLogByEmail(it, version)
            }
        }

        /**
         * Unlike the other observers, this one does not call super.onError, so the log line is the
         * only handling of the failure.
         */
        override fun onError(err: Throwable) {
            Logger.error(err, "Failed to get log file path")
        }
    }
}
