package approval;

/**
 * The server's answer to an approve or reject: success, error code and message, and the approval
 * task as stored after the action.
 */
public class ApprovalActionResult {

    private int errorCode;
    private String errorMessage;
    private boolean success;
    private ApprovalTaskKey approvalTask;

    public ApprovalActionResult(int errorCode, String errorMessage, boolean success) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ApprovalTaskKey getApprovalTask() {
        return approvalTask;
    }

    public void setTask(ApprovalTaskKey approvalTask) {
        this.approvalTask = approvalTask;
    }

    /**
     * Drops the error and the task; the result then reads as an empty failure.
     */
    public void reset() {
        errorCode = 0;
        errorMessage = null;
        success = false;
        approvalTask = null;
    }
}
