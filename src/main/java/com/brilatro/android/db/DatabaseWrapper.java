/*
 * Owns the app's SQLite database "brilatro" at schema version 3 and thin helpers for insert,
 * update, delete and query. The schema is built from asset SQL scripts, with statements separated
 * by "----". Older versions are upgraded one step at a time. checkOpen and checkClose form the
 * open-if-needed pattern the table wrappers use: a null database means open here and close
 * afterwards.
 */
package com.brilatro.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;

public class DatabaseWrapper {
	public static final String DATABASE_NAME = "brilatro";
	private static final String SQL_STRING_SEPARATOR = "----";
	private static final int DATABASE_VERSION = 3;
	
	DatabaseHelper _dbHelper = null;
	Context _c;

	public DatabaseWrapper(Context c) {
		_c = c;
		_dbHelper = new DatabaseHelper(_c);
	}

	public SQLiteDatabase open() throws SQLException {
		// Each call builds a new helper, so getWritableDatabase can run onCreate or onUpgrade, and
		// it returns a separate connection the caller must close.
		DatabaseHelper _mydbHelper = new DatabaseHelper(_c);
		SQLiteDatabase _db = _mydbHelper.getWritableDatabase();
		_db.setLockingEnabled(false);
		return _db;
	}

	public void close(SQLiteDatabase _db) {
		if (_db != null) {
			_db.close();
		}
	}

	public void clean(SQLiteDatabase _db) {
		boolean wasOpened = _db == null;
		_db = checkOpen(_db);

		// Attachment rows are removed before task rows. The condition matches every row whose id
		// is 0 or more.
		_db.delete("attachment", "id>=0", null);
		_db.delete("task", "id>=0", null);
		
		checkClose(_db, wasOpened);
	}

	public void drop(SQLiteDatabase _db) {
	  StringBuffer createText = new StringBuffer();

		// Unlike clean, this needs an open database: the drop script runs on it before the
		// database file is deleted.
		readSQLFile(createText, "sql/dbdrop.sql");

		String[] sql = createText.toString().split(SQL_STRING_SEPARATOR);
		for (String query : sql) {
			_db.execSQL(query.trim());
		}
		new ContextWrapper(_c).deleteDatabase(DATABASE_NAME);
	}

	private void createTables(SQLiteDatabase db) {
		StringBuffer createText = new StringBuffer();
	  readSQLFile(createText, "sql/dbcreate.sql");
		// "A;\n----\nB;" splits into two pieces, and each is trimmed and run as its own statement.
		String[] sql = createText.toString().split(SQL_STRING_SEPARATOR);
		for (String query : sql) {
			db.execSQL(query.trim());
		}
	}

	public long insert(SQLiteDatabase _db, ContentValues cv, String tableName) {
		// Returns the new row id, or -1 if the insert fails.
		return _db.insert(tableName, null, cv);
	}

	public void update(SQLiteDatabase _db, ContentValues cv, String tableName,
			long id) {
		_db.update(tableName, cv, "id=?", new String[] { "" + id });
	}

	public int delete(SQLiteDatabase _db, String tableName, long id) {
		return _db.delete(tableName, "id=?", new String[] { "" + id });
	}

	public int delete(SQLiteDatabase _db, String tableName, String where,
			String[] args) {
		return _db.delete(tableName, where, args);
	}

	public int deleteAll(SQLiteDatabase _db, String tableName) {
		return _db.delete(tableName, null, null);
	}

	public Cursor select(SQLiteDatabase _db, String tableName, String[] flds,
			String select, String[] args, String order) {
		Cursor c = _db.query(tableName, flds, select, args, null, null, order);
		return c;
	}

	private void readSQLFile(StringBuffer createText, String assetPath) {
		InputStream crInput = null;
		try {
			crInput = _c.getAssets().open(assetPath);
			int readSize = -1;
			byte[] buffer = new byte[1000];
			// Appends the asset in 1000-byte chunks. On an IOException the trace is printed and
			// the text read so far is kept.
			while ((readSize = crInput.read(buffer, 0, buffer.length)) > -1) {
				createText.append(new String(buffer, 0, readSize, "utf-8"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (crInput != null) {
				try {
					crInput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			String query;
			// Runs each step from the old version up to the new one: going from 1 to 3 runs case 1
			// and then case 2, while going from 2 to 3 runs only case 2.
			for (int i = oldVersion; i < newVersion; i++) {
				switch (i) {
				case 1:
					//we must upgrade to version 2.
					query = "ALTER TABLE task ADD COLUMN has_default_values BOOLEAN DEFAULT false";
					db.execSQL(query);
					query = "ALTER TABLE task ADD COLUMN priority_due_by INTEGER DEFAULT -1";
					 db.execSQL(query);
					query = "CREATE TABLE priority " +
							"(id integer primary key autoincrement, " +
							"guid text not null, " +
							"name text not null, " +
							"orderNum integer, " +
							"color text, " +
							"isDueBy integer, " +
							"isDefault integer, " +
							"description text); ";
					db.execSQL(query);
					break;
				case 2:
					query = "ALTER TABLE task ADD COLUMN audio_engine_type TEXT DEFAULT -1";
					db.execSQL(query);									
					break;
				}
			}
		}
	}
	
	/**
	 * Opens the database if none is given, retrying up to five times.
	 * @param _db an open database, or null
	 * @return the given or newly opened database, or null if opening failed
	 */
	public SQLiteDatabase checkOpen(SQLiteDatabase _db) {
		// A database that is passed in is returned unchanged.
		if (_db == null) {
			int tries = 0;
			while (_db == null && tries<5) {
				try {
					_db = open();
				} catch (SQLException e) {
					// Only SQLException is retried. Five failures with a 500 ms pause each wait
					// about 2.5 seconds before giving up.
					tries++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException ie) {
					}
				}
			}
		}
		return _db;
	}
	
	public void checkClose(SQLiteDatabase _db, boolean wasOpened) {
		// Closes only a connection that this call chain opened, so a connection from the caller
		// stays usable.
		if (wasOpened) {
			close(_db);
		}
	}
	
	/**
	 * Used for debugging
	 * @param level - the number of levels to go above the stack
	 * @return a string describing the stack trace of this thread and the time since the last call
	 */
	long _testtime = System.currentTimeMillis();
	/**
	 * The first frame listed is callStack itself, so level 0 gives one line and level n gives n+1.
	 * The time is in milliseconds since the previous call, or since construction for the first
	 * call.
	 */
	public String callStack(int level) {
		long thistime = System.currentTimeMillis();
		StringBuffer s = new StringBuffer();
		s.append("\n");
		int ctr = 0;
		try {
			// Throwing and catching an exception captures the current thread's stack.
			throw new Exception("test");
		} catch (Exception e) {
			StackTraceElement[] stack = e.getStackTrace();
			for (StackTraceElement st:stack) {
				s.append("\t\t");
				s.append(st.getClassName());
				s.append(".");
				s.append(st.getMethodName());
				s.append(":");
				s.append(st.getLineNumber());
				s.append("\n");
				ctr++;
				if (ctr>level) {
					break;
				}
			}
			s.append("time:" );
			s.append(thistime-_testtime);
			_testtime = thistime;
			return s.toString();
		}
	}

}
