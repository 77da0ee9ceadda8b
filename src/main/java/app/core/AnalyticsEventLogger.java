/*
 * Turns calls on the task data source interface into Firebase Analytics events. Each logging
 * method returns an RxJava 1 Observable that does its work only when subscribed, and again on
 * every subscription. Most events share the name "select_content" and carry a "content_type"
 * string naming the action, plus an optional "item_id" or typed extra; trackEvent and
 * saveSignature let the caller choose the event name. Bundles come from createBundle in all cases
 * except saveSignature, and both duration events share one GMT time formatter that the constructor
 * sets up. Small mappers turn folder ids, locale codes and sync periods into readable labels
 * before they are logged.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.domain.models.form.TaskType;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.TaskLocalDataSource;

import rx.Observable;
import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.model2.SettingsMap;

public abstract class AnalyticsEventLogger implements TaskLocalDataSource {
    /**
     * Set once in the constructor from FirebaseAnalytics.getInstance, which returns the app-wide
     * instance, so turning collection off through saveFlag also affects events logged through any
     * other handle.
     */
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Used by the constructor to look up Firebase; none of this class's methods read it after
     * construction.
     */
    Context context;

    public AnalyticsEventLogger(Context context) {
        this.context = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Field initializers run before the constructor body, so timeFormat already exists here;
        // GMT makes a millisecond count format as elapsed clock time instead of shifting by the
        // device's zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public Observable<Void> logNewTaskWithSource(TaskType taskType, String itemId) {
        // fromCallable runs logNewTask on subscribe and emits its null result as one onNext before
        // completing, whereas the Observable.create methods below call only onCompleted.
        return Observable.fromCallable(() -> logNewTask(taskType));
    }

    private Void logNewTask(TaskType taskType) throws Exception {
        Bundle bundle = createBundle();
        // Every TaskType other than Now takes the voice label; the same two-way choice is used by
        // each method here that takes a TaskType.
        bundle.putString("content_type", taskType == TaskType.Now ? "now_new" : "voice_new");
        firebaseAnalytics.logEvent("select_content", bundle);

        return null;
    }

    @Override
    public Observable<Void> logTaskFromFolder(TaskType taskType, UUID folderId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // A null folder means the all-tasks view, giving "from_folder_all_tasks", while
                // the OUTBOX id gives "from_folder_outbox" and any non-default folder gives
                // "from_folder_custom".
                String itemId = (folderId == null) ? "from_folder_" + "all_tasks" : "from_folder_" + folderName(folderId);
                Bundle bundle = createBundle();
                bundle.putString("item_id", itemId);
                bundle.putString("content_type", taskType == TaskType.Now ? "now_task" : "voice_task");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logFolderSelected(UUID folderId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // folderName calls equals on its argument, so folderId must be non-null here,
                // since this method does no null check of its own. The label goes into
                // content_type, not item_id, so for example the DRAFTS id logs content_type
                // "folder_drafts".
                String itemId = "folder_" + folderName(folderId);
                Bundle bundle = createBundle();
                bundle.putString("content_type", itemId);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> getAttachmentByUuid(UUID folderId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // A null id yields "folder_all_tasks_refresh", the same content_type that
                // logAllTasksRefresh sends, and COMPLETED yields "folder_completed_refresh".
                String itemId = ((folderId == null) ? "folder_" + "all_tasks" : "folder_" + folderName(folderId)) + "_refresh";
                Bundle bundle = createBundle();
                bundle.putString("content_type", itemId);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @VisibleForTesting
    String folderName(UUID id) {
        if (id.equals(FolderEntity.DefaultGuid.DRAFTS)) {
            return "drafts";
        } else if (id.equals(FolderEntity.DefaultGuid.OUTBOX)) {
            return "outbox";
        } else if (id.equals(FolderEntity.DefaultGuid.WORK_IN_PROGRESS)) {
            return "wip";
        } else if (id.equals(FolderEntity.DefaultGuid.COMPLETED)) {
            return "completed";
        } else {
            return "custom";
        }
    }

    @Override
    public Observable<Void> logAllTasksRefresh() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "folder_all_tasks_refresh");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    /**
     * Logs nothing; on subscribe it emits a single null and completes, the same pattern used by
     * the other overrides that delegate to a static method returning null.
     */
    @Override
    public Observable<Void> flushEvents() {
        return Observable.fromCallable(() -> skipRefreshStep());
    }

    private static Void skipRefreshStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackTaskSent(TaskType taskType, long elapsedTimeMS) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // The shared formatter renders the duration as HH:mm:ss. For example, 83000 ms
                // gives "00:01:23". Durations of a day or more wrap, so 90000000 ms (25 hours)
                // gives "01:00:00".
                bundle.putString("item_id", timeFormat.format(elapsedTimeMS));
                bundle.putString("content_type", taskType == TaskType.Now ? "now_submit" : "voice_submit");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> trackTaskSentOffline(TaskType taskType, long timeToFailureMS) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // Uses the same formatter as trackTaskSent, so 5000 ms until failure is logged as
                // "00:00:05".
                bundle.putString("item_id", timeFormat.format(timeToFailureMS));
                bundle.putString("content_type", taskType == TaskType.Now ? "now_submit_fail" : "voice_submit_fail");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logParent(TaskType taskType, boolean selected) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // Sent as a typed boolean extra rather than as item_id, so the parent choice sits
                // in its own parameter next to content_type.
                bundle.putBoolean("parent_selected", selected);
                bundle.putString("content_type", taskType == TaskType.Now ? "now_parent" : "voice_parent");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logChild(TaskType taskType, boolean selected) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putBoolean("child_selected", selected);
                bundle.putString("content_type", taskType == TaskType.Now ? "now_child" : "voice_child");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logLocation(boolean selected, Boolean isCustom) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putBoolean("location_selected", selected);
                // A null isCustom leaves "location_custom" out entirely, so an unknown value can
                // be told apart from false.
                if (isCustom != null) {
                    bundle.putBoolean("location_custom", isCustom);
                }
                bundle.putString("content_type", "voice_location");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable logVoiceDate(boolean isRelative) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // The isRelative flag is stored under the "date_selected" key.
                bundle.putBoolean("date_selected", isRelative);
                bundle.putString("content_type", "voice_date");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> trackPriorityChanged() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "voice_priority");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveSwitch(boolean isNow) {
        return Observable.fromCallable(() -> skipPriorityStep());
    }

    private static Void skipPriorityStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackReferenceChanged() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // item_id is always the fixed string "title" for this event.
                bundle.putString("item_id", "title");
                bundle.putString("content_type", "voice_edit");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logVoiceTaskFromSession(String itemId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "voice_task_from_session");
                // The caller's itemId is passed through as item_id unchanged.
                bundle.putString("item_id", itemId);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logTitleGeneration(TaskType taskType, boolean manual) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // Records whether the title was edited by hand as the boolean extra
                // "manual_edit_title".
                bundle.putBoolean("manual_edit_title", manual);
                bundle.putString("content_type", taskType == TaskType.Now ? "now_title_gen" : "voice_title_gen");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logDelete(TaskType taskType) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", taskType == TaskType.Now ? "now_delete" : "voice_delete");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logEvent(String itemId) {
        return Observable.fromCallable(() -> skipTitleStep());
    }

    private static Void skipTitleStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> logAttachmentTypes(TaskType taskType, String itemId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", taskType == TaskType.Now ? "now_attachment_types" : "voice_attachment_types");
                bundle.putString("item_id", itemId);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logAttachmentCount(TaskType taskType, int count) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", taskType == TaskType.Now ? "now_attachment_count" : "voice_attachment_count");
                // The count is sent as a string, so 3 becomes "3", unlike the session events,
                // which use an int "quantity" extra.
                bundle.putString("item_id", "" + count);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logWorkType(TaskType taskType, String title, Boolean isIWR) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // Both values must be non-null before either extra is added; with only a title, or
                // only the flag, the event carries content_type alone.
                if (title != null && isIWR != null) {
                    bundle.putString("work_type_selected", title);
                    bundle.putBoolean("iwr_enabled", isIWR);
                }
                bundle.putString("content_type", taskType == TaskType.Now ? "now_work_type" : "voice_work_type");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> skipSaveAction(String eventName, String contentType) {
        return Observable.fromCallable(() -> skipSaveStep());
    }

    private static Void skipSaveStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackCategoryChanged() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "voice_workflow");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveLatestServer(boolean enabled) {
        return Observable.fromCallable(() -> skipVoiceStep());
    }

    private static Void skipVoiceStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackEvent(String eventName, String contentType, String itemId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // TextUtils.isEmpty is true for both null and "", so in either case the event has
                // no item_id key at all.
                if (!TextUtils.isEmpty(itemId)) {
                    bundle.putString("item_id", itemId);
                }
                bundle.putString("content_type", contentType);
                // Unlike most methods here, the event name comes from the caller instead of being
                // fixed to "select_content".
                firebaseAnalytics.logEvent(eventName, bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> approveFile(String eventName, String contentType, String itemId) {
        return Observable.fromCallable(() -> skipEventStep());
    }

    private static Void skipEventStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> saveSignature(String eventName, String contentType, SettingsMap data) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // Starts from the caller's SettingsMap through toBundle instead of createBundle,
                // so a substituted createBundle does not see this event.
                Bundle bundle = toBundle(data);
                // Put after the map has been copied, so it overwrites any "content_type" entry
                // that data already held.
                bundle.putString("content_type", contentType);
                firebaseAnalytics.logEvent(eventName, bundle);
                emitted.onCompleted();
            }
        });
    }

    /**
     * Copies every key of data.getEntries() into a new Bundle as a string, with the value taken
     * from lookupValue; an empty map gives an empty bundle.
     */
    private Bundle toBundle(SettingsMap data) {
        Bundle bundle = new Bundle();
        for (String key : data.getEntries().keySet()) {
            bundle.putString(key, data.lookupValue(key));
        }
        return bundle;
    }

    @Override
    public Observable<Void> logSessionRefresh(int items, String sessionId, String user) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "session_refresh");
                // The three arguments go under separate keys: items as int "quantity", sessionId
                // as "origin", and user as "item_list".
                bundle.putInt("quantity", items);
                bundle.putString("origin", sessionId);
                bundle.putString("item_list", user);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> recordTemplateSave(String user) {
        return Observable.fromCallable(() -> skipSessionStep());
    }

    private static Void skipSessionStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackSelection(int items) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "session_items_select");
                // The count goes in as an int extra, so it stays numeric in the event rather than
                // being turned into a string.
                bundle.putInt("quantity", items);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> markDownloadStarted() {
        return Observable.fromCallable(() -> skipMainStep());
    }

    @Override
    public Observable<Void> showUsageReminder() {
        return Observable.fromCallable(() -> skipDraftStep());
    }

    private static Void skipMainStep() throws Exception {
        return null;
    }

    private static Void skipDraftStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> markDownloadCompleted() {
        return Observable.fromCallable(() -> skipCalendarStep());
    }

    private static Void skipCalendarStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> cancelNotification(int count) {
        return Observable.fromCallable(() -> skipCountStep());
    }

    private static Void skipCountStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> trackPull(int items) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "session_items_pull");
                bundle.putInt("quantity", items);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logProfilingSync(int count) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "profiling_details_sync");
                bundle.putInt("quantity", count);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveKey(String newLanguage) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // Converts a locale code such as "en_GB" into a display label before logging, so
                // the label is sent, not the raw code.
                String language = languageName(newLanguage);
                Bundle bundle = createBundle();
                bundle.putString("content_type", "update_language");
                bundle.putString("item_id", language);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logAutoSyncFrequency(final long frequencyInSeconds) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // The period in seconds is reduced to one of six labels; for example 1800 logs
                // item_id "30 minutes".
                String frequency = autoSyncLabel(frequencyInSeconds);
                Bundle bundle = createBundle();
                bundle.putString("content_type", "update_auto_sync_freq");
                bundle.putString("item_id",frequency);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> trackToggle(final boolean shouldInsert) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                // true is logged as "insert" and false as "overwrite".
                bundle.putString("item_id", shouldInsert ? "insert" : "overwrite");
                bundle.putString("content_type", "recording_mode");
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logPreventLockUpdate(final boolean enabled) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // The flag is sent as the string "on" or "off" in item_id, not as a boolean extra.
                String selection = enabled ? "on" : "off";
                Bundle bundle = createBundle();
                bundle.putString("content_type", "update_prevent_lock");
                bundle.putString("item_id", selection);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> trackSyncFlag(final boolean enabled) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                String selection = enabled ? "on" : "off";
                Bundle bundle = createBundle();
                bundle.putString("content_type", "update_vibrate_on_recording");
                bundle.putString("item_id", selection);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveOption(final boolean amrWide) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // true is logged as "opus" and false as "amr".
                String quality = amrWide ? "opus" : "amr";
                Bundle bundle = createBundle();
                bundle.putString("content_type", "update_audio_quality");
                bundle.putString("item_id", quality);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> logAppIsManaged(String user) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "app_is_managed");
                bundle.putString("item_id", user);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> setSyncEnabled(boolean enabled) {
        return Observable.fromCallable(() -> skipRecordingStep());
    }

    private static Void skipRecordingStep() throws Exception {
        return null;
    }

    @Override
    public Observable<String> getTaskValue(String gatewayVersion) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> emitter) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "gateway_version");
                bundle.putString("item_id", gatewayVersion);
                firebaseAnalytics.logEvent("select_content", bundle);
                // The only method here that emits a value. It passes the logged gatewayVersion on
                // through onNext, so a caller can keep using it further down the chain.
                emitter.onNext(gatewayVersion);
                emitter.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> setPlayback(boolean disabled) {
        return Observable.fromCallable(() -> skipLockStep());
    }

    private static Void skipLockStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> deleteTask(String user) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                Bundle bundle = createBundle();
                bundle.putString("content_type", "server_misconfiguration");
                bundle.putString("item_id", user);
                firebaseAnalytics.logEvent("select_content", bundle);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> getItems(boolean disabled) {
        return Observable.fromCallable(() -> skipVibrateStep());
    }

    private static Void skipVibrateStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> putTaskValue(String gatewayVersion, String user) {
        return Observable.fromCallable(() -> skipNotifyStep());
    }

    private static Void skipNotifyStep() throws Exception {
        return null;
    }

    @Override
    public Observable<Void> saveFlag(final boolean enabled) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitted) {
                // Logs no event. It switches Firebase collection on or off for the app, which
                // affects every later logEvent call.
                firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
                emitted.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> markSession(Boolean disabled, String prevState) {
        return Observable.fromCallable(() -> skipPrevStateStep());
    }

    private static Void skipPrevStateStep() throws Exception {
        return null;
    }

    /**
     * Matches whole codes exactly and is case-sensitive, in the underscore form. For example,
     * "fr_CA" returns "Français(Canada)", while "fr-CA", "it_IT" or "" all fall through to
     * "Automatic". A null locale is not allowed because equals is called on it.
     */
    protected String languageName(String locale) {
        if (locale.equals("nl_NL")) {
            return "Nederlands";
        } else if (locale.equals("en_GB")) {
            return "English(UK)";
        } else if (locale.equals("en_US")) {
            return "English(US)";
        } else if (locale.equals("fr_FR")) {
            return "Français";
        } else if (locale.equals("fr_CA")) {
            return "Français(Canada)";
        } else if (locale.equals("de_DE")) {
            return "Deutsche";
        } else if (locale.equals("es_ES")) {
            return "Español";
        }
        return "Automatic";
    }

    protected String autoSyncLabel(long frequencyInSeconds) {
        // Only five exact periods have labels: 900, 1800, 3600, 7200 and 21600 seconds. Any other
        // value, such as 600 or 0, is reported as "Never".
        if (frequencyInSeconds == (60*15)) {
            return "15 minutes";
        } else if (frequencyInSeconds == (60*30)) {
            return "30 minutes";
        } else if (frequencyInSeconds == (60*60)) {
            return "1 hour";
        } else if (frequencyInSeconds == (60*60*2)) {
            return "2 hours";
        } else if (frequencyInSeconds == (60*60*6)) {
            return "6 hours";
        } else {
            return "Never";
        }
    }

    // Formats a duration in milliseconds as a GMT time of day
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * Package-private hook that supplies the starting Bundle for every event except saveSignature,
     * so a same-package subclass or spy can substitute it to capture what is logged.
     */
    @VisibleForTesting
    Bundle createBundle() {
        return new Bundle();
    }
}
