/*
 * Shows the app's settings screen as an AndroidX preference list and connects each preference to a
 * SettingsPresenter. Preferences are inflated from XML into a named SharedPreferences file, then
 * onViewCreated injects the presenter, attaches this fragment as its view and asks it to load
 * settings. Loaded values arrive through applySettings, which sets each checkbox or list and
 * installs a change listener that sends the user's new value to a presenter setter. Language
 * values are shown through a value-to-index map built when the preferences are created. The log
 * entry asks the presenter for the log path, and sendLogByEmail mails a log given its path.
 */
package com.brilatro.android.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.brilatro.android.BrilaTroGoApplication
import com.brilatro.android.R
import com.brilatro.android.view.activity.SettingsActivity
import app.ui.contract.SettingsView2
import logging.Logger
import app.model2.SyncStatus
import app.presenter.SettingsPresenter
import app.support.LogInfo
import app.support.LogMailer

/**
 * Acts as the SettingsView2 of the presenter, so its callbacks can arrive after the fragment is
 * detached; hence the isAdded guards.
 */
class SettingsFragment : PreferenceFragmentCompat(), SettingsView2 {

    /**
     * Set by the component injection in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsPresenter: SettingsPresenter
    /**
     * Keyed by language value string, valued by the entry index in the language ListPreference;
     * filled by buildLanguageIndexes before any binding reads it.
     */
    private var languageValueIndexes = HashMap<String, Int?>()

    /**
     * Builds the language summary text: a value missing from the map falls back to index 0, and
     * any index of 0 or less shows the auto label, e.g. a value mapped to 4 shows entries[4].
     */
    private fun getLanguageEntryLabel(preference: ListPreference, languageValue: String): String {
        val entryIndex = languageValueIndexes[languageValue] ?: 0
        return when {
            entryIndex <= 0 -> getString(R.string.lang_auto)
            else -> preference.entries[entryIndex].toString()
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name must be set before inflation so the inflated preferences read and write
        // this file, not the default one.
        preferenceManager.sharedPreferencesName = "BrilaTroGoPreferences"
        setPreferencesFromResource(R.xml.app_preferences, rootKey)
        // Built here, after the fragment has a context for getString, so the map is ready before
        // applySettings binds the language list.
        buildLanguageIndexes()
    }

    // Maps each language value to the index of its entry in the language list
    private fun buildLanguageIndexes() {
        languageValueIndexes = hashMapOf(
            getString(R.string.lang_auto_val) to -1,
            getString(R.string.lang_auto_val) to 0,
            getString(R.string.lang_uk_val) to 2,
            getString(R.string.lang_en_val) to 2,
            getString(R.string.lang_us_val) to 3,
            getString(R.string.lang_fr_ca_val) to 5,
            getString(R.string.lang_dutch_val) to 1,
            getString(R.string.lang_nl_def_val) to 1,
            getString(R.string.lang_fr_val) to 4,
            getString(R.string.lang_fr_def_val) to 4,
            getString(R.string.lang_german_val) to 6,
            getString(R.string.lang_de_def_val) to 6,
            getString(R.string.lang_spanish_val) to 7,
            getString(R.string.lang_es_def_val) to 7
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null activity skips injection, so the presenter must already be set for the next lines
        // to work.
        val activity = activity as SettingsActivity?
        activity?.getComponent()?.injectSettingsFragment(this)
        // The view is attached before settings are requested, so the presenter has a view to call
        // back through applySettings.
        settingsPresenter.attachView(this)
        settingsPresenter.loadAppSettings()
    }

    override fun onLanguageChanged(languageValue: String) {
        // requireActivity would throw once the fragment is detached, so late callbacks are dropped
        // here.
        if (!isAdded) {
            return
        }

        Logger.log("BundleLanguage - refreshSettingsOnLanguageChange $languageValue")
        (requireActivity().application as BrilaTroGoApplication).changeLanguage(languageValue)
    }

    /**
     * Each bind method follows one pattern: look up the preference by its string-resource key,
     * skip it if it is not the expected type, set its shown state, then install a listener.
     */
    private fun bindThirdCheckBox(isUserVisibleLoggerEnabled: Boolean) {
        val thirdCheckBox = findPreference<Preference>(getString(R.string.optUserVisibleLoggerEnabled))
        if (thirdCheckBox is CheckBoxPreference) {
            thirdCheckBox.isChecked = isUserVisibleLoggerEnabled
            // The listener is a single property, so rebinding on each applySettings replaces it,
            // not stacks it. CheckBoxPreference passes a Boolean, so toString gives "true" or
            // "false" and toBoolean turns it back. Returning true lets the preference save the new
            // value.
            thirdCheckBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setNowUsageReminder(value.toBoolean())
                        }
                        true
                    }
        }
    }

    private fun bindFourthCheckBox(isPreventSottingsEnabled: Boolean) {
        val checkBox = findPreference<Preference>(getString(R.string.optPreventSottingsEnabled))
        if (checkBox is CheckBoxPreference) {
            checkBox.isChecked = isPreventSottingsEnabled
            checkBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setPreventScreenLock(value.toBoolean())
                        }
                        true
                    }
        }
    }

    /**
     *
     * @param dependentCheckEnabled whether the preference should be enabled.
     * @param dependentCheckBoxValue whether the preference should be checked; ignored while it is disabled.
     */
    private fun bindDependentCheckBox(dependentCheckEnabled: Boolean, dependentCheckBoxValue: Boolean) {
        val checkBox = findPreference<Preference>(getString(R.string.optDependentCheckBox))
        if (checkBox is CheckBoxPreference) {
            checkBox.isEnabled = dependentCheckEnabled
            // A disabled box always shows unchecked: enabled=false with value=true gives false,
            // and enabled=true with value=true gives true.
            checkBox.isChecked = dependentCheckEnabled && dependentCheckBoxValue
            checkBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setHighQualityAudio(value.toBoolean())
                        }
                        true
                    }
        }
    }

    private fun bindSecondCheckBox(isAutoSyncEnabled: Boolean) {
        val secondCheckBox = findPreference<Preference>(getString(R.string.optAutoSyncEnabled))
        if (secondCheckBox is CheckBoxPreference) {
            secondCheckBox.isChecked = isAutoSyncEnabled
            secondCheckBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setBluetoothEnabled(value.toBoolean())
                        }
                        true
                    }
        }
    }

    private fun bindFirstCheckBox(isVibrateOnConnectEnabled: Boolean) {
        val firstCheckBox = findPreference<Preference>(getString(R.string.optVibrateOnConnectEnabled))
        if (firstCheckBox is CheckBoxPreference) {
            firstCheckBox.isChecked = isVibrateOnConnectEnabled
            firstCheckBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setAnalyticsEnabled(value.toBoolean())
                        }
                        true
                    }
        }
    }

    /**
     *
     * @param longListValue the value to select
     * note : ListPreference only supports string so we need to convert the long value
     */
    private fun bindLongListPreference(longListValue: Long) {
        val langCheckBox = findPreference<Preference>(getString(R.string.optLongListValue))
        if (langCheckBox is ListPreference) {
            // ListPreference values are strings, so the Long is matched by its text, e.g. 30 as
            // "30". findIndexOfValue returns -1 when no entry matches, and the current selection
            // is then left alone.
            val valueIndex = langCheckBox.findIndexOfValue(longListValue.toString())
            if (valueIndex >= 0) {
                langCheckBox.setValueIndex(valueIndex)
            }
            langCheckBox.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            // The chosen string value is parsed back to a Long before it reaches
                            // the presenter.
                            settingsPresenter.setPeriodicSyncInterval(value.toLong())
                        }
                        true
                    }
        }
    }

    private fun bindLanguagePreference(languageValue: String) {
        val languagePreference = findPreference<Preference>(getString(R.string.optAppLanguage))
        if (languagePreference is ListPreference) {
            // A value not found in the map selects entry 0.
            languagePreference.setValueIndex(languageValueIndexes[languageValue] ?: 0)
            languagePreference.summary = getLanguageEntryLabel(languagePreference, languageValue)
            languagePreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
                if (newValue != null) {
                    val newLanguageValue = newValue.toString()
                    if (preference is ListPreference) {
                        // languageValue is the value captured when the preference was bound, so
                        // picking the same language again, in any letter case, does nothing.
                        if (!newLanguageValue.equals(languageValue, ignoreCase = true)) {
                            val entryIndex = preference.findIndexOfValue(newLanguageValue)
                            // Entry 0 is labelled with the fixed text "Auto" here, not with the
                            // lang_auto string resource used for the summary.
                            val entry = if (entryIndex == 0) "Auto" else preference.entries[entryIndex].toString()
                            // The summary shows an in-progress label until a later rebind sets the
                            // real entry text.
                            preference.setSummary(getString(R.string.label_language_updating))
                            // The global default is updated before the presenter is told, so code
                            // that reads it during updateLanguage sees the new value.
                            BrilaTroGoApplication.defaultLanguage = newLanguageValue
                            settingsPresenter.updateLanguage(newLanguageValue, entry, resources)
                        }
                    }
                }
                true
            }
        }
    }

    private fun bindEmailLogsPreference() {
        val emailLogsPreference = findPreference<Preference>("optEmailLogs")
        emailLogsPreference?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Only asks the presenter for the log path; the mail itself is sent by sendLogByEmail.
            settingsPresenter.loadLogPath()
            // Returning true marks the click as handled.
            true
        }
    }

    private fun bindVibrateOnRecordPreference(vibrateOnRecordEnabled: Boolean) {
        val vibrateOnRecordPreference = findPreference<Preference>("optVibrateOnRecord")
        if (vibrateOnRecordPreference is CheckBoxPreference) {
            vibrateOnRecordPreference.isChecked = vibrateOnRecordEnabled
            vibrateOnRecordPreference.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _: Preference, newValue: Any? ->
                        if (newValue != null) {
                            val value = newValue.toString()
                            settingsPresenter.setVibrateOnRecording(value.toBoolean())
                        }
                        true
                    }
        }
    }

    override fun applySettings(settings: SyncStatus) {
        // Values may arrive after the fragment is detached, when getString and findPreference
        // cannot be used.
        if (!isAdded) {
            return
        }
        // Each SyncStatus field is passed to one bind method; the field-to-preference pairing is
        // fixed by this method alone.
        bindLongListPreference(settings.lastSyncTime)
        bindFourthCheckBox(settings.isSynced)
        bindDependentCheckBox(settings.isConflicted, settings.isLocked)

        val languageValue: String = settings.syncToken
        bindLanguagePreference(languageValue)

        bindFirstCheckBox(settings.isDeleted)
        bindVibrateOnRecordPreference(settings.isArchived)
        // Takes no settings value; it is rebound here only so the click listener is in place once
        // settings have loaded.
        bindEmailLogsPreference()

        bindThirdCheckBox(settings.isPendingUpload)
        bindSecondCheckBox(settings.isEnabled)
    }

    override fun sendLogByEmail(logPath: String, gatewayVersion: String) {
        // The context is null while the fragment is detached, and it is passed to LogInfo and
        // LogMailer as it is.
        val context: Context? = context
        // The message is built from the gateway version plus the info LogInfo collects, then sent
        // with the log at logPath.
        LogMailer.send(context, logPath, LogMailer.createMessage(context, gatewayVersion, LogInfo.collect(context)))
    }
}
