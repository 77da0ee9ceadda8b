/*
 * Two pairs of mirror methods do the work. toApprovalTask and toKey convert a task with all its
 * attachments and step options; toApproval and toRequest convert a single attachment. Each builds
 * fresh objects and lists rather than reusing the source's. toKey uses the same field pairs as
 * toApprovalTask, read in the other direction, so a change to one must be made to the other as
 * well.
 */
package mapper;

import java.util.ArrayList;
import java.util.List;

import app.approval.ApprovalAttachment;
import app.approval.ApprovalTask;
import app.approval.WorkflowStepOption;
import approval.ApprovalTaskKey;

/**
 * Converts approvals between the domain models the use cases carry (package approval) and the
 * parcelable models the approval screens show (package app.approval). Every field is copied
 * across; a null list stays null.
 */
public final class ApprovalMapper {

    private ApprovalMapper() {
    }

    public static ApprovalTask toApprovalTask(ApprovalTaskKey key) {
        // A null key gives a null task, which toApprovalTasks passes on as a null element.
        if (key == null) {
            return null;
        }
        ApprovalTask task = new ApprovalTask();
        task.setApprovalTaskId(key.getApprovalTaskId());
        task.setTitle(key.getTitle());
        task.setNotes(key.getNotes());
        task.setSentDate(key.getSentDate());
        task.setWorkflowGuid(key.getWorkflowGuid());
        task.setWorkflowStepGuid(key.getWorkflowStepGuid());
        // The key's author guid is stored in the screen model's auth guid, and the chosen action
        // state id in its actioned state chosen id; toKey reverses both.
        task.setAuthGuid(key.getAuthorGuid());
        task.setActionedStateChosenId(key.getChosenActionStateId());
        // Checked so that a missing list is left unset instead of becoming an empty one.
        if (key.getApprovalAttachments() != null) {
            List<ApprovalAttachment> attachments = new ArrayList<>();
            for (approval.ApprovalAttachment attachment : key.getApprovalAttachments()) {
                attachments.add(toApproval(attachment));
            }
            task.setAttachments(attachments);
        }
        if (key.getWorkflowStepOptions() != null) {
            List<WorkflowStepOption> options = new ArrayList<>();
            // The option's id becomes its option id, its title becomes the option title, and its
            // workflow step option type becomes the option type, which
            // WorkflowStepOptionMapper.toGuids collects.
            for (approval.WorkflowStepOption option : key.getWorkflowStepOptions()) {
                WorkflowStepOption stepOption = new WorkflowStepOption();
                stepOption.setOptionId(option.getId());
                stepOption.setOptionTitle(option.getTitle());
                stepOption.setOptionType(option.getWorkflowStepOptionType());
                options.add(stepOption);
            }
            task.setWorkflowStepOptions(options);
        }
        return task;
    }

    /**
     * The result has one entry per key, in key order. keys itself must not be null, since it is
     * iterated directly, while null elements become null tasks.
     */
    public static List<ApprovalTask> toApprovalTasks(List<ApprovalTaskKey> keys) {
        List<ApprovalTask> tasks = new ArrayList<>();
        for (ApprovalTaskKey key : keys) {
            tasks.add(toApprovalTask(key));
        }
        return tasks;
    }

    public static ApprovalTaskKey toKey(ApprovalTask task) {
        // A null screen task gives a null key, matching toApprovalTask.
        if (task == null) {
            return null;
        }
        ApprovalTaskKey key = new ApprovalTaskKey();
        key.setApprovalTaskId(task.getApprovalTaskId());
        key.setTitle(task.getTitle());
        key.setNotes(task.getNotes());
        key.setSentDate(task.getSentDate());
        key.setWorkflowGuid(task.getWorkflowGuid());
        key.setWorkflowStepGuid(task.getWorkflowStepGuid());
        key.setAuthorGuid(task.getAuthGuid());
        key.setChosenActionStateId(task.getActionedStateChosenId());
        if (task.getAttachments() != null) {
            List<approval.ApprovalAttachment> attachments = new ArrayList<>();
            for (ApprovalAttachment attachment : task.getAttachments()) {
                attachments.add(toRequest(attachment));
            }
            key.setApprovalAttachments(attachments);
        }
        if (task.getWorkflowStepOptions() != null) {
            List<approval.WorkflowStepOption> options = new ArrayList<>();
            for (WorkflowStepOption stepOption : task.getWorkflowStepOptions()) {
                approval.WorkflowStepOption option = new approval.WorkflowStepOption();
                option.setId(stepOption.getOptionId());
                option.setTitle(stepOption.getOptionTitle());
                option.setWorkflowStepOptionType(stepOption.getOptionType());
                options.add(option);
            }
            key.setWorkflowStepOptions(options);
        }
        return key;
    }

    /**
     * The attachment must not be null, since its fields are read without a check;
     * hasDocumentBeenRead is carried across as the read flag.
     */
    public static ApprovalAttachment toApproval(approval.ApprovalAttachment attachment) {
        ApprovalAttachment shown = new ApprovalAttachment();
        shown.setAttachmentId(attachment.getId());
        shown.setTitle(attachment.getTitle());
        shown.setType(attachment.getType());
        shown.setFilePath(attachment.getFilePath());
        shown.setFileSize(attachment.getFileSize());
        shown.setModifiedDate(attachment.getModifiedDate());
        shown.setRead(attachment.getHasDocumentBeenRead());
        return shown;
    }

    /**
     * The inverse of toApproval: the attachment id goes back to id, and isRead goes back to
     * hasDocumentBeenRead. shown must not be null.
     */
    public static approval.ApprovalAttachment toRequest(ApprovalAttachment shown) {
        approval.ApprovalAttachment attachment = new approval.ApprovalAttachment();
        attachment.setId(shown.getAttachmentId());
        attachment.setTitle(shown.getTitle());
        attachment.setType(shown.getType());
        attachment.setFilePath(shown.getFilePath());
        attachment.setFileSize(shown.getFileSize());
        attachment.setModifiedDate(shown.getModifiedDate());
        attachment.setHasDocumentBeenRead(shown.isRead());
        return attachment;
    }
}
