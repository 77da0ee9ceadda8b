/*
 * Stores and reads attachment rows in the "attachment" table through DatabaseWrapper. Each method
 * takes a database that may be null: if it is null the method opens its own connection and closes
 * it at the end, while a connection the caller passes in is left open. This lets callers group
 * several calls on one connection. Rows are turned back into AttachmentData by column position, so
 * the read order must match AttachmentData.TAB_FIELDS.
 */
package com.brilatro.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilatro.android.model.AttachmentData;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AttachmentDBWrapper {
	Context _c;
	public DatabaseWrapper _dbWrapper;

	public AttachmentDBWrapper(Context c, DatabaseWrapper dbWrapper) {
		_c = c;
		_dbWrapper = dbWrapper;
	}

	public AttachmentData createAttachment(SQLiteDatabase _db,
			TaskData rec, File f) {
		// A new attachment gets a fresh GUID, Unsent status, the owning task's local id and the
		// current time as both modified and last-try time. It is then written straight away.
		AttachmentData r = new AttachmentData();
		r._ID = Guid.newGuid(_c);
		r._localFilePath = f.getAbsolutePath();
		r.setStatus(null, Uploadable.Status.Unsent);
		r._taskID = rec._localID;
		r._dateModified = new Date();
		r._lastTry = new Date();
		saveAttachment(_db, r);
		return r;
	}

	public void saveAttachment(SQLiteDatabase _db, AttachmentData attBean) {
		saveAttachment(_db, attBean, false);
	}

	public void saveAttachment(SQLiteDatabase _db, AttachmentData attBean,
			boolean setModified) {
		if (setModified) {
			// Changes the existing Date object in place, so anything else holding that same Date
			// sees the new time.
			attBean._dateModified.setTime(System.currentTimeMillis());
		}
		// True only when this call opens the connection itself; checkClose then closes it.
		boolean wasOpened = false;
		if (_db == null) {
			wasOpened = true;
		}
		_db = _dbWrapper.checkOpen(_db);
		ContentValues cv = new ContentValues();
		cv.put("guid", attBean._ID.toString());
		cv.put("path", attBean._localFilePath);
		cv.put("task_id", attBean._taskID);
		// Status is stored as the enum name and dates as epoch milliseconds; populateFromCursor
		// reverses both.
		cv.put("status", attBean.getStatus().name());
		cv.put("upload_position", attBean._uploadPosition);
		cv.put("modified", attBean._dateModified.getTime());
		cv.put("last_try", attBean._lastTry.getTime());
		// A local id of -1 means there is no row yet. SQLiteDatabase.insert returns the new row
		// id, or -1 on failure, so a failed insert is tried again as an insert on the next save.
		if (attBean._localID == -1) {
			attBean._localID = _dbWrapper.insert(_db, cv,
					"attachment");
		} else {
			_dbWrapper.update(_db, cv, "attachment",
					attBean._localID);
		}
		_dbWrapper.checkClose(_db, wasOpened);
	}

	public AttachmentData loadAttachment(SQLiteDatabase _db, long id) {
		boolean wasOpened = _db == null;
		_db = _dbWrapper.checkOpen(_db);
		Cursor c = _dbWrapper.select(_db, "attachment",
				AttachmentData.TAB_FIELDS, "id=?",
				new String[] { "" + id }, null);
		// When no row matches, a blank AttachmentData is returned instead of null.
		AttachmentData a = new AttachmentData();
		if (c.getCount() > 0) {
			c.moveToFirst();
			populateFromCursor(a, c);
		}
		c.close();
		_dbWrapper.checkClose(_db, wasOpened);
		return a;
	}

	public ArrayList<AttachmentData> loadAttachmentsForTask(
			SQLiteDatabase _db, TaskData t) {
		boolean wasOpened = false;
		if (_db == null) {
			wasOpened = true;
		}
		_db = _dbWrapper.checkOpen(_db);
		Cursor c = _dbWrapper.select(_db, "attachment",
				AttachmentData.TAB_FIELDS, "task_id=?",
				new String[] { "" + t._localID }, null);
		ArrayList<AttachmentData> result = new ArrayList<AttachmentData>();
		if (c.getCount() > 0) {
			// Every row of the cursor is copied into the list; no match gives an empty list.
			for (int i = 0; i < c.getCount(); i++) {
				AttachmentData a = new AttachmentData();
				c.moveToPosition(i);
				populateFromCursor(a, c);
				result.add(a);
			}
		}
		c.close();
		_dbWrapper.checkClose(_db, wasOpened);
		return result;
	}

	private void populateFromCursor(AttachmentData r, Cursor c) {
		// Reads columns by index in this order: id, guid, task id, status, path, upload position,
		// modified, last try. This must follow AttachmentData.TAB_FIELDS. Status.valueOf throws
		// for a stored name that is not in the enum.
		int i = 0;
		r._localID = c.getLong(i++);
		r._ID = new Guid(c.getString(i++));
		r._taskID = c.getLong(i++);
		r.setStatus(null, Uploadable.Status.valueOf(c.getString(i++)));
		r._localFilePath = c.getString(i++);
		r._uploadPosition = c.getLong(i++);
		r._dateModified = new Date(c.getLong(i++));
		r._lastTry= new Date(c.getLong(i++));
	}

	public int deleteAttachmentsForTask(SQLiteDatabase _db, TaskData td) {
		boolean wasOpened = _db == null;
		_db = _dbWrapper.checkOpen(_db);
		// Returns the number of rows removed. In SQLite, "==" is the same as "=".
		int number = _dbWrapper.delete(_db, "attachment",
				"task_id==?",
				new String[] { "" + td._localID });
		_dbWrapper.checkClose(_db, wasOpened);
		return number;
	}
	
	public int deleteAttachment(SQLiteDatabase _db, AttachmentData attachment) {
		boolean wasOpened = _db == null;
		_db = _dbWrapper.checkOpen(_db);
		int number = _dbWrapper.delete(_db, "attachment",
				"id==?",
				new String[] { "" + attachment._localID });
		_dbWrapper.checkClose(_db, wasOpened);
		return number;
	}
	
	public int countAttachmentsForTask(SQLiteDatabase _db, TaskData t) {
		int result = 0;
		boolean wasOpened = _db == null;
		_db = _dbWrapper.checkOpen(_db);

		// count(*) returns a single row, so column 0 of the first row holds the number of
		// attachments for the task.
		Cursor c = _dbWrapper.select(_db, "attachment", new String[]{"count(*)"},
				"task_id=?", new String[] {Long.toString(t._localID)}, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			int f = 0;
			if (c.getColumnCount() > f) {
				result = c.getInt(f++);
			}
		}
		c.close();
		_dbWrapper.checkClose(_db, wasOpened);
		return result;
	}
	
	public ArrayList<AttachmentData> loadAttachments(SQLiteDatabase _db, String where,
			String[] args, String order) {
		boolean wasOpened = false;
		if (_db == null) {
			wasOpened = true;
		}
		_db = _dbWrapper.checkOpen(_db);
		ArrayList<AttachmentData> list = new ArrayList<AttachmentData>();
		// The where clause, arguments and order are passed through unchanged; a null where selects
		// every row.
		Cursor c = _dbWrapper.select(_db, "attachment",
				AttachmentData.TAB_FIELDS, where, args, order);
		if (c.getCount() > 0) {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				AttachmentData r = new AttachmentData();
				populateFromCursor(r, c);
				list.add(r);
			}
		}
		c.close();
		_dbWrapper.checkClose(_db, wasOpened);

		return list;
	}

}
