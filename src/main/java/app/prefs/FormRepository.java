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
    rx.Observable<Boolean> isSame(Task task, Task value);
    rx.Observable<List<Task>> listTasks();
    rx.Observable<List<Task>> getTasks();
    rx.Observable<List<Task>> getPendingTasks();
    rx.Observable<List<Task>> getTasksByParent(UUID id);
    rx.Observable<String> getFormName(String formId);
    rx.Observable<Void> saveTask(UUID id, Task task);
    rx.Observable<Task> getTask(UUID id);
    rx.Observable<Task> loadTask(UUID id);
    rx.Observable<Task> getLatestTask();
    rx.Observable<Task> updateTask(Task version);
    rx.Observable<UUID> saveTaskWithId(UUID userId, UUID id, Task task);
    rx.Observable<UUID> saveId(UUID taskId, long createdAt);
    rx.Observable<Task> findTask(String key, String value, String formId, Date value1, String value2, String value3);
    /**
     * canSave and clearClasses take the same key, value and startIndex parameters in the same
     * order.
     */
    rx.Observable<Boolean> canSave(Task task, Class<?> key, Class<?> value, int startIndex);
    rx.Observable<Void> clearClasses(Class<?> key, Class<?> value, int startIndex);
    rx.Observable<Boolean> hasTasks();
    /**
     * This returns the raw type, so callers get no compile-time element type.
     */
    rx.Observable saveForm(String formId, HashMap<String, String> values);
    void logError(Throwable throwable);
	rx.Observable<Void> clearForms();
	void clearStore();
}
