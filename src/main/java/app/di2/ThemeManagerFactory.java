/*
 * Builds a ThemeManager through DataModule.createThemeManager from an Android AssetManager, a
 * WebRequestRouter and a SettingsStore. The three providers are stored and first read when get
 * runs. get resolves them in field order on each call and hands them to the static provide, which
 * rejects a null result.
 */
package app.di2;

import android.content.res.AssetManager;
import app.settings.SettingsStore;
import app.theme.ThemeManager;
import app.web.WebRequestRouter;
import javax.inject.Provider;

public final class ThemeManagerFactory implements Provider {
    private final DataModule module;
    private final Provider<AssetManager> assetsProvider;
    /**
     * Holds the WebRequestRouter provider; its value is the second argument to createThemeManager.
     */
    private final Provider<WebRequestRouter> localeProvider;
    private final Provider<SettingsStore> storeProvider;

    public ThemeManagerFactory(DataModule networkModule, Provider<AssetManager> provider, Provider<WebRequestRouter> provider2, Provider<SettingsStore> provider3) {
        this.module = networkModule;
        this.assetsProvider = provider;
        this.localeProvider = provider2;
        this.storeProvider = provider3;
    }

    public static ThemeManagerFactory create(DataModule networkModule, Provider<AssetManager> provider, Provider<WebRequestRouter> provider2, Provider<SettingsStore> provider3) {
        return new ThemeManagerFactory(networkModule, provider, provider2, provider3);
    }

    public static ThemeManager provide(DataModule networkModule, AssetManager assetManager, WebRequestRouter webRequestRouter, SettingsStore settingsStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.createThemeManager(assetManager, webRequestRouter, settingsStore));
    }

    @Override
    public ThemeManager get() {
        return provide(module, assetsProvider.get(), localeProvider.get(), storeProvider.get());
    }
}
