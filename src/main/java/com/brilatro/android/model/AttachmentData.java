/*
 * Describes one file attached to a task, with the column names for its table row; its file is
 * resolved from the stored path once and then cached.
 */
package com.brilatro.android.model;

import android.content.Context;

import com.brilatro.android.db.Guid;
import com.brilatro.android.util.DiskUtil;

import java.io.File;

public class AttachmentData extends Uploadable
{ 
	public long _localID = -1;
    public Guid _ID;
    public long _taskID = 0;
    
	public static final String TAB = "attachment";
	public static final String FLD_ID = "id";
	public static final String FLD_GUID = "guid";
	public static final String FLD_TASKID = "task_id";
	public static final String FLD_STATUS = "status";
	public static final String FLD_PATH = "path";
	public static final String FLD_UPLOAD_POS = "upload_position";
	public static final String FLD_MODIFIED = "modified";
	public static final String FLD_LASTTRY = "last_try";

	public static final String[] TAB_FIELDS = { 
		FLD_ID, FLD_GUID, FLD_TASKID, FLD_STATUS, FLD_PATH, FLD_UPLOAD_POS, FLD_MODIFIED, 	    
		FLD_LASTTRY 
    };
 	
	@Override
	public File getFile()
	{
		// The path is used as stored, not joined to the base directory, and the File is kept, so
		// later changes to _localFilePath are not seen.
		if (_localFile == null)
		{
			_localFile = new File(_localFilePath);
		}
		return _localFile;
	}
	
	public boolean attachmentIsLocal()
	{
		// True when the absolute path begins with the base directory's path, e.g. base /d/app and
		// file /d/app/.5/a.jpg.
		return getFile().getAbsolutePath().indexOf(DiskUtil.baseDirFile.getAbsolutePath()) == 0;
	}

	@Override
	public void setStatus(Context c, Status s)
	{
		_status = s;
	}
}
