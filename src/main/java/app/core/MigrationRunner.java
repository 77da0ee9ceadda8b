/*
 * Runs one-time upgrade steps as a two-stage Observable. The stages are preference clean-up when
 * coming from the legacy app, a database migration and a folder migration, after which the version
 * is recorded. Each step is gated by a preference flag that defaults to true and is set to false
 * when the step finishes, so an interrupted run repeats only the unfinished steps. finishMigration
 * then removes all three flags and stores "migratedVersion".
 */
package app.core;

import app.prefs.DelayedAction;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import com.brilatro.android.data.exception.PermissionDeniedException;
import com.brilatro.android.data.utils.FileUtils;

import rx.Observable;

import logging.Logger;

public class MigrationRunner implements DelayedAction {

    private final FileUtils folderStore;
    private final TaskDataManager store;
    private final Preferences preferences;

    public MigrationRunner(FileUtils fileUtils,
                           TaskDataManager managerDb,
                           Preferences dataStoreFactory) {
        this.folderStore = fileUtils;
        this.store = managerDb;
        this.preferences = dataStoreFactory;
    }

    @Override
    public Observable<Void> schedule(final int currentVersion, final boolean fromLegacyApp) {
        // The work runs on subscription. The second map runs only if the first finishes without
        // error.
        return Observable.just(true)
                .map(new rx.functions.Func1<Boolean, Void>() {
                    @Override
                    public Void call(Boolean isPermissionGranted) {
                        try {
                            Logger.info("Migration Process: Started");
                            if (fromLegacyApp && isSharedPrefMigrationPending()) {
                                Logger.info("Migration Process: Migrating from Dictora for Android");
                                removeOldLocales();
                                migrateAutoSyncOption();
                                migrateRememberPassword();
                                markSharedPrefMigrated();
                                Logger.info("Shared preferences migrated");
                            }
                            if (isDbMigrationPending()) {
                                store.migrate(fromLegacyApp);
                                markDbMigrated();
                                Logger.info("Database migrated");
                            }
                            if (!isPermissionGranted) {
                                throw new PermissionDeniedException("MIGRATE_PERMISSION_NOT_GRANTED");
                            }
                            return null;
                        } catch (Exception ex) {
                            // Two known messages pass through unchanged; every other failure
                            // becomes "Migration unsuccessful!", and the original type and cause
                            // are dropped.
                            throw rx.exceptions.Exceptions.propagate(new Exception(
                                    "Migration is not supported for this version of database!".equals(ex.getMessage()) ||
                                            "Folder Migration failed!".equals(ex.getMessage()) ?
                                            ex.getMessage()
                                            : "Migration unsuccessful!"));
                        }
                    }
                })
                .map(new rx.functions.Func1<Void, Void>() {
                    @Override
                    public Void call(Void empty) {
                        try {
                            // Unlike the first stage, folder migration failures propagate
                            // unchanged.
                            if (isFolderMigrationPending()) {
                                folderStore.migrateFolders();
                                markFolderMigrated();
                                Logger.info("Folders migrated");
                            }
                            finishMigration(currentVersion);
                        } catch (Exception ex) {
                            throw rx.exceptions.Exceptions.propagate(ex);
                        }
                        Logger.info("Migration Process: Completed");
                        return null;
                    }
                });
    }

    /**
     * Removes the flags rather than setting them, so after a completed run all three read as their
     * default of true again.
     */
    void clearPendingFlags() {
        if (preferences.contains("sharedPrefMigrationPending")) {
            preferences.remove("sharedPrefMigrationPending");
        }
        if (preferences.contains("dbMigrationPending")) {
            preferences.remove("dbMigrationPending");
        }
        if (preferences.contains("folderMigrationPending")) {
            preferences.remove("folderMigrationPending");
        }
    }

    boolean isDbMigrationPending() {
        return preferences.getBoolean("dbMigrationPending", true);
    }

    boolean isFolderMigrationPending() {
        return preferences.getBoolean("folderMigrationPending", true);
    }

    boolean isSharedPrefMigrationPending() {
        return preferences.getBoolean("sharedPrefMigrationPending", true);
    }

    /**
     * Turns the remember-password option on when a non-empty password is stored; it never turns it
     * off.
     */
    void migrateRememberPassword() {
        if (preferences.readString("commPassword", "").length() > 0) {
            preferences.putBoolean("isRememberPasswordChecked", true);
        }
    }

    /**
     * Deletes entries keyed by these seven locale codes, skipping any that are absent.
     */
    void removeOldLocales() {
        if (preferences.contains("nl_NL")) {
            preferences.remove("nl_NL");
        }
        if (preferences.contains("en_GB")) {
            preferences.remove("en_GB");
        }
        if (preferences.contains("en_US")) {
            preferences.remove("en_US");
        }
        if (preferences.contains("fr_FR")) {
            preferences.remove("fr_FR");
        }
        if (preferences.contains("fr_CA")) {
            preferences.remove("fr_CA");
        }
        if (preferences.contains("de_DE")) {
            preferences.remove("de_DE");
        }
        if (preferences.contains("es_ES")) {
            preferences.remove("es_ES");
        }
    }

    void markDbMigrated() {
        preferences.putBoolean("dbMigrationPending", false);
    }

    void markFolderMigrated() {
        preferences.putBoolean("folderMigrationPending", false);
    }

    void markSharedPrefMigrated() {
        preferences.putBoolean("sharedPrefMigrationPending", false);
    }

    // maps the old interval in milliseconds to the new one in seconds
    void migrateAutoSyncOption() {
        // Long.parseLong throws on a non-numeric value, which the first stage reports as
        // "Migration unsuccessful!".
        long legacyValue = Long.parseLong(preferences.getString("optAutoSync", "0"));
        // Any value not matched below, including the default "0", becomes 3600.
        long minValByTo = 3600L;
        if (legacyValue == 1800000L || legacyValue == 3600000L) {
            // Thirty and sixty minutes keep their length; for example, 1800000 becomes 1800.
            minValByTo = legacyValue / 1000L;
        } else if (legacyValue == 60000L || legacyValue == 120000L || legacyValue == 180000L
                || legacyValue == 240000L || legacyValue == 300000L || legacyValue == 600000L
                || legacyValue == 900000L) {
            // Stored intervals from one to fifteen minutes are raised to 900 seconds.
            minValByTo = 900L;
        } else if (legacyValue == 1200000L) {
            // Twenty minutes rounds up to thirty, giving 1800.
            minValByTo = 1800L;
        } else if (legacyValue == -1L) {
            minValByTo = 0L;
        }
        preferences.putString("optAutoSync", Long.toString(minValByTo));
    }

    /**
     * Logs, clears the pending flags, then stores the version passed to schedule.
     */
    void finishMigration(int version) {
        Logger.info("Migration done on version:%s", version);
        clearPendingFlags();
        preferences.putInt("migratedVersion", version);
    }

}
