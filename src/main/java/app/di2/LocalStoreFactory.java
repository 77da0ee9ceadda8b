/*
 * Supplies a TaskDao by passing the DatabaseHelper from the injected provider to
 * AppModule.provideTokenProvider, resolving the helper again on each get().
 */
package app.di2;

import javax.inject.Provider;
import app.db.DatabaseHelper;
import app.db.TaskDao;

public final class LocalStoreFactory implements Provider<TaskDao> {
    private final AppModule module;

    private final Provider<DatabaseHelper> primaryProvider;

    public LocalStoreFactory(AppModule module, Provider<DatabaseHelper> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public TaskDao get() {
        return provideLocalStore(module, primaryProvider.get());
    }

    public static LocalStoreFactory create(AppModule module, Provider<DatabaseHelper> primaryProvider) {
        return new LocalStoreFactory(module, primaryProvider);
    }

    public static TaskDao provideLocalStore(AppModule module, DatabaseHelper primaryArg) {
        // Throws NullPointerException if the module returns null; this static form also serves
        // callers that already hold a DatabaseHelper.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTokenProvider(primaryArg));
    }
}
