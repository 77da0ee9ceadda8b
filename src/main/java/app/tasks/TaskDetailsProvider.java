/*
 * Dependency-injection factory for TaskDetailsForm. On each get it pulls an executor, a
 * post-execution thread and a data source from its three providers and builds a new form. The
 * static create and newInstance let callers build the factory or a form without going through get.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TaskDetailsProvider implements javax.inject.Provider {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<Provider> prefsProvider;
    private final javax.inject.Provider<TaskLocalDataSource> credentialsProvider;

    public TaskDetailsProvider(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider, javax.inject.Provider<TaskLocalDataSource> credentialsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static TaskDetailsProvider create(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider, javax.inject.Provider<TaskLocalDataSource> credentialsProvider) {
        return new TaskDetailsProvider(contextProvider, prefsProvider, credentialsProvider);
    }

    public static TaskDetailsForm newInstance(TaskExecutor context, Provider preference, TaskLocalDataSource service) {
        return new TaskDetailsForm(context, preference, service);
    }

    @Override
    public TaskDetailsForm get() {
        // Each call returns a new form and nothing is cached, so fields such as the folder type
        // are not shared between callers.
        return newInstance(contextProvider.get(), prefsProvider.get(), credentialsProvider.get());
    }
}
