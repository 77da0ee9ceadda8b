package app.data.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SettingsCache {
    // settings used when none are given
    private static final Settings DEFAULT = new Settings(0, false, false, 0, 0);

    // settings currently held
    @Nullable
    private Settings current;

    // keeps the given settings when their version is newer; null resets to the default
    public final synchronized void update(@Nullable Settings message) {
        if (message == null) {
            // The default replaces whatever is held, even a newer version.
            current = DEFAULT;
            return;
        }
        // Only a strictly newer version replaces the held one: holding version 3, an incoming 3 is
        // ignored and a 4 is kept.
        if (current == null || (current.getVersion() < message.getVersion())) {
            current = message;
        }
    }

    private SettingsCache() {
    }

    // single shared instance
    @Nullable
    private static SettingsCache instance;

    @NonNull
    public static synchronized SettingsCache getInstance() {
        // Synchronized on the class, so two threads cannot each create an instance.
        if (instance == null) {
            instance = new SettingsCache();
        }
        return instance;
    }
}
