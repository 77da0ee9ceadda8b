package app.di4;

import api.ApiClient;

import app.db.DatabaseHelper;

import c7.a_2;

/**
 * Supplies an ApiClient made by AppComponent.createTaskCache from a DatabaseHelper. The method and
 * field names refer to preferences, but the returned type is ApiClient.
 */
public final class PreferencesFactory2 implements a_2 {
    private final AppComponent component;

    private final a_2<DatabaseHelper> preferenceStoreProvider;

    public PreferencesFactory2(AppComponent component, a_2<DatabaseHelper> preferenceStoreProvider) {
        this.component = component;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    public static PreferencesFactory2 create(AppComponent component, a_2<DatabaseHelper> preferenceStoreProvider) {
        return new PreferencesFactory2(component, preferenceStoreProvider);
    }

    /**
     * The result of createTaskCache passes through r6.b.d before it is returned.
     */
    public static ApiClient providePreferences(AppComponent component, DatabaseHelper preferenceStore) {
        return r6.b.d(component.createTaskCache(preferenceStore));
    }

    @Override
    public ApiClient get() {
        return providePreferences(component, preferenceStoreProvider.get());
    }
}
