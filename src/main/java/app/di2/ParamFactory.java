package app.di2;

import app.repository.GatewayVersionStore;
import app.repository.GatewayVersionStoreImpl;
import c7.a_2;

/**
 * Turns the GatewayVersionStoreImpl from its provider into the GatewayVersionStore type through
 * AppModule.bindSessionState.
 */
public final class ParamFactory implements a_2 {
    private final AppModule module;
    private final a_2<GatewayVersionStoreImpl> argProvider;

    public ParamFactory(AppModule appModule, a_2<GatewayVersionStoreImpl> provider) {
        this.module = appModule;
        this.argProvider = provider;
    }

    public static ParamFactory create(AppModule appModule, a_2<GatewayVersionStoreImpl> provider) {
        return new ParamFactory(appModule, provider);
    }

    public static GatewayVersionStore provide(AppModule appModule, GatewayVersionStoreImpl token) {
        return r6.b.d(appModule.bindSessionState(token));
    }

    @Override
    public GatewayVersionStore get() {
        return provide(module, argProvider.get());
    }
}
