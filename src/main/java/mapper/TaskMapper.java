package mapper;

import app.model.Attachment;
import app.model.FormDefinition;
import app.model.TaskModel;
import app.model2.Task;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Turns the tasks read from the store into the models the task screens show, and back. The store's
 * mapper (TaskEntityDataMapper) pairs the stored fields with the task's by position; each stored
 * field is carried here to the model field the screens read it from:
 * title -> form name (row title), action -> header, task identifier -> category, required-by ->
 * scheduled date, locked-by name -> revision, state guid -> state id, creation date -> modified
 * date, completion date -> created date, local -> local, manual title edit -> completed, has
 * attachments -> draft, session id -> title, client -> editor (the profile's parent), matter ->
 * parent title (its child), date field -> raw content, location -> owner name (its location),
 * notes -> external ref (its notes), work type id -> status, doc type -> form id (its work type),
 * audio engine -> author, audio file -> modified by, length -> timestamp, discard flag -> position,
 * iwr enabled -> editable, priority -> attachment, workflow -> form, author and author guid ->
 * assigned user.
 */
public class TaskMapper {

    public TaskMapper() {
    }

    /** Null tasks are skipped, so the result can be shorter than the input. */
    public Collection<TaskModel> map(Collection<Task> tasks) {
        List<TaskModel> models = new ArrayList<>();
        if (tasks == null) {
            return models;
        }
        for (Task task : tasks) {
            if (task != null) {
                models.add(toModel(task));
            }
        }
        return models;
    }

    public TaskModel toModel(Task task) {
        if (task == null) {
            return null;
        }
        TaskModel model = new TaskModel();
        model.setTaskId(task.getTaskId());
        model.setFormName(task.getReference());
        model.setHeader(task.getComment());
        model.setCategory(task.getSummary());
        model.setScheduledDate(task.getDeadline());
        model.setRevision(task.getNote());
        model.setStateId(task.getParentId());
        model.setModifiedDate(task.getUpdatedAt());
        model.setCreatedDate(task.getCreatedAt());
        model.setLocal(task.isCompleted());
        model.setCompleted(task.isFlagged());
        model.setDraft(task.isUrgent());
        model.setType(task.getType());
        model.setTitle(task.getDescription());
        model.setEditor(task.getState());
        model.setParentTitle(task.getRemark());
        model.setRawContent(task.getColor());
        model.setOwnerName(task.getTitle());
        model.setExternalRef(task.getMemo());
        model.setStatus(task.getStatus());
        model.setItemId(task.getLocation());
        model.setFormId(task.getTenantId());
        model.setAuthor(task.getTag());
        model.setModifiedBy(task.getSource());
        model.setTimestamp(task.getSequence());
        model.setPosition(task.getVersion());
        model.setEditable(Boolean.TRUE.equals(task.getPublished()));
        User author = new User();
        author.setDisplayName(task.getDisplayName());
        author.setId(task.getOwnerId() == null ? null : task.getOwnerId().toString());
        model.setAssignedUser(author);
        model.setItems(task.getAttachments());
        model.setAttributes(task.getProperties());
        DomainPriority priority = task.getPriority();
        if (priority != null) {
            Attachment attachment = new Attachment(priority.getGuid(), priority.getName());
            attachment.setColor(priority.getColor());
            attachment.setDueBy(priority.isDueBy());
            model.setAttachment(attachment);
        }
        DomainWorkflow workflow = task.getWorkflow();
        if (workflow != null) {
            model.setForm(new FormDefinition(workflow.getGuid(), workflow.getName(), workflow.getSortOrder()));
        }
        return model;
    }

    public Task toTask(TaskModel model) {
        if (model == null) {
            return null;
        }
        Task task = new Task();
        task.setTaskId(model.getTaskId());
        task.setReference(model.getFormName());
        task.setComment(model.getHeader());
        task.setSummary(model.getCategory());
        task.setDeadline(model.getScheduledDate());
        task.setNote(model.getRevision());
        task.setParentId(model.getStateId());
        task.setUpdatedAt(model.getModifiedDate());
        task.setCreatedAt(model.getCreatedDate());
        task.setCompleted(model.isLocal());
        task.setFlagged(model.isCompleted());
        task.setUrgent(model.isDraft());
        task.setType(model.getType());
        task.setDescription(model.getTitle());
        task.setState(model.getEditor());
        task.setRemark(model.getParentTitle());
        task.setColor(model.getRawContent());
        task.setStatus(model.getStatus());
        task.setTitle(model.getOwnerName());
        task.setLocation(model.getItemId());
        task.setTenantId(model.getFormId());
        task.setTag(model.getAuthor());
        task.setSource(model.getModifiedBy());
        task.setSequence(model.getTimestamp());
        task.setVersion(model.getPosition());
        task.setPublished(model.isEditable());
        task.setMemo(model.getExternalRef());
        User author = model.getAssignedUser();
        if (author != null) {
            task.setDisplayName(author.getDisplayName());
            task.setOwnerId(author.getId() == null ? null : UUID.fromString(author.getId()));
        }
        task.setAttachments(model.getItems());
        if (model.getAttributes() != null) {
            task.setProperties(model.getAttributes());
        }
        Attachment attachment = model.getAttachment();
        if (attachment != null) {
            DomainPriority priority = new DomainPriority(attachment.getGuid(), attachment.getName());
            priority.setColor(attachment.getColor());
            priority.setDueBy(attachment.isDueBy());
            task.setPriority(priority);
        }
        FormDefinition form = model.getForm();
        if (form != null) {
            task.setWorkflow(new DomainWorkflow(form.getId(), form.getName(), form.getSortOrder()));
        }
        return task;
    }
}
