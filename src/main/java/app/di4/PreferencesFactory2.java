/*
 * Supplies an ApiClient by passing a DatabaseHelper, pulled from its provider on each get(), to
 * the component's createTaskCache and refusing a null result.
 */
package app.di4;

import app.api.ApiClient;

import app.db.DatabaseHelper;

import javax.inject.Provider;

public final class PreferencesFactory2 implements Provider {
    private final AppComponent component;

    private final Provider<DatabaseHelper> preferenceStoreProvider;

    public PreferencesFactory2(AppComponent component, Provider<DatabaseHelper> preferenceStoreProvider) {
        this.component = component;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static PreferencesFactory2 create(AppComponent component, Provider<DatabaseHelper> preferenceStoreProvider) {
        return new PreferencesFactory2(component, preferenceStoreProvider);
    }

    /**
     * Can be called directly when a DatabaseHelper is already at hand. The component does the
     * construction, and this method only adds the null check.
     */
    public static ApiClient providePreferences(AppComponent component, DatabaseHelper preferenceStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createTaskCache(preferenceStore));
    }

    @Override
    public ApiClient get() {
        return providePreferences(component, preferenceStoreProvider.get());
    }
}
