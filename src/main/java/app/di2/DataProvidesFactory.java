/*
 * Builds an AttachmentDao from a DatabaseHelper: get() resolves the helper from its provider, then
 * the static provide passes it to the module's provideTokenStore and rejects a null result.
 */
package app.di2;

import app.db.AttachmentDao;
import app.db.DatabaseHelper;

public final class DataProvidesFactory implements javax.inject.Provider<AttachmentDao> {
    private final AppModule module;
    private final javax.inject.Provider<DatabaseHelper> databaseHelperProvider;

    public DataProvidesFactory(AppModule module, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
        this.module = module;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static DataProvidesFactory create(AppModule module, javax.inject.Provider<DatabaseHelper> databaseHelperProvider) {
        return new DataProvidesFactory(module, databaseHelperProvider);
    }

    public static AttachmentDao provide(AppModule module, DatabaseHelper databaseHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTokenStore(databaseHelper));
    }

    @Override
    public AttachmentDao get() {
        // The helper is fetched on every call, and this class keeps no cached instance, so any
        // sharing depends on the helper provider and the module.
        return provide(module, databaseHelperProvider.get());
    }
}
