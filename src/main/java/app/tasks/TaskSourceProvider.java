package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() builds a separate TaskSourceReportAction from the three providers.
 */
public final class TaskSourceProvider implements c7.a_2 {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<Provider> prefsProvider;
    private final c7.a_2<TaskLocalDataSource> credentialsProvider;

    public TaskSourceProvider(c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider, c7.a_2<TaskLocalDataSource> credentialsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static TaskSourceProvider create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider, c7.a_2<TaskLocalDataSource> credentialsProvider) {
        return new TaskSourceProvider(contextProvider, prefsProvider, credentialsProvider);
    }

    /**
     * The data source is the last argument, matching the TaskSourceReportAction constructor.
     */
    public static TaskSourceReportAction newInstance(TaskExecutor context, Provider preference, TaskLocalDataSource service) {
        return new TaskSourceReportAction(context, preference, service);
    }

    @Override
    public TaskSourceReportAction get() {
        return newInstance(contextProvider.get(), prefsProvider.get(), credentialsProvider.get());
    }
}
