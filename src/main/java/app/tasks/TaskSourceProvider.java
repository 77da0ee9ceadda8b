/*
 * Dependency-injection factory for TaskSourceReportAction. On each get it asks its three providers
 * for an executor, a post-execution thread and a data source, and builds a new action from them.
 * The static create wraps the constructor, and newInstance builds an action directly when the
 * dependencies are already at hand.
 */
package app.tasks;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class TaskSourceProvider implements javax.inject.Provider {
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<Provider> prefsProvider;
    private final javax.inject.Provider<TaskLocalDataSource> credentialsProvider;

    public TaskSourceProvider(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider, javax.inject.Provider<TaskLocalDataSource> credentialsProvider) {
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
        this.credentialsProvider = credentialsProvider;
    }

    public static TaskSourceProvider create(javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider, javax.inject.Provider<TaskLocalDataSource> credentialsProvider) {
        return new TaskSourceProvider(contextProvider, prefsProvider, credentialsProvider);
    }

    public static TaskSourceReportAction newInstance(TaskExecutor context, Provider preference, TaskLocalDataSource service) {
        return new TaskSourceReportAction(context, preference, service);
    }

    @Override
    public TaskSourceReportAction get() {
        // No instance is cached, so the log one action fills in reportSave is not seen by another
        // action.
        return newInstance(contextProvider.get(), prefsProvider.get(), credentialsProvider.get());
    }
}
