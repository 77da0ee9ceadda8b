/*
 * Saves one string value under an array of keys through SettingsDataSource, with both inputs
 * supplied through setters before the observable is built.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class ArrayFieldTask extends UseCase {
    private final SettingsDataSource settingsDataSource;
    private String[] keys;
    private String value;

    public ArrayFieldTask(SettingsDataSource settingsDataSource, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.settingsDataSource = settingsDataSource;
    }

    /**
     * Reads keys and value at the moment it is called, so the setters must run first; either is
     * passed as null if its setter was never called.
     */
    @Override
    protected rx.Observable createObservable() {
        return settingsDataSource.saveArrayValue(keys, value);
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
