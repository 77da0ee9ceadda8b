/*
 * Returns the MruSearchRepository made by the module's provideSessionSource, which takes no
 * inputs; get() just forwards to the static provide.
 */
package app.di2;

import app.repository.MruSearchRepository;

public final class DataSourceProvidesFactory implements javax.inject.Provider<MruSearchRepository> {
    private final AppModule module;

    public DataSourceProvidesFactory(AppModule module) {
        this.module = module;
    }

    public static DataSourceProvidesFactory create(AppModule module) {
        return new DataSourceProvidesFactory(module);
    }

    public static MruSearchRepository provide(AppModule module) {
        // A null from the module raises a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionSource());
    }

    @Override
    public MruSearchRepository get() {
        return provide(module);
    }
}
