/*
 * Use case that creates a task after resolving a query and category from a guid lookup keyed by
 * the title. createObservable reads all setter fields at call time, so every setter must run
 * first. It blocks for the lookup, then zips task creation with marking the session, and emits
 * only the created task.
 */
package app.tasks;

import app.model2.Criteria;
import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.Date;

public class TaskSaveTask extends UseCase {

    private final FormRepository taskRepository;
    private final TaskLocalDataSource sessionRepository;
    private final GuidLookupTask workflowRepository;
    private final Preferences preferences;
    private String description;
    private Date dueDate;
    private String typeName;
    private String parentGuid;
    private String title;

    public TaskSaveTask(TaskExecutor config, Provider threadExecutor,
            FormRepository taskRepository, TaskLocalDataSource sessionRepository,
            GuidLookupTask workflowRepository, Preferences preferences) {
        super(config, threadExecutor);
        this.taskRepository = taskRepository;
        this.sessionRepository = sessionRepository;
        this.workflowRepository = workflowRepository;
        this.preferences = preferences;
    }

    @Override
    public rx.Observable<Task> createObservable() {
        // The title is used as the lookup guid; the blocking first() below throws if the lookup
        // completes without an item.
        workflowRepository.setGuid(title);
        // looked up synchronously before the task is created
        Criteria context = (Criteria) workflowRepository.createObservable().toBlocking().first();
        String query = null;
        String category = null;
        // A null context leaves both query and category null, and they are passed to createTask as
        // they are.
        if (context != null) {
            query = context.getQuery();
            category = context.getCategory();
        }
        // The preference "Create via RWG" defaults to false when absent and is passed to
        // markSession together with the parent guid.
        Boolean createInstance = preferences.getBoolean("Create via RWG", false);
        // zip emits only once both streams have emitted an item, and keepTask discards the
        // markSession value.
        return rx.Observable.zip(
                taskRepository.createTask(query, category, description, dueDate, typeName, title),
                sessionRepository.markSession(createInstance, parentGuid),
                (f1, f2) -> keepTask(f1, f2));
    }
    private static Task keepTask(Task f1, Void f2) {
        return f1;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setParentGuid(String guid) {
        this.parentGuid = guid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
