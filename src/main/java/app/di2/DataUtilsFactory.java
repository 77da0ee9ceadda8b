package app.di2;

import c7.a_2;
import app.prefs.KeyValueStore;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Supplies a KeyValueStore built from FileUtils through AppModule.provideCacheRepository.
 */
public final class DataUtilsFactory implements a_2<KeyValueStore> {
    private final AppModule module;
    private final a_2<FileUtils> dataUtilsProvider;

    public DataUtilsFactory(AppModule module, a_2<FileUtils> dataUtilsProvider) {
        this.module = module;
        this.dataUtilsProvider = dataUtilsProvider;
    }

    @Override
    public KeyValueStore get() {
        // The FileUtils instance is fetched from its provider on every call, and nothing here
        // caches the store.
        return provideDataUtils(module, dataUtilsProvider.get());
    }

    public static DataUtilsFactory create(AppModule module, a_2<FileUtils> dataUtilsProvider) {
        return new DataUtilsFactory(module, dataUtilsProvider);
    }

    public static KeyValueStore provideDataUtils(AppModule module, FileUtils primaryArg) {
        return r6.b.d(module.provideCacheRepository(primaryArg));
    }
}
