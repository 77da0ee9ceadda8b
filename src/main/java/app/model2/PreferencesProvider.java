package app.model2;

import c7.a_2;

public final class PreferencesProvider implements a_2 {

    /**
     * The instance is created the first time getInstance runs. Class loading makes that creation
     * happen once, even across threads.
     */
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
