/*
 * Wraps UseCaseModule.createGatewayVersionTask as a Provider of GatewayVersionTask. The instance
 * holds the module and four dependency providers. get() resolves each provider in turn and passes
 * the values to the static provideGatewayVersionTask, which a component can also call directly
 * when it already holds the four values. No instance is stored, so any scoping is left to whoever
 * wraps this provider.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import app.task.TaskExecutor;
import app.tasks.GatewayVersionTask;

/**
 * Supplies the GatewayVersionTask that UseCaseModule.createGatewayVersionTask builds from the
 * gateway version source, the executor, the handler and the preferences.
 */
public final class TemplateRepositoryFactory implements Provider<GatewayVersionTask> {
    private final UseCaseModule module;
    private final Provider<GatewayVersionSource> sourceProvider;
    private final Provider<TaskExecutor> executorProvider;
    /**
     * This field's value type is the app's own app.task.Provider, whose getHandler supplies a
     * Scheduler. It is not the javax.inject Provider that wraps it.
     */
    private final Provider<app.task.Provider> handlerProvider;
    private final Provider<Preferences> preferencesProvider;

    public TemplateRepositoryFactory(UseCaseModule module, Provider<GatewayVersionSource> sourceProvider,
            Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider,
            Provider<Preferences> preferencesProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
        this.executorProvider = executorProvider;
        this.handlerProvider = handlerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public GatewayVersionTask get() {
        // The four get() calls are evaluated left to right before the module is reached, so if any
        // one of them throws, createGatewayVersionTask is never called.
        return provideGatewayVersionTask(module, sourceProvider.get(), executorProvider.get(), handlerProvider.get(),
                preferencesProvider.get());
    }

    public static TemplateRepositoryFactory create(UseCaseModule module, Provider<GatewayVersionSource> sourceProvider,
            Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider,
            Provider<Preferences> preferencesProvider) {
        return new TemplateRepositoryFactory(module, sourceProvider, executorProvider, handlerProvider,
                preferencesProvider);
    }

    public static GatewayVersionTask provideGatewayVersionTask(UseCaseModule module, GatewayVersionSource source,
            TaskExecutor executor, app.task.Provider provider, Preferences preferences) {
        // A null from the module method fails here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.createGatewayVersionTask(source, executor, provider, preferences));
    }
}
