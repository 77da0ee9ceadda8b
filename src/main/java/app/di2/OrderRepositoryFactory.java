/*
 * Supplies a PriorityListTask by passing a PriorityRepository, a TaskExecutor and an
 * app.task.Provider to UseCaseModule.createPriorityListTask. get() resolves the three providers
 * left to right and delegates to the static provideOrderRepository, which can also be called
 * directly with resolved values; nothing is cached between calls.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.PriorityRepository;
import app.task.TaskExecutor;
import app.tasks.PriorityListTask;

public final class OrderRepositoryFactory implements Provider<PriorityListTask> {
    /**
     * Used by every get() call; the factory never replaces it.
     */
    private final UseCaseModule module;
    private final Provider<PriorityRepository> primaryProvider;
    private final Provider<TaskExecutor> secondaryProvider;
    /**
     * Wraps app.task.Provider, which is a different type from the javax.inject.Provider around it.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public OrderRepositoryFactory(UseCaseModule module, Provider<PriorityRepository> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public PriorityListTask get() {
        return provideOrderRepository(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static OrderRepositoryFactory create(UseCaseModule module, Provider<PriorityRepository> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new OrderRepositoryFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static PriorityListTask provideOrderRepository(UseCaseModule module, PriorityRepository primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // A null task from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createPriorityListTask(primaryArg, secondaryArg, tertiaryArg));
    }
}
