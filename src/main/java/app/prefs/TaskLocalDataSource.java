package app.prefs;

import app.model2.FieldFlags;
import app.model2.FilterSettings;
import app.model2.LoginOptions;
import app.model2.TaskDetails;
import app.options.TaskOptions;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.HashMap;
import java.util.UUID;

/**
 * AppComponent creates this once and passes it to the sync task, document repository and mode
 * repository. Changes here affect all three.
 */
public interface TaskLocalDataSource {
	rx.Observable<Void> setTaskDone(boolean done);
	rx.Observable<Void> setTaskLabel(TaskType type, boolean label);
	rx.Observable<Void> setTaskGroup(TaskType type, boolean group);
	rx.Observable<Void> setTaskInfo(String info);
	rx.Observable<Void> setTaskOwner(TaskType type, boolean owner);
	rx.Observable<Void> setTaskPriority(TaskType type, long priority);
	rx.Observable<Void> setUpload(boolean upload);
	rx.Observable<Void> setTaskUser(HashMap data);
	rx.Observable<Void> setTaskScope(TaskType key, String scope);
	rx.Observable<Void> setTaskSource(String source);
	rx.Observable<Void> setTaskScore(String key);
	rx.Observable<Void> setTaskMark(int flag);
	rx.Observable<Void> setTaskLimit(boolean flag);
	rx.Observable<Void> setTaskRow(String key);
	rx.Observable<Void> setTaskRange(String range, String key, String key1);
	rx.Observable<Void> setTaskFlag(boolean flag);
	rx.Observable<Void> setTaskNote(String key);
	rx.Observable<Void> setTaskRank(int flag);
	rx.Observable<Void> setTaskTemplate(String category);
	rx.Observable<Void> setTaskStep(int flag);
	/**
	 * flag is a boxed Boolean, so the signature accepts null as well as true and false.
	 */
	rx.Observable<Void> updateTaskValue(TaskType key, String value, Boolean flag);
	rx.Observable<Void> saveTaskProperties(HashMap properties);
	rx.Observable<Void> updateTaskProperties(HashMap properties);
	rx.Observable<Void> updateTaskOrder(int flag);
	rx.Observable<Void> updateTaskStatus(TaskType key, String value);
	rx.Observable<Void> clearPending();
	rx.Observable<Void> updateTaskType(TaskType type, int count);
	rx.Observable<Void> resetTaskType(TaskType type);
	rx.Observable<String> getTaskValue(String key);
	rx.Observable<Void> updateTaskVersion(TaskType key, UUID value);
	rx.Observable<Void> resetTasks();
	rx.Observable<Void> updateTimestamp(long value);
	rx.Observable<Void> updateOptions(LoginOptions value);
	/**
	 * Unlike most methods here, these return void, so callers get no result to wait on or inspect.
	 */
	void setTaskSelection(String key);
	void setTaskColor(String key);
	void updateTaskFlags(boolean flag);
	void clearTaskFilter();
	void updateTaskMap(HashMap key);
	void saveTaskState(LoginOptions value);
	rx.Observable<Void> updateTaskSort(int size, String key, String value);
	/**
	 * This returns the raw type, so callers get no compile-time element type, unlike the
	 * Void-typed methods around it.
	 */
	rx.Observable setHidden(boolean hidden);
	rx.Observable<Void> updateTaskMeta(HashMap meta);
	rx.Observable<Void> setSyncEnabled(boolean flag);
	rx.Observable<Void> setFlagEnabled(boolean flag);
	rx.Observable<Void> updateTaskDate(Boolean key, String date);
	rx.Observable<Void> updateTaskTitle(String id, String title);
	rx.Observable<Void> updateTaskAttribute(TaskOptions options);
	void setTaskAttributes(TaskType key, String title, String meta, FieldFlags flags);
	rx.Observable<Void> setTaskHidden(boolean status, Boolean flag);
	rx.Observable<Void> setFavorite(boolean value);
    /**
     * The active-task calls take UUID ids, while getTaskValue, updateTaskTitle and updateTaskName
     * take String keys or ids.
     */
    rx.Observable<Void> setActiveTask(UUID taskId);
    void clearCache();
    void clearTasks();
	void saveTaskFilter(FilterSettings filter);
	rx.Observable<Void> clearTaskData();
	void setTaskCount(int count);
	rx.Observable<Void> removeActiveTask(UUID taskId);
	rx.Observable<Void> mergeTaskProperties(HashMap properties);
	void setTaskIndex(int index);
	rx.Observable<Void> refreshTasks();
	void putTaskMap(HashMap map);
	void putTaskValues(HashMap values);
	rx.Observable<Void> setTaskPinned(boolean pinned);
	rx.Observable<Void> updateTaskValues(HashMap values);
	rx.Observable<Void> syncTasks();
	rx.Observable<Void> setTaskPath(String path, String key, String value);
	rx.Observable<Void> updateTaskName(String id, String name);
	rx.Observable<Void> setTaskTime(TaskType type, long time);
	rx.Observable<Void> updateTaskDetails(String id, String value, TaskDetails details);
	rx.Observable<Void> setTaskArchived(boolean archived);
	void setTaskLimitValue(int limit);
	rx.Observable<Void> reloadTasks();
	rx.Observable<Void> resetTaskState();
	rx.Observable<Void> saveTaskMeta(HashMap meta);
	void resetTaskFilter();
	rx.Observable<Void> clearTaskState();
	rx.Observable<Void> setTaskLocked(boolean locked);
	rx.Observable<Void> saveTaskUser(HashMap data);
}
