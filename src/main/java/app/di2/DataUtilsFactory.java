/*
 * Supplies a KeyValueStore built by AppModule.provideCacheRepository from a FileUtils obtained
 * through the injected provider. create() and the constructor do the same thing, and the static
 * provideDataUtils does the work for both get() and direct callers.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.KeyValueStore;
import com.brilatro.android.data.utils.FileUtils;

public final class DataUtilsFactory implements Provider<KeyValueStore> {
    private final AppModule module;
    private final Provider<FileUtils> dataUtilsProvider;

    public DataUtilsFactory(AppModule module, Provider<FileUtils> dataUtilsProvider) {
        this.module = module;
        this.dataUtilsProvider = dataUtilsProvider;
    }

    @Override
    public KeyValueStore get() {
        return provideDataUtils(module, dataUtilsProvider.get());
    }

    public static DataUtilsFactory create(AppModule module, Provider<FileUtils> dataUtilsProvider) {
        return new DataUtilsFactory(module, dataUtilsProvider);
    }

    public static KeyValueStore provideDataUtils(AppModule module, FileUtils primaryArg) {
        // A null result from the module throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCacheRepository(primaryArg));
    }
}
