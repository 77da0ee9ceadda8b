/*
 * Models one recorded task: its metadata, the column names for its table row, its audio file and
 * its attachments. A status can be set either from a Status value or from a status GUID, and each
 * setter also fills in the matching text from the statusTexts resource, keeping the three in step
 * through shared indexes. The audio file name and the attachments directory are derived from the
 * stored path and the local id under the base directory, built on first use and then cached.
 * copyFrom and checkUnchangedFromUpdate let callers clone a task and test whether selected fields
 * differ from another copy.
 */
package com.brilatro.android.model;

import android.content.Context;

import com.brilatro.android.R;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.DataStream;
import com.brilatro.android.audioengine.audioFile.TransactionManager;
import com.brilatro.android.db.Guid;
import com.brilatro.android.util.DiskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class TaskData extends Uploadable
{
	public long _localID = -1;
    public Guid _ID;
    public String _title;
    public long _length = 0;
    public Date _dateCreated;

    public String _lockedBy;
    public Guid _workFlowGUID = Guid.Empty;
    public String _priority = null;
	private String _statusText;
    public String _profileName;
    public String _profileReference;
    public String _profileNotes;
    public Guid _profileDocumentType;
    
    public long _source = 0x07;

	public int _attachCount = 0;
	
    public String _action;		
    
    private Guid _statusGUID = Guid.Empty;
    
    private Date _priorityDueBy;

    private ArrayList<AttachmentData> _attachments = null;
    private File _attachmentsDir = null; 
    
    public boolean _hasDefaultValues;

    // status GUIDs, indexed in the same order as _statusList
    public static final ArrayList<Guid> _statusGuids = new ArrayList<Guid>();
    
    /**
     * Entry i pairs with _statusList entry i, so Guid.Empty goes with Status.New; the ten GUIDs
     * match the ten Status values, and a new Status needs a GUID added at the same position.
     */
    static
    {
    	_statusGuids .add(Guid.Empty);

    	_statusGuids .add(new Guid("{22222222-2222-2222-2222-222222222222}"));
    	_statusGuids .add(new Guid("{2A64C393-FDBB-4F69-AEA0-22D28970AE52}"));
    	_statusGuids .add(new Guid("{6F1D90E9-838D-4891-8982-597F1AD97790}"));
    	_statusGuids .add(new Guid("{8EDCC8A6-287F-4D04-87C4-0946179A9810}"));
    	_statusGuids .add(new Guid("{D2DE4F09-128C-4317-A2FB-0B19FDAD8DA3}"));

    	_statusGuids .add(new Guid("{1A9E7C6A-1B90-446C-9259-6BD6D7C08925}"));

    	_statusGuids .add(new Guid("{AC3D306B-4B28-4E14-8A8C-4113D94ADCD5}"));
    	_statusGuids .add(new Guid("{8F2DB7EC-6B9B-4D54-86BC-23140AE55808}"));
    	
    	_statusGuids .add(new Guid("{11111111-1111-1111-1111-111111111111}"));
    }
    
	public static final String TAB = "task";
	public static final String FLD_ACTION = "action";
	public static final String FLD_AUDIO_ENGINE_TYPE = "audio_engine_type";	
	public static final String FLD_CREATED = "created";
	public static final String FLD_DEFAULT_VALUES = "has_default_values";	
	public static final String FLD_GUID = "guid";
	public static final String FLD_ID = "id";
	public static final String FLD_LASTTRY = "last_try";
	public static final String FLD_LENGTH = "length";
	public static final String FLD_LOCKED_BY = "locked_by";
	public static final String FLD_MODIFIED = "modified";
	public static final String FLD_PATH = "path";
	public static final String FLD_PRIORITY = "priority";
	public static final String FLD_PRIORITY_DUE_BY = "priority_due_by";	
	public static final String FLD_PROFILE_NAME = "profile_name";
	public static final String FLD_PROFILE_NOTES = "profile_notes";
	public static final String FLD_PROFILE_REF = "profile_ref";
	public static final String FLD_SOURCE = "source";
	public static final String FLD_STATUS = "status";
	public static final String FLD_STATUSGUID = "statusGUID";
	public static final String FLD_TITLE = "title";
	public static final String FLD_UPLOAD_POS = "upload_position";
	public static final String FLD_WORKFLOW = "workflow";

	public static final String[] TAB_FIELDS = { 
		FLD_ID, FLD_GUID, FLD_TITLE, FLD_LENGTH, FLD_CREATED, FLD_MODIFIED, FLD_AUDIO_ENGINE_TYPE, FLD_PATH, FLD_LOCKED_BY, FLD_WORKFLOW, FLD_PRIORITY, FLD_STATUS, FLD_STATUSGUID, FLD_PROFILE_NAME, FLD_PROFILE_REF, FLD_PROFILE_NOTES, FLD_UPLOAD_POS, FLD_SOURCE, FLD_ACTION, FLD_LASTTRY, FLD_PRIORITY_DUE_BY, FLD_DEFAULT_VALUES, 		    
    };
	
	@Override
	public File getFile()
	{
		if (_localFile == null)
		{
			// For example a stored path rec1 becomes rec1.data under OPUS and rec1.amr otherwise,
			// resolved under the base directory; the result is cached, so changing the path or
			// engine type later does not change it.
			String filePath = _localFilePath + ((_audioEngineType == Globals.AudioEngineType.OPUS) ? ".data" : ".amr");
			_localFile = new File(DiskUtil.baseDirFile, filePath);
		}
		return _localFile;
	}
	
	public boolean deleteFile()
	{
		boolean deleted = false;
		
		// Non-OPUS tasks have a single file, the one getFile resolves.
		if (_audioEngineType != Globals.AudioEngineType.OPUS)
		{
			deleted = getFile().delete();
		}
		else
		{
			// The transaction file is tried whether or not the data file was deleted; true means
			// both went.
			deleted = deleteFile(DataStream.addExtension(_localFilePath));

			deleted = deleteFile(TransactionManager.addExtension(_localFilePath)) && deleted;
		}

		return deleted;
	}
	
	private boolean deleteFile(String filePath)
	{
		File file = new File(DiskUtil.baseDirFile, filePath);
		return file.delete();
	}

	public File getAttachmentsDirectory()
	{
		if (_attachmentsDir == null)
		{
			// hidden per-task directory named after the local id
			_attachmentsDir = new File(DiskUtil.baseDirFile, "." + _localID);
			// For example local id 42 gives .42; the directory is cached, so it follows the local
			// id at the first call only.
			if (!_attachmentsDir.exists())
			{
				_attachmentsDir.mkdirs();
			}
		}
		return _attachmentsDir;
	}	
	
	public Globals.AudioEngineType getAudioEngineType() {
		return _audioEngineType;
	}

	public void setAudioEngineType(Globals.AudioEngineType audioEngineType) {
		_audioEngineType = audioEngineType;
	}	

	@Override
	public void setStatus(Context c, Status s)
	{
		_status = s;
		// The index into _statusList equals the enum ordinal, e.g. Sent gives 4, which picks the
		// fifth text and the fifth GUID; the statusTexts resource must have an entry at that
		// index.
		int index = _statusList.indexOf(_status);
		CharSequence sa[] = c.getResources().getTextArray(R.array.statusTexts);
		_statusText = sa[index].toString();
		_statusGUID = _statusGuids.get(index);
	}
	
	public void setStatus(Context c, Guid statusGuid)
	{
		_statusGUID = statusGuid;
		// The GUID must be one of _statusGuids; any other gives index -1 and the text lookup
		// throws.
		int index = _statusGuids.indexOf(_statusGUID);
		CharSequence sa[] = c.getResources().getTextArray(R.array.statusTexts);
		_statusText = sa[index].toString();
		_status = _statusList.get(index);
	}
	
	public Guid getStatusGUID()
	{
		return _statusGUID;
	}
	
	public String getStatusText() {
		return _statusText;
	}
	
	public ArrayList<AttachmentData> getAttachments()
	{
		// Created lazily so callers can always add to the returned list; it is the live list, not
		// a copy.
		if (_attachments == null)
		{
			_attachments = new ArrayList<AttachmentData>();
		}
		return _attachments;
	}
	
	public void setAttachments(ArrayList<AttachmentData> attachments)
	{
		_attachments = attachments;
	}	

	public void copyFrom(TaskData t)
	{
		// A null source leaves this task unchanged. The cached file and the attachments directory
		// are not copied.
		if (t != null)
		{			
			super.copyFrom(t);
			
			_localID = t._localID;
			_ID = t._ID;
			_title = t._title;
			_length = t._length;
			_dateCreated = t._dateCreated;
			_lockedBy = t._lockedBy;
			_workFlowGUID = t._workFlowGUID;
			_priority = t._priority;
			_statusGUID = t._statusGUID;
			_statusText = t._statusText;
			_profileName = t._profileName;
			_profileReference = t._profileReference;
			_profileNotes = t._profileNotes;
			_profileDocumentType = t._profileDocumentType;
			_source = t._source;
			_action = t._action;
			_priorityDueBy = t._priorityDueBy;
			_hasDefaultValues = t._hasDefaultValues;
			if (t._attachments != null)
			{
				// Adding to or removing from either list leaves the other alone, but both hold the
				// same AttachmentData objects.
				_attachments = new ArrayList<AttachmentData> (t._attachments); // shallow copy!
			}
			else
			{
				_attachments = null;
			}
		}
	}
	
	public boolean isSentStatus()
	{
		// True for every status except New and Unsent, so Draft, Failed and Deleted count as sent
		// here.
		return _status != Status.New && _status != Status.Unsent;
	}
	
	public boolean isNotYetUploaded()
	{
		// Send and Failed make both this and isSentStatus true.
		return _status == Status.Unsent || _status == Status.Send || _status == Status.Failed;
	}
	
	public void SetPriorityDueBy(Date dueByDate)
	{
		_priorityDueBy = dueByDate;
	}

	public Date GetPriorityDueBy()
	{ 
		return _priorityDueBy;
	}	

	@Override
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		// Gives localID:title:status:exists, e.g. 42:Memo:Sent:true; it calls getFile, so it
		// caches the file and checks the disk.
		s.append(_localID);
		s.append(":");
		s.append(_title);
		s.append(":");
		s.append(getStatus());
		s.append(":");
		s.append(getFile().exists());
		return s.toString();
	}
	
	public boolean checkUnchangedFromUpdate(TaskData t)
	{
		// Compares only title, status GUID, status, action, priority and lock holder; the first
		// three must be non-null on t, while the last three may be null on either side.
		return t._title.equals(_title) 
			&& t._statusGUID.equals(_statusGUID)
			&& t._status.equals(_status)
			&& (t._action != null ? t._action.equals(_action) : _action == null)
			&& (t._priority != null ? t._priority.equals(_priority) : _priority == null)
			&& (t._lockedBy != null ? t._lockedBy.equals(_lockedBy) : _lockedBy == null)
		;
	}
}
