package approval;

/**
 * One way an approval step can be actioned (approve, reject...): its id, title and option type.
 */
public class WorkflowStepOption {

    private String id;
    private String title;
    private String workflowStepOptionType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkflowStepOptionType() {
        return workflowStepOptionType;
    }

    public void setWorkflowStepOptionType(String workflowStepOptionType) {
        this.workflowStepOptionType = workflowStepOptionType;
    }
}
