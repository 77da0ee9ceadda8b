package app.di2;

import c7.a_2;
import app.db.DatabaseHelper;
import app.db.TaskDao;

/**
 * Supplies a TaskDao built from a DatabaseHelper through AppModule.provideTokenProvider.
 */
public final class LocalStoreFactory implements a_2<TaskDao> {
    private final AppModule module;

    private final a_2<DatabaseHelper> primaryProvider;

    public LocalStoreFactory(AppModule module, a_2<DatabaseHelper> primaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
    }

    @Override
    public TaskDao get() {
        return provideLocalStore(module, primaryProvider.get());
    }

    public static LocalStoreFactory create(AppModule module, a_2<DatabaseHelper> primaryProvider) {
        return new LocalStoreFactory(module, primaryProvider);
    }

    /**
     * The DAO comes from provideTokenProvider. Its result passes through r6.b.d before it is
     * returned.
     */
    public static TaskDao provideLocalStore(AppModule module, DatabaseHelper primaryArg) {
        return r6.b.d(module.provideTokenProvider(primaryArg));
    }
}
