/*
 * Supplies an AssetManager on demand. get() takes a Context from the injected provider and hands
 * it to the static provideAssetManager, which passes it to the module's provideAssetManager and
 * does the null check.
 */
package app.di2;

import android.content.Context;
import android.content.res.AssetManager;

public final class ContextModuleFactory implements javax.inject.Provider<AssetManager> {
    private final AppModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ContextModuleFactory(AppModule contextModule, javax.inject.Provider<Context> contextProvider) {
        this.module = contextModule;
        this.contextProvider = contextProvider;
    }

    public static ContextModuleFactory create(AppModule contextModule, javax.inject.Provider<Context> contextProvider) {
        return new ContextModuleFactory(contextModule, contextProvider);
    }

    public static AssetManager provideAssetManager(AppModule contextModule, Context context) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // consumers never receive a null AssetManager.
        return dagger.internal.Preconditions.checkNotNullFromProvides(contextModule.provideAssetManager(context));
    }

    @Override
    public AssetManager get() {
        return provideAssetManager(module, contextProvider.get());
    }
}
