/*
 * Declares the local task store: queries by state or UUID, creation, updates, moves, delete marks
 * and form data, nearly all as Observables. AppComponent builds one from the TaskDataManager,
 * mappers, FileUtils and preferences, and shares it with TaskSynchronizer and ReadRepository.
 */
package app.prefs;

import app.model2.Task;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public interface FormRepository {
    rx.Observable<Boolean> getFilteredItems(Task task, Task value);
    rx.Observable<List<Task>> getAllSentTasks();
    rx.Observable<List<Task>> getNetworkFailedTasks();
    rx.Observable<List<Task>> getPendingTasks();
    rx.Observable<List<Task>> getResult(UUID id);
    rx.Observable<String> fetchWorkflow(String formId);
    rx.Observable<Void> updateTask(UUID id, Task task);
    rx.Observable<Task> getTask(UUID id);
    /**
     * Raw Observable, so subscribers receive untyped items and must cast them.
     */
    rx.Observable notifyTaskChanged(UUID id);
    rx.Observable<Task> sync();
    /**
     * Overload of updateTask that takes only the task and emits a Task, unlike the UUID form,
     * which signals only completion.
     */
    rx.Observable<Task> updateTask(Task version);
    rx.Observable<UUID> moveTask(UUID userId, UUID id, Task task);
    rx.Observable<UUID> markDeleted(UUID taskId, long createdAt);
    rx.Observable<Task> createTask(String key, String value, String formId, Date value1, String value2, String value3);
    rx.Observable<Boolean> scheduleTask(Task task, Class<?> key, Class<?> value, int startIndex);
    rx.Observable<Void> loadByTypes(Class<?> key, Class<?> value, int startIndex);
    rx.Observable<Boolean> hasForms();
    rx.Observable getFormData(String formId, HashMap<String, String> values);
    /**
     * logError and clearForms are the only synchronous methods in this interface.
     */
    void logError(Throwable throwable);
	rx.Observable<Void> migrateDatabase();
	void clearForms();
}
