package app.di2;

import c7.a_2;
import app.prefs.PriorityRepository;
import app.task.TaskExecutor;
import app.tasks.PriorityListTask;

/**
 * Supplies a PriorityListTask through UseCaseModule.createPriorityListTask from a
 * PriorityRepository, an executor and a task provider.
 */
public final class OrderRepositoryFactory implements a_2<PriorityListTask> {
    private final UseCaseModule module;
    private final a_2<PriorityRepository> primaryProvider;
    private final a_2<TaskExecutor> secondaryProvider;
    private final a_2<app.task.Provider> tertiaryProvider;

    public OrderRepositoryFactory(UseCaseModule module, a_2<PriorityRepository> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public PriorityListTask get() {
        // All three providers are queried on every call, left to right, and a new task is
        // requested from the module each time.
        return provideOrderRepository(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static OrderRepositoryFactory create(UseCaseModule module, a_2<PriorityRepository> primaryProvider, a_2<TaskExecutor> secondaryProvider, a_2<app.task.Provider> tertiaryProvider) {
        return new OrderRepositoryFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    /**
     * Argument order must match createPriorityListTask. The result passes through r6.b.d.
     */
    public static PriorityListTask provideOrderRepository(UseCaseModule module, PriorityRepository primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        return r6.b.d(module.createPriorityListTask(primaryArg, secondaryArg, tertiaryArg));
    }
}
