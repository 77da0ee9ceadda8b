/*
 * Supplies UploadProgress instances for injection. get() takes a Preferences from its provider and
 * passes it to newInstance, so each call builds a new UploadProgress over whatever Preferences the
 * provider returns at that moment.
 */
package app.util;

import com.brilatro.android.data.utils.UploadProgress;

import app.prefs.Preferences;

/**
 * Builds an UploadProgress from the preferences on every get().
 */
public final class UploadProgress_Factory implements javax.inject.Provider<UploadProgress> {
    private final javax.inject.Provider<Preferences> preferencesProvider;

    public UploadProgress_Factory(javax.inject.Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static UploadProgress_Factory create(javax.inject.Provider<Preferences> preferencesProvider) {
        return new UploadProgress_Factory(preferencesProvider);
    }

    /**
     * Callers that already hold a Preferences can use this without a provider.
     */
    public static UploadProgress newInstance(Preferences preferences) {
        return new UploadProgress(preferences);
    }

    @Override
    public UploadProgress get() {
        return newInstance(preferencesProvider.get());
    }
}
