package app.db;

import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
    /**
     * Deletes all rows of a particular table in the database
     *
     * @param db        Optional, a currently open db can be passed in to aid in
     *                  transactions
     * @param helper    The database helper that should be used to delete the rows
     * @param tableName The table from which to delete all rows
     * @return True if exactly one row was deleted, false otherwise.
     */
    boolean deleteOneRow(SQLiteDatabase db,
            DatabaseHelper helper,
            String tableName) {

        boolean openedHere = (db == null);
        db = helper.openDatabase(db);
        if (db == null) {
            return false;
        }

        // Every row in the table is deleted, not just one.
        int success;
        try {
            success = helper.deleteAllRows(db, tableName);
        } finally {
            helper.releaseDatabase(db, openedHere);
        }
        // The result is true only when the count is exactly 1, so two deleted rows give false.
        return (success == 1);
    }
}
