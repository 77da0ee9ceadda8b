package app.di2;

import c7.a_2;
import app.prefs.OptionsSource;
import app.task.TaskExecutor;
import app.tasks.CurrentTask;

/**
 * Builds a CurrentTask through ObjectFactory.newRecordStore from three provided dependencies.
 * Nothing in this class caches the result, so every get() builds through the module again.
 */
public final class SessionStoreFactory implements a_2<CurrentTask> {
    private final ObjectFactory module;
    private final a_2<OptionsSource> primaryProvider;
    private final a_2<TaskExecutor> secondaryProvider;
    private final a_2<app.task.Provider> tertiaryProvider;

    public SessionStoreFactory(ObjectFactory module, a_2<OptionsSource> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public CurrentTask get() {
        // Java evaluates arguments left to right, so the three providers are queried in field
        // order on each call.
        return provideSessionStore(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static SessionStoreFactory create(ObjectFactory module, a_2<OptionsSource> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        return new SessionStoreFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    /**
     * Lets callers that already hold concrete instances skip the provider wrappers. The module's
     * result passes through r6.b.d before it is returned.
     */
    public static CurrentTask provideSessionStore(ObjectFactory module, OptionsSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        return r6.b.d(module.newRecordStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
