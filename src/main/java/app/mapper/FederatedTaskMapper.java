package app.mapper;

import com.brilatro.android.domain.models.form.FederatedTask;

import app.model2.Task;

/**
 * Maps a {@link Task} to the {@link FederatedTask} that the federated file upload creates on the
 * server. The source, send date and timezone are stamped by the uploader.
 */
public class FederatedTaskMapper {

    public FederatedTask transform(Task task) {
        FederatedTask federated = new FederatedTask();
        federated.setId(task.getTaskId() != null ? task.getTaskId().toString() : null);
        federated.setTitle(task.getTitle());
        federated.setState(task.getState());
        federated.setLocation(task.getLocation());
        federated.setVersion(task.getVersion());
        federated.setCreated(task.getCreatedAt());
        federated.setClientCreatedDate(task.getCreatedAt());
        federated.setRequiredBy(task.getDeadline());
        if (task.getPriority() != null) {
            federated.setPriority(task.getPriority().getGuid());
        }
        if (task.getWorkflow() != null && task.getWorkflow().getGuid() != null) {
            federated.setWorkflow(task.getWorkflow().getGuid().toString());
        }
        return federated;
    }
}
