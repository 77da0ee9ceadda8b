package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;

/**
 * Builds a new RecorderTask each time get is called, from one value taken from each provider.
 */
public final class RecorderTaskFactory implements c7.a_2 {
    private final c7.a_2<TaskExecutor> sessionProvider;

    private final c7.a_2<app.task.Provider> settingsProvider;

    private final c7.a_2<TaskLocalDataSource> configProvider;

    public RecorderTaskFactory(
            c7.a_2<TaskExecutor> sessionProvider,
            c7.a_2<app.task.Provider> settingsProvider,
            c7.a_2<TaskLocalDataSource> configProvider) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static RecorderTaskFactory create(
            c7.a_2<TaskExecutor> sessionProvider,
            c7.a_2<app.task.Provider> settingsProvider,
            c7.a_2<TaskLocalDataSource> configProvider) {
        return new RecorderTaskFactory(sessionProvider, settingsProvider, configProvider);
    }

    /**
     * The argument order must match the RecorderTask constructor: executor, thread provider, then
     * data source.
     */
    public static RecorderTask newInstance(TaskExecutor session, app.task.Provider settings, TaskLocalDataSource config) {
        return new RecorderTask(session, settings, config);
    }

    @Override
    public RecorderTask get() {
        return newInstance(sessionProvider.get(), settingsProvider.get(), configProvider.get());
    }
}
