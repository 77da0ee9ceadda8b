package app.di2;

import c7.a_2;

/**
 * Supplies the com.google.gson.b value from NetworkModule.createJsonParser. It takes no providers.
 */
public final class GsonFactory2 implements a_2 {
    private final NetworkModule module;

    public GsonFactory2(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static GsonFactory2 create(NetworkModule networkModule) {
        return new GsonFactory2(networkModule);
    }

    public static com.google.gson.b provide(NetworkModule networkModule) {
        return r6.b.d(networkModule.createJsonParser());
    }

    @Override
    public com.google.gson.b get() {
        return provide(module);
    }
}
