/*
 * Stores and reads Priority records in the priority table through a shared DatabaseWrapper. Every
 * method takes an optional SQLiteDatabase: the caller's handle is used when given, and when it is
 * null the method obtains one from checkOpen and passes a flag to checkClose at the end. Calls can
 * therefore either share one caller-owned database or run on their own. Rows become Priority
 * objects through PopulateFromCursor, which reads columns by position.
 */
package com.brilatro.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brilatro.android.model.Priority;

import java.util.ArrayList;

public class PriorityDBWrapper {
	Context _c = null;
	public DatabaseWrapper _dbWrapper = null ;
			
	public PriorityDBWrapper(Context c, DatabaseWrapper dbWrapper) {
		_c = c;
		_dbWrapper = dbWrapper; 
	}
		
	public Priority CreatePriority(SQLiteDatabase _db,Priority rec)
	{
		// True when the caller passed no handle; checkClose receives it so the closing decision
		// matches how the handle was obtained.
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
		
		// CreatePriority adds nothing beyond SavePriority, and the same object is returned.
		SavePriority(_db,rec);
		
		_dbWrapper.checkClose(_db, wasOpened);
        return rec;		
	}
	
	public void SavePriority(SQLiteDatabase _db,Priority priority)
	{
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);	

        ContentValues cv = new ContentValues();
        cv.put("guid",priority.GetID());
        cv.put("name",priority.GetName());        
        cv.put("description",priority.GetDescription());
        cv.put("isDefault", priority.IsDefault());
        cv.put("isDueBy", priority.IsDueBy());
        cv.put("color", priority.GetColor());
        cv.put("orderNum", priority.GetOrder());
        
        // This method always goes through insert; no branch here updates an existing row.
        _dbWrapper.insert(_db, cv, "priority");       
        
        _dbWrapper.checkClose(_db, wasOpened);
        
	}
	
	public Priority LoadPriority(SQLiteDatabase _db, String id)
    {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
		
        // ""+id turns a null id into the literal text "null" for the selection argument.
        Cursor c = _dbWrapper.select(_db,"priority", Priority.TAB_FIELDS,"guid=?",                 
                new String[]{""+id}, null);
        
        Priority r = null;
        if (c.getCount()>0)
        {
            c.moveToFirst();
            r = PopulateFromCursor(c);	            
        }
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
        return r;
    }	
	
	public ArrayList<Priority> LoadPriorities(SQLiteDatabase _db, String where, String[] args, String order)
    {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
		
        ArrayList<Priority> list = new ArrayList<Priority>();
        
        	
        Cursor c = _dbWrapper.select(_db,"priority", Priority.TAB_FIELDS,
                                    where, 
                                    args,
                                    order);
        
        if (c.getCount()>0)
        {
            // Rows are read in cursor order, so the list follows the order clause passed in.
            for (int i = 0; i < c.getCount();i++)            	
            {
            	c.moveToPosition(i);
            
            	Priority p = PopulateFromCursor(c);
            	list.add(p);
            }
        }
        
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
        return list;
    }
	
	
	private Priority PopulateFromCursor(Cursor c)
	{
		// Columns are read by position, so Priority.TAB_FIELDS must list the id, name, order,
		// color, due-by flag, default flag and description in this order; the flags are stored as
		// integers and only 1 counts as true.
		int f = 0;
		String id = c.getString(f++);
		String name = c.getString(f++);	
		int order = c.getInt(f++);
		String color = c.getString(f++);	
		boolean isDueBy = c.getInt(f++) == 1;
		boolean isDefault = c.getInt(f++) == 1;
		String description = c.getString(f++);
		
		return new Priority(id,name,order,color,isDueBy,isDefault,description);
	}
	
	public void RemoveAll(SQLiteDatabase _db)
	{
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);
        
        _dbWrapper.deleteAll(_db, "priority");
        
        _dbWrapper.checkClose(_db, wasOpened);
	}

	public Priority GetDefaultPriority(SQLiteDatabase _db) {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
        Priority p = null;
        
        // Matches rows whose isDefault is 1 and takes the first. Ordering by isDefault does not
        // separate several defaults, so which one comes back is left to the database. Returns null
        // when none is marked default.
        Cursor c = _dbWrapper.select(_db,"priority", Priority.TAB_FIELDS,
                "isDefault = ?",
                new String[]{"1"},
                "isDefault");

        if (c.getCount()>0)
        {
        	c.moveToPosition(0);
            p = PopulateFromCursor(c);                	            
        }	
            
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
		return p;
	}

	public Priority GetPriority(SQLiteDatabase _db, String priorityId) {
		boolean wasOpened = _db == null;
        _db = _dbWrapper.checkOpen(_db);		
        
        Priority p = null;
        
        // Same lookup as LoadPriority, except that the id is passed unchanged rather than through
        // string concatenation.
        Cursor c = _dbWrapper.select(_db,"priority", Priority.TAB_FIELDS,
                "guid = ?",
                new String[]{priorityId},
                null);

        if (c.getCount()>0)
        {
        	c.moveToFirst();
            p = PopulateFromCursor(c);
        }	
            
        c.close();
        
        _dbWrapper.checkClose(_db, wasOpened);
        
		return p;
	}
}
