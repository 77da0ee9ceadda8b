package app.di2;

import app.prefs.ModeRepository;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import c7.a_2;

/**
 * This is the second ModeTask factory, backed by LocalModule.createProfileScreen. UseCaseFactory
 * builds the same type through FeatureModule.
 */
public final class SecondaryUseCaseFactory implements a_2 {

    private final LocalModule module;
    private final a_2<ModeRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public SecondaryUseCaseFactory(LocalModule localModule, a_2<ModeRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = localModule;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static SecondaryUseCaseFactory create(LocalModule localModule, a_2<ModeRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new SecondaryUseCaseFactory(localModule, provider, provider2, provider3);
    }

    public static ModeTask provide(LocalModule localModule, ModeRepository modeRepository, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(localModule.createProfileScreen(modeRepository, taskExecutor, listener));
    }

    @Override
    public ModeTask get() {
        // Each call reads the providers left to right and asks the module for the ModeTask again.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
