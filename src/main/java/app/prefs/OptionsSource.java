package app.prefs;

/**
 * Consumed by SyncManager, which is built from the settings data source and document repository
 * providers.
 */
public interface OptionsSource {
    ha.e_2<String[]> getOptions();
    ha.e_2<Boolean> setOption(boolean use);
}
