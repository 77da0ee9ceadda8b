package app.di2;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Hands out the AssetManager that AppModule derives from a Context.
 */
public final class ContextModuleFactory implements c7.a_2<AssetManager> {
    private final AppModule module;
    private final c7.a_2<Context> contextProvider;

    public ContextModuleFactory(AppModule contextModule, c7.a_2<Context> contextProvider) {
        this.module = contextModule;
        this.contextProvider = contextProvider;
    }

    public static ContextModuleFactory create(AppModule contextModule, c7.a_2<Context> contextProvider) {
        return new ContextModuleFactory(contextModule, contextProvider);
    }

    /**
     * The static form lets a caller that already holds a Context skip the provider. The result
     * still goes through r6.b.d.
     */
    public static AssetManager provideAssetManager(AppModule contextModule, Context context) {
        return r6.b.d(contextModule.provideAssetManager(context));
    }

    @Override
    public AssetManager get() {
        return provideAssetManager(module, contextProvider.get());
    }
}
