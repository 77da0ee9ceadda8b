/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), which needs its native library and cannot run
 * under the host. Only the part greenDAO's encrypted database calls is here, handing on to
 * android.database.sqlite; the key is taken and not applied, so the file is plain SQLite.
 */
package net.sqlcipher.database;

/** A compiled statement, handing each call on to the android.database.sqlite statement. */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement delegate;

    SQLiteStatement(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    public void execute() {
        delegate.execute();
    }

    public long executeInsert() {
        return delegate.executeInsert();
    }

    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    public void clearBindings() {
        delegate.clearBindings();
    }

    public void close() {
        delegate.close();
    }
}
