/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), which needs its native library and cannot run
 * under the host. Only the part greenDAO's encrypted database calls is here, handing on to
 * android.database.sqlite; the key is taken and not applied, so the file is plain SQLite.
 */
package net.sqlcipher;

/** A result cursor, as SQLCipher's rawQuery returns it. */
public interface Cursor extends android.database.Cursor {
}
