/*
 * Adapts AppModule.provideGson as a Provider<Gson>. Each get() takes an UploadProgress from its
 * provider and hands it to the module as the date adapter. A null Gson from the module throws
 * NullPointerException.
 */
package app.di2;

import javax.inject.Provider;
import com.brilatro.android.data.utils.UploadProgress;
import com.google.gson.Gson;

/**
 * Supplies the Gson the repositories parse server answers with; dates go through the given
 * adapter.
 */
public final class GsonFactory implements Provider<Gson> {
    private final AppModule module;
    private final Provider<UploadProgress> dateAdapterProvider;

    public GsonFactory(AppModule module, Provider<UploadProgress> dateAdapterProvider) {
        this.module = module;
        this.dateAdapterProvider = dateAdapterProvider;
    }

    @Override
    public Gson get() {
        // The adapter is fetched anew on each get(), and this class caches neither the adapter nor
        // the Gson.
        return provideGson(module, dateAdapterProvider.get());
    }

    public static GsonFactory create(AppModule module, Provider<UploadProgress> dateAdapterProvider) {
        return new GsonFactory(module, dateAdapterProvider);
    }

    public static Gson provideGson(AppModule module, UploadProgress dateAdapter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGson(dateAdapter));
    }
}
