/*
 * Builds a ChildDomainTask through UseCaseModule2.createAlertSender from an ItemRepository, a
 * TaskExecutor and an app.task.Provider listener. Construction only stores the module and the
 * providers. get resolves the three values in that order and passes them to the static provide,
 * which calls the module and enforces a non-null result.
 */
package app.di2;

import app.prefs.ItemRepository;
import app.task.TaskExecutor;
import app.tasks.ChildDomainTask;
import javax.inject.Provider;

public final class PreferenceFactory implements Provider {
    private final UseCaseModule2 module;
    /**
     * Held as a provider rather than an ItemRepository, so the repository is obtained only when
     * get runs, and each time it runs.
     */
    private final Provider<ItemRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public PreferenceFactory(UseCaseModule2 useCaseModule2, Provider<ItemRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static PreferenceFactory create(UseCaseModule2 useCaseModule2, Provider<ItemRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new PreferenceFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static ChildDomainTask provide(UseCaseModule2 useCaseModule2, ItemRepository itemRepository, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(useCaseModule2.createAlertSender(itemRepository, taskExecutor, listener));
    }

    @Override
    public ChildDomainTask get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
