/*
 * Use case that loads a task by workflow guid from the form repository and, when a session guid is
 * set, also logs the task type against that session. setTaskTypeAndWorkflow and setSessionGuid
 * must run before any load method, because those methods read the fields at call time.
 * loadWorkflowWithTasks also looks up a work type from the task's status and copies its sort order
 * into the task's name.
 */
package app.tasks;

import app.model2.Criteria;
import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.ItemRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.UUID;

public class WorkflowTask extends UseCase {

    private final FormRepository taskRepository;
    private final TaskLocalDataSource sessionRepository;
    private final ItemRepository workflowRepository;
    private UUID workflowGuid;
    private UUID sessionGuid;
    private TaskType taskType;

    public WorkflowTask(ItemRepository workflowRepository,
            FormRepository taskRepository, TaskLocalDataSource sessionRepository, TaskExecutor executor,
            Provider threadExecutor) {
        super(executor, threadExecutor);
        this.taskRepository = taskRepository;
        this.sessionRepository = sessionRepository;
        this.workflowRepository = workflowRepository;
    }

    private rx.Observable<Criteria> fetchTasks(Task task) {
        return workflowRepository.getWorkType(task.getStatus());
    }

    @Override
    protected rx.Observable createObservable() {
        if (sessionGuid != null) {
            // concat subscribes to the logging stream only after getTask completes, so the logging
            // stream's items follow the task's in one untyped stream.
            return rx.Observable.concat(taskRepository.getTask(workflowGuid),
                    sessionRepository.logTaskFromFolder(taskType, sessionGuid));
        } else {
            return taskRepository.getTask(workflowGuid);
        }
    }

    public rx.Observable<Task> loadWorkflow() {
        return taskRepository.getTask(workflowGuid);
    }

    /**
     * Copies the criteria's sort order into the task's name and returns the same task object.
     */
    private static Task applyTask(Task task, Criteria t2) {
        task.setName(t2.getSortOrder());
        return task;
    }

    public rx.Observable<Task> loadWorkflowWithTasks() {
        // For each task, flatMap fetches the criteria for the task's status, and the selector
        // pairs each criteria with that task, changing the task object itself through applyTask.
        return taskRepository.getTask(workflowGuid).flatMap(task -> fetchTasks(task),
                (t1, t2) -> applyTask(t1, t2));
    }

    public void setSessionGuid(UUID guid) {
        sessionGuid = guid;
    }

    public void setTaskTypeAndWorkflow(TaskType taskType, UUID workflowGuid) {
        this.taskType = taskType;
        this.workflowGuid = workflowGuid;
    }

}
