/*
 * Turns app actions into App Center Analytics events. Each override either fills the shared
 * eventProperties map and calls Analytics.trackEvent at once, or wraps trackEvent in an Observable
 * that sends only when subscribed. Many overrides then hand the call on to the same method of
 * AnalyticsEventLogger. Private put helpers fill the map with fixed labels, turning booleans into
 * text such as "Yes"/"No" or "Enable"/"Disable". The describe helpers turn numeric or string codes
 * into readable values. The one tracker comes from getInstance, whose constructor starts App
 * Center before any event can be sent.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import app.model2.FieldFlags;
import app.model2.FormState;
import app.model2.LoginOptions;
import app.model2.SettingsMap;
import app.util.DurationFormatter;
import tracking.EventMap;
import com.microsoft.appcenter.AppCenter;
import com.brilatro.android.domain.models.form.TaskType;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import rx.Observable;
import rx.Subscriber;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * Extends AnalyticsEventLogger and uses that class's inherited context field when initAppCenter
 * starts the SDK.
 */
public class AnalyticsTracker extends AnalyticsEventLogger {

    private final AppCenter appCenter = AppCenter.getInstance();

    /**
     * One map shared by every event in this class that does not take a caller's map. The helpers
     * and overrides write into it and pass it to Analytics.trackEvent in the same run of code, so
     * the keys just written are the ones sent.
     */
    private final EventMap eventProperties = new EventMap();

    /**
     * Private, so instances come only from getInstance. The field initializers for appCenter and
     * eventProperties run after super(context) and before initAppCenter, so the map already exists
     * when the SDK starts.
     */
    private AnalyticsTracker(Context context) {
        super(context);

        initAppCenter();
    }

    /**
     * Records the login screen options as text. Most keys get "True"/"False", while "Show server
     * Details" and "View Logs" get their own label or an empty string. getNotifications picks the
     * branch: true adds App Mode ("Advanced" if isAutoLogin, else "Classic"), Login Mode "Native"
     * and User Role from getDeviceToken; false adds only Login failure from getPin. For example,
     * notifications off with pin "x" gives Server Retrieval "False" and Login failure "x".
     */
    private void putLoginDetails(LoginOptions loginOption) {
        eventProperties.putFirst("Forgot Password", loginOption.getTwoFactor() ?  "True" : "False");
        eventProperties.put("Remember Credentials", loginOption.getBiometric() ?  "True" : "False");
        eventProperties.put("Server Retrieval", loginOption.getNotifications() ?  "True" : "False");
        eventProperties.put("Show server Details", loginOption.getResetLanguage() ?  "Show server Details" : "");
        eventProperties.put("Show Password", loginOption.isFromNewApi() ?  "True" : "False");
        if(loginOption.getNotifications()) {
            eventProperties.put("App Mode", loginOption.isAutoLogin() ? "Advanced" : "Classic");
            eventProperties.put("Login Mode", "Native");
            eventProperties.put("User Role", loginOption.getDeviceToken());
        } else {
            eventProperties.put("Login failure", loginOption.getPin());
        }
        eventProperties.put("View Logs",loginOption.isMigrationSteps() ? "View Logs" : "");
        eventProperties.put("Auto Mode", loginOption.getRememberUser() ?  "True" : "False");
    }

    /**
     * Maps ten FormState flags to "Yes"/"No", adds the score as decimal text, and adds the label
     * and title as they are. state must not be null, since every line reads from it.
     */
    private void putMdmConfigs(FormState state) {
        eventProperties.putFirst("Username", state.isActive() ? "Yes" : "No");
        eventProperties.put("Password", state.isEditable() ? "Yes" : "No");
        eventProperties.put("Remember Password",  state.isExpanded() ? "Yes" : "No");
        eventProperties.put("Server", state.isHidden() ? "Yes" : "No");
        eventProperties.put("HTTPS", state.isSelected() ? "Yes" : "No");
        eventProperties.put("Port", state.isDirty() ? "Yes" : "No");
        eventProperties.put("Prevent Lock", state.isLoading() ? "Yes" : "No");
        eventProperties.put("High Quality Audio", state.isReadonly() ? "Yes" : "No");
        eventProperties.put("Analytics", state.isChecked() ? "Yes" : "No");
        eventProperties.put("Vibrate on Record", state.isPinned() ? "Yes" : "No");
        eventProperties.put("Sync Interval", String.valueOf(state.getScore()));
        eventProperties.put("Language", state.getLabel());
        eventProperties.put("Custom Browser", state.getTitle());
    }

    /**
     * Only a task type whose toString is exactly "Voice" gets past the dictation step. Any other
     * type stops after Task Type and Attachment count, so its fieldFlags are ignored even when
     * present. For Voice, the nine flags are added only when fieldFlags is non-null. taskType must
     * not be null, because toString is called on it.
     */
    private void putSendTaskDetails(TaskType taskType, String attachment, String dictation, FieldFlags fieldFlags) {
        eventProperties.putFirst("Task Type", taskType.toString());
        eventProperties.put("Attachment count", attachment);
        if(Objects.equals(taskType.toString(), "Voice")) {
            eventProperties.put("Length of dictation", dictation);
        } else {
            return;
        }
        if(fieldFlags != null) {
            eventProperties.put("Workflow", fieldFlags.isMultiline() ? "Yes" : "No");
            eventProperties.put("Priority", fieldFlags.isReadOnly() ? "Yes" : "No");
            eventProperties.put("Worktype", fieldFlags.isHidden() ? "Yes" : "No");
            eventProperties.put("Parent", fieldFlags.isBold() ? "Yes" : "No");
            eventProperties.put("Child", fieldFlags.isItalic() ? "Yes" : "No");
            eventProperties.put("Location", fieldFlags.isUnderline() ? "Yes" : "No");
            eventProperties.put("Date", fieldFlags.isCompact() ? "Yes" : "No");
            eventProperties.put("Notes", fieldFlags.isAutoFocus() ? "Yes" : "No");
            eventProperties.put("Title", fieldFlags.isSticky() ? "Yes" : "No");
        }
    }

    /**
     * The if unboxes alternateLaunch, so a null Boolean throws NullPointerException. true gives
     * Launch Mode "Reply with Go" and false gives "FAB".
     */
    private void putNewTaskLaunch(Boolean alternateLaunch, String tab) {
        eventProperties.putFirst("Task Type", tab);
        if(alternateLaunch) {
            eventProperties.put("Launch Mode", "Reply with Go");
        } else {
            eventProperties.put("Launch Mode", "FAB");
        }
    }

    /**
     * Compares the enum by identity, whereas putSendTaskDetails compares toString text. Only Voice
     * gets the Launch Mode key, which holds the tab string.
     */
    private void putTaskTypeLaunch(TaskType taskType, String tab) {
        eventProperties.putFirst("Task Type", taskType.toString());
        if(taskType == TaskType.Voice) {
            eventProperties.put("Launch Mode", tab);
        }
    }

    /**
     * For example, length 25 gives Number "25", and Location is always "Task List".
     */
    private void putPagingDetails(int length) {
        eventProperties.putFirst("Number", String.valueOf(length));
        eventProperties.put("Location", "Task List");
    }

    /**
     * Writes the same key twice: first with the event name as its own value through putFirst, then
     * with the label through put.
     */
    private void putDynamicDetail(String eventName, String label) {
        eventProperties.putFirst(eventName, eventName);
        eventProperties.put(eventName, label);
    }

    /**
     * Same two-step pattern with the fixed key "Templates": putTemplateName("Weekly") writes
     * "Templates" and then "Weekly" under that key.
     */
    private void putTemplateName(String templateName) {
        eventProperties.putFirst("Templates", "Templates");
        eventProperties.put("Templates", templateName);
    }

    private void putReleaseVersion(String apiType, String version) {
        eventProperties.putFirst("Release", apiType);
        eventProperties.put("Version", version);
    }

    /**
     * Used by putTaskValue, where the label is also the event name, so the key and the event share
     * the caller's text.
     */
    private void putLabelValue(String label, String newValue) {
        eventProperties.putFirst(label, label);
        eventProperties.put(label, newValue);
    }

    /**
     * Web-login counterpart of putLoginDetails. It writes Login Mode "Web" instead of "Native",
     * and puts User Role after the branch, so User Role is sent whether getNotifications is true
     * or false. With notifications off, the map gets Server Retrieval "False", then Login failure
     * from getPin, then User Role.
     */
    private void putServerRetrievalDetails(LoginOptions loginOption) {
        eventProperties.putFirst("Server Retrieval", loginOption.getNotifications() ? "True" : "False");
        if(loginOption.getNotifications()) {
            eventProperties.put("App Mode", loginOption.isAutoLogin() ? "Advanced" : "Classic");
            eventProperties.put("Login Mode", "Web");
        } else {
            eventProperties.put("Login failure", loginOption.getPin());
        }
        eventProperties.put("User Role", loginOption.getDeviceToken());
    }

    private static AnalyticsTracker instance;

    /**
     * Creates the tracker on the first call, using the context passed then. Later calls return the
     * same object and ignore their context, so App Center is started only once through this path.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    /**
     * Sends an event named after taskTitle itself, with taskTitle also as the property key and
     * newTitle as its value, then defers to the base method.
     */
    @Override
    public Observable<Void> putTaskValue(String taskTitle, String newTitle) {
        putLabelValue(taskTitle, newTitle);
        Analytics.trackEvent(taskTitle, eventProperties);
        return super.putTaskValue(taskTitle, newTitle);
    }

    /**
     * Adds no event of its own and only returns the base Observable. The other plain pass-through
     * overrides have the same shape.
     */
    @Override
    public Observable<Void> deleteTask(String taskTitle) {
        return super.deleteTask(taskTitle);
    }

    @Override
    public Observable<Void> logAttachmentCount(TaskType playback, int local) {
        return super.logAttachmentCount(playback, local);
    }

    /**
     * The Bluetooth key holds "Yes"/"No" here under "Playback Record". getItems and setPlayback
     * reuse the same key under other event names.
     */
    @Override
    public Observable<Void> setSyncEnabled(boolean enable) {
        String status = enable ? "Yes" : "No";
        eventProperties.putFirst("Bluetooth", status);
        Analytics.trackEvent("Playback Record", eventProperties);
        return super.setSyncEnabled(enable);
    }

    @Override
    public Observable<Void> logVoiceTaskFromSession(String event) {
        return super.logVoiceTaskFromSession(event);
    }

    @Override
    public Observable<String> getTaskValue(String taskTitle) {
        return super.getTaskValue(taskTitle);
    }

    /**
     * Nothing is sent until the Observable is subscribed, and each subscription sends the event
     * again. The caller's raw map goes straight to trackEvent instead of eventProperties, and no
     * base method is called. Its entries should be strings to match trackEvent's Map<String,
     * String> parameter.
     */
    @Override
    public Observable<Void> resendTask(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Resend Task", params);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logNewTaskWithSource(TaskType taskType, String tab) {
        putTaskTypeLaunch(taskType, tab);
        Analytics.trackEvent("New Task", eventProperties);
        return super.logNewTaskWithSource(taskType, tab);
    }

    /**
     * Same deferred pattern as resendTask. It shares the "Refresh" event name with
     * logSessionRefresh and trackPull, which tell themselves apart by Location.
     */
    @Override
    public Observable<Void> logLocation(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Refresh", params);
                emitter.onCompleted();
            }
        });
    }

    /**
     * Turns the whole App Center SDK on or off before the base method runs. This covers both
     * Analytics and Crashes started in initAppCenter.
     */
    @Override
    public Observable<Void> saveFlag(boolean enable) {
        AppCenter.setEnabled(enable);
        return  super.saveFlag(enable);
    }

    @Override
    public Observable<Void> logAppIsManaged(String key) {
        return super.logAppIsManaged(key);
    }

    /**
     * The task type text passes through DurationFormatter.formatText before it is stored.
     */
    @Override
    public Observable<Void> logDelete(TaskType taskType) {
        eventProperties.putFirst("Task Type", DurationFormatter.formatText(taskType.toString()));
        Analytics.trackEvent("Delete Task", eventProperties);
        return super.logDelete(taskType);
    }

    /**
     * Uses the error text as both key and value under the "Login Options" event, and calls no base
     * method.
     */
    @Override
    public void setLastError(String errorText) {
        eventProperties.putFirst(errorText, errorText);
        Analytics.trackEvent("Login Options", eventProperties);
    }

    @Override
    public Observable<Void> logAttachmentTypes(TaskType taskType, String key) {
        return super.logAttachmentTypes(taskType, key);
    }

    /**
     * The login details are written into the shared map inside call. The fill and the send
     * therefore happen together at subscription time, not when updateItem is invoked.
     */
    @Override
    public Observable<Void> updateItem(LoginOptions loginOptions) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                putLoginDetails(loginOptions);
                Analytics.trackEvent("Login", eventProperties);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveSwitch(boolean enabled) {
        String status = enabled ? "Enable" : "Disable";
        eventProperties.putFirst("Usage Reminder", status);
        Analytics.trackEvent("Usage Reminder", eventProperties);
        return super.saveSwitch(enabled);
    }

    @Override
    public Observable<Void> logWorkType(TaskType taskType, String title, Boolean value) {
        return super.logWorkType(taskType, title, value);
    }

    @Override
    public Observable<Void> recordTemplateSave(String templateName) {
        putTemplateName(templateName);
        Analytics.trackEvent("Templates", eventProperties);
        return super.recordTemplateSave(templateName);
    }

    /**
     * Sends "Logout" with no properties; eventProperties is neither read nor changed.
     */
    @Override
    public void clearCache() {
        Analytics.trackEvent("Logout");
    }

    @Override
    public Observable<Void> logAutoSyncFrequency(long hour) {
        // The stored text comes from the inherited autoSyncLabel, while the raw hour goes to the
        // base method.
        String syncText = autoSyncLabel(hour);
        eventProperties.putFirst("Sync Frequency", syncText);
        Analytics.trackEvent("Sync Frequency", eventProperties);
        return super.logAutoSyncFrequency(hour);
    }

    @Override
    public Observable<Void> trackToggle(boolean isAudioMode) {
        return super.trackToggle(isAudioMode);
    }

    @Override
    public Observable<Void> logFolderSelected(UUID folderType) {
        return super.logFolderSelected(folderType);
    }

    /**
     * Sent immediately, with the caller's map as the property set and no Observable.
     */
    @Override
    public void logEvent(HashMap params) {
        Analytics.trackEvent("Add Attachment", params);
    }

    @Override
    public Observable<Void> trackApprovalOpen(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Approval Open", params);
                emitter.onCompleted();
            }
        });
    }

    /**
     * Location "Clients" separates this Refresh from trackPull's "Matters". The three arguments
     * reach only the base method.
     */
    @Override
    public Observable<Void> logSessionRefresh(int type, String workerName, String session) {
        eventProperties.putFirst("Location", "Clients");
        Analytics.trackEvent("Refresh", eventProperties);
        return super.logSessionRefresh(type, workerName, session);
    }

    @Override
    public Observable<Void> trackPriorityChanged() {
        return super.trackPriorityChanged();
    }

    @Override
    public Observable<Void> logChild(TaskType playback, boolean enabled) {
        return super.logChild(playback, enabled);
    }

    /**
     * Void, so the event goes out at once. See putSendTaskDetails for which keys a non-Voice type
     * keeps.
     */
    @Override
    public void trackSubmission(TaskType taskType, String attachment, String dictation, FieldFlags fieldFlags) {
        putSendTaskDetails(taskType, attachment, dictation, fieldFlags);
        Analytics.trackEvent("Send Task", eventProperties);
    }

    @Override
    public Observable<Void> logTitleGeneration(TaskType taskType, boolean isEnabled) {
        return super.logTitleGeneration(taskType, isEnabled);
    }

    /**
     * Reminder ids 101 to 103 become "Usage Reminder 1" to "Usage Reminder 3". Any other id stores
     * an empty string, but the event is still sent.
     */
    @Override
    public Observable<Void> cancelNotification(int id) {
        String notify = describeReminder(id);
        eventProperties.putFirst("Now Task", notify);
        Analytics.trackEvent("Notifications", eventProperties);
        return super.cancelNotification(id);
    }

    @Override
    public Observable  logVoiceDate(boolean enabled) {
        return super.logVoiceDate(enabled);
    }

    @Override
    public Observable<Void> markDownloadCompleted() {
        eventProperties.putFirst("Remote Attachments Usage", "Download completed");
        Analytics.trackEvent("Remote Attachments", eventProperties);
        return super.markDownloadCompleted();
    }

    @Override
    public Observable<Void> logParent(TaskType playback, boolean enabled) {
        return super.logParent(playback, enabled);
    }

    /**
     * Shares the "New Task" event with logNewTaskWithSource and flushEvents. Here the tab string
     * goes in as Task Type and the Boolean picks Launch Mode.
     */
    @Override
    public Observable<Void> markSession(Boolean alternateLaunch, String taskType) {
        putNewTaskLaunch(alternateLaunch, taskType);
        Analytics.trackEvent("New Task", eventProperties);
        return super.markSession(alternateLaunch, taskType);
    }

    /**
     * Sends the caller's EventMap as it is, not the shared one, once subscribed.
     */
    @Override
    public Observable<Void> logSettingsActions(EventMap loginOption) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Login Options", loginOption);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public void saveManagedConfig(FormState state) {
        putMdmConfigs(state);
        Analytics.trackEvent("MDM Configs", eventProperties);
    }

    @Override
    public Observable<Void> trackEvent(String eventname, String screenName, String section) {
        return super.trackEvent(eventname, screenName, section);
    }

    @Override
    public Observable<Void> trackReferenceChanged() {
        return super.trackReferenceChanged();
    }

    /**
     * For example, "DRAFT" stores "Draft task" under Now Task. An unknown code stores an empty
     * string, and null throws inside describeNotificationType.
     */
    @Override
    public Observable<Void> logEvent(String eventtype) {
        eventProperties.putFirst("Now Task", describeNotificationType(eventtype));
        Analytics.trackEvent("Notifications", eventProperties);
        return super.logEvent(eventtype);
    }

    @Override
    public void setPageCount(int length) {
        putPagingDetails(length);
        Analytics.trackEvent("Paging", eventProperties);
    }

    @Override
    public Observable<Void> logLocation(boolean disablePriority, Boolean active) {
        return super.logLocation(disablePriority, active);
    }

    @Override
    public Observable<Void> getAttachmentByUuid(UUID folderType) {
        return super.getAttachmentByUuid(folderType);
    }

    @Override
    public Observable<Void> trackTaskDetails(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Open Task", params);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> uploadLog(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Recorder Stopped", params);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logProfilingSync(int sessionCount) {
        return super.logProfilingSync(sessionCount);
    }

    /**
     * true maps to "opus" and false to "amr".
     */
    @Override
    public Observable<Void> saveOption(boolean audioQuality) {
        String audioMode = audioQuality ? "opus" : "amr";
        eventProperties.putFirst("Audio Quality", audioMode);
        Analytics.trackEvent("Update Audio Quality", eventProperties);
        return super.saveOption(audioQuality);
    }

    /**
     * Sends "Reset Form" with no properties and makes no base call.
     */
    @Override
    public void reset() {
        Analytics.trackEvent("Reset Form");
    }

    /**
     * The inherited languageName supplies the stored text, while the base method gets the original
     * code.
     */
    @Override
    public Observable<Void> saveKey(String language) {
        String languageString = languageName(language);
        eventProperties.putFirst("Language", languageString);
        Analytics.trackEvent("Language", eventProperties);
        return super.saveKey(language);
    }

    /**
     * describeFolder turns the int into text: 0 to 3 are named folders, and any other value,
     * including negatives, becomes "Custom".
     */
    @Override
    public void setSortOrder(int folderType) {
        eventProperties.putFirst("Folder Type", describeFolder(folderType));
        Analytics.trackEvent("Folder Selection", eventProperties);
    }

    @Override
    public Observable<Void> trackTaskSentOffline(TaskType playback, long draft) {
        return super.trackTaskSentOffline(playback, draft);
    }

    /**
     * Sends the first download state on "Remote Attachments". markDownloadCompleted and
     * saveLatestServer send the later states under the same key.
     */
    @Override
    public Observable<Void> markDownloadStarted() {
        eventProperties.putFirst("Remote Attachments Usage", "Download initialized");
        Analytics.trackEvent("Remote Attachments", eventProperties);
        return super.markDownloadStarted();
    }

    /**
     * Fills the map through putServerRetrievalDetails, so Login Mode is "Web", then sends at once
     * with no base call.
     */
    @Override
    public void trackServerLogin(LoginOptions loginOptions) {
        putServerRetrievalDetails(loginOptions);
        Analytics.trackEvent("Login", eventProperties);
    }

    @Override
    public void saveLog(HashMap params) {
        Analytics.trackEvent("Recorder Action", params);
    }

    @Override
    public Observable<Void> logPreventLockUpdate(boolean logPriority) {
        String status = logPriority ? "Enable" : "Disable";
        eventProperties.putFirst("Prevent Lock", status);
        Analytics.trackEvent("Prevent Lock While Recording", eventProperties);
        return super.logPreventLockUpdate(logPriority);
    }

    @Override
    public void uploadEntries(HashMap params) {
        Analytics.trackEvent("Remove Attachment", params);
    }

    @Override
    public Observable<Void> getItems(boolean enable) {
        String status = enable ? "Enable" : "Disable";
        eventProperties.putFirst("Bluetooth", status);
        Analytics.trackEvent("Enable Bluetooth", eventProperties);
        return super.getItems(enable);
    }

    /**
     * Matches exact, case-sensitive codes, so "bell" in lower case falls through to the empty
     * string. type must not be null, because equals is called on it.
     */
    private String describeNotificationType(String type) {
        if (type.equals("BELL")) {
            return "Notification(bell icon)";
        }
        else if (type.equals("TRY")) {
            return "Try it now";
        }
        else if (type.equals("CLOSE")) {
            return "Close";
        }
        else if (type.equals("SENT")) {
            return "Sent task";
        }
        else if (type.equals("DRAFT")) {
            return "Draft task";
        }
        return "";
    }

    @Override
    public Observable<Void> setPlayback(boolean isAudioRecord) {
        String status = isAudioRecord ? "Yes" : "No";
        eventProperties.putFirst("Bluetooth", status);
        Analytics.trackEvent("Start Recording", eventProperties);
        return super.setPlayback(isAudioRecord);
    }

    @Override
    public Observable<Void> trackTaskSave(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Draft Task", params);
                emitter.onCompleted();
            }
        });
    }

    /**
     * Location "Matters" separates this Refresh from logSessionRefresh's "Clients". The type
     * argument reaches only the base method.
     */
    @Override
    public Observable<Void> trackPull(int type) {
        eventProperties.putFirst("Location", "Matters");
        Analytics.trackEvent("Refresh", eventProperties);
        return super.trackPull(type);
    }

    @Override
    public Observable<Void> showUsageReminder() {
        eventProperties.putFirst("Now Task", "Usage Reminders Triggered");
        Analytics.trackEvent("Notifications", eventProperties);
        return super.showUsageReminder();
    }

    /**
     * For example, tab 1 gives "Tasks", while 3 or -1 give an empty string, which saveFeatureTab
     * still sends.
     */
    private String describeTab(int tab) {
        String tabName;
        if (tab == 0) {
            tabName = "Clients";
        } else if (tab == 1) {
            tabName = "Tasks";
        } else if (tab == 2) {
            tabName = "Approvals";
        } else {
            tabName = "";
        }
        return tabName;
    }

    /**
     * For example, 2 gives "WIP". Any value outside 0 to 3 gives "Custom" rather than an empty
     * string, unlike describeTab.
     */
    private String describeFolder(int folder) {
        return folder == 0 ? "Draft" :
               folder == 1 ? "Outbox" :
                      folder == 2 ? "WIP" :
                              folder == 3 ? "Completed" : "Custom" ;
    }

    private String describeReminder(int id) {
        return id == 101 ? "Usage Reminder 1" :
                id == 102 ? "Usage Reminder 2" :
                    id == 103 ? "Usage Reminder 3" : "";
    }

    /**
     * The channel name becomes the event name, and eventName becomes the property key holding
     * description.
     */
    @Override
    public Observable<Void> approveFile(String channelName, String eventName, String description) {
        putDynamicDetail(eventName, description);
        Analytics.trackEvent(channelName, eventProperties);
        return super.approveFile(channelName, eventName, description);
    }

    /**
     * mode is stored as Release and notification as Version under "Mobile Gateway".
     */
    @Override
    public Observable<Void> skipSaveAction(String mode, String notification) {
        putReleaseVersion(mode, notification);
        Analytics.trackEvent("Mobile Gateway", eventProperties);
        return super.skipSaveAction(mode, notification);
    }

    @Override
    public Observable<Void> trackTaskSent(TaskType playback, long draft) {
        return super.trackTaskSent(playback, draft);
    }

    @Override
    public Observable<Void> saveSignature(String eventname, String screenName, SettingsMap stateList) {
        return super.saveSignature(eventname,screenName, stateList);
    }

    @Override
    public void flush() {
        eventProperties.putFirst("Location", "Clients");
        Analytics.trackEvent("Search", eventProperties);
    }

    /**
     * true maps to "Download failed" and false to "Download cancelled".
     */
    @Override
    public Observable<Void> saveLatestServer(boolean isDownload) {
        String downloadStatus = isDownload ? "Download failed" : "Download cancelled" ;
        eventProperties.putFirst("Remote Attachments Usage", downloadStatus);
        Analytics.trackEvent("Remote Attachments", eventProperties);
        return super.saveLatestServer(isDownload);
    }

    @Override
    public Observable<Void> trackSelection(int type) {
        return super.trackSelection(type);
    }

    @Override
    public void saveShowAllState(boolean enabled) {
        String key = enabled ? "Enable" : "Disable";
        eventProperties.putFirst("Show All Clients", key);
        Analytics.trackEvent("Show All Clients", eventProperties);
    }

    @Override
    public void saveFeatureTab(int tab) {
        eventProperties.putFirst("Tabs", describeTab(tab));
        Analytics.trackEvent("Tabs", eventProperties);
    }

    @Override
    public Observable<Void> logAllTasksRefresh() {
        return super.logAllTasksRefresh();
    }

    @Override
    public Observable<Void> flushEvents() {
        // Like the other senders, this starts the map with putFirst.
        eventProperties.putFirst("Launch Mode", "Try it now");
        Analytics.trackEvent("New Task", eventProperties);
        return super.flushEvents();
    }

    /**
     * Like setLastError, the choice is both key and value under "Login Options".
     */
    @Override
    public void dispatch(String choice) {
        eventProperties.putFirst(choice, choice);
        Analytics.trackEvent("Login Options", eventProperties);
    }

    @Override
    public Observable<Void> uploadRecordModeLog(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Recorder View", params);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public void clearAll() {
        eventProperties.putFirst("Location", "Matters");
        Analytics.trackEvent("Search", eventProperties);
    }

    /**
     * Starts App Center with the application context from the inherited context field, cast to
     * Application, and registers Analytics and Crashes. It runs from the constructor, so it
     * happens before any trackEvent call in this class.
     */
    void initAppCenter() {
        AppCenter.start((Application) context.getApplicationContext(),
                "YOUR_APP_CENTER_SECRET",
                Analytics.class,
                Crashes.class);
    }

    @Override
    public Observable<Void> trackCategoryChanged() {
        return super.trackCategoryChanged();
    }

    /**
     * Enable/Disable text under "Vibrate on Record". putMdmConfigs writes the same key as Yes/No
     * from the pinned flag.
     */
    @Override
    public Observable<Void> trackSyncFlag(boolean enable) {
        String key = enable ? "Enable" : "Disable" ;
        eventProperties.putFirst("Vibrate on Record", key);
        Analytics.trackEvent("Vibrate on Record", eventProperties);
        return super.trackSyncFlag(enable);
    }

    @Override
    public Observable<Void> uploadActionLog(HashMap params) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                Analytics.trackEvent("Approval Action", params);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logTaskFromFolder(TaskType task, UUID foldername) {
        return super.logTaskFromFolder(task, foldername);
    }

}
