package com.brilatro.android.controller;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.CommunicationService;
import com.brilatro.android.R;
import com.brilatro.android.SyncBroadcastReciever;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.comms.AbstractRequestProcessor;
import com.brilatro.android.comms.FileUploadRequestProcessor;
import com.brilatro.android.comms.QueryPrioritiesRequestProcessor;
import com.brilatro.android.comms.QuerySettingsRequestProcessor;
import com.brilatro.android.comms.QueryStatusRequestProcessor;
import com.brilatro.android.comms.QueryWorkflowsRequestProcessor;
import com.brilatro.android.comms.VersionRequestProcessor;
import com.brilatro.android.db.Guid;
import com.brilatro.android.model.AttachmentData;
import com.brilatro.android.model.Priority;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.record.MediaRecorderUIDecorator;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.util.FileUtil;
import com.brilatro.android.util.OnAsyncListener;
import com.brilatro.android.util.ValidationUtil;
import com.brilatro.android.util.VersionUtil;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * This class manages most of the application contols, and acts as mediator between UIControllers and components. It
 * can be accessed via static Activity property from within UIControllers.
 */
public class MainController {
    /**
     * This is static, so the audio format choice is shared by every controller in the process.
     */
    private static boolean _useOpus = false;
    private static boolean _isSettingsSynced = false;
    public static boolean _showErrors = false;

    public TaskData _currentTaskData;
    RecorderController _recController = null;
    public DatabaseController _dbController = null;
    Context _c;

    AbstractRequestProcessor.OnCompleteListener _onPrioritiesComplete = new AbstractRequestProcessor.OnCompleteListener() {

        @Override
        public void onComplete(AbstractRequestProcessor req) {
            // With errors shown, the chain stops only when the activity reports an error; if no
            // activity is available it carries on whatever the status. Without error display, only
            // HTTP 200 carries on.
            if (_showErrors) {
                BrilaTroRecorderActivity bhrAct = getActivity();
                if (bhrAct != null && bhrAct.checkAndDisplayErrors(req)) {
                    // Stop spinner
                    CommunicationService._isSyncing = false;
                    showSynchronising(CommunicationService.isCommunicating());
                } else {
                    getTaskData(_onStatusComplete);
                }
            } else {
                if (req._statusCode == 200) {
                    getTaskData(_onStatusComplete);
                } else {
                    // Stop spinner
                    CommunicationService._isSyncing = false;
                    showSynchronising(CommunicationService.isCommunicating());
                }
            }
        }
    };

    AbstractRequestProcessor.OnCompleteListener _onStatusComplete = new AbstractRequestProcessor.OnCompleteListener() {

        @Override
        public void onComplete(AbstractRequestProcessor req) {
            if (_showErrors) {
                BrilaTroRecorderActivity bhrAct = getActivity();
                if (bhrAct != null && bhrAct.checkAndDisplayErrors(req)) {
                    // Stop spinner
                    CommunicationService._isSyncing = false;
                    showSynchronising(CommunicationService.isCommunicating());
                } else {
                    getWorkflows(_onWorkFlowComplete);
                }
            } else {
                if (req._statusCode == 200) {
                    getWorkflows(_onWorkFlowComplete);
                } else {
                    // Stop spinner
                    CommunicationService._isSyncing = false;
                    showSynchronising(CommunicationService.isCommunicating());
                }
            }
        }
    };

    AbstractRequestProcessor.OnCompleteListener _onWorkFlowComplete = new AbstractRequestProcessor.OnCompleteListener() {

        @Override
        public void onComplete(AbstractRequestProcessor request) {
            // Only request settings if not previously successfull
            if (shouldCheckForSettings()) {
                // Workflows lead on to settings whatever the workflow request's status.
                getSettings(_onSyncComplete);
            } else {
                // The workflow request is passed through so the chain ends the same way as after a
                // settings request.
                _onSyncComplete.onComplete(request);
            }
        }
    };

    AbstractRequestProcessor.OnCompleteListener _onSyncComplete = new AbstractRequestProcessor.OnCompleteListener() {

        @Override
        public void onComplete(AbstractRequestProcessor req) {
            // This is set on every completion, including when the settings request was skipped. It
            // is static, so it lasts for the process, and later chains skip settings unless no
            // whitelist is stored.
            _isSettingsSynced = true;
            // Stop spinner
            CommunicationService._isSyncing = false;
            showSynchronising(CommunicationService.isCommunicating());
        }

    };

    /**
     * Constructor requiring a context to refer to.
     *
     * @param c
     */
    public MainController(Context c) {
        super();
        _c = c;
        _recController = new RecorderController();
        _dbController = new DatabaseController(c);
    }

    /**
     * Create a new task ensuring we are set up and ready to record.
     */
    public void newTaskRecord() {
        _currentTaskData = _dbController.createTask(true);
        // _useOpus is read at creation, so each task keeps the engine type that was in force when
        // it was created.
        _currentTaskData.setAudioEngineType(_useOpus ? Globals.AudioEngineType.OPUS : Globals.AudioEngineType.LEGACY);
        _recController.newTask(_c, _currentTaskData);
    }

    /**
     * Reload the current task from the DB if it has already been stored.
     */
    public void refreshCurrentTask() {
        // A _localID above 0 means the task has been stored; unsaved tasks are left unchanged.
        if (_currentTaskData != null && _currentTaskData._localID > 0L) {
            SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
            _currentTaskData = _dbController.loadTask(_db, _currentTaskData._localID);
            _dbController._dbWrapper.checkClose(_db, true);
        }
    }

    /**
     * Load the named task from the DB, disposing of any previous task information
     * (in particular freeing up MediaRecorderWrapper instance.
     *
     * @param id Local id to open.
     */
    public void openTaskRecord(long id) {
        loadTask(id);
        // Reset recorder as new task
        _recController.newTask(_c, _currentTaskData);
        // NB We don't re-open the recorder here, instead, we wait till something triggers it
        // e.g. the UI or a background service.
    }

    /**
     * Simple load of task.
     *
     * @param id
     */
    public void loadTask(long id) {
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        _currentTaskData = _dbController.loadTask(_db, id);
        _dbController._dbWrapper.checkClose(_db, true);
    }

    public RecorderController getRecController() {
        return _recController;
    }

    public DatabaseController getDbController() {
        return _dbController;
    }

    /**
     * Stub to cleanup left over task resources.
     */
    public void cleanupTask() {
        _recController.tearDownRecorder();
    }

    /***
     * Stop recording, saving record data in the DB record.
     *
     * @param updateDuration True to update task info, else false
     */
    public void finaliseRecording(boolean updateDuration) {
        _recController.finaliseTask(updateDuration);
        _dbController.saveTask(null, _currentTaskData);
    }

    /**
     * Basic delete function.
     *
     * @param rec
     * @return true if success else false
     */
    public boolean deleteTask(TaskData rec) {
        // If the DB delete fails, nothing on disk is touched. Otherwise the result reflects only
        // the audio file's delete. Attachments are always removed, and their result is ignored.
        boolean dbSuccess = _dbController.deleteTask(null, rec);
        if (dbSuccess) {
            dbSuccess = true;
            if (rec.getFile().exists()) {
                dbSuccess = rec.deleteFile();
            }
            // Delete attachments also if any
            FileUtil.deleteWithChildren(rec.getAttachmentsDirectory());
        }
        return dbSuccess;
    }

    public MediaRecorderUIDecorator getMediaRecorderIface() {
        // Create mediarecorder if none available for some reason
        if (RecorderController._mrw == null) {
            _recController.newTask(_c, _currentTaskData);
        }
        return _recController.getMediaRecorderIface();
    }

    /**
     * Remove any tasks that aren't known by the server
     */
    public void checkToRemoveNonLocalTasks() {
        SecurePreferencesWrapper preferences = new SecurePreferencesWrapper(_c);
        boolean viewAll = preferences.getBoolean("optShowAll", false);
        if (!viewAll) {
            // With show-all off, removeNonLocal runs first; the list is refreshed in both cases.
            _dbController._taskDBHelper.removeNonLocal(null);
        }
        refreshWorkList();
    }

    /**
     * Trigger a sync with CommService, ensuring we also specify that we require this to be shown to the user.
     */
    public void triggerSync(boolean showErrors) {
        // Create service
        Intent syncIntent = new Intent(_c, CommunicationService.class);
        // Action to download & upload files
        syncIntent.setAction("com.brilatro.android.ACTION_UPLOAD_AND_SYNC");
        syncIntent.putExtra("showErrors", showErrors);
        // Trigger sync
        _c.startService(syncIntent);
    }

    /**
     * Trigger an upload check with CommService, ensuring we also specify that we require this to be shown to the user.
     */
    public void triggerUploadCheck(TaskData t, boolean showErrors) {
        // Create service
        Intent uploadIntent = new Intent(_c, CommunicationService.class);
        // Action to upload files
        uploadIntent.setAction("com.brilatro.android.ACTION_UPLOAD");
        if (t != null) {
            uploadIntent.putExtra("taskID", t._localID);
        }
        uploadIntent.putExtra("showErrors", showErrors);
        // Trigger upload
        _c.startService(uploadIntent);
    }

    public void maintainAlarm() {
        SecurePreferencesWrapper preferences = new SecurePreferencesWrapper(_c);
        int syncInterval = -1;
        try {
            // The interval is stored as a string. "-1" or any unparseable value cancels the alarm,
            // while 0 or more sets it.
            syncInterval = Integer.parseInt(preferences.getString("optAutoSync", "-1"));
        } catch (NumberFormatException nfe) {
            // Ack, deal with it by leaving as -1 default
        }
        if (syncInterval > -1) {
            SyncBroadcastReciever.setAlarm(_c, syncInterval);
        } else {
            SyncBroadcastReciever.cancelAlarm(_c);
        }
    }

    /**
     * Change audio recording settings which impact whether we can record using higher quality
     * Opus audio, in case the connection has gone offline.
     */
    public void updateAudioSettingsWhenOffline() {
        restoreHigherAudioQualitySettings();
    }

    /**
     * If audio in higher quality format has not been locked out, then the preferences should reflect the original
     * actions that the app should take. Restore those preference values.
     */
    private void restoreHigherAudioQualitySettings() {
        SecurePreferencesWrapper preferences = new SecurePreferencesWrapper(_c);
        // This applies only when the server last allowed Opus; otherwise _useOpus and the
        // preferences are left as they are.
        if (preferences.getBoolean("optEnableHigherQualityAudio", false)) {
            // Restore original setting if still enabled and user wishes it on.
            _useOpus = preferences.getBoolean("optUserActionOnUseHigherQualityAudio", true);
            preferences.putBoolean("optUseHigherQualityAudio", _useOpus);
        }
    }

    /**
     * This method is called when no internet is available when uploading or attempting to connect to the server. This
     * is to force the app to re-assess whether higher quality audio is now allowed or not.
     */
    public void markAllUploadsFailed() {
        // Indicate we may need to try higher quality audio again.
        restoreHigherAudioQualitySettings();

        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        // Get un-sent & failed tasks plus any attachments
        ArrayList<Uploadable> uploads = _dbController.getUploadList(_db);
        for (Uploadable u : uploads) {
            // Unlike markUploadFailed, _lastTry is not touched, so these items become eligible
            // again as soon as their previous try is 59 s old.
            u.setStatus(_c, Uploadable.Status.Failed);
            u._uploadPosition = 0;
            _dbController.saveUploadable(_db, u, false);
        }
        _dbController._dbWrapper.checkClose(_db, true);
        refreshWorkList();
    }

    /**
     * Marks one item Failed and restarts its upload from position 0. The _lastTry stamp holds it
     * back from checkForUploads for 59 s.
     */
    public void markUploadFailed(Uploadable u) {
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        u.setStatus(_c, Uploadable.Status.Failed);
        u._uploadPosition = 0;
        u._lastTry.setTime(System.currentTimeMillis());
        _dbController.saveUploadable(_db, u, false);
        _dbController._dbWrapper.checkClose(_db, true);
        refreshWorkList();
    }

    public void markTaskForSending(TaskData _task) {
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        _task.setStatus(_c, Uploadable.Status.Send);
        _dbController.saveTask(_db, _task, true);
        // Attachments are reloaded from the DB first, so every stored attachment is marked Send
        // along with the task.
        _dbController.getAttachments(_db, _task);
        for (AttachmentData a : _task.getAttachments()) {
            a.setStatus(null, Uploadable.Status.Send);
            _dbController._attDBHelper.saveAttachment(_db, a, true);
        }
        _dbController._dbWrapper.checkClose(_db, true);
    }

    /**
     * Check to see if we have uploads to process and start the first one that is due.
     *
     * @return true if an upload started, else false
     */
    public boolean checkForUploads(final boolean showErrors) {
        boolean retVal = false;

        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        // Get un-sent & failed tasks plus any attachments
        ArrayList<Uploadable> uploadList = _dbController.getUploadList(_db);

        if (uploadList.size() > 0) {
            // Only the first eligible item is started (see the break). The rest are started one at
            // a time as each upload's completion calls checkForUploads again.
            for (Uploadable u : uploadList) {
                // Failed uploads are only retried if it's been at least 59 seconds since last try
                if (u.getStatus() != Uploadable.Status.Failed ||
                        (u._lastTry.getTime() < System.currentTimeMillis() - 59000)) {

                    TaskData t = null;

                    if (u instanceof TaskData) {
                        t = (TaskData) u;
                    } else if (u instanceof AttachmentData) {
                        AttachmentData a = (AttachmentData) u;
                        // Lookup task
                        t = _dbController.loadTask(_db, a._taskID);
                    }
                    // Upload
                    u.setStatus(_c, Uploadable.Status.Send);
                    _dbController.saveUploadable(_db, u, false);
                    refreshWorkList();

                    // Setup when file upload completes
                    final AbstractRequestProcessor.OnCompleteListener _onUploadComplete = new AbstractRequestProcessor.OnCompleteListener() {
                        @Override
                        public void onComplete(AbstractRequestProcessor req) {
                            SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
                            FileUploadRequestProcessor furp = (FileUploadRequestProcessor) req;
                            Uploadable uploadFile = furp._uploadFile;
                            if (req._statusCode == 200) {
                                uploadFile.setStatus(_c, Uploadable.Status.Sent);
                                _dbController.saveUploadable(_db, uploadFile, true);
                            } else {
                                // markUploadFailed stamps _lastTry with the current time, so the
                                // recursive checkForUploads below skips this item for 59 s instead
                                // of retrying it straight away.
                                markUploadFailed(uploadFile);

                                // Show any errors
                                if (showErrors) {
                                    BrilaTroRecorderActivity bhrAct = getActivity();
                                    if (bhrAct != null) {
                                        bhrAct.checkAndDisplayErrors(req);
                                    }
                                }
                            }

                            // Re-check if more to do
                            if (uploadFile.getStatus() == Uploadable.Status.Sent
                                    || uploadFile.getStatus() == Uploadable.Status.Failed) {
                                // Sent and Failed are the only states the branch above sets, so
                                // this normally continues the queue. When nothing is left, the
                                // recursive call clears _isUploading and the notification itself.
                                checkForUploads(showErrors);
                            } else {
                                // Stop "synchronising" signal
                                CommunicationService._isUploading = false;
                                showSynchronising(CommunicationService.isCommunicating());
                                // This casts the context to Service, so this path needs a
                                // controller built with the CommunicationService as its context;
                                // the same holds for the notification calls further down.
                                CommunicationService.updateNotification((Service) _c,
                                        null,
                                        null,
                                        null);
                            }

                            _dbController._dbWrapper.checkClose(_db, true);
                            refreshWorkList();
                        }
                    };

                    FileUploadRequestProcessor furp = new FileUploadRequestProcessor(this, t, u);
                    furp.populateRequest();
                    furp.addOnComplete(_onUploadComplete);
                    furp.exec();
                    retVal = true;
                    CommunicationService.updateNotification((Service) _c,
                            t,
                            u,
                            uploadList);
                    break;
                }
            }
        }

        _dbController._dbWrapper.checkClose(_db, true);

        // Add spinner
        CommunicationService._isUploading = retVal;
        // _isUploading reflects whether an upload was just started by this call.
        showSynchronising(CommunicationService.isCommunicating());
        refreshWorkList();
        if (!retVal) {
            CommunicationService.updateNotification((Service) _c,
                    null,
                    null,
                    null);
        }

        return retVal;
    }

    /**
     * Start a sync of priorities, task statuses, workflows and settings with the server.
     */
    public void doSync(boolean showErrors) {
        // Sync runs as a chain of requests: priorities (gateway 4.4 or later only), task status,
        // workflows, then settings when shouldCheckForSettings allows. Each step starts the next
        // from its completion listener, and every way out of the chain clears _isSyncing.
        CommunicationService._isSyncing = true;
        showSynchronising(CommunicationService.isCommunicating());
        // This is static and is read by the listeners when each request completes, so a later
        // doSync changes error handling for a chain already running.
        _showErrors = showErrors;
        if (IsPrioritySyncSupported()) {
            GetPriorities(_onPrioritiesComplete);
        } else {
            // Else simply use the original built-in priorities
            GetLegacyPriorities();
            getTaskData(_onStatusComplete);
        }
    }

    public void getTaskData(AbstractRequestProcessor.OnCompleteListener _onComplete) {
        QueryStatusRequestProcessor qsrp = new QueryStatusRequestProcessor(this);
        qsrp.populateRequest();
        qsrp.addOnComplete(_onComplete);
        // The work list is refreshed when the status request completes, whatever its status.
        qsrp.addOnComplete(new AbstractRequestProcessor.OnCompleteListener() {
            @Override
            public void onComplete(AbstractRequestProcessor request) {
                MainController.this.refreshWorkList();
            }
        });
        qsrp.exec();
    }

    public void getWorkflows(AbstractRequestProcessor.OnCompleteListener _onComplete) {
        QueryWorkflowsRequestProcessor qwrp = new QueryWorkflowsRequestProcessor(this);
        qwrp.populateRequest();
        qwrp.addOnComplete(_onComplete);
        qwrp.exec();
    }

    /**
     * Get settings
     *
     * @param complete
     */
    public void getSettings(AbstractRequestProcessor.OnCompleteListener complete) {
        QuerySettingsRequestProcessor qsrp = new QuerySettingsRequestProcessor(this);
        qsrp.populateRequest();
        qsrp.addOnComplete(complete);
        qsrp.execute(new URL[]{});
    }

    public void returnWorkflows(ArrayList<HashMap<String, String>> workflows) {
        SecurePreferencesWrapper preferences = getPreferences();
        // Remove all existing workflows first
        Map<String, ?> all = preferences.getAll();
        ArrayList<String> remove = new ArrayList<String>();
        // Keys are collected first and removed in a second pass, so nothing is removed while
        // iterating getAll's key set. The prefix also matches workflowUpdated, workflowNumber and
        // workflowDefault, which are written again below.
        Iterator<String> iter = all.keySet().iterator();
        while (iter.hasNext()) {
            String ky = iter.next();
            if (ky != null && ky.indexOf("workflow") == 0) {
                remove.add(ky);
            }
        }
        iter = remove.iterator();
        while (iter.hasNext()) {
            String ky = iter.next();
            preferences.remove(ky);
        }
        // Add the workflows
        for (int i = 0; i < workflows.size(); i++) {
            HashMap<String, String> workflow = workflows.get(i);
            // Keys take the form workflow.<index>.<guid>. For example, the second entry with guid
            // "abc" and name "Legal" becomes workflow.1.abc = Legal. The index keeps the server's
            // order.
            String key = new StringBuffer("workflow").append(".").append(i).append(".").append(workflow.get("guid"))
                    .toString();
            preferences.putString(key, workflow.get("name"));
        }
        // Also store last update time so we give user some indication of when this update took place
        preferences.putLong("workflowUpdated", System.currentTimeMillis());
        // Store number of workflows
        preferences.putInt("workflowNumber", workflows.size());
        // Store default workflow
        if (workflows.size() > 0) {
            // With an empty list no default is written, and the old one has already been removed
            // above.
            preferences.putString("workflowDefault", workflows.get(0).get("guid"));
        }

        // Reset the destinations to re-draw them in the UI
        TaskDetailsUIController tasksUI = (TaskDetailsUIController) getUIController(R.layout.task_details);
        if (tasksUI != null) {
            // Clearing the flag makes the task details screen treat its destinations as stale.
            tasksUI._destinationsValid = false;
        }

    }

    public void GetPriorities(AbstractRequestProcessor.OnCompleteListener _onComplete) {
        QueryPrioritiesRequestProcessor qprp = new QueryPrioritiesRequestProcessor(this);
        qprp.PopulateRequest();
        qprp.addOnComplete(_onComplete);
        qprp.exec();
    }

    /**
     * Default items for older GWs and for initial priority values.
     */
    private void GetLegacyPriorities() {
        ArrayList<Priority> priorities = new ArrayList<>();
        priorities.add(new Priority(
                Priority.PRIORITY_HIGH, Priority.PRIORITY_HIGH, 0, "16711680", false, false, ""));
        priorities.add(new Priority(
                Priority.PRIORITY_NORMAL, Priority.PRIORITY_NORMAL, 1, "0", false, true, ""));
        priorities.add(new Priority(
                Priority.PRIORITY_LOW, Priority.PRIORITY_LOW, 2, "52479", false, false, ""));

        SQLiteDatabase db = _dbController._dbWrapper.checkOpen(null);
        // Defaults are written only when storage is mounted and the DB has opened; checkClose is
        // still called in either case.
        if (DiskUtil.sdMounted() && db != null) {
            try {
                _dbController.UpdatePriorities(db, priorities);
            } catch (Exception e) {
                Log.e(com.brilatro.android.Globals.LOG_TAG,
                        "Maincont.GetDefaultPriorities()... ex during UpdatePriorities:", e);
            }
        }

        // Close database
        _dbController._dbWrapper.checkClose(db, true);
    }

    private boolean IsPrioritySyncSupported() {
        boolean prioritySyncSupported = false;

        // gwVersion is written by returnVersion. Only the text before the first space is compared,
        // so "4.5.2 something" qualifies, while "4.3" or a missing value does not.
        String version = getPreferences().getString("gwVersion", null);
        if (version != null && version.length() > 0) {
            // Compare the leading version number against 4.4
            int comparison = CompareVersionNumbers(version.split(" ")[0], "4.4");
            if (comparison >= 0) {
                prioritySyncSupported = true;
            }
        }

        return prioritySyncSupported;
    }

    /**
     * Returns 1, 0 or -1, comparing dot-separated parts from left to right. "4.10" against "4.4"
     * gives 1, because 10 > 4 as numbers. "4.4.1" against "4.4" gives 1 and "4.4" against "4.4.1"
     * gives -1, since a longer version with an equal prefix counts as higher.
     */
    private int CompareVersionNumbers(String version1, String version2) {
        final int versionIsHigher = 1;
        final int versionIsEqual = 0;
        final int versionIsLower = -1;
        int result = versionIsLower;
        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");
        int index = 0;
        // set index to first non-equal ordinal or length of shortest version string
        while (index < vals1.length && index < vals2.length && vals1[index].equals(vals2[index])) {
            index++;
        }
        // compare first non-equal ordinal number or the final part of a version
        if (index < vals1.length && index < vals2.length) {
            int diff = 0;
            // Only the first differing part is parsed. If it is not a plain integer,
            // Integer.valueOf throws NumberFormatException, which nothing in this class catches.
            // Parts that differ only as text, such as "04" and "4", compare equal here, and later
            // parts are not examined.
            int val1 = Integer.valueOf(vals1[index]);
            int val2 = Integer.valueOf(vals2[index]);
            if (val1 < val2) {
                diff = -1;
            } else if (val1 > val2) {
                diff = 1;
            }
            if (diff < 0) {
                result = versionIsLower;
            } else {
                result = diff == 0 ? versionIsEqual : versionIsHigher;
            }
            // the parts compared are equal, so the longer version is the higher one
        } else if (vals1.length >= vals2.length) {
            result = vals1.length == vals2.length ? versionIsEqual : versionIsHigher;
        }
        return result;
    }

    public void returnPriorities(ArrayList<HashMap<String, String>> priorities) {
        SQLiteDatabase db = _dbController._dbWrapper.checkOpen(null);
        if (DiskUtil.sdMounted() && db != null) {
            try {
                _dbController.UpdatePrioritiesWithHash(db, priorities);
            } catch (Exception e) {
                Log.e(com.brilatro.android.Globals.LOG_TAG,
                        "Maincont.returnPriorities()... ex during UpdatePrioritiesWithHash:", e);
            }
        }
        _dbController._dbWrapper.checkClose(db, true);
    }

    /**
     * Simply update the local db record with any details held on the server.
     *
     * @param tasks The deserialised task data from the server's status request.
     */
    public void returnTaskData(ArrayList<HashMap<String, String>> tasks) {
        SQLiteDatabase db = _dbController._dbWrapper.checkOpen(null);
        if (DiskUtil.sdMounted() && db != null) {
            try {
                // Remove and tasks that are no longer known by the server
                HousekeepDeletedTasks(tasks);
                // Then update ones we are still aware of
                _dbController.updateTaskData(db, tasks);
            } catch (Exception e) {
                Log.e(com.brilatro.android.Globals.LOG_TAG, "Maincont.returnTaskData()... ex during updateTaskData:", e);
            }
        }
        _dbController._dbWrapper.checkClose(db, true);
    }

    /**
     * Method which iterates local tasks and removes any items not returned, implying that they
     * have been deleted from the server.
     *
     * @param tasks Collection from server to update database against
     */
    public void HousekeepDeletedTasks(ArrayList<HashMap<String, String>> tasks) {
        SQLiteDatabase db = _dbController._dbWrapper.checkOpen(null);
        // Prepare ArrayList<Guid> collection to search of items to delete
        ArrayList<Guid> taskGuids = new ArrayList<Guid>();
        for (HashMap<String, String> taskMap : tasks) {
            Guid taskGuid = new Guid(taskMap.get("guid"));
            taskGuids.add(taskGuid);
        }

        cleanupLocalDatabase(db, taskGuids);
        _dbController._dbWrapper.checkClose(db, true);
    }

    private void cleanupLocalDatabase(SQLiteDatabase db, ArrayList<Guid> taskGuids) {
        // Get all tasks currently in local DB
        ArrayList<TaskData> localDbTasks = _dbController.getAllTasks(db);
        for (TaskData localDbTask : localDbTasks) {
            // Tasks not yet uploaded, new or just sent are kept
            boolean protectedFlag = ((localDbTask.isNotYetUploaded() || localDbTask.getStatus() == Uploadable.Status.New || localDbTask.getStatus() == Uploadable.Status.Sent) ? true : false);

            if (!taskGuids.contains(localDbTask._ID) && !protectedFlag) {
                // delete task from db and from file system
                deleteTask(localDbTask);
            }
        }
    }

    public void getVersion(AbstractRequestProcessor.OnCompleteListener _onComplete) {
        VersionRequestProcessor vrp = new VersionRequestProcessor(this);
        vrp.addOnComplete(_onComplete);
        vrp.exec();
    }

    public void returnVersion(String ver) {
        // The version is kept both in memory and in preferences; IsPrioritySyncSupported reads the
        // stored copy.
        VersionUtil.gwVersion = ver;
        getPreferences().putString("gwVersion", ver);
    }

    public void showSynchronising(boolean isSync) {
        WorkListUIController worklistUI = (WorkListUIController) getUIController(R.layout.worklist);
        if (worklistUI != null) {
            worklistUI.showSynchronising(isSync);
        }
    }

    public void showError(int showError) {
        BrilaTroRecorderActivity activity = getActivity();
        if (activity != null) {
            activity.showError(showError);
        }
    }

    public void refreshWorkList() {
        WorkListUIController worklistUI = (WorkListUIController) getUIController(R.layout.worklist);
        if (worklistUI != null) {
            worklistUI.refreshList();
        }
    }

    public SecurePreferencesWrapper getPreferences() {
        return new SecurePreferencesWrapper(_c);
    }

    public String getAppVersion() {
        return VersionUtil.getAppVersion(_c);
    }

    public AbstractUIController getUIController(int id) {
        // From an activity, the controller is looked up in that activity's own _views. From any
        // other context, such as the service, the lookup goes through the activity's static
        // controller and yields null when there is none.
        return (_c instanceof BrilaTroRecorderActivity) ? ((BrilaTroRecorderActivity) _c)._views.get(id)
                : (
                BrilaTroRecorderActivity._mainController != null ?
                        BrilaTroRecorderActivity._mainController.getUIController(id) : null
        );
    }

    private BrilaTroRecorderActivity getActivity() {
        BrilaTroRecorderActivity bhrAct = null;
        if (BrilaTroRecorderActivity._mainController != null) {
            // This is null when no activity has registered its controller. The cast assumes that
            // controller's context is the activity.
            bhrAct = (BrilaTroRecorderActivity) BrilaTroRecorderActivity._mainController._c;
        }
        return bhrAct;
    }

    public void deleteTasks(ArrayList<TaskData> tasksToDelete) {
        boolean isViewAll = getPreferences().getBoolean("optShowAll", false);
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        for (TaskData t : tasksToDelete) {
            // If we currently show all from server, we can only delete local unsent ones, else we can delete all.
            if (!isViewAll || t.getStatus() == Uploadable.Status.Unsent) {
                _dbController.deleteTask(_db, t);
            }
            // This runs whether or not the record was deleted. With show-all on, tasks other than
            // Unsent keep their DB row but lose their local files.
            if (t.getFile().exists()) {
                t.deleteFile();
            }
            // Delete attachments also if any
            FileUtil.deleteWithChildren(t.getAttachmentsDirectory());
        }
        _dbController._taskDBHelper._dbWrapper.checkClose(_db, true);
    }

    public ArrayList<String> validatePreferences() {
        ArrayList<String> errors = new ArrayList<String>();
        SecurePreferencesWrapper s = getPreferences();
        ValidationUtil valUtil = new ValidationUtil(_c);
        String host, portStr, user, pass;
        host = s.getString("commHost", null);
        portStr = s.getString("commPort", null);
        user = s.getString("commEmail", null);
        pass = s.getString("commPassword", null);
        valUtil.validateStr(errors, host, R.string.pref_title_host, 1, R.string.error_invalid_domain);
        valUtil.validateStr(errors, portStr, R.string.pref_title_port, 3, R.string.error_invalid_number);
        valUtil.validateStr(errors, user, R.string.pref_title_username, 2, R.string.error_invalid_email);
        valUtil.validateStr(errors, pass, R.string.pref_title_pass, 0, 0);
        return errors;
    }

    public int attachFiles(ArrayList<File> sel, OnAsyncListener<Integer> _progressListener, TaskData taskData) {
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        // Counter - returned but also used as index
        int _numAttached = 0;
        // Mark task as not new when we know we have some for this task
        if (taskData.getStatus() == Uploadable.Status.New) {
            // Attaching makes the task Unsent, so checkRecordUsed counts it as used.
            taskData.setStatus(_c, Uploadable.Status.Unsent);
        }
        // Ensure save mark task as not new & update any other task updates.
        _dbController.saveTask(_db, taskData);
        for (File f : sel) {
            boolean isAlreadyAttached = false;
            for (AttachmentData a : _currentTaskData.getAttachments()) {
                if (a._localFilePath.endsWith(f.getName())) {
                    isAlreadyAttached = true;
                    break;
                }
            }
            // Do the copy if needed
            File copyFile;
            // Files already in the task's attachments directory are used in place rather than
            // copied onto themselves.
            if (!f.getParentFile().equals(taskData.getAttachmentsDirectory())) {
                copyFile = new File(taskData.getAttachmentsDirectory(), f.getName());
                try {
                    FileUtil.copy(f, copyFile);
                } catch (IOException e) {
                    Log.e(com.brilatro.android.Globals.LOG_TAG, "attachFiles:copy error", e);
                    copyFile.delete();
                    // Move on to next file
                    continue;
                }
            } else {
                copyFile = f;
            }
            // This counts every file that ends up in the attachments directory, including ones
            // already attached; a failed copy is not counted. With three files where the second
            // copy fails, progress reports 1 then 2, and 2 is returned.
            _numAttached++;
            if (!isAlreadyAttached) {
                AttachmentData a = _dbController._attDBHelper.createAttachment(_db, taskData, copyFile);
                taskData.getAttachments().add(a);
            }
            // Notify success
            if (_progressListener != null) {
                _progressListener.onAsync(_numAttached);
            }
        }
        // Close database
        _dbController._dbWrapper.checkClose(_db, true);
        return _numAttached;
    }

    public int deleteAttachments(ArrayList<File> sel) {
        SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
        // Counter - returned but also used as index
        int numDeleted = 0;
        for (File f : sel) {
            AttachmentData theAttachment = null;
            // Find the record representing this file
            for (AttachmentData a : _currentTaskData.getAttachments()) {
                if (a._localFilePath.endsWith(f.getName())) {
                    theAttachment = a;
                    break;
                }
            }
            // Files with no matching record on the current task are neither deleted nor counted.
            if (theAttachment != null) {
                boolean success = f.delete();
                // Non-short-circuit so the record is deleted even if the file delete failed
                numDeleted = numDeleted + ((success & (1 == _dbController._attDBHelper.deleteAttachment(_db, theAttachment))) ? 1 : 0);
            }
        }
        // Refresh attachments in memory collection
        _dbController.getAttachments(_db, _currentTaskData);
        // Close database
        _dbController._dbWrapper.checkClose(_db, true);
        return numDeleted;
    }

    public void checkContext(BrilaTroRecorderActivity act) {
        if (_c != act) {
            // This assumes the current context is also a BrilaTroRecorderActivity; the cast throws
            // otherwise. The back stack and current view move to the new activity. The
            // DatabaseController is rebuilt on the new activity, while the recorder controller is
            // kept.
            BrilaTroRecorderActivity oldActivity = (BrilaTroRecorderActivity) _c;
            act._stack = oldActivity._stack;
            act._currentViewResourceID = oldActivity._currentViewResourceID;
            _c = act;
            _dbController = new DatabaseController(_c);
            // If we have attached a MediaRecorderWrapper instance, attach to current action, else it
            // might attempt to render onto an out of view context.
            if (RecorderController._mrw != null) {
                RecorderController._mrw._context = _c;
            }
        }
    }

    /**
     * Two preferences are kept: optEnableHigherQualityAudio records whether the server allows
     * Opus, and optUseHigherQualityAudio records the format in effect. The user's own choice lives
     * in optUserActionOnUseHigherQualityAudio, defaulting to true, and is reapplied whenever the
     * server allows Opus.
     */
    private void updateOpusSetting(boolean isOpusSupported) {
        // Change user audio format choice to use opus
        if (!isOpusSupported) {
            // Reset chosen AudioEngineType state
            _useOpus = false;
        } else {
            // Use the user's own choice
            _useOpus = new SecurePreferencesWrapper(_c).getBoolean("optUserActionOnUseHigherQualityAudio", true);
        }
        SecurePreferencesWrapper preferences = new SecurePreferencesWrapper(_c);
        // Whether the server allows higher quality audio
        preferences.putBoolean("optEnableHigherQualityAudio", isOpusSupported);
        // Actual choice, which can be changed by user
        preferences.putBoolean("optUseHigherQualityAudio", _useOpus);
    }

    public void returnSettings(HashSet<String> allowedTypes, HashSet<String> allowedAudioTypes) {
        StringBuffer s = new StringBuffer();

        Iterator<String> iter = allowedTypes.iterator();
        while (iter.hasNext()) {
            String type = iter.next();
            // Types are stored lower-cased, each followed by a comma, in set iteration order:
            // {"PDF", "Doc"} gives "pdf,doc,". The split in getWhiteList drops the trailing empty
            // entry.
            String lowerCase = type.toLowerCase();
            s.append(lowerCase);
            s.append(",");
        }
        // Check for Opus being allowed
        boolean hasOpus = false;
        iter = allowedAudioTypes.iterator();
        while (iter.hasNext()) {
            String audioType = iter.next();
            if (audioType != null && audioType.equalsIgnoreCase("Opus")) {
                hasOpus = true;
                break;
            }
        }

        // Reset global settings to correspond to this setting
        // except when settings have already been synced in this cycle
        if (!_isSettingsSynced) {
            // Opus preferences are rewritten only until the first sync completes in this process;
            // the whitelist below is updated every time.
            updateOpusSetting(hasOpus);
        }

        SecurePreferencesWrapper preferences = getPreferences();
        preferences.putString("whitelist", s.toString());
        preferences.putLong("whitelist.updated", System.currentTimeMillis());
    }

    /**
     * Check to see whether any settings sync operations should take place.
     *
     * @return true if no whitelist is stored yet or settings have not been synced.
     */
    public boolean shouldCheckForSettings() {
        String whiteList = getPreferences().getString("whitelist", null);
        // An empty stored whitelist still counts as present. Once settings have synced, only a
        // missing whitelist forces another request.
        return whiteList == null || !_isSettingsSynced;
    }

    public HashSet<String> getWhiteList() {
        HashSet<String> whiteList = new HashSet<String>();
        String whiteListJoined = getPreferences().getString("whitelist", null);
        if (!ValidationUtil.blank(whiteListJoined)) {
            String[] whiteListSplit = whiteListJoined.split(",");
            whiteList.addAll(Arrays.asList(whiteListSplit));
        }
        return whiteList;
    }

    public boolean isServerConfigured() {
        SecurePreferencesWrapper preferences = getPreferences();
        String host, email, pw;
        host = preferences.getString("commHost", null);
        email = preferences.getString("commEmail", null);
        pw = preferences.getString("commPassword", null);
        // The port is not required here, unlike in validatePreferences.
        return !ValidationUtil.blank(host) && !ValidationUtil.blank(email) && !ValidationUtil.blank(pw);
    }

    public boolean checkRecordUsed() {
        boolean used = false;
        if (_currentTaskData != null) {
            SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
            int numAttach = _dbController._attDBHelper.countAttachmentsForTask(_db, _currentTaskData);
            _dbController._dbWrapper.checkClose(_db, true);
            // A New task with no attachments counts as unused.
            if (numAttach > 0 || _currentTaskData.getStatus() == Uploadable.Status.Unsent) {
                used = true;
            }
        }
        return used;
    }

    public void resizeAndAttachTmpFile(int sampleSize, final OnAsyncListener<Integer> progressListener, TaskData taskData)
            throws IOException {
        // Find and load temp file
        File f = new File(DiskUtil.baseDirFile, "tmpCaptureFile");
        if (f.exists()) {
            SQLiteDatabase _db = _dbController._dbWrapper.checkOpen(null);
            // Mark task as not new
            if (taskData.getStatus() == Uploadable.Status.New) {
                taskData.setStatus(_c, Uploadable.Status.Unsent);
            }
            // Ensure save mark task as not new & update any other task updates.
            _dbController.saveTask(_db, taskData);
            // Garbage collect old bitmap image
            System.gc();
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = sampleSize;
            Bitmap tmp = BitmapFactory.decodeFile(f.getAbsolutePath(), o);
            if (tmp == null) {
                _dbController._dbWrapper.checkClose(_db, true);
                throw new IOException("Cannot decode " + f);
            }
            // Resize to max dimension of 1024
            Matrix matrix = new Matrix();
            float thmbSize = 1024f;
            // The longest side is scaled to 1024 after the decoder has divided each side by
            // sampleSize. A 4000x3000 file with sampleSize 2 decodes to 2000x1500 and comes out
            // 1024x768. Smaller images are enlarged.
            float scale = thmbSize / Math.max(tmp.getWidth(), tmp.getHeight());
            matrix.postScale(scale, scale);
            // Recreate the new Bitmap and set it back
            Bitmap resizedBMP = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, true);
            // Copy to new empty file
            File resizedFile = new File(taskData.getAttachmentsDirectory(), System.currentTimeMillis() + "_capture.png");
            FileOutputStream out = new FileOutputStream(resizedFile);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            resizedBMP.compress(Bitmap.CompressFormat.PNG, 90, out);
            // Flush and close file
            out.flush();
            out.close();
            // Attach new file to queue & db
            ArrayList<File> files = new ArrayList<File>();
            files.add(resizedFile);
            attachFiles(files, progressListener, taskData);
            // Delete temp file
            f.delete();
            _dbController._dbWrapper.checkClose(_db, true);
        }
    }

    // /////////////////////////////////
    // Initialisation

    public boolean checkInitialisation() {
        boolean firstRun = true;
        SecurePreferencesWrapper preferences = getPreferences();
        // On the first run only, subdirectories and .amr files in the base directory are deleted.
        // The flag is set before settings are requested, so a failed request does not repeat the
        // cleanup.
        if (!preferences.getBoolean("initialised", false)) {

            File checkDir = DiskUtil.baseDirFile;
            File[] files = checkDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Remove any possible leftovers from GW sync
                        FileUtil.deleteWithChildren(f);
                    } else if (f.getName().toLowerCase().endsWith(".amr")) {
                        f.delete();
                    }
                }
            }

            // Setting finally after all first run stuff completed
            preferences.putBoolean("initialised", true);

            if (shouldCheckForSettings() && isServerConfigured()) {
                // No listener is attached, so _onSyncComplete does not run and _isSettingsSynced
                // stays as it was.
                getSettings(null);
            }

        } else {
            firstRun = false;
            if (shouldCheckForSettings()
                    && isServerConfigured()) {
                getSettings(null);
            }
        }
        // This is true only on the call that performs the first-run cleanup.
        return firstRun;
    }

}
