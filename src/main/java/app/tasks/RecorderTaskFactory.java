/*
 * Provider that builds a new RecorderTask on each get call, pulling the executor, thread provider
 * and local data source from three injected providers. create wraps the providers, and newInstance
 * builds a task from ready values and is what get delegates to.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

public final class RecorderTaskFactory implements javax.inject.Provider {
    private final javax.inject.Provider<TaskExecutor> sessionProvider;

    private final javax.inject.Provider<app.task.Provider> settingsProvider;

    private final javax.inject.Provider<TaskLocalDataSource> configProvider;

    public RecorderTaskFactory(
            javax.inject.Provider<TaskExecutor> sessionProvider,
            javax.inject.Provider<app.task.Provider> settingsProvider,
            javax.inject.Provider<TaskLocalDataSource> configProvider) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static RecorderTaskFactory create(
            javax.inject.Provider<TaskExecutor> sessionProvider,
            javax.inject.Provider<app.task.Provider> settingsProvider,
            javax.inject.Provider<TaskLocalDataSource> configProvider) {
        return new RecorderTaskFactory(sessionProvider, settingsProvider, configProvider);
    }

    /**
     * Arguments go to the RecorderTask constructor in its order: executor, thread provider, then
     * data source.
     */
    public static RecorderTask newInstance(TaskExecutor session, app.task.Provider settings, TaskLocalDataSource config) {
        return new RecorderTask(session, settings, config);
    }

    @Override
    public RecorderTask get() {
        // Each call asks every provider again, so whether the parts are shared between tasks
        // depends on those providers.
        return newInstance(sessionProvider.get(), settingsProvider.get(), configProvider.get());
    }
}
