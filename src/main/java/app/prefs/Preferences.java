/*
 * Typed key-value store with synchronous reads and writes of strings, string arrays, booleans and
 * ints. Each typed read takes a second argument of the same type alongside the key, and
 * putSecureString is a separate string write. AppComponent builds one over SharedPreferences and
 * Context and shares it widely.
 */
package app.prefs;

public interface Preferences {
    String[] getStringArray(String prefix);
    boolean getBoolean(String email, boolean value);
    String getString(String email, String value);
    void putStringArray(String email, String[] values);
    void putBoolean(String email, boolean value);

    void putInt(String key, int value);
    void putString(String key, String value);

    boolean contains(String expiresAt);

    void remove(String tokenCreated);
    String readString(String id, String firstName);

    void putSecureString(String tokenCreated, String value);

    int getInt(String lastName, int currentPageValue);
}
