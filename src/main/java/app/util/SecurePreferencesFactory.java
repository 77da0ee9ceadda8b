/*
 * Supplies SecurePreferences instances for injection. get() pulls a SharedPreferences and a
 * Context from their providers and passes both to newInstance, which builds a new
 * SecurePreferences on each call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.utils.SecurePreferences;

/**
 * Builds a SecurePreferences over the shared preferences file on every get().
 */
public final class SecurePreferencesFactory implements javax.inject.Provider<SecurePreferences> {
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    private final javax.inject.Provider<Context> contextProvider;

    public SecurePreferencesFactory(javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Context> contextProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
    }

    public static SecurePreferencesFactory create(javax.inject.Provider<SharedPreferences> preferencesProvider,
            javax.inject.Provider<Context> contextProvider) {
        return new SecurePreferencesFactory(preferencesProvider, contextProvider);
    }

    /**
     * The arguments go to the constructor in the same order, preferences first and context second.
     * create and the constructor only store the providers and never call them.
     */
    public static SecurePreferences newInstance(SharedPreferences preferences, Context context) {
        return new SecurePreferences(preferences, context);
    }

    @Override
    public SecurePreferences get() {
        return newInstance(preferencesProvider.get(), contextProvider.get());
    }
}
