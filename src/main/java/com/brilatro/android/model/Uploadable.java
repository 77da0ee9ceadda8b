/*
 * Base for items that are stored locally and then uploaded. It keeps the upload status, position,
 * timestamps, file path and audio engine type, and leaves status setting and file resolution to
 * subclasses.
 */
package com.brilatro.android.model;

import android.content.Context;

import com.brilatro.android.audioengine.Globals;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class Uploadable
{
    public enum Status
    {
    	New,
    	Unsent,
    	Draft,
    	Send,
    	Sent,
    	Pending,
    	InProgress,
    	Complete,
    	Deleted,
    	Failed;
    }
    
	/**
	 * Lists the values in declaration order, so an item's index equals its ordinal; TaskData pairs
	 * these indexes with status GUIDs.
	 */
	public static final List<Status> _statusList = Arrays.asList(Status.values());
	
	public Date _dateModified;
    public long _uploadPosition = 0;
    public Date _lastTry;

	protected Status _status = Status.New;
    public String _localFilePath;
	public Globals.AudioEngineType _audioEngineType = Globals.AudioEngineType.LEGACY;
	
	protected File _localFile = null;

	public Status getStatus()
	{
		return _status;
	}
	
	public abstract void setStatus(Context c, Status s);
	
	public abstract File getFile();
	
	public void copyFrom(Uploadable u){
		// u must be non-null; the cached _localFile is not copied.
		_dateModified = u._dateModified;
		_uploadPosition = u._uploadPosition;
		_lastTry = u._lastTry;
		_status = u._status;
		_localFilePath = u._localFilePath;
		_audioEngineType = u._audioEngineType;
	}
}
