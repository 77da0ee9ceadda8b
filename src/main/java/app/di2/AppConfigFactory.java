package app.di2;

import c7.a_2;
import android.content.Context;
import app.prefs.TaskLocalDataSource;

/**
 * Supplies a TaskLocalDataSource from a Context through AppModule.provideAssetsRepository.
 */
public final class AppConfigFactory implements a_2<TaskLocalDataSource> {
    private final AppModule module;
    private final a_2<Context> contextProvider;

    public AppConfigFactory(AppModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public TaskLocalDataSource get() {
        // The Context is fetched on every call, so each result is built from whatever
        // contextProvider returns at that moment.
        return provideAppConfig(module, contextProvider.get());
    }

    public static AppConfigFactory create(AppModule module, a_2<Context> contextProvider) {
        return new AppConfigFactory(module, contextProvider);
    }

    public static TaskLocalDataSource provideAppConfig(AppModule module, Context primaryArg) {
        return r6.b.d(module.provideAssetsRepository(primaryArg));
    }
}
