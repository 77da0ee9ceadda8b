/*
 * Builds an AttachmentUuidTask through FeatureModule.createSyncUseCase from a TaskLocalDataSource,
 * a TaskExecutor and an app.task.Provider listener, each read from its own javax.inject provider.
 * create and the constructor only store references, and the providers are first read when get
 * runs. The static provide can also be called directly with ready-made arguments and still applies
 * the null check.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.AttachmentUuidTask;
import javax.inject.Provider;

public final class ExecutorFactory2 implements Provider {
    private final FeatureModule module;
    private final Provider<TaskLocalDataSource> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public ExecutorFactory2(FeatureModule featureModule, Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static ExecutorFactory2 create(FeatureModule featureModule, Provider<TaskLocalDataSource> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new ExecutorFactory2(featureModule, provider, provider2, provider3);
    }

    public static AttachmentUuidTask provide(FeatureModule featureModule, TaskLocalDataSource taskLocalDataSource, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(featureModule.createSyncUseCase(taskLocalDataSource, taskExecutor, listener));
    }

    @Override
    public AttachmentUuidTask get() {
        // Java evaluates arguments left to right, so the providers are queried in the order data
        // source, executor, listener.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
