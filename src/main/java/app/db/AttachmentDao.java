package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Date;

import model.Attachment;

public class AttachmentDao extends BaseDao {

    private final DatabaseHelper helper;

    /**
     * Creates an AttachmentDao with the provided DatabaseHelper
     *
     * @param helper An injected DB helper
     */
    public AttachmentDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns a list of the attachments for this task
     *
     * @param taskId The id of the task whose attachments are read
     * @param db     Optional, an active database can be supplied to aid in
     *               transactions
     * @return A list of attachment belonging to the task
     */
    public ArrayList<Attachment> getAttachments(long taskId,
            SQLiteDatabase db) {

        // Only a database opened here is closed afterwards, so a database the caller passes in,
        // and its transaction, stay open.
        boolean openedHere = (db == null);
        db = helper.openDatabase(db);

        ArrayList<Attachment> list = new ArrayList<Attachment>();
        if (db == null) {
            return list;
        }
        // The task id is bound as a string argument rather than written into the SQL text.
        Cursor c = helper.query(db, "attachment",
                Attachment.COLUMNS,
                "task_id=?",
                new String[]{"" + taskId},
                null);

        // Positions run from 0 to count - 1. No rows gives an empty list, not null.
        try {
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    Attachment a = new Attachment();
                    readAttachment(a, c);
                    list.add(a);
                }
            }
        } finally {
            c.close();
            helper.releaseDatabase(db, openedHere);
        }
        return list;
    }

    /**
     * Reads the information from the cursor into the attachment object
     *
     * @param a The attachment object with no values set
     * @param c The cursor with attachment information included
     */
    @VisibleForTesting
    void readAttachment(Attachment a, Cursor c) {
        // The indexes follow the order of Attachment.COLUMNS. Reordering that array shifts every
        // field. Dates are stored as epoch milliseconds.
        a.setId(c.getLong(0));
        a.setName(c.getString(1));
        a.setTaskId(c.getLong(2));
        a.setPath(c.getString(3));
        a.setContentType(c.getString(4));
        a.setSize(c.getLong(5));
        a.setCreated(new Date(c.getLong(6)));
        a.setModified(new Date(c.getLong(7)));
    }
}
