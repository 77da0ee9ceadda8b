/*
 * Holds the fields of one task as plain mutable state: ids, text fields, dates, flags,
 * attachments, the assigned user, its form and its type. There is no explicit constructor, so
 * every reference starts null, every number 0 and every flag false until a setter runs. The
 * getters and setters store and return the exact objects passed in, so lists and maps handed in
 * stay shared with the caller. A few methods derive answers from the stored state: the draft and
 * unsent checks compare stateId with fixed state values, hasAudio reads timestamp, and
 * isServiceRecord combines type with author.
 */
package app.model;

import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.domain.models.form.User;

import app.model2.FieldChoice;
import app.model2.FileAttachment;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TaskModel {

    /**
     * Left null until setTaskId is called, since nothing in the class generates an id.
     */
    private UUID taskId;
    private String revision;
    private String summary;
    private String description;
    private String notes;
    private String header;
    private String title;
    private String subject;
    private String code;
    private String group;
    private String status;
    private String label;
    private String category;
    private String comment;
    private String reference;
    private String ownerName;
    /**
     * None of the date fields is filled in automatically; createdDate and modifiedDate stay null
     * unless a caller sets them, and nothing checks their order against scheduledDate or dueDate.
     */
    private Date scheduledDate;
    private Date dueDate;
    private Date createdDate;
    /**
     * Stored as given and never parsed by this class.
     */
    private String rawContent;
    private Date modifiedDate;
    /**
     * Stored by reference: setAttributes keeps the given map and getAttributes returns it, so
     * edits made through either side change the task.
     */
    private Map<String, String> attributes;
    /**
     * A single Attachment that is separate from the items list; setting one leaves the other
     * unchanged.
     */
    private Attachment attachment;
    private User assignedUser;
    /**
     * editable, local and completed are plain flags set by their setters; nothing in the class
     * derives them from stateId or from the dates.
     */
    private boolean editable;
    private boolean local;
    private boolean completed;
    /**
     * A stored flag set only through setDraft. It is independent of stateId, so isDraft and
     * isInDraftState can disagree.
     */
    private boolean isDraft;
    /**
     * position and sequence are separate counters with no link between them; both start at 0.
     */
    private int position;
    private int sequence;
    /**
     * The value that hasAudio tests; setTimestamp(0) or a negative value makes hasAudio false.
     */
    private long timestamp;
    private String parentTitle;
    private String externalRef;
    private String editor;
    /**
     * isServiceRecord checks it only for null, so an empty string still counts as set.
     */
    private String author;
    private String modifiedBy;
    /**
     * Compared by isInDraftState and isInUnsentState, so it must be set before either of them is
     * called.
     */
    private UUID stateId;
    private String projectName;
    private UUID projectId;
    /**
     * Kept by reference like attributes; getItems returns null rather than an empty list when it
     * was never set.
     */
    private List<FileAttachment> items;
    private FieldChoice location;
    /**
     * Only TaskType.Voice matters to isServiceRecord; any other type makes it false whatever
     * author holds.
     */
    private TaskType type;
    private String formName;
    /**
     * form, formName and formId are three independent fields; setting one does not update or check
     * the others.
     */
    private FormDefinition form;
    private UUID formId;
    /**
     * The session item the task was made for (the task's location on the store side); null for
     * tasks made outside a session.
     */
    private String itemId;

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public User getAssignedUser() {
        return assignedUser;
    }

    public void setAssignedUser(User assignedUser) {
        this.assignedUser = assignedUser;
    }

    public Date getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(Date scheduledDate) {
        this.scheduledDate = scheduledDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UUID getStateId() {
        return stateId;
    }

    public void setStateId(UUID stateId) {
        this.stateId = stateId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public TaskType getType() {
        return type;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setForm(FormDefinition form) {
        this.form = form;
    }

    public FormDefinition getForm() {
        return form;
    }

    public boolean isDraft() {
        return this.isDraft;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isCompleted() {
        return completed;
    }


    public boolean isInDraftState() {
        // Calls equals on the stored id, so a null stateId throws NullPointerException instead of
        // returning false. The result follows stateId only and ignores the isDraft flag.
        return getStateId().equals(TaskEntity.StateGuid.DRAFT);
    }

    public boolean isInUnsentState() {
        // Same comparison as the draft check but against the unsent state; with stateId null it
        // also throws.
        return getStateId().equals(TaskEntity.StateGuid.UNSENT);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Replaces the whole list rather than adding to it.
     */
    public void setItems(List<FileAttachment> items) {
        this.items = items;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getHeader() {
        return header;
    }

    public void setProjectId(UUID projectId) {
        this.projectId = projectId;
    }

    public List<FileAttachment> getItems() {
        return items;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getAuthor() {
        return author;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public UUID getProjectId() {
        return projectId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEditor() {
        return editor;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getReference() {
        return reference;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    public String getComment() {
        return comment;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getLabel() {
        return label;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setLocation(FieldChoice location) {
        this.location = location;
    }

    public String getRawContent() {
        return rawContent;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * Changes only the flag; stateId keeps its value.
     */
    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public int getPosition() {
        return position;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public FieldChoice getLocation() {
        return location;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getNotes() {
        return notes;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getRevision() {
        return revision;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

    public UUID getTaskId() {
        return taskId;
    }

    /**
     * Replaces the id outright. TaskModel does not override equals, so two objects with the same
     * id are still different under equals.
     */
    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * True once audio has been recorded for the task, that is when its length (timestamp) is
     * above 0.
     */
    public boolean hasAudio() {
        return timestamp > 0;
    }

    /**
     * True for a voice task that carries its audio encoding in author ("Opus" or "Legacy"); Now
     * tasks have none, nor has a task synced from the gateway (its list names no format).
     */
    public boolean isServiceRecord() {
        return type == TaskType.Voice && author != null;
    }
}
