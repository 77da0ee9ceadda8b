package app.repository;

import com.brilatro.android.domain.models.form.TaskType;

// Resolves a numeric id for a task type
public interface TaskTypeIdResolver {

    /**
     * Implementations map each TaskType to a long id.
     */
    long resolveId(TaskType taskType);
}
