/*
 * Emits an array of option strings and a Boolean for a given flag; AppComponent builds one for
 * SyncManager.
 */
package app.prefs;

public interface OptionsSource {
    rx.Observable<String[]> getOptions();
    rx.Observable<Boolean> getServices(boolean use);
}
