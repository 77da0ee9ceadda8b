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
	ha.e_2<Void> setTaskDone(boolean done);
	ha.e_2<Void> setTaskLabel(TaskType type, boolean label);
	ha.e_2<Void> setTaskGroup(TaskType type, boolean group);
	ha.e_2<Void> setTaskInfo(String info);
	ha.e_2<Void> setTaskOwner(TaskType type, boolean owner);
	ha.e_2<Void> setTaskPriority(TaskType type, long priority);
	ha.e_2<Void> setUpload(boolean upload);
	ha.e_2<Void> setTaskUser(HashMap data);
	ha.e_2<Void> setTaskScope(TaskType key, String scope);
	ha.e_2<Void> setTaskSource(String source);
	ha.e_2<Void> setTaskScore(String key);
	ha.e_2<Void> setTaskMark(int flag);
	ha.e_2<Void> setTaskLimit(boolean flag);
	ha.e_2<Void> setTaskRow(String key);
	ha.e_2<Void> setTaskRange(String range, String key, String key1);
	ha.e_2<Void> setTaskFlag(boolean flag);
	ha.e_2<Void> setTaskNote(String key);
	ha.e_2<Void> setTaskRank(int flag);
	ha.e_2<Void> setTaskTemplate(String category);
	ha.e_2<Void> setTaskStep(int flag);
	/**
	 * flag is a boxed Boolean, so the signature accepts null as well as true and false.
	 */
	ha.e_2<Void> updateTaskValue(TaskType key, String value, Boolean flag);
	ha.e_2<Void> saveTaskProperties(HashMap properties);
	ha.e_2<Void> updateTaskProperties(HashMap properties);
	ha.e_2<Void> updateTaskOrder(int flag);
	ha.e_2<Void> updateTaskStatus(TaskType key, String value);
	ha.e_2<Void> clearPending();
	ha.e_2<Void> updateTaskType(TaskType type, int count);
	ha.e_2<Void> resetTaskType(TaskType type);
	ha.e_2<String> getTaskValue(String key);
	ha.e_2<Void> updateTaskVersion(TaskType key, UUID value);
	ha.e_2<Void> resetTasks();
	ha.e_2<Void> updateTimestamp(long value);
	ha.e_2<Void> updateOptions(LoginOptions value);
	/**
	 * Unlike most methods here, these return void, so callers get no result to wait on or inspect.
	 */
	void setTaskSelection(String key);
	void setTaskColor(String key);
	void updateTaskFlags(boolean flag);
	void clearTaskFilter();
	void updateTaskMap(HashMap key);
	void saveTaskState(LoginOptions value);
	ha.e_2<Void> updateTaskSort(int size, String key, String value);
	/**
	 * This returns the raw type, so callers get no compile-time element type, unlike the
	 * Void-typed methods around it.
	 */
	ha.e_2 setHidden(boolean hidden);
	ha.e_2<Void> updateTaskMeta(HashMap meta);
	ha.e_2<Void> setSyncEnabled(boolean flag);
	ha.e_2<Void> setFlagEnabled(boolean flag);
	ha.e_2<Void> updateTaskDate(Boolean key, String date);
	ha.e_2<Void> updateTaskTitle(String id, String title);
	ha.e_2<Void> updateTaskAttribute(TaskOptions options);
	void setTaskAttributes(TaskType key, String title, String meta, FieldFlags flags);
	ha.e_2<Void> setTaskHidden(boolean status, Boolean flag);
	ha.e_2<Void> setFavorite(boolean value);
    /**
     * The active-task calls take UUID ids, while getTaskValue, updateTaskTitle and updateTaskName
     * take String keys or ids.
     */
    ha.e_2<Void> setActiveTask(UUID taskId);
    void clearCache();
    void clearTasks();
	void saveTaskFilter(FilterSettings filter);
	ha.e_2<Void> clearTaskData();
	void setTaskCount(int count);
	ha.e_2<Void> removeActiveTask(UUID taskId);
	ha.e_2<Void> mergeTaskProperties(HashMap properties);
	void setTaskIndex(int index);
	ha.e_2<Void> refreshTasks();
	void putTaskMap(HashMap map);
	void putTaskValues(HashMap values);
	ha.e_2<Void> setTaskPinned(boolean pinned);
	ha.e_2<Void> updateTaskValues(HashMap values);
	ha.e_2<Void> syncTasks();
	ha.e_2<Void> setTaskPath(String path, String key, String value);
	ha.e_2<Void> updateTaskName(String id, String name);
	ha.e_2<Void> setTaskTime(TaskType type, long time);
	ha.e_2<Void> updateTaskDetails(String id, String value, TaskDetails details);
	ha.e_2<Void> setTaskArchived(boolean archived);
	void setTaskLimitValue(int limit);
	ha.e_2<Void> reloadTasks();
	ha.e_2<Void> resetTaskState();
	ha.e_2<Void> saveTaskMeta(HashMap meta);
	void resetTaskFilter();
	ha.e_2<Void> clearTaskState();
	ha.e_2<Void> setTaskLocked(boolean locked);
	ha.e_2<Void> saveTaskUser(HashMap data);
}
