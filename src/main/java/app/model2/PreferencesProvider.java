/*
 * Serves LoginOptions through the javax.inject Provider interface. The nested Holder class creates
 * the single instance lazily and thread-safely on the first getInstance call, and get builds a
 * fresh, defaulted LoginOptions on every call.
 */
package app.model2;

import javax.inject.Provider;

public final class PreferencesProvider implements Provider {

    private static final class Holder {
        private static final PreferencesProvider INSTANCE = new PreferencesProvider();
    }

    public static PreferencesProvider getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public LoginOptions get() {
        return createLoginOptions();
    }

    public static LoginOptions createLoginOptions() {
        return new LoginOptions();
    }
}
