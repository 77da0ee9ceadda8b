package app.model;

import java.util.Objects;
import java.util.UUID;

/**
 * The workflow chosen for a task in its profile: the workflow's GUID, name and sort order. Two are
 * equal when GUID and name are.
 */
public class FormDefinition {

    private final UUID id;
    private final String workflowName;
    private final int sortOrder;

    public FormDefinition(UUID id, String workflowName, int sortOrder) {
        this.id = id;
        this.workflowName = workflowName;
        this.sortOrder = sortOrder;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return workflowName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormDefinition that = (FormDefinition) o;
        return Objects.equals(id, that.id) && Objects.equals(workflowName, that.workflowName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, workflowName);
    }
}
