package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Each get() constructs a new TaskDetailsForm, so fields set on one instance are not seen by
 * another.
 */
public final class TaskDetailsProvider implements c7.a_2 {
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<Provider> prefsProvider;
    private final c7.a_2<TaskLocalDataSource> credentialsProvider;

    public TaskDetailsProvider(c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider, c7.a_2<TaskLocalDataSource> credentialsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static TaskDetailsProvider create(c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider, c7.a_2<TaskLocalDataSource> credentialsProvider) {
        return new TaskDetailsProvider(contextProvider, prefsProvider, credentialsProvider);
    }

    /**
     * The data source comes last here, unlike in WorkTaskProvider, where it comes first.
     */
    public static TaskDetailsForm newInstance(TaskExecutor context, Provider preference, TaskLocalDataSource service) {
        return new TaskDetailsForm(context, preference, service);
    }

    @Override
    public TaskDetailsForm get() {
        return newInstance(contextProvider.get(), prefsProvider.get(), credentialsProvider.get());
    }
}
