package app.di2;

import android.content.res.AssetManager;
import app.settings.SettingsStore;
import app.theme.ThemeManager;
import app.web.WebRequestRouter;
import c7.a_2;

/**
 * Supplies ThemeManager from NetworkModule. It uses assets, the WebRequestRouter held in
 * localeProvider, and the SettingsStore.
 */
public final class ThemeManagerFactory implements a_2 {
    private final NetworkModule module;
    private final a_2<AssetManager> assetsProvider;
    private final a_2<WebRequestRouter> localeProvider;
    private final a_2<SettingsStore> storeProvider;

    public ThemeManagerFactory(NetworkModule networkModule, a_2<AssetManager> provider, a_2<WebRequestRouter> provider2, a_2<SettingsStore> provider3) {
        this.module = networkModule;
        this.assetsProvider = provider;
        this.localeProvider = provider2;
        this.storeProvider = provider3;
    }

    public static ThemeManagerFactory create(NetworkModule networkModule, a_2<AssetManager> provider, a_2<WebRequestRouter> provider2, a_2<SettingsStore> provider3) {
        return new ThemeManagerFactory(networkModule, provider, provider2, provider3);
    }

    public static ThemeManager provide(NetworkModule networkModule, AssetManager assetManager, WebRequestRouter webRequestRouter, SettingsStore settingsStore) {
        return r6.b.d(networkModule.createThemeManager(assetManager, webRequestRouter, settingsStore));
    }

    @Override
    public ThemeManager get() {
        // Providers are read in argument order, matching createThemeManager's parameters. The
        // module is called again each time.
        return provide(module, assetsProvider.get(), localeProvider.get(), storeProvider.get());
    }
}
