/*
 * Routes reads and writes of tasks, attachments and priorities through three table wrappers that
 * share one DatabaseWrapper. Most methods take an optional open database and set forceClose to
 * whether the caller passed null. That flag goes to checkClose, so a handle opened inside the
 * method is treated differently from one the caller still holds. This lets calls nest inside one
 * transaction, as in updateTaskData and UpdatePriorities. updateTaskData merges task maps from the
 * back end into local rows, creating, updating and deleting them. getUploadList gathers tasks and
 * attachments in Send or Failed status, oldest modification first.
 */
package com.brilatro.android.controller;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.db.AttachmentDBWrapper;
import com.brilatro.android.db.DatabaseWrapper;
import com.brilatro.android.db.Guid;
import com.brilatro.android.db.PriorityDBWrapper;
import com.brilatro.android.db.TaskDBWrapper;
import com.brilatro.android.model.AttachmentData;
import com.brilatro.android.model.Priority;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.model.Uploadable.Status;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class DatabaseController {
    Context _c;
    DatabaseWrapper _dbWrapper;
    TaskDBWrapper _taskDBHelper;
    AttachmentDBWrapper _attDBHelper;
    PriorityDBWrapper _priorityDBHelper;


    public DatabaseController(Context c) {
        _c = c;
        _dbWrapper = new DatabaseWrapper(c);
        _taskDBHelper = new TaskDBWrapper(_c, _dbWrapper);
        _attDBHelper = new AttachmentDBWrapper(_c, _dbWrapper);
        _priorityDBHelper = new PriorityDBWrapper(_c, _dbWrapper);

    }

    /**
     * Opens its own handle, drops the schema through the wrapper, and closes the handle.
     */
    public void drop() {
        SQLiteDatabase _db = _dbWrapper.open();
        _dbWrapper.drop(_db);
        _dbWrapper.close(_db);
    }

    /**
     * With setDefaultValues, the default priority is applied if one exists. A due-by priority also
     * starts its due-by date at now. _hasDefaultValues is set even when no default priority
     * exists.
     */
    public TaskData createTask(boolean setDefaultValues) {
        TaskData newTask = _taskDBHelper.initialiseTask(null);
        if(setDefaultValues) {
            Priority defaultPriority = GetDefaultPriority(null);
            if(defaultPriority!=null) {
                newTask._priority = defaultPriority.GetID();
                if(defaultPriority.IsDueBy()) {
                    newTask.SetPriorityDueBy(new Date());
                }
            }
            newTask._hasDefaultValues = true;
        }
        return newTask;
    }

    public Priority GetDefaultPriority(SQLiteDatabase _db) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        Priority defaultPriority = _priorityDBHelper.GetDefaultPriority(_db);
        _dbWrapper.checkClose(_db, forceClose);
        return defaultPriority;
    }

    public Priority GetPriority(SQLiteDatabase _db, String priorityId) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        Priority defaultPriority = _priorityDBHelper.GetPriority(_db, priorityId);
        _dbWrapper.checkClose(_db, forceClose);
        return defaultPriority;
    }

    public ArrayList<Priority> GetAllPriorities(SQLiteDatabase _db) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        // Loads priorities with id above 0, ordered by orderNum ascending.
        ArrayList<Priority> list = _priorityDBHelper.LoadPriorities(_db, "id>?",new String[]{"0"}, "orderNum asc");
        _dbWrapper.checkClose(_db, forceClose);
        return list;
    }

    /**
     * Every map must hold an "order" that parses as an int. Otherwise a NumberFormatException is
     * thrown before the database is touched. Missing isDueBy or isDefault values parse as false.
     */
    public void UpdatePrioritiesWithHash(SQLiteDatabase _db, ArrayList<HashMap<String, String>> _priorities)
    {
        ArrayList<Priority> prioritiesArray =  new ArrayList<Priority>();
        for(HashMap<String, String> priorityMap : _priorities)
        {
            String id = priorityMap.get("id");
            String name = priorityMap.get("name");
            int order = Integer.parseInt(priorityMap.get("order"));
            String color = priorityMap.get("color");
            boolean isDueBy = Boolean.parseBoolean(priorityMap.get("isDueBy"));
            boolean isDefault = Boolean.parseBoolean(priorityMap.get("isDefault"));
            String description = priorityMap.get("description");
            prioritiesArray.add(new Priority(id, name, order, color, isDueBy, isDefault, description));
        }
        UpdatePriorities(_db, prioritiesArray);
    }

    /**
     * Replaces the whole priority table inside one transaction: RemoveAll, then one insert per
     * entry. If an insert throws, setTransactionSuccessful is skipped, so endTransaction discards
     * the changes. If beginTransaction fails, the method returns with nothing changed.
     */
    public void UpdatePriorities(SQLiteDatabase _db, ArrayList<Priority> _priorities) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        try {
            _db.beginTransaction();
        } catch(SQLException e) {
            _dbWrapper.checkClose(_db, forceClose);
            return;
        }
        try {
            _priorityDBHelper.RemoveAll(_db);
            for(Priority p : _priorities) {
                _priorityDBHelper.CreatePriority(_db, p);
            }
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            _dbWrapper.checkClose(_db, forceClose);
        }
    }

    /**
     * Status strings that mark a task or attachment as waiting to be uploaded; used as the two
     * bound arguments of the status filters below.
     */
    private static final String[] UPLOAD_STATUSES = {Status.Send.toString(), Status.Failed.toString()};

    public ArrayList<TaskData> getAllTasks(SQLiteDatabase _db) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        // Newest created first; each task's _attachCount is then filled by one count query per
        // task, on the same handle.
        ArrayList<TaskData> list = _taskDBHelper.loadTasks(_db,  "id>?",new String[]{"0"}, "created desc");
        for(TaskData t : list) {
            t._attachCount= _attDBHelper.countAttachmentsForTask(_db, t);
        }
        _dbWrapper.checkClose(_db, forceClose);
        return list;
    }

    public ArrayList<TaskData> getTasksForStatus(Status s) {
        // Passes null as the database, leaving the handle entirely to the helper.
        ArrayList<TaskData> list = _taskDBHelper.loadTasks(null,  "status==?",new String[]{s.toString()}, "created desc");
        return list;
    }

    public ArrayList<Uploadable> getUploadList(SQLiteDatabase _db) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        ArrayList<Uploadable> result = new ArrayList<Uploadable>();
        ArrayList<TaskData> listTask = _taskDBHelper.loadTasks(_db, "(status==? OR status==?)", UPLOAD_STATUSES, "modified asc");
        result.addAll(listTask);
        ArrayList<AttachmentData> listAttach = _attDBHelper.loadAttachments(_db, "(status==? OR status==?)", UPLOAD_STATUSES, "modified asc");
        //keep only the attachments whose taskID is not equal to any of the task id's in list
        ArrayList<AttachmentData> removeAttach = new ArrayList<AttachmentData>();
        // Drops attachments whose own task is already in the upload list. For example, a Failed
        // task with local id 5 and a Failed attachment with _taskID 5 leave only the task in the
        // result.
        for(AttachmentData a : listAttach) {
            for(TaskData t : listTask) {
                if(t._localID==a._taskID) {
                    removeAttach.add(a);
                }
            }
        }
        listAttach.removeAll(removeAttach);
        result.addAll(listAttach);
        // The merged list is sorted by _dateModified ascending, so tasks and attachments
        // interleave in modification order.
        Collections.sort(result, new Comparator<Uploadable>() {
            @Override
            public int compare(Uploadable object1, Uploadable object2) {
                return object1._dateModified.compareTo(object2._dateModified);
            }
        });
        _dbWrapper.checkClose(_db, forceClose);
        return result;
    }
    /**
     * Counts tasks only, not attachments, so it can be smaller than the size of getUploadList.
     */
    public int getUploadCount() {
        return _taskDBHelper.countTasks(null, "(status==? OR status==?)", UPLOAD_STATUSES, "modified asc");
    }


    /**
     * Returns null when no row matches; in that case no attachment query runs. Otherwise the
     * attachments and count are filled on the same handle.
     */
    public TaskData loadTask(SQLiteDatabase _db,long id) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        TaskData taskData = _taskDBHelper.loadTask(_db, id);
        if(taskData!=null) {
            getAttachments(_db, taskData);
        }
        _dbWrapper.checkClose(_db, forceClose);
        return taskData;
    }
    public TaskData loadTask(SQLiteDatabase _db,Guid guid) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        TaskData taskData = _taskDBHelper.loadTask(_db, guid);
        if(taskData!=null) {
            getAttachments(_db, taskData);
        }
        _dbWrapper.checkClose(_db, forceClose);
        return taskData;
    }

    /**
     * Replaces the task's attachment list and sets _attachCount to the number of rows loaded.
     */
    public void getAttachments(SQLiteDatabase _db, TaskData taskData) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        ArrayList<AttachmentData> atts = _attDBHelper.loadAttachmentsForTask(_db, taskData);
        taskData.setAttachments(atts);
        taskData._attachCount= atts.size();
        _dbWrapper.checkClose(_db, forceClose);
    }

    public void saveTask(SQLiteDatabase _db,TaskData rec) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        _taskDBHelper.saveTask(_db, rec);
        _dbWrapper.checkClose(_db, forceClose);
    }
    /**
     * Forwards setModified to the helper; the two-argument version uses the helper's own default.
     */
    public void saveTask(SQLiteDatabase _db,TaskData rec, boolean setModified) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        _taskDBHelper.saveTask(_db, rec, setModified);
        _dbWrapper.checkClose(_db, forceClose);
    }

    /**
     * Attachment rows are deleted even when the task delete returns false; the result reflects
     * only the task delete.
     */
    public boolean deleteTask(SQLiteDatabase _db,TaskData taskData) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        boolean result = _taskDBHelper.deleteTask(_db, taskData);
        _attDBHelper.deleteAttachmentsForTask(_db, taskData);
        _dbWrapper.checkClose(_db, forceClose);
        return result;

    }

    public void updateTaskData(SQLiteDatabase _db,ArrayList<HashMap<String, String>> tasks) {
        SecurePreferencesWrapper preferences = new SecurePreferencesWrapper(_c);
        // optShowAll decides whether unknown remote tasks are added locally and whether sent tasks
        // are purged at the end.
        boolean viewAll = preferences.getBoolean("optShowAll", false);
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        try {
            _db.beginTransaction();
        } catch(SQLException e) {
            _dbWrapper.checkClose(_db, forceClose);
            return;
        }
        try {
            HashSet<Long> remoteTaskIDs = new HashSet<Long>();
            for(HashMap<String, String> taskMap : tasks) {
                Guid guid = new Guid(taskMap.get("guid"));
                Guid statusGuid = new Guid(taskMap.get("statusGuid"));
                TaskData t = loadTask(_db, guid);
                // _statusGuids and _statusList are read as parallel lists. The guid at the index
                // of Deleted is compared with the incoming statusGuid.
                boolean isDeletedStatus = TaskData._statusGuids.get(TaskData._statusList.indexOf(Status.Deleted)).equals(statusGuid);
                // When not viewing all, a local task whose audio file is missing also counts as
                // deleted.
                boolean isDeleted = (isDeletedStatus || (!viewAll && t!=null && !t.getFile().exists()));
                //do not add if viewing all, not in local db already, and deleted.
                if(t==null && viewAll) {
                    if(isDeleted) {
                        continue;
                    }
                    t = createTask(false);
                    t.setStatus(_c, statusGuid);
                    t._ID = guid;
                    // Length is scaled by 100; for example "12" becomes 1200. A missing or
                    // non-numeric value throws NumberFormatException and keeps the default, as
                    // does a missing source.
                    try{t._length= Integer.parseInt(taskMap.get("length"))*100;} catch(NumberFormatException e) { }
                    try{t._source= Integer.parseInt(taskMap.get("source"));} catch(NumberFormatException e) { }
                    try{
                        // creationDate is read as milliseconds since the epoch.
                        long dc = Long.parseLong(taskMap.get("creationDate"));
                        t._dateCreated = new Date(dc);
                    } catch(NumberFormatException e) {
                        Log.d(Globals.LOG_TAG,"Couldn't parse dateCreated",e);
                    }
                } else if(t!=null && isDeletedStatus && !t.getFile().exists()) {
                    _taskDBHelper.deleteTask(_db, t);
                    _attDBHelper.deleteAttachmentsForTask(_db, t);
                    continue;
                }
                if(t!=null) {
                    // A copy taken before the remote fields are applied. The task is saved only
                    // when checkUnchangedFromUpdate reports a difference from this copy.
                    TaskData compare = new TaskData();
                    compare.copyFrom(t);
                    t.setStatus(_c, new Guid(taskMap.get("statusGuid")));
                    String titleString = taskMap.get("title");
                    if(titleString ==null) {
                        titleString = t._title;
                    }
                    t._title = titleString;
                    String priorityString = taskMap.get("priority");
                    String priorityGuidString = taskMap.get("priorityGuid");
                    // Priority falls back in this order: priorityGuid, then priority, then the
                    // default priority's id, then the task's current value.
                    if(priorityGuidString == null) {
                        if(priorityString != null) {
                            priorityGuidString = priorityString;
                        } else {
                            Priority defaultPriority = GetDefaultPriority(_db);
                            priorityGuidString = defaultPriority!=null ? defaultPriority.GetID() : t._priority;
                        }
                    }
                    t._priority = priorityGuidString;
                    String dueByString = taskMap.get("priorityEscalate");
                    if(dueByString != null && !dueByString.equals("")) {
                        // Expects a numeric zone offset such as +0000. A ParseException skips
                        // setTransactionSuccessful, so the whole merge, including earlier tasks,
                        // is discarded.
                        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                        Date dueByDate = fm.parse(dueByString);
                        t.SetPriorityDueBy(dueByDate);
                    }
                    // Stored as given, so it becomes null when the key is absent.
                    t._lockedBy = taskMap.get("lockedbyuser");

                    String action = taskMap.get(Globals.TASK_ATT_ACTION);
                    t._action = action;
                    if(!t.checkUnchangedFromUpdate(compare)) { //pass comparison object
                        saveTask(_db, t);
                    }
                    // Collects the local id of every incoming task handled here; the purge below
                    // keeps only tasks in this set, apart from sent ones when not viewing all.
                    remoteTaskIDs.add(t._localID);
                }
            }
            // Reuses the open transaction handle, so the counts reflect the changes just made.
            ArrayList<TaskData> allTasks = getAllTasks(_db);
            ArrayList<TaskData> remove = new ArrayList<TaskData>();
            for(TaskData t : allTasks) {
                if( !t.isNotYetUploaded() && !t.getFile().exists() && t._attachCount==0 && (!remoteTaskIDs.contains(t._localID) || (!viewAll && t.isSentStatus())) ) {
                    /*
                    remove the task when it has already been uploaded, its audio file cannot be found,
                    it has no attachments, and it is either no longer reported by the back end or,
                    when not viewing all uploads, it has a sent status.
                     */
                    remove.add(t);
                }
            }
            // Only task rows are deleted; every purged task has an attachment count of zero.
            for(TaskData t : remove) {
                _taskDBHelper.deleteTask(_db, t);
            }
            // Reached only when the merge and purge finish. Exceptions other than ParseException
            // still pass through finally, which ends the transaction uncommitted.
            _db.setTransactionSuccessful();
        } catch (ParseException e) {
            Log.d("DatabaseController::updateTaskData", e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            _db.endTransaction();
            _dbWrapper.checkClose(_db, forceClose);
        }
    }
    public void cleanAllNewTasks() {
        SQLiteDatabase _db = _dbWrapper.open();
        _taskDBHelper.cleanAllNewTasks(_db);
        // Passes true, as this method opened the handle itself.
        _dbWrapper.checkClose(_db, true);
    }

    /**
     * Dispatches on runtime type, opening the handle once for the nested save. An Uploadable that
     * is neither a task nor an attachment is not saved.
     */
    void saveUploadable(SQLiteDatabase _db, Uploadable _uploadFile, boolean mod) {
        boolean forceClose = _db==null;
        _db = _dbWrapper.checkOpen(_db);
        if(_uploadFile instanceof TaskData) {
            TaskData _task = (TaskData) _uploadFile;
            saveTask(_db, _task, mod);
        } else if(_uploadFile instanceof AttachmentData) {
            AttachmentData _task = (AttachmentData) _uploadFile;
            _attDBHelper.saveAttachment(_db, _task, mod);
        }
        _dbWrapper.checkClose(_db, forceClose);
    }

}
