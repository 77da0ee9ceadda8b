/*
 * Builds a ModeTask through FeatureModule.createProfileUseCase from a ModeRepository, a
 * TaskExecutor and an app.task.Provider listener. It parallels SecondaryUseCaseFactory, which
 * yields the same type through LocalModule. get reads each provider once per call, in field order,
 * and routes the values through the static provide. There the module method runs, and a null
 * result raises NullPointerException.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import javax.inject.Provider;

public final class UseCaseFactory implements Provider {
    private final FeatureModule module;
    private final Provider<ModeRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public UseCaseFactory(FeatureModule featureModule, Provider<ModeRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = featureModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static UseCaseFactory create(FeatureModule featureModule, Provider<ModeRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new UseCaseFactory(featureModule, provider, provider2, provider3);
    }

    public static ModeTask provide(FeatureModule featureModule, ModeRepository modeRepository, TaskExecutor taskExecutor, app.task.Provider listener) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(featureModule.createProfileUseCase(modeRepository, taskExecutor, listener));
    }

    @Override
    public ModeTask get() {
        // Nothing is cached here; each call returns whatever the module produces for freshly
        // resolved arguments.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
