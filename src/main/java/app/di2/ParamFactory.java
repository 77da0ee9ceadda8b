/*
 * Exposes a GatewayVersionStoreImpl as the GatewayVersionStore type by passing it through
 * AppModule.bindSessionState. Consumers asking for the store type get whatever that method returns
 * for the implementation.
 */
package app.di2;

import app.repository.GatewayVersionStore;
import app.repository.GatewayVersionStoreImpl;
import javax.inject.Provider;

public final class ParamFactory implements Provider {
    private final AppModule module;
    private final Provider<GatewayVersionStoreImpl> argProvider;

    public ParamFactory(AppModule appModule, Provider<GatewayVersionStoreImpl> provider) {
        this.module = appModule;
        this.argProvider = provider;
    }

    public static ParamFactory create(AppModule appModule, Provider<GatewayVersionStoreImpl> provider) {
        return new ParamFactory(appModule, provider);
    }

    public static GatewayVersionStore provide(AppModule appModule, GatewayVersionStoreImpl token) {
        // Throws NullPointerException if bindSessionState returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.bindSessionState(token));
    }

    @Override
    public GatewayVersionStore get() {
        return provide(module, argProvider.get());
    }
}
