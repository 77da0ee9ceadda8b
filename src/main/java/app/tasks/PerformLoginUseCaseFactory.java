package app.tasks;

import app.prefs.SettingsDataSource;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Despite its name, this builds SyncFlagAction, not PerformLoginUseCase. get creates a new
 * instance on every call.
 */
public final class PerformLoginUseCaseFactory implements c7.a_2 {
    private final c7.a_2<SettingsDataSource> loginService;
    private final c7.a_2<TaskLocalDataSource> sessionRepository;
    private final c7.a_2<TaskExecutor> jobExecutor;
    private final c7.a_2<Provider> postExecutionThread;

    public PerformLoginUseCaseFactory(c7.a_2<SettingsDataSource> loginService, c7.a_2<TaskLocalDataSource> sessionRepository, c7.a_2<TaskExecutor> jobExecutor, c7.a_2<Provider> postExecutionThread) {
        this.loginService = loginService;
        this.sessionRepository = sessionRepository;
        this.jobExecutor = jobExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    public static PerformLoginUseCaseFactory create(c7.a_2<SettingsDataSource> loginService, c7.a_2<TaskLocalDataSource> sessionRepository, c7.a_2<TaskExecutor> jobExecutor, c7.a_2<Provider> postExecutionThread) {
        return new PerformLoginUseCaseFactory(loginService, sessionRepository, jobExecutor, postExecutionThread);
    }

    public static SyncFlagAction newInstance(SettingsDataSource loginService, TaskLocalDataSource sessionRepository, TaskExecutor jobExecutor, Provider postExecutionThread) {
        return new SyncFlagAction(loginService, sessionRepository, jobExecutor, postExecutionThread);
    }

    @Override
    public SyncFlagAction get() {
        // Each dependency is fetched from its provider when get runs, not when the factory is
        // created, so every instance gets the provider's current value.
        return newInstance(this.loginService.get(), this.sessionRepository.get(), this.jobExecutor.get(), this.postExecutionThread.get());
    }
}
