package app.di2;

import app.prefs.ItemRepository;
import app.task.TaskExecutor;
import app.tasks.ChildDomainTask;
import c7.a_2;

/**
 * Supplies ChildDomainTask through UseCaseModule2.createAlertSender. The module method's name does
 * not match the produced type, so trace this binding by type.
 */
public final class PreferenceFactory implements a_2 {
    private final UseCaseModule2 module;
    private final a_2<ItemRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public PreferenceFactory(UseCaseModule2 useCaseModule2, a_2<ItemRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static PreferenceFactory create(UseCaseModule2 useCaseModule2, a_2<ItemRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new PreferenceFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static ChildDomainTask provide(UseCaseModule2 useCaseModule2, ItemRepository itemRepository, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(useCaseModule2.createAlertSender(itemRepository, taskExecutor, listener));
    }

    @Override
    public ChildDomainTask get() {
        // Each call reads the providers left to right and calls the module again.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
