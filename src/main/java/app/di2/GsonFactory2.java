/*
 * Supplies a Gson instance from NetworkModule.createJsonParser. With no upstream providers, get
 * just calls the static provide with the stored module.
 */
package app.di2;

import javax.inject.Provider;

public final class GsonFactory2 implements Provider {
    private final NetworkModule module;

    public GsonFactory2(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static GsonFactory2 create(NetworkModule networkModule) {
        return new GsonFactory2(networkModule);
    }

    public static com.google.gson.Gson provide(NetworkModule networkModule) {
        // Rejects a null parser with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createJsonParser());
    }

    @Override
    public com.google.gson.Gson get() {
        return provide(module);
    }
}
