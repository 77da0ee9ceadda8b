/*
 * Supplies a ContextService by calling AppModule.provideNetworkStatus with an Android Context
 * drawn from the injected provider. The static provide holds the single build path, and get only
 * feeds it the current Context.
 */
package app.di2;

import android.content.Context;
import app.prefs.ContextService;
import javax.inject.Provider;

public final class ContextServiceFactory2 implements Provider {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ContextServiceFactory2(AppModule appModule, Provider<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static ContextServiceFactory2 create(AppModule appModule, Provider<Context> provider) {
        return new ContextServiceFactory2(appModule, provider);
    }

    public static ContextService provide(AppModule appModule, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideNetworkStatus(context));
    }

    @Override
    public ContextService get() {
        // Nothing is cached here: each call fetches the Context again and calls the module method
        // again.
        return provide(module, contextProvider.get());
    }
}
