/*
 * Builds a ConfigListTask by passing an executor, an app.task.Provider and a ProfileSource to its
 * constructor.
 */
package app.di2;

import app.prefs.ProfileSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ConfigListTask;

public class SettingsModule {
    public ConfigListTask createSettings(TaskExecutor taskExecutor,
                                                          Provider provider,
                                                          ProfileSource profileSource){
        // Creates a new task on every call; the module holds no state.
        return new ConfigListTask(taskExecutor,provider,profileSource);
    }
}
