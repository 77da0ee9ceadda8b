/*
 * Supplies a CurrentTask by passing an OptionsSource, a TaskExecutor and an app.task.Provider to
 * ObjectFactory.newRecordStore. get() fetches all three afresh on each call, in that order, and
 * delegates to the static provideSessionStore, which direct callers can use with values they
 * already hold.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.OptionsSource;
import app.task.TaskExecutor;
import app.tasks.CurrentTask;

public final class SessionStoreFactory implements Provider<CurrentTask> {
    /**
     * Reused on every call and never reassigned.
     */
    private final ObjectFactory module;
    private final Provider<OptionsSource> primaryProvider;
    private final Provider<TaskExecutor> secondaryProvider;
    /**
     * The app.task.Provider type, named in full because javax.inject.Provider holds the simple
     * name here.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public SessionStoreFactory(ObjectFactory module, Provider<OptionsSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public CurrentTask get() {
        return provideSessionStore(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static SessionStoreFactory create(ObjectFactory module, Provider<OptionsSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new SessionStoreFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static CurrentTask provideSessionStore(ObjectFactory module, OptionsSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // A null result from newRecordStore makes this throw NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.newRecordStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
