/*
 * Adapts AppModule.provideGsonBuilder as a Provider<Gson>. get() forwards to the static method,
 * which calls the module on every call and throws NullPointerException if the module returns null.
 */
package app.di2;

import javax.inject.Provider;
import com.google.gson.Gson;

/**
 * Supplies the plain Gson from AppModule.provideGsonBuilder. It needs just the module.
 */
public final class GsonBuilderFactory implements Provider<Gson> {
    private final AppModule module;

    public GsonBuilderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGsonBuilder(module);
    }

    public static GsonBuilderFactory create(AppModule module) {
        return new GsonBuilderFactory(module);
    }

    public static Gson provideGsonBuilder(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGsonBuilder());
    }
}
