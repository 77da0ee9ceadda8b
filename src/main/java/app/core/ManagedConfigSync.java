/*
 * Reads the managed-app restrictions pushed to this app and copies them into local preferences,
 * reporting what changed in a ManagedConfigResult. getProfile runs one pass per subscription.
 * applyRestrictions records whether a profile owner manages the app, fetches the restriction
 * bundle, walks DevicePolicyHelper's declared restriction entries, and hands each key that is
 * present in the bundle to its own apply method. Each apply method compares the incoming value
 * with the stored preference, writes and logs changes, and copies the value into a fresh
 * FormState. Changes to connection and credential settings are gathered into a log-out flag that
 * is set on the result.
 */
package app.core;

import android.content.Context;
import android.content.RestrictionEntry;
import android.os.Bundle;

import com.brilatro.android.data.utils.GatewayVersions;

import rx.Observable;
import rx.Subscriber;

import java.util.Arrays;
import java.util.List;

import app.model2.FormState;
import app.prefs.Preferences;
import app.prefs.ProfileSource;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;
import app.tasks.ManagedConfigResult;
import app.tasks.SimpleSubscriber;

public class ManagedConfigSync implements ProfileSource {
    private final Context context;
    /**
     * Recreated at the start of every applyRestrictions pass; the apply methods write into it, so
     * they can run only after applyRestrictions has created it.
     */
    private FormState formState1;
    /**
     * Becomes true after the first pass that finds a non-empty restriction bundle, and from then
     * on the FormState is not saved again; an empty bundle returns before this is set.
     */
    private boolean init = false;
    private final SessionSource sessionSource;
    private final Preferences preferences;
    private final TaskLocalDataSource taskHandles;

    public ManagedConfigSync(Preferences preferences, Context context, SessionSource sessionSource, TaskLocalDataSource taskLocalDataSource) {
        this.preferences = preferences;
        this.context = context;
        this.sessionSource = sessionSource;
        this.taskHandles = taskLocalDataSource;
    }

    /**
     * The stored preference defaults to true when it has never been set. Only a real change is
     * written, flagged on the result and logged, but the FormState always receives the incoming
     * value.
     */
    private void applySendAnalytics(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            boolean oldValue = this.preferences.getBoolean("optSendAnalytics", true);
            boolean newValue = bundle.getBoolean("configurationSendAnalytics");
            if (oldValue != newValue) {
                this.preferences.putBoolean("optSendAnalytics", newValue);
                configRestrictionsResult.markSendAnalytics();
                logConfigChange(oldValue + "", newValue + "", "configurationSendAnalytics");
            }
            this.formState1.setChecked(newValue);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Runs only when the bundle holds a string for this key. The trimmed value is normalized to a
     * listed lowercase name or to an empty string, and that normalized form is what gets compared,
     * stored and reported. The FormState title instead keeps the trimmed raw text in upper case,
     * so an unlisted " foo " stores "" but sets the title to "FOO".
     */
    private void applyAuthUserAgent(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            if (bundle.getString("configurationAuthUserAgent") != null) {
                String oldAgent = this.preferences.getString("optAuthUserAgent", "");
                String agent = bundle.getString("configurationAuthUserAgent").trim();
                String normalized = normalizeUserAgent(agent);
                if (!oldAgent.equals(normalized)) {
                    this.preferences.putString("optAuthUserAgent", normalized);
                    configRestrictionsResult.setUserAuthAgent(normalized);
                    logConfigChange(oldAgent + "", normalized + "", "configurationAuthUserAgent");
                }
                this.formState1.setTitle(agent.toUpperCase());
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Skipped when the value is blank. Both the stored and the configured interval are parsed as
     * longs, so a non-numeric value throws into the catch and leaves this key unapplied. Example:
     * "1000" clamps to 1800, which differs from the default stored "3600", so 1800 is written at
     * once.
     */
    private void applyAutoSync(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            if (!isBlank(bundle.getString("configurationAutoSync"))) {
                long oldInterval = Long.parseLong(this.preferences.getString("optAutoSync", "3600"));
                long newInterval = clampAutoSyncInterval(Long.parseLong(bundle.getString("configurationAutoSync")));
                if (oldInterval != newInterval) {
                    this.preferences.putString("optAutoSync", Long.toString(newInterval));
                    // The result and the change log are updated only when the session source
                    // completes, so they are skipped if that call ends in an error.
                    this.sessionSource.setAutoSyncInterval(newInterval).subscribe(new SimpleSubscriber<Void>() {

                        @Override
                        public void onCompleted() {
                            configRestrictionsResult.setAutoSync(newInterval);
                            ManagedConfigSync.this.logConfigChange(oldInterval + "", newInterval + "", "configurationAutoSync");
                        }
                    });
                }
                this.formState1.setScore(newInterval);
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Any change to the secure-connection flag (default true) forces a log-out. The FormState
     * selection and result.ignore(true) are set whether or not the value changed, but they are
     * skipped if logging the change throws, because that path returns early.
     */
    private boolean applyHttps(ManagedConfigResult configRestrictionsResult, Bundle bundle, boolean logOut) {
        boolean newSecure;
        try {
            boolean oldSecure = this.preferences.getBoolean("commSecure", true);
            newSecure = bundle.getBoolean("configurationHttps");
            if (oldSecure != newSecure) {
                this.preferences.putBoolean("commSecure", newSecure);
                try {
                    logConfigChange(oldSecure + "", newSecure + "", "configurationHttps");
                    logOut = true;
                } catch (Exception e) {
                    logOut = true;
                    timber.log.Timber.w(e);
                    return logOut;
                }
            }
            this.formState1.setSelected(newSecure);
            configRestrictionsResult.ignore(true);
        } catch (Exception e3) {
            timber.log.Timber.w(e3);
        }
        return logOut;
    }

    /**
     * The stored language (default "Auto") is only read here, never written. A differing value is
     * handed to the result through setLanguage and logged, and the FormState label always takes
     * the incoming value.
     */
    private void applyLanguage(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            String oldLanguage = this.preferences.getString("language", "Auto");
            String newLanguage = bundle.getString("configurationLanguage");
            if (!oldLanguage.equals(newLanguage)) {
                configRestrictionsResult.setLanguage(newLanguage);
                logConfigChange(oldLanguage, newLanguage, "configurationLanguage");
            }
            this.formState1.setLabel(newLanguage);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Credentials are read with readString and written with putSecureString. A non-blank new
     * password that differs from the stored one forces a log-out. Any non-blank password, changed
     * or not, marks the password as managed again after applyRestrictions has reset that flag. The
     * FormState is marked editable even when reading fails.
     */
    private boolean applyPassword(Bundle bundle, boolean logOut) {
        try {
            String oldPassword = this.preferences.readString("commPassword", "");
            String newPassword = bundle.getString("configurationPassword");
            if (!isBlank(newPassword) && !oldPassword.equals(newPassword)) {
                logOut = true;
                // Password values are masked so they never reach the log
                logConfigChange("****", "****", "configurationPassword");
                this.preferences.putSecureString("commPassword", newPassword);
            }
            if (!isBlank(newPassword)) {
                this.preferences.putBoolean("IS_PASSWORD_MANAGED", true);
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        this.formState1.setEditable(true);
        return logOut;
    }

    /**
     * A differing port always forces a log-out and is logged. The port is stored, and the server
     * credentials are marked unvalidated, only while manage_credentials_on_login is true (its
     * default).
     */
    private boolean applyPort(Bundle bundle, boolean logOut) {
        try {
            int oldPort = this.preferences.getInt("commPort", 443);
            int newPort = bundle.getInt("configurationPort");
            if (oldPort != newPort) {
                if (this.preferences.getBoolean("manage_credentials_on_login", true)) {
                    this.preferences.putInt("commPort", newPort);
                    this.preferences.putBoolean("is_server_credentials_validated", false);
                }
                logOut = true;
                logConfigChange(oldPort + "", newPort + "", "configurationPort");
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        this.formState1.setDirty(true);
        return logOut;
    }

    /**
     * Uses a default of true; a change is written, flagged on the result through markPopulated and
     * logged.
     */
    private void applyPreventScreenLock(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            boolean oldValue = this.preferences.getBoolean("optPreventScreenLock", true);
            boolean newValue = bundle.getBoolean("configurationPreventScreenLock");
            if (oldValue != newValue) {
                this.preferences.putBoolean("optPreventScreenLock", newValue);
                configRestrictionsResult.markPopulated();
                logConfigChange(oldValue + "", newValue + "", "configurationPreventScreenLock");
            }
            this.formState1.setLoading(newValue);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Unlike the other boolean settings, this one writes and logs on every pass, even when the
     * value matches the stored one (default false).
     */
    private void applyRememberPassword(Bundle bundle) {
        try {
            boolean oldValue = this.preferences.getBoolean("isRememberPasswordChecked", false);
            boolean newValue = bundle.getBoolean("configurationRememberPassword");
            this.preferences.putBoolean("isRememberPasswordChecked", newValue);
            logConfigChange(oldValue + "", newValue + "", "configurationRememberPassword");
            this.formState1.setExpanded(newValue);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * A non-blank host that differs from the stored one forces a log-out and is logged. It is
     * stored, and the credentials are marked unvalidated, only while manage_credentials_on_login
     * is true. A blank host changes nothing except the FormState.
     */
    private boolean applyServer(Bundle bundle, boolean logOut) {
        try {
            String oldHost = this.preferences.readString("commHost", "");
            String newHost = bundle.getString("configurationServer");
            if (!isBlank(newHost) && !oldHost.equals(newHost)) {
                if (this.preferences.getBoolean("manage_credentials_on_login", true)) {
                    this.preferences.putBoolean("is_server_credentials_validated", false);
                    this.preferences.putSecureString("commHost", newHost);
                }
                logOut = true;
                logConfigChange(oldHost + "", newHost + "", "configurationServer");
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        this.formState1.setHidden(true);
        return logOut;
    }

    /**
     * Uses a default of true; a change is written, flagged through markUseHighQuality and logged,
     * and the FormState read-only flag always takes the incoming value.
     */
    private void applyHigherQualityAudio(ManagedConfigResult configRestrictionsResult, Bundle bundle) {
        try {
            boolean oldValue = this.preferences.getBoolean("optUseHigherQualityAudio", true);
            boolean newValue = bundle.getBoolean("configurationUseHigherQualityAudio");
            if (oldValue != newValue) {
                this.preferences.putBoolean("optUseHigherQualityAudio", newValue);
                configRestrictionsResult.markUseHighQuality();
                logConfigChange(oldValue + "", newValue + "", "configurationUseHigherQualityAudio");
            }
            this.formState1.setReadonly(newValue);
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * A non-blank user name that differs from the stored one is written with putSecureString and
     * forces a log-out; blank values are ignored.
     */
    private boolean applyUsername(Bundle bundle, boolean logOut) {
        try {
            String oldEmail = this.preferences.readString("commEmail", "");
            String newEmail = bundle.getString("configurationUsername");
            if (!isBlank(newEmail) && !oldEmail.equals(newEmail)) {
                this.preferences.putSecureString("commEmail", newEmail);
                logOut = true;
                logConfigChange(oldEmail + "", newEmail + "", "configurationUsername");
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
        this.formState1.setActive(true);
        return logOut;
    }

    /**
     * Uses a default of false. The FormState pinned flag is set only when the value changes,
     * whereas the other settings copy their value into the FormState on every pass.
     */
    private void applyVibrateOnRecord(Bundle bundle) {
        try {
            boolean oldValue = this.preferences.getBoolean("optVibrateOnRecord", false);
            boolean newValue = bundle.getBoolean("configurationVibrateOnRecord");
            if (oldValue != newValue) {
                this.preferences.putBoolean("optVibrateOnRecord", newValue);
                logConfigChange(oldValue + "", newValue + "", "configurationVibrateOnRecord");
                this.formState1.setPinned(newValue);
            }
        } catch (Exception e) {
            timber.log.Timber.w(e);
        }
    }

    /**
     * Matches the value against seven names without regard to case; a match returns the lowercase
     * form, and anything else returns an empty string.
     */
    private String normalizeUserAgent(String agent) {
        return Arrays.asList("chrome", "firefox", "opera", "edge", "mibrowser", "samsung", "airwatch").contains(agent.toLowerCase()) ? agent.toLowerCase() : "";
    }

    /**
     * Values are logged exactly as given, so callers must mask secrets before they call this.
     */
    private void logConfigChange(String oldValue, String newValue, String key) {
        timber.log.Timber.d("\n#############################################################");
        timber.log.Timber.d("Managed configuration changed: KEY " + key + " OLD_VAL " + oldValue + " NEW_VAL " + newValue);
        timber.log.Timber.d("#############################################################\n");
    }

    private ManagedConfigResult applyRestrictions(ManagedConfigResult configRestrictionsResult) {
        DevicePolicyHelper dPMUtils = new DevicePolicyHelper();
        this.formState1 = new FormState();
        String profileOwnerPackage = dPMUtils.getProfileOwnerPackage(this.context);
        // Set when a connection or credential setting changed and the user must log in again
        boolean logOut = false;
        boolean wasManaged = this.preferences.getBoolean("isAppManaged", false);
        // A missing profile owner clears isAppManaged. A profile owner on an app not yet marked as
        // managed sets the flag and reports the owner package. An app already marked as managed
        // that has an owner is left unchanged, so the report is made only on that transition.
        if (profileOwnerPackage == null || wasManaged) {
            if (profileOwnerPackage == null) {
                this.preferences.putBoolean("isAppManaged", false);
            }
        } else {
            this.preferences.putBoolean("isAppManaged", true);
            this.taskHandles.logAppIsManaged(profileOwnerPackage).subscribe(new SimpleSubscriber<>());
        }
        Bundle appRestrictions = dPMUtils.getAppRestrictions(this.context);
        // An empty bundle returns the result untouched: no log-out flag is set, the
        // managed-password and secure-host flags keep their previous values, and init stays false.
        if (appRestrictions.isEmpty()) {
            return configRestrictionsResult;
        }
        configRestrictionsResult.markPopulatedFlag();
        List<RestrictionEntry> manifestRestrictions = dPMUtils.getManifestRestrictions2(this.context);
        // Both flags are cleared before the loop and set again only by keys present in this
        // bundle, so they describe the current configuration alone.
        this.preferences.putBoolean("IS_PASSWORD_MANAGED", false);
        this.preferences.putBoolean("IS_HOST_SECURE_MANAGED", false);
        String baseVersion = GatewayVersions.getBaseVersion(this.preferences.getString("gwVersion", ""));
        // Only keys that appear both in the declared list and in the bundle are applied, in the
        // order of the list. Each apply method wraps its reads and writes in a try block that logs
        // failures, so a bad value for one key does not stop the others.
        for (RestrictionEntry restrictionEntry : manifestRestrictions) {
            String key = restrictionEntry.getKey();
            timber.log.Timber.d("MDM_key: %s", key);
            if (key.equals("configurationUsername") && appRestrictions.containsKey("configurationUsername")) {
                // The user name and password are skipped when GatewayVersions.isVersion55OrLater
                // accepts the stored gateway base version.
                if (!GatewayVersions.isVersion55OrLater(baseVersion)) {
                    logOut = applyUsername(appRestrictions, logOut);
                }
            } else if (key.equals("configurationPassword") && appRestrictions.containsKey("configurationPassword")) {
                if (!GatewayVersions.isVersion55OrLater(baseVersion)) {
                    logOut = applyPassword(appRestrictions, logOut);
                }
            } else if (key.equals("configurationRememberPassword") && appRestrictions.containsKey("configurationRememberPassword")) {
                applyRememberPassword(appRestrictions);
            } else if (key.equals("configurationVibrateOnRecord") && appRestrictions.containsKey("configurationVibrateOnRecord")) {
                applyVibrateOnRecord(appRestrictions);
            } else if (key.equals("configurationServer") && appRestrictions.containsKey("configurationServer")) {
                logOut = applyServer(appRestrictions, logOut);
            } else if (key.equals("configurationHttps") && appRestrictions.containsKey("configurationHttps")) {
                // The secure-host flag is marked as managed as soon as the key is present, before
                // its value is compared.
                this.preferences.putBoolean("IS_HOST_SECURE_MANAGED", true);
                logOut = applyHttps(configRestrictionsResult, appRestrictions, logOut);
            } else if (key.equals("configurationPort") && appRestrictions.containsKey("configurationPort")) {
                logOut = applyPort(appRestrictions, logOut);
            } else if (key.equals("configurationPreventScreenLock") && appRestrictions.containsKey("configurationPreventScreenLock")) {
                applyPreventScreenLock(configRestrictionsResult, appRestrictions);
            } else if (key.equals("configurationUseHigherQualityAudio") && appRestrictions.containsKey("configurationUseHigherQualityAudio")) {
                applyHigherQualityAudio(configRestrictionsResult, appRestrictions);
            } else if (key.equals("configurationSendAnalytics") && appRestrictions.containsKey("configurationSendAnalytics")) {
                applySendAnalytics(configRestrictionsResult, appRestrictions);
            } else if (key.equals("configurationAutoSync") && appRestrictions.containsKey("configurationAutoSync")) {
                applyAutoSync(configRestrictionsResult, appRestrictions);
            } else if (key.equals("configurationLanguage") && appRestrictions.containsKey("configurationLanguage")) {
                applyLanguage(configRestrictionsResult, appRestrictions);
            } else if (key.equals("configurationAuthUserAgent") && appRestrictions.containsKey("configurationAuthUserAgent")) {
                applyAuthUserAgent(configRestrictionsResult, appRestrictions);
            }
        }
        // The FormState snapshot is saved only on this instance's first non-empty pass; later
        // passes still rebuild it but do not save it.
        if (!this.init) {
            this.taskHandles.saveManagedConfig(this.formState1);
        }
        this.init = true;
        configRestrictionsResult.setLogOutUser(logOut);
        return configRestrictionsResult;
    }

    private ManagedConfigResult loadRestrictions() {
        return applyRestrictions(new ManagedConfigResult());
    }

    @Override
    public Observable<ManagedConfigResult> getProfile() {
        // The whole pass is deferred until subscription and runs again on each one. Any exception
        // that escapes it is delivered through onError rather than thrown to the caller.
        return Observable.create(new Observable.OnSubscribe<ManagedConfigResult>() {

            @Override
            public void call(Subscriber<? super ManagedConfigResult> emitter) {
                try {
                    emitter.onNext(ManagedConfigSync.this.loadRestrictions());
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public boolean isBlank(String value) {
        return value == null || value.trim().length() <= 0;
    }

    // Rounds the interval up to the next supported auto-sync step, capped at 21600
    private long clampAutoSyncInterval(long interval) {
        // Zero or a negative value yields 0; for example 1000 becomes 1800, 5000 becomes 7200 and
        // 30000 becomes 21600.
        if (interval <= 0) {
            interval = 0;
        } else if (interval > 0 && interval <= 900) {
            interval = 900;
        } else if (interval > 900 && interval <= 1800) {
            interval = 1800;
        } else if (interval > 1800 && interval <= 3600) {
            interval = 3600;
        } else if (interval > 3600 && interval <= 7200) {
            interval = 7200;
        } else if (interval > 7200 && interval <= 21600 || interval > 21600) {
            interval = 21600;
        }
        return interval;
    }
}
