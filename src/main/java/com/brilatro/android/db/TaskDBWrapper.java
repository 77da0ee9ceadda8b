/*
 * Maps TaskData records to and from the task table through a shared DatabaseWrapper. New tasks go
 * first through initialiseTask, which assigns a fresh Guid, a title and file path formatted from
 * the creation date, the New status and the default workflow. They then go through saveTask, which
 * inserts or updates depending on whether the task already has a local row id. Loading builds
 * TaskData objects with populateFromCursor, which reads columns by position, and the remaining
 * methods count or delete rows by filter. Each method accepts an optional SQLiteDatabase and, when
 * given null, opens one via checkOpen and hands the flag to checkClose.
 */
package com.brilatro.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilatro.android.R;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.util.DateTimeUtil;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskDBWrapper {
	Context _c = null;
	
	public DatabaseWrapper _dbWrapper = null ;
	/**
	 * Both patterns come from string resources; the title formatter is only a fallback for when
	 * the user's date and time setting yields an empty format.
	 */
	SimpleDateFormat _defaultTitleFormatter = null;
	SimpleDateFormat _defaultPathFormatter = null;
	
	public TaskDBWrapper(Context c, DatabaseWrapper dbWrapper) {
		_c = c;
		_dbWrapper = dbWrapper;		
		_defaultTitleFormatter = new SimpleDateFormat(_c.getString(R.string.date_format_title));
		_defaultPathFormatter = new SimpleDateFormat(_c.getString(R.string.date_format_path));
	} 

	public TaskData createTask(SQLiteDatabase _db,TaskData rec)
	{
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
		// initialiseTask overwrites the passed record's ID, title, path, status and workflow, so
		// any values set on them before the call are lost.
		TaskData t = initialiseTask(rec);
		saveTask(_db, t);
		
		_dbWrapper.checkClose(_db, wasOpened);		
		
		return t;		
	}

	public TaskData initialiseTask(TaskData rec) {
		if (rec==null)
		{
			// Only a newly made record gets timestamps; a record passed in must already carry a
			// non-null creation date, because the title and path are formatted from it.
			rec = new TaskData();
			rec._dateCreated = new Date();
			rec._dateModified = new Date();
			rec._lastTry = new Date();
		}
		// A new Guid is assigned every time, even for a record that already has one.
		rec._ID = Guid.newGuid(_c);

		SimpleDateFormat tmpTitleFormatter = _defaultTitleFormatter;
		String titleFormat = DateTimeUtil.getMediumDateAndTimeFormatFromUserSetting(_c);
		if(titleFormat.length() != 0)
			tmpTitleFormatter = new SimpleDateFormat(titleFormat);
		
		
		rec._title = tmpTitleFormatter.format(rec._dateCreated);
		rec._localFilePath = _defaultPathFormatter.format(rec._dateCreated);
		rec.setStatus(_c, Uploadable.Status.New);
		SecurePreferencesWrapper sp = new SecurePreferencesWrapper(_c);
		// The stored default workflow string is parsed by Guid, so a missing or malformed
		// preference yields the empty GUID.
		String defGuidStr = sp.getString("workflowDefault", Guid.Empty.toString()); 
		rec._workFlowGUID = new Guid(defGuidStr);
		
		return rec;
	}
	
	public void saveTask(SQLiteDatabase _db, TaskData taskData) {
		saveTask(_db, taskData, false);
	}
	
	public void saveTask(SQLiteDatabase _db, TaskData taskData, boolean setModified) {
		
		// Changes the existing Date in place, so _dateModified must be non-null, and any other
		// holder of that Date object sees the new time.
		if(setModified)
			taskData._dateModified.setTime(System.currentTimeMillis());
		
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
        ContentValues cv = new ContentValues();
        cv.put("modified",taskData._dateModified.getTime());
        cv.put("upload_position",taskData._uploadPosition);
        cv.put("audio_engine_type",taskData._audioEngineType.name());
        cv.put("path",taskData._localFilePath);
        cv.put("status",taskData.getStatus().name());
        cv.put("last_try",taskData._lastTry.getTime());
        cv.put("guid",taskData._ID.toString());
        cv.put("title",taskData._title);
        cv.put("length",taskData._length);
        cv.put("created",taskData._dateCreated.getTime());
        cv.put("locked_by",taskData._lockedBy);
        cv.put("workflow",taskData._workFlowGUID.toString());
        cv.put("statusGUID",taskData.getStatusGUID().toString());
        cv.put("priority",taskData._priority);
        
        cv.put("profile_name",taskData._profileName);
        cv.put("profile_ref",taskData._profileReference);
        cv.put("profile_notes",taskData._profileNotes);
        cv.put("source",taskData._source);
        cv.put("action",taskData._action);
        
        Date dueBy = taskData.GetPriorityDueBy();
        // -1 stands for no due date; populateFromCursor turns it back into null when loading.
        cv.put("priority_due_by",dueBy == null ? -1 : dueBy.getTime());
        
        cv.put("has_default_values", taskData._hasDefaultValues);
        
		// A local id of -1 marks a task with no row yet: it is inserted and keeps the id returned
		// by insert, so a later save updates that row instead of adding another.
		if (taskData._localID==-1)
        {
			taskData._localID = _dbWrapper.insert(_db, cv, "task");
        }
        else
        {
        	_dbWrapper.update(_db, cv, "task", taskData._localID);
        }
        _dbWrapper.checkClose(_db, wasOpened);
	}
	
	public TaskData loadTask(SQLiteDatabase _db, long id)
    {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		

        Cursor c = _dbWrapper.select(_db,"task", TaskData.TAB_FIELDS,
                                    "id=?", 
                new String[]{""+id},
                null);

        TaskData r = null;
        if (c.getCount()>0)
        {
            r = new TaskData();
            c.moveToFirst();
            populateFromCursor(r, c);
        }
        
        c.close();
                
        _dbWrapper.checkClose(_db, wasOpened);
        
        return r;
    }
	
	public TaskData loadTask(SQLiteDatabase _db, Guid giud)
    {
		// Guid strings are always lowercase, matching how saveTask writes the guid column.
		return loadTaskGuidStr(_db, giud.toString());
    }
	
	public TaskData loadTaskGuidStr(SQLiteDatabase _db, String giud)
    {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		

        Cursor c = _dbWrapper.select(_db, "task", TaskData.TAB_FIELDS,
                                    "guid=?", 
                new String[]{""+giud},
                null);

        TaskData r = null;
        if (c.getCount()>0)
        {
            r = new TaskData();
            c.moveToFirst();
            populateFromCursor(r, c);
        }
        
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
        return r;
    }
	
	public ArrayList<TaskData> loadTasks(SQLiteDatabase _db, String where, String[] args, String order)
    {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
        ArrayList<TaskData> list = new ArrayList<TaskData>();
        
        Cursor c = _dbWrapper.select(_db,"task", TaskData.TAB_FIELDS,
                                    where, 
                                    args,
                                    order);
        
        if (c.getCount()>0)
        {
            for (int i = 0; i < c.getCount();i++)            	
            {
            	c.moveToPosition(i);
            
            	TaskData r = new TaskData();
                populateFromCursor(r, c);
                list.add(r);
            }
        }
        
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
        return list;
    }
	
	public int countTasks(SQLiteDatabase _db, String where, String[] args, String order)
	{
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		

        Cursor c = _dbWrapper.select(_db, "task", 
        		new String[]{"count(*)"},
                                    where, 
                                    args,
                                    order);
        
        // count(*) returns one row, so the first column of the first row holds the total; the
        // order argument has no effect on it.
        c.moveToFirst();
        int result = c.getInt(0);

        c.close();

        _dbWrapper.checkClose(_db, wasOpened);
        
        return result;
	}
	
	public void removeNonLocal(SQLiteDatabase _db) {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);
        
        // Keeps only tasks whose source column is 7 and deletes all others.
        String where = "source" + "!=?";
        String[] whereArgs = {"7"};
        _dbWrapper.delete(_db, "task", where, whereArgs);
        
        _dbWrapper.checkClose(_db, wasOpened);
	}
	
	public void cleanAllNewTasks(SQLiteDatabase _db) {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);
        
        // Removes every task still in the New status, matching the status text by the enum
        // constant's string form.
        String where = "status" + "==?";
        String[] whereArgs = {Uploadable.Status.New.toString()};
        _dbWrapper.delete(_db, "task", where, whereArgs);
        
        _dbWrapper.checkClose(_db, wasOpened);
	}
	
	private void populateFromCursor(TaskData r, Cursor c)
	{
		// Columns are read by position, so TaskData.TAB_FIELDS must keep this exact order; adding
		// or moving a column there without changing these reads shifts every later field.
		int f = 0;
        r._localID = c.getLong(f++);
        r._ID = new Guid(c.getString(f++));
        r._title = c.getString(f++);
        r._length = c.getLong(f++);
        r._dateCreated = new Date(c.getLong(f++));        
        r._dateModified = new Date(c.getLong(f++));
        r._audioEngineType = getAudioEngineType(c.getString(f++));
        r._localFilePath = c.getString(f++);
        r._lockedBy = c.getString(f++);
        r._workFlowGUID = new Guid(c.getString(f++));
        r._priority = (c.getString(f++)) ;
        // valueOf throws IllegalArgumentException if the stored status is not a constant of
        // Uploadable.Status.
        r.setStatus(_c,Uploadable.Status.valueOf(c.getString(f++)));
        // the column after status is not read
        f++;
        r._profileName = c.getString(f++);
        r._profileReference = c.getString(f++);
        r._profileNotes = c.getString(f++);        
        r._uploadPosition = c.getLong(f++);        
        r._source = c.getLong(f++); 
        r._action = c.getString(f++);
        r._lastTry = new Date(c.getLong(f++));
        long dueBy = c.getLong(f++);        
        r.SetPriorityDueBy(dueBy == -1 ? null : new Date(dueBy));
        // Any positive integer counts as true here.
        r._hasDefaultValues = (c.getInt(f++) > 0);
	}
	
	private Globals.AudioEngineType getAudioEngineType(String audioEngineTypeSaved) {
				
		// LEGACY is returned when the saved name is null or matches no constant, so rows with
		// unknown engine names still load.
		Globals.AudioEngineType returnvalue = Globals.AudioEngineType.LEGACY;
		
		for (Globals.AudioEngineType audioEngineType : Globals.AudioEngineType.values()) {
			if(audioEngineType.name().equals(audioEngineTypeSaved))
			{
				returnvalue = audioEngineType;
				break;
			}
		}	
		return returnvalue;
	}

	public boolean deleteTask(SQLiteDatabase _db,TaskData rec)
	{
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
		int num = _dbWrapper.delete(_db,"task",rec._localID);
		_dbWrapper.checkClose(_db, wasOpened);
		// Returns true only when exactly one row was deleted; zero rows, as for an id not in the
		// table, give false.
		return num != 1 ? false : true;
	}
}
