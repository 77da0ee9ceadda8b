package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import database.DatabaseManager;
import model.Task;

public class TaskDao extends BaseDao {

    private final DatabaseHelper helper;

    /**
     * Creates a TaskDao with an injected DatabaseHelper
     *
     * @param helper The DB helper used to access the database
     */
    public TaskDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Deletes all rows of the task table.
     *
     * @param db Optional, a writeable database
     * @return True if exactly one row was deleted, false otherwise
     */
    public boolean deleteTask(SQLiteDatabase db) {
        // Every task row is removed. The result is true only if exactly one task existed.
        return deleteOneRow(db, helper, "task");
    }

    /**
     * Deletes all rows of the task table.
     *
     * @param db A writeable database
     * @return True if at least one row was deleted, false otherwise
     */
    public boolean clearTasks(SQLiteDatabase db) {
        // The database is used directly and never opened or closed here. The caller must pass an
        // open, writable one.
        return helper.deleteAllRows(db, "task") >= 1;
    }

    /**
     * Returns a list of the tasks stored in the table
     *
     * @param db Optionally an existing, writeable database may be passed in to
     *           support transactions
     * @return A list of tasks included in the table
     */
    public ArrayList<Task> getTasks(SQLiteDatabase db) {

        boolean openedHere = (db == null);
        db = helper.openDatabase(db);

        ArrayList<Task> list = new ArrayList<>();
        if (db == null) {
            return list;
        }

        // The version chosen here must be the one readTask reads again. If they differ, the
        // columns and indexes no longer line up.
        int schemaVersion = DatabaseManager.peekInstance()
                .getSchemaVersion();

        Cursor c = helper.query(db, "task",
                Task.getColumns(schemaVersion), null, null, null);

        try {
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    Task t = new Task();
                    readTask(t, c);
                    list.add(t);
                }
            }
        } finally {
            c.close();
            helper.releaseDatabase(db, openedHere);
        }
        return list;
    }

    /**
     * Strips braces from a string to accommodate backwards compability with older db builds
     *
     * @param str The string to strip braces from
     * @return The string without its braces, or null if str is null
     */
    @VisibleForTesting
    String stripBraces(String str) {
        if (str == null) {
            return null;
        }
        // At most one leading "{" and one trailing "}" are removed, each on its own, e.g. "{a}" ->
        // "a", "{a" -> "a", "{{a}}" -> "{a}".
        if (str.startsWith("{")) {
            str = str.substring(1);
        }
        if (str.endsWith("}")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Reads the information from the cursor into the task object
     *
     * @param t The task object with no values set
     * @param c The cursor with task information included.
     */
    @VisibleForTesting
    void readTask(Task t, Cursor c) {
        int schemaVersion = DatabaseManager.peekInstance().
                getSchemaVersion();
        // Each optional block moves every index after it. State is at index 6 in version 2 and at
        // index 7 in version 3.
        int i = 0;
        t.setId(c.getLong(i++));
        String id = stripBraces(c.getString(i++));
        // A null or empty id becomes a null UUID. Malformed text makes UUID.fromString throw
        // IllegalArgumentException.
        t.setUuid((TextUtils.isEmpty(id)) ? null : UUID.fromString(id));
        t.setTitle(c.getString(i++));
        t.setRemoteId(c.getLong(i++));
        t.setCreated(new Date(c.getLong(i++)));
        t.setModified(new Date(c.getLong(i++)));

        // this column exists from schema version 3 on
        if (schemaVersion >= 3){
            t.setCategory(c.getString(i++));
        }

        t.setState(c.getString(i++));
        t.setOwner(c.getString(i++));
        id = stripBraces(c.getString(i++));
        t.setParentUuid((TextUtils.isEmpty(id)) ? null : UUID.fromString(id));
        t.setDescription(c.getString(i++));
        t.setComment(c.getString(i++));
        // The index must still advance so that priority reads its own column.
        i++; //column not read
        t.setPriority(c.getString(i++));
        t.setType(c.getString(i++));
        t.setLocation(c.getString(i++));
        t.setDuration(c.getLong(i++));
        t.setSize(c.getLong(i++));
        t.setFileName(c.getString(i++));
        t.setDueDate(new Date(c.getLong(i++)));

        // these columns exist from schema version 2 on
        if (schemaVersion >= 2){
            long snoozeEndValue = c.getLong(i++);

            // A stored -1 means no snooze end and is read as null.
            t.setSnoozeEnd((snoozeEndValue != -1L)? new Date(snoozeEndValue) : null);
            // Any positive stored value means snoozed.
            t.setSnoozed(c.getInt(i++) > 0);
        }
    }
}
