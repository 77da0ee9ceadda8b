package app.di2;

import com.google.gson.Gson;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.TaskTypeTask;

/**
 * Objects of the web-form screen's graph. Each method builds a new instance.
 */
public class NetworkModule {
    Gson createJsonParser() {
        return new Gson();
    }

    TaskTypeTask createSettingsStore(TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
            Provider provider) {
        return new TaskTypeTask(taskLocalDataSource, taskExecutor, provider);
    }
}
