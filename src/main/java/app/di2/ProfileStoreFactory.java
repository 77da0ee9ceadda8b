/*
 * Supplies a UseCase by passing a FormSource, a TaskExecutor and an app.task.Provider to
 * UseCaseModule.createUseCase. get() resolves the providers in that order on every call and
 * forwards to the static provideProfileStore, which also accepts values that direct callers have
 * already resolved.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.FormSource;
import app.task.TaskExecutor;
import app.tasks.UseCase;

public final class ProfileStoreFactory implements Provider<UseCase> {
    private final UseCaseModule module;
    private final Provider<FormSource> primaryProvider;
    private final Provider<TaskExecutor> secondaryProvider;
    /**
     * Holds app.task.Provider, not javax.inject.Provider; the two types share a simple name.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public ProfileStoreFactory(UseCaseModule module, Provider<FormSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public UseCase get() {
        // No result is kept between calls.
        return provideProfileStore(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static ProfileStoreFactory create(UseCaseModule module, Provider<FormSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new ProfileStoreFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static UseCase provideProfileStore(UseCaseModule module, FormSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // A null result from createUseCase becomes a NullPointerException instead of a null
        // injection.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createUseCase(primaryArg, secondaryArg, tertiaryArg));
    }
}
