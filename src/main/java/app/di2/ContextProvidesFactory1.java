/*
 * Supplies a DatabaseHelper from a Context through the module's provideTokenStorage, with get()
 * delegating to the static provide so both paths share one null check.
 */
package app.di2;

import android.content.Context;
import app.db.DatabaseHelper;

public final class ContextProvidesFactory1 implements javax.inject.Provider<DatabaseHelper> {
    private final AppModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ContextProvidesFactory1(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContextProvidesFactory1 create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new ContextProvidesFactory1(module, contextProvider);
    }

    public static DatabaseHelper provide(AppModule module, Context context) {
        // A null result from the module fails here with a NullPointerException rather than being
        // injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTokenStorage(context));
    }

    @Override
    public DatabaseHelper get() {
        return provide(module, contextProvider.get());
    }
}
