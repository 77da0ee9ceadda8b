package security;

/**
 * Gives the key the local database is encrypted with, as a string of hex digits.
 */
public interface KeyProvider {
    String getDatabaseKey();
}
