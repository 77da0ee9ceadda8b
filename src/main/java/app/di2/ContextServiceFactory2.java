package app.di2;

import android.content.Context;
import app.prefs.ContextService;
import c7.a_2;

/**
 * Supplies ContextService through AppModule.provideNetworkStatus, which needs only a Context.
 */
public final class ContextServiceFactory2 implements a_2 {
    private final AppModule module;
    private final a_2<Context> contextProvider;

    public ContextServiceFactory2(AppModule appModule, a_2<Context> provider) {
        this.module = appModule;
        this.contextProvider = provider;
    }

    public static ContextServiceFactory2 create(AppModule appModule, a_2<Context> provider) {
        return new ContextServiceFactory2(appModule, provider);
    }

    public static ContextService provide(AppModule appModule, Context context) {
        return r6.b.d(appModule.provideNetworkStatus(context));
    }

    @Override
    public ContextService get() {
        // Each call reads the Context provider and asks the module again. No instance is held
        // here.
        return provide(module, contextProvider.get());
    }
}
