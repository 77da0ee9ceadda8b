package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.AttachmentUuidTask;
import c7.a_2;

/**
 * Supplies AttachmentUuidTask through FeatureModule.createSyncUseCase. The module method's name
 * does not match the produced type, so trace this binding by type.
 */
public final class ExecutorFactory2 implements a_2 {
    private final FeatureModule module;
    private final a_2<TaskLocalDataSource> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public ExecutorFactory2(FeatureModule featureModule, a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static ExecutorFactory2 create(FeatureModule featureModule, a_2<TaskLocalDataSource> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new ExecutorFactory2(featureModule, provider, provider2, provider3);
    }

    public static AttachmentUuidTask provide(FeatureModule featureModule, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(featureModule.createSyncUseCase(taskLocalDataSource, taskExecutor, listener));
    }

    @Override
    public AttachmentUuidTask get() {
        // Every call reads the three providers in declared order and asks the module again.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
