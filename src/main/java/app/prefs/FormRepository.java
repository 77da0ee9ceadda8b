package app.prefs;

import app.model2.Task;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * AppComponent creates this once and feeds it to TaskEntityRepository and ReadRepository, so a
 * signature change affects both.
 */
public interface FormRepository {
    ha.e_2<Boolean> isSame(Task task, Task value);
    ha.e_2<List<Task>> listTasks();
    ha.e_2<List<Task>> getTasks();
    ha.e_2<List<Task>> getPendingTasks();
    ha.e_2<List<Task>> getTasksByParent(UUID id);
    ha.e_2<String> getFormName(String formId);
    ha.e_2<Void> saveTask(UUID id, Task task);
    ha.e_2<Task> getTask(UUID id);
    ha.e_2<Task> loadTask(UUID id);
    ha.e_2<Task> getLatestTask();
    ha.e_2<Task> updateTask(Task version);
    ha.e_2<UUID> saveTaskWithId(UUID userId, UUID id, Task task);
    ha.e_2<UUID> saveId(UUID taskId, long createdAt);
    ha.e_2<Task> findTask(String key, String value, String formId, Date value1, String value2, String value3);
    /**
     * canSave and clearClasses take the same key, value and startIndex parameters in the same
     * order.
     */
    ha.e_2<Boolean> canSave(Task task, Class<?> key, Class<?> value, int startIndex);
    ha.e_2<Void> clearClasses(Class<?> key, Class<?> value, int startIndex);
    ha.e_2<Boolean> hasTasks();
    /**
     * This returns the raw type, so callers get no compile-time element type.
     */
    ha.e_2 saveForm(String formId, HashMap<String, String> values);
    void logError(Throwable throwable);
	ha.e_2<Void> clearForms();
	void clearStore();
}
