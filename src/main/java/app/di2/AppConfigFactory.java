/*
 * Supplies a TaskLocalDataSource for injection by passing a Context from the injected provider to
 * AppModule.provideAssetsRepository. get() resolves the Context again on each call and caches
 * nothing, so any sharing depends on the context provider and the module.
 */
package app.di2;

import javax.inject.Provider;
import android.content.Context;
import app.prefs.TaskLocalDataSource;

public final class AppConfigFactory implements Provider<TaskLocalDataSource> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public AppConfigFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TaskLocalDataSource get() {
        return provideAppConfig(module, contextProvider.get());
    }

    public static AppConfigFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppConfigFactory(module, contextProvider);
    }

    public static TaskLocalDataSource provideAppConfig(AppModule module, Context primaryArg) {
        // Throws NullPointerException if the module method returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAssetsRepository(primaryArg));
    }
}
