/*
 * Builds a ModeTask through LocalModule.createProfileScreen from a ModeRepository, a TaskExecutor
 * and an app.task.Provider listener. UseCaseFactory yields the same type from
 * FeatureModule.createProfileUseCase. The three providers are stored untouched and read on each
 * get. get then calls the static provide, the only place the module method and the null check run.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import javax.inject.Provider;

public final class SecondaryUseCaseFactory implements Provider {

    private final LocalModule module;
    private final Provider<ModeRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public SecondaryUseCaseFactory(LocalModule localModule, Provider<ModeRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static SecondaryUseCaseFactory create(LocalModule localModule, Provider<ModeRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new SecondaryUseCaseFactory(localModule, provider, provider2, provider3);
    }

    public static ModeTask provide(LocalModule localModule, ModeRepository modeRepository, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(localModule.createProfileScreen(modeRepository, taskExecutor, listener));
    }

    @Override
    public ModeTask get() {
        // No result is stored, so repeated calls repeat the provider lookups and the module call.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
