/*
 * Records usage events and small pieces of local state. Most methods return Observable<Void>,
 * which signals only completion or error, while the rest are synchronous void calls. Many take a
 * TaskType with a flag, count, string or id; others take raw HashMap parameter maps, strings or
 * flags. AppComponent builds one from Context alone and passes it to SyncTask, ProfilingListener
 * and ModeRepository.
 */
package app.prefs;

import app.model2.FieldFlags;
import app.model2.FormState;
import app.model2.LoginOptions;
import app.model2.SettingsMap;
import tracking.EventMap;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.HashMap;
import java.util.UUID;

public interface TaskLocalDataSource {
	/**
	 * Raw Observable, so the element type is undeclared and subscribers receive Object.
	 */
	rx.Observable logVoiceDate(boolean isRelative);
	rx.Observable<Void> logParent(TaskType taskType, boolean selected);
	rx.Observable<Void> logChild(TaskType taskType, boolean selected);
	rx.Observable<Void> logVoiceTaskFromSession(String itemId);
	rx.Observable<Void> logTitleGeneration(TaskType taskType, boolean manual);
	rx.Observable<Void> trackTaskSent(TaskType taskType, long elapsedTimeMS);
	rx.Observable<Void> saveSwitch(boolean isNow);
	/**
	 * Raw HashMap: keys and values are untyped, so implementations must cast whatever they read,
	 * and callers get no compile-time check on what they put in.
	 */
	rx.Observable<Void> resendTask(HashMap params);
	rx.Observable<Void> logNewTaskWithSource(TaskType taskType, String itemId);
	/**
	 * Overloaded by the synchronous logEvent(HashMap) below. The String form returns an Observable
	 * that must be subscribed to, while passing a HashMap selects the void form, which returns
	 * nothing to observe.
	 */
	rx.Observable<Void> logEvent(String itemId);
	rx.Observable<Void> recordTemplateSave(String user);
	rx.Observable<Void> trackSelection(int items);
	rx.Observable<Void> saveLatestServer(boolean enabled);
	rx.Observable<Void> saveKey(String newLanguage);
	rx.Observable<Void> trackEvent(String eventName, String contentType, String itemId);
	rx.Observable<Void> trackToggle(boolean shouldInsert);
	rx.Observable<Void> logAppIsManaged(String user);
	rx.Observable<Void> cancelNotification(int count);
	/**
	 * getTaskValue is the only method here that emits a String; putTaskValue takes the same first
	 * argument plus a user string.
	 */
	rx.Observable<String> getTaskValue(String gatewayVersion);
	rx.Observable<Void> trackPull(int items);
	/**
	 * isIWR is a boxed Boolean, so callers may pass null; markSession and the second logLocation
	 * also take a nullable Boolean.
	 */
	rx.Observable<Void> logWorkType(TaskType taskType, String title, Boolean isIWR);
	rx.Observable<Void> logLocation(HashMap params);
	rx.Observable<Void> trackApprovalOpen(HashMap params);
	rx.Observable<Void> logProfilingSync(int count);
	rx.Observable<Void> logAttachmentTypes(TaskType taskType, String itemId);
	rx.Observable<Void> logAllTasksRefresh();
	rx.Observable<Void> logAttachmentCount(TaskType taskType, int count);
	rx.Observable<Void> logDelete(TaskType taskType);
	rx.Observable<Void> deleteTask(String user);
	rx.Observable<Void> logTaskFromFolder(TaskType taskType, UUID folderId);
	rx.Observable<Void> flushEvents();
	rx.Observable<Void> logAutoSyncFrequency(long frequencyInSeconds);
	rx.Observable<Void> updateItem(LoginOptions loginOptions);
	void setLastError(String errorText);
	void dispatch(String choice);
	void saveShowAllState(boolean enabled);
	void clearCache();
	void logEvent(HashMap params);
	void trackServerLogin(LoginOptions loginOptions);
	rx.Observable<Void> logSessionRefresh(int items, String sessionId, String user);
	rx.Observable<Void> logPreventLockUpdate(boolean enabled);
	rx.Observable<Void> trackTaskDetails(HashMap params);
	rx.Observable<Void> trackSyncFlag(boolean enabled);
	rx.Observable<Void> saveOption(boolean amrWide);
	rx.Observable<Void> markSession(Boolean disabled, String prevState);
	rx.Observable<Void> skipSaveAction(String eventName, String contentType);
	void saveManagedConfig(FormState state);
	void trackSubmission(TaskType taskType, String attachment, String dictation, FieldFlags fieldFlags);
	/**
	 * Overload of logLocation(HashMap) that takes a primitive flag and a boxed Boolean that may be
	 * null.
	 */
	rx.Observable<Void> logLocation(boolean selected, Boolean isCustom);
	rx.Observable<Void> setSyncEnabled(boolean enabled);
    rx.Observable<Void> logFolderSelected(UUID folderId);
    /**
     * reset, flush and the later clearAll run synchronously and return nothing, so callers can
     * detect failure only through an unchecked exception.
     */
    void reset();
    void flush();
	rx.Observable<Void> logSettingsActions(EventMap loginOption);
	rx.Observable<Void> trackPriorityChanged();
	/**
	 * setPageCount, setSortOrder and saveFeatureTab store an int synchronously, with no Observable
	 * to wait on.
	 */
	void setPageCount(int length);
	rx.Observable<Void> getAttachmentByUuid(UUID folderId);
	rx.Observable<Void> uploadLog(HashMap params);
	void setSortOrder(int folderType);
	rx.Observable<Void> trackReferenceChanged();
	void saveLog(HashMap params);
	void uploadEntries(HashMap params);
	rx.Observable<Void> setPlayback(boolean disabled);
	rx.Observable<Void> trackTaskSave(HashMap params);
	rx.Observable<Void> trackCategoryChanged();
	rx.Observable<Void> approveFile(String eventName, String contentType, String itemId);
	rx.Observable<Void> putTaskValue(String gatewayVersion, String user);
	rx.Observable<Void> trackTaskSentOffline(TaskType taskType, long timeToFailureMS);
	rx.Observable<Void> saveSignature(String eventName, String contentType, SettingsMap data);
	rx.Observable<Void> getItems(boolean disabled);
	void saveFeatureTab(int tab);
	rx.Observable<Void> markDownloadStarted();
	rx.Observable<Void> showUsageReminder();
	rx.Observable<Void> uploadRecordModeLog(HashMap params);
	void clearAll();
	rx.Observable<Void> markDownloadCompleted();
	rx.Observable<Void> saveFlag(boolean enabled);
	rx.Observable<Void> uploadActionLog(HashMap params);
}
