package app.mapper;

import com.brilatro.android.domain.models.form.CustomAttribute;
import com.brilatro.android.domain.models.form.FederatedTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model2.Task;

/**
 * Maps a {@link Task} to the {@link FederatedTask} that the federated file upload creates on the
 * server. The source, send date and timezone are stamped by the uploader.
 */
public class FederatedTaskMapper {

    public FederatedTask transform(Task task) {
        FederatedTask federated = new FederatedTask();
        federated.setId(task.getTaskId() != null ? task.getTaskId().toString() : null);
        // The task's title is kept in its reference, its work type in its status (TaskEntityDataMapper).
        federated.setTitle(task.getReference());
        if (task.getType() != null) {
            federated.setTaskType(task.getType().getValue());
        }
        federated.setWorkType(task.getStatus());
        // The form's values, with the form instance id (BHFormInstanceId) the Now page's save added.
        if (task.getProperties() != null) {
            List<CustomAttribute> attributes = new ArrayList<>();
            for (Map.Entry<String, String> value : task.getProperties().entrySet()) {
                attributes.add(new CustomAttribute(value.getKey(), value.getValue(), federated.getId()));
            }
            federated.setCustomAttributes(attributes);
        }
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
