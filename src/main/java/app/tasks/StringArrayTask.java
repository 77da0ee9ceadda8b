/*
 * Writes a keyed set of string values to the settings store via updateValues, then saves the key
 * alone to the local task store via saveKey.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class StringArrayTask extends UseCase {

    private final SettingsDataSource settingsRepository;
    private final TaskLocalDataSource preferencesRepository;

    private String key;
    private String value;
    private String[] values;
    private String label;


    public StringArrayTask(final SettingsDataSource settingsRepository,
            final TaskLocalDataSource preferencesRepository,
            final TaskExecutor scheduler, final Provider executor) {
        super(scheduler, executor);
        this.settingsRepository = settingsRepository;
        this.preferencesRepository = preferencesRepository;
    }


    /**
     * Writes the values to the settings and the key to the local task store.
     */
    @Override protected Observable createObservable() {
        // The key, value, values array and label are read at this point. concat subscribes to
        // saveKey only after updateValues completes, so a failed settings write leaves saveKey
        // unsubscribed.
        return Observable.concat(settingsRepository.updateValues(key, value, values, label),
                preferencesRepository.saveKey(key));
    }

    /**
     * The array is stored as given, not copied, so changes the caller makes to it before
     * createObservable runs are what get written.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKeyAndValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
