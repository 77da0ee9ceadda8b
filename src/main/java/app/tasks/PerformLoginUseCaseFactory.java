/*
 * Builds a new SyncFlagAction from a settings data source, a task local data source, a task
 * executor and a post-execution provider, each taken from its own javax.inject Provider. Every get
 * call asks all four providers again and constructs a fresh instance, so whether dependencies are
 * shared between instances depends on those providers. The static create and newInstance methods
 * build the factory, or an instance from ready values, without calling the constructor directly.
 */
package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class PerformLoginUseCaseFactory implements javax.inject.Provider {
    private final javax.inject.Provider<SettingsDataSource> loginService;
    private final javax.inject.Provider<TaskLocalDataSource> sessionRepository;
    private final javax.inject.Provider<TaskExecutor> jobExecutor;
    private final javax.inject.Provider<Provider> postExecutionThread;

    public PerformLoginUseCaseFactory(javax.inject.Provider<SettingsDataSource> loginService, javax.inject.Provider<TaskLocalDataSource> sessionRepository, javax.inject.Provider<TaskExecutor> jobExecutor, javax.inject.Provider<Provider> postExecutionThread) {
        this.loginService = loginService;
        this.sessionRepository = sessionRepository;
        this.jobExecutor = jobExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    public static PerformLoginUseCaseFactory create(javax.inject.Provider<SettingsDataSource> loginService, javax.inject.Provider<TaskLocalDataSource> sessionRepository, javax.inject.Provider<TaskExecutor> jobExecutor, javax.inject.Provider<Provider> postExecutionThread) {
        return new PerformLoginUseCaseFactory(loginService, sessionRepository, jobExecutor, postExecutionThread);
    }

    public static SyncFlagAction newInstance(SettingsDataSource loginService, TaskLocalDataSource sessionRepository, TaskExecutor jobExecutor, Provider postExecutionThread) {
        return new SyncFlagAction(loginService, sessionRepository, jobExecutor, postExecutionThread);
    }

    @Override
    public SyncFlagAction get() {
        // The providers are queried in constructor-argument order, and none of their results is
        // checked for null before construction.
        return newInstance(this.loginService.get(), this.sessionRepository.get(), this.jobExecutor.get(), this.postExecutionThread.get());
    }
}
