/*
 * Dependency-injection factory for InitializeTask. On each get it pulls a session source, an
 * executor and a post-execution thread from its three providers and builds a new task. create and
 * newInstance offer the same construction without going through get.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class WorkTaskProvider implements javax.inject.Provider {
    private final javax.inject.Provider<SessionSource> repoProvider;
    private final javax.inject.Provider<TaskExecutor> contextProvider;
    private final javax.inject.Provider<Provider> prefsProvider;

    public WorkTaskProvider(javax.inject.Provider<SessionSource> repoProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider) {
        this.repoProvider = repoProvider;
        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    public static WorkTaskProvider create(javax.inject.Provider<SessionSource> repoProvider, javax.inject.Provider<TaskExecutor> contextProvider, javax.inject.Provider<Provider> prefsProvider) {
        return new WorkTaskProvider(repoProvider, contextProvider, prefsProvider);
    }

    public static InitializeTask newInstance(SessionSource sessionSource, TaskExecutor threadExecutor, Provider postExecutionThread) {
        return new InitializeTask(sessionSource, threadExecutor, postExecutionThread);
    }

    @Override
    public InitializeTask get() {
        // Arguments pass in the order newInstance declares, session source first; nothing is
        // cached, so every call yields a separate task.
        return newInstance(repoProvider.get(), contextProvider.get(), prefsProvider.get());
    }
}
