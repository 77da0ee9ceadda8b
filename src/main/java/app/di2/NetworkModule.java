package app.di2;

import com.google.gson.Gson;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.TaskTypeTask;

/**
 * What the web-form screen's factories ask of their module; DataModule builds them.
 */
public abstract class NetworkModule {
    abstract Gson createJsonParser();

    abstract TaskTypeTask createSettingsStore(TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor,
            Provider provider);

    abstract app.user.UserRepository createCacheAdapter(app.tasks.UserListTask useCase);
}
