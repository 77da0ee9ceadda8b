package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Builds InitializeTask, not a type named after this provider. Each get() creates a new instance
 * from the three providers.
 */
public final class WorkTaskProvider implements c7.a_2 {
    private final c7.a_2<SessionSource> repoProvider;
    private final c7.a_2<TaskExecutor> contextProvider;
    private final c7.a_2<Provider> prefsProvider;

    public WorkTaskProvider(c7.a_2<SessionSource> repoProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider) {
        this.repoProvider = repoProvider;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    public static WorkTaskProvider create(c7.a_2<SessionSource> repoProvider, c7.a_2<TaskExecutor> contextProvider, c7.a_2<Provider> prefsProvider) {
        return new WorkTaskProvider(repoProvider, contextProvider, prefsProvider);
    }

    /**
     * Argument order is session source, executor, post-execution thread, matching the
     * InitializeTask constructor.
     */
    public static InitializeTask newInstance(SessionSource sessionSource, TaskExecutor threadExecutor, Provider postExecutionThread) {
        return new InitializeTask(sessionSource, threadExecutor, postExecutionThread);
    }

    @Override
    public InitializeTask get() {
        return newInstance(repoProvider.get(), contextProvider.get(), prefsProvider.get());
    }
}
