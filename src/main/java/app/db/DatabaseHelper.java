package app.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import database.DatabaseManager;
import logging.Logger;

public class DatabaseHelper {

    private final Context context;

    /**
     * Constructor for the DatabaseHelper class.
     *
     * @param context The context used to open the database and read assets
     */
    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Closes the database if openedHere is true which will prevent memory leaks.
     *
     * @param db         The database to be closed if openedHere is true
     * @param openedHere True iff the database was opened within a host method
     */
    public void releaseDatabase(SQLiteDatabase db, boolean openedHere) {
        // Closing a database the caller still owns would end its open work, so only one opened by
        // the host method is closed.
        if (openedHere) {
            closeDatabase(db);
        }
    }

    /**
     * Opens a writable database unless one is passed in. Opening is tried up to
     * five times, waiting 500 ms after each failure.
     *
     * @param db if not null, this is a currently opened database which should be
     *           returned
     * @return An opened writable SQLiteDatabase, or null if opening kept failing
     */
    public SQLiteDatabase openDatabase(SQLiteDatabase db) {
        int failCounter = 0;
        // A non-null database is returned as-is, with no check that it is open.
        if (db == null) {
            // There are at most five attempts. Four failures wait 2000 ms in total, and a fifth
            // returns null after another 500 ms.
            while ((db == null) && (failCounter < 5)) {
                try {
                    db = openWritable();
                } catch (SQLException e) {
                    failCounter++;
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException interruptedException) {
                        Logger.warn("InterruptedException on open old db");
                        // This restores the interrupt flag. Later sleeps then throw immediately,
                        // so the remaining attempts run without waiting.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        return db;
    }

    /**
     * Closes the database if it is not null.
     */
    @VisibleForTesting
    void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes all the rows in the table
     *
     * @param db        A writable database
     * @param tableName The name of the table where you want to delete all the
     *                  rows
     * @return The number of deleted rows
     */
    int deleteAllRows(SQLiteDatabase db, String tableName) {
        return db.delete(tableName, null, null);
    }

    /**
     * Drops all the database tables with the statements from sql/dbdrop.sql and
     * then deletes the old database.
     *
     * @param db The database on which the drop table statements should be executed
     */
    public void dropAll(SQLiteDatabase db) {
        StringBuffer dropBuffer = new StringBuffer();

        readAsset(dropBuffer, "sql/dbdrop.sql");

        // Statements in the asset are separated by "----". Each piece is trimmed and run in file
        // order.
        String[] commands = dropBuffer.toString().split("----");
        for (String command : commands) {
            db.execSQL(command.trim());
        }

        // The file is deleted only after the drops have run. The name matches the one OpenHelper
        // opens.
        ContextWrapper contextWrapper = new ContextWrapper(context);
        contextWrapper.deleteDatabase("legacy_store");
        Logger.info("Deleted the old DB");
    }

    /**
     * Opens a writable SQLiteDatabase for use
     *
     * @return a SQLiteDatabase that can read/write data
     * @throws SQLException if there is an error opening the database
     */
    public SQLiteDatabase openWritable()
            throws SQLException {

        // Each call makes a new OpenHelper, so every returned database is a separate handle the
        // caller must close.
        OpenHelper openHelper = new OpenHelper(context);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }

    /**
     * Reads contents of an asset file and stores them in a StringBuffer
     *
     * @param s         The string buffer in which the string is stored
     * @param assetName The asset file from which to read
     */
    @VisibleForTesting
    void readAsset(StringBuffer s, String assetName) {
        InputStream is = null;
        int BUFFER_SIZE = 1000;

        try {
            is = context.getAssets().open(assetName);
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = 0;
            // The loop ends only when read returns -1 at end of stream.
            while ((bytesRead = is.read(buffer, 0, BUFFER_SIZE)) > -1) {
                String temp = new String(buffer, 0, bytesRead,
                        StandardCharsets.UTF_8);
                s.append(temp);
            }
        } catch (IOException e) {
            // Read errors are logged, not thrown, so the buffer keeps whatever text was appended
            // before the failure, possibly none.
            Logger.error(e);
        } finally {
            // The stream is closed in finally, so it is closed on the error path too.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * Queries the database with the provided arguments
     *
     * @param db          The database to query
     * @param tableName   The table to query
     * @param columns     The columns to return
     * @param whereColumn if non-null, indicates the where clause
     * @param whereArgs   the arguments of the where clause
     * @param orderBy     if non-null, indicates order-by column
     * @return A cursor over the result
     */
    Cursor query(SQLiteDatabase db,
            String tableName,
            String[] columns,
            String whereColumn,
            String[] whereArgs,
            String orderBy) {

        return db.query(tableName, columns, whereColumn, whereArgs,
                null, null, orderBy);
    }

    @VisibleForTesting
    class OpenHelper extends SQLiteOpenHelper {

        //Declares db name and version, without a cursor factory
        public OpenHelper(Context context) {
            // Version 3 is the current schema. Opening a file stored with a lower version calls
            // onUpgrade.
            super(context, "legacy_store", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase dbSnap) {
            //Intentionally empty
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbSnap,
                int oldVersion,
                int newVersion) {

            // No table is changed here. The old version is recorded so that readers such as
            // TaskDao select that schema's columns.
            Logger.info("Old Db upgrade required");
            DatabaseManager.peekInstance().
                    setSchemaVersion(oldVersion);
        }
    }
}
