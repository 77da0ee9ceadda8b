/*
 * Holds one task's data as mutable fields, each with a getter and setter, plus assignee and
 * creator User objects created in the constructor. setOwnerId and setDisplayName also write into
 * the current assignee. The assignee must therefore be non-null when they run, and a later
 * setAssignee replaces the object that received those values. equals and hashCode both read every
 * field, so tasks are equal only when all values match, and any setter call can change the hash.
 */
package app.model2;

import androidx.annotation.Nullable;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.domain.models.form.User;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class Task {

    /**
     * Null until setTaskId is called. Like every other field it takes part in equality, so two
     * tasks with the same id that differ in any other value are not equal.
     */
    private UUID taskId;
    private String name;
    /**
     * This is Boolean, not boolean: null, TRUE and FALSE are three distinct states, and equals
     * treats null and FALSE as different.
     */
    private Boolean published;
    private String comment;
    private String displayName;
    /**
     * Kept alongside the assignee's id. setOwnerId writes both, but setAssignee does not update
     * this field, so the two can drift apart.
     */
    private UUID ownerId;
    private Date createdAt;
    private Date updatedAt;
    /**
     * The primitive counters start at 0 and the flags at false, the Java defaults, and no setter
     * checks ranges.
     */
    private int sortOrder;
    private boolean urgent;
    private long sequence;
    private String note;
    private DomainPriority priority;
    private Date deadline;
    private UUID parentId;
    private String reference;
    private DomainWorkflow workflow;
    private String tag;
    private String state;
    private String remark;
    private String memo;
    private UUID tenantId;
    private String color;
    private String source;
    private boolean completed;
    private int version;
    private String title;
    private boolean flagged;
    private String description;
    private String location;
    private String status;
    private String contact;
    private TaskType type;
    private User assignee;
    /**
     * Unlike assignee and creator, reporter is not created by the constructor and stays null until
     * setReporter is called.
     */
    private User reporter;
    private User creator;
    /**
     * Properties and attachments are stored as the same objects the setters receive. Later changes
     * by the caller appear here and also change the results of equals and hashCode.
     */
    private Map<String, String> properties;
    private List<FileAttachment> attachments;
    private Date scheduledAt;
    private String label;
    private Date startDate;
    private String externalId;
    private String externalUrl;
    private String notes;
    private String summary;
    private String category;
    private String subcategory;

    /**
     * Creates the assignee and creator up front so that setOwnerId and setDisplayName can write
     * into the assignee without a null check.
     */
    public Task() {
        this.assignee = new User();
        this.creator = new User();
    }

    public UUID getTaskId() {
        return this.taskId;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public DomainPriority getPriority() {
        return this.priority;
    }

    /**
     * Replaces the assignee object; an id or display name already mirrored into the old object is
     * not copied across. Passing null makes later setOwnerId and setDisplayName calls throw
     * NullPointerException.
     */
    public void setAssignee(User assignee) {
        this.assignee = assignee;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }

    /**
     * Returns the live assignee object rather than a copy, so changes made through it apply to
     * this task.
     */
    public User getAssignee() {
        return this.assignee;
    }

    public void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public Date getDeadline() {
        return this.deadline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getScheduledAt() {
        return this.scheduledAt;
    }

    public void setParentId(UUID parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setReporter(User reporter) {
        this.reporter = reporter;
    }

    public UUID getParentId() {
        return this.parentId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public User getReporter() {
        return this.reporter;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getCategory() {
        return this.category;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setType(TaskType type) {
        this.type = type;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public TaskType getType() {
        return this.type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReference() {
        return this.reference;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return this.status;
    }

    public void setWorkflow(DomainWorkflow workflow) {
        this.workflow = workflow;
    }

    public String getName() {
        return this.name;
    }

    public DomainWorkflow getWorkflow() {
        return this.workflow;
    }

    public boolean isUrgent() {
        return this.urgent;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAttachments(List<FileAttachment> attachments) {
        this.attachments = attachments;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSource(String source) {
        this.source = source;
    }



    /**
     * Stores the name and passes it to the current assignee's setDisplayName. After
     * setDisplayName("Night shift"), both this task and its assignee have received that text. A
     * null assignee throws NullPointerException here.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        assignee.setDisplayName(displayName);
    }

    public String getComment() {
        return this.comment;
    }

    /**
     * Stores the owner id and mirrors it into the assignee as the UUID's standard 36-character
     * string, or clears the assignee's id when ownerId is null. The assignee must not be null.
     * Call this after setAssignee, because a later setAssignee discards the mirrored id.
     */
    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerId = ownerId;

        if (ownerId!=null) {
            assignee.setId(ownerId.toString());
        }else{
            assignee.setId(null);
        }
    }

    /**
     * Returns the stored list itself, or null before setAttachments has been called.
     */
    public List<FileAttachment> getAttachments() {
        return attachments;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTag() {
        return this.tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Dates are stored as given, and java.util.Date is mutable, so changing the passed Date later
     * changes this task and its hash.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Replaces the creator. No other setter writes into it, so the object set here is kept as it
     * is.
     */
    public void setCreator(User creator) {
        this.creator = creator;
    }

    /**
     * Null when no owner was set, or when setOwnerId(null) cleared it.
     */
    @Nullable
    public UUID getOwnerId() {
        return ownerId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getState() {
        return this.state;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public User getCreator() {
        return creator;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExternalId() {
        return this.externalId;
    }

    /**
     * There is no range check; negative values are kept and equals compares them directly.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getExternalUrl() {
        return this.externalUrl;
    }

    /**
     * Stored as given; nothing here increments it when other fields change.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setTenantId(UUID tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Returns the stored map itself, or null before setProperties has been called.
     */
    public Map<String, String> getProperties() {
        return this.properties;
    }

    public String getContact() {
        return this.contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getColor() {
        return this.color;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Accepts null, which getPublished then returns as it is rather than as false.
     */
    public void setPublished(Boolean published) {
        this.published = published;
    }

    public UUID getTenantId() {
        return this.tenantId;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Only the flag changes; updatedAt and the other dates are not touched.
     */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getPublished() {
        return this.published;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getTitle() {
        return this.title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNote() {
        return this.note;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setTaskId(UUID taskId) {
        this.taskId = taskId;
    }

    public String getMemo() {
        return this.memo;
    }

    /**
     * Priority and workflow objects take part in equals through their own equals methods.
     */
    public void setPriority(DomainPriority priority) {
        this.priority = priority;
    }

    /**
     * Only another Task of exactly the same class can be equal, because getClass is compared, so a
     * subclass instance is never equal to a plain Task. Beyond that, every field must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Task.class == obj.getClass()) {
            Task task = (Task)obj;
            // Compares primitive fields first, then object fields, and stops at the first
            // difference. Two tasks that differ only in sortOrder, 1 against 2, return false on
            // the first test. Object fields such as taskId and the dates go through
            // Objects.equals, which counts two nulls as equal and a null against a value as
            // different.
            return this.sortOrder != task.sortOrder ? false : (this.urgent != task.urgent ? false : (this.sequence != task.sequence ? false : (this.completed != task.completed ? false
                    : (this.version != task.version ? false : (this.flagged != task.flagged ? false
                        : (!Objects.equals(this.taskId,task.taskId) ? false : (!Objects.equals(this.name,task.name) ? false : (!Objects.equals(this.published,task.published) ? false
                            : (!Objects.equals(this.comment,task.comment) ? false : (!Objects.equals(this.displayName,task.displayName) ? false
                                : (!Objects.equals(this.ownerId,task.ownerId) ? false : (!Objects.equals(this.createdAt,task.createdAt) ? false
                                    : (!Objects.equals(this.updatedAt,task.updatedAt) ? false : (!Objects.equals(this.note,task.note) ? false
                                        : (!Objects.equals(this.priority,task.priority) ? false : (!Objects.equals(this.deadline,task.deadline) ? false
                                            : (!Objects.equals(this.parentId,task.parentId) ? false : (!Objects.equals(this.reference,task.reference) ? false
                                                : (!Objects.equals(this.workflow,task.workflow) ? false : (!Objects.equals(this.tag,task.tag) ? false
                                                    : (!Objects.equals(this.state,task.state) ? false : (!Objects.equals(this.remark,task.remark) ? false
                                                        : (!Objects.equals(this.memo,task.memo) ? false : (!Objects.equals(this.tenantId,task.tenantId) ? false
                                                            : (!Objects.equals(this.color,task.color) ? false : (!Objects.equals(this.source,task.source) ? false
                                                                : (!Objects.equals(this.title,task.title) ? false : (!Objects.equals(this.description,task.description) ? false
                                                                    : (!Objects.equals(this.location,task.location) ? false : (!Objects.equals(this.status,task.status) ? false
                                                                        : (!Objects.equals(this.contact,task.contact) ? false : (this.type != task.type ? false
                                                                            : (!Objects.equals(this.assignee,task.assignee) ? false : (!Objects.equals(this.reporter,task.reporter) ? false
                                                                                : (!Objects.equals(this.creator,task.creator) ? false : (!Objects.equals(this.properties,task.properties) ? false
                                                                                    : (!Objects.equals(this.attachments,task.attachments) ? false : (!Objects.equals(this.scheduledAt,task.scheduledAt) ? false
                                                                                        : (!Objects.equals(this.label,task.label) ? false : (!Objects.equals(this.startDate,task.startDate) ? false
                                                                                            : (!Objects.equals(this.externalId,task.externalId) ? false : (!Objects.equals(this.externalUrl,task.externalUrl) ? false
                                                                                                : (!Objects.equals(this.notes,task.notes) ? false : (!Objects.equals(this.summary,task.summary) ? false
                                                                                                    : (!Objects.equals(this.category,task.category) ? false : Objects.equals(this.subcategory,task.subcategory))))))))))))))))))))))))))))))))))))))))))))));
        } else {
            return false;
        }
    }

    /**
     * Hashes the same fields that equals compares, with primitives boxed, so equal tasks always
     * get equal hashes. Every field is mutable, so changing any value after the task is put in a
     * HashSet or used as a HashMap key leaves it filed under its old hash, and lookups can miss
     * it.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                taskId,
                name,
                published,
                comment,
                displayName,
                ownerId,
                createdAt,
                updatedAt,
                sortOrder,
                urgent,
                sequence,
                note,
                priority,
                deadline,
                parentId,
                reference,
                workflow,
                tag,
                state,
                remark,
                memo,
                tenantId,
                color,
                source,
                completed,
                version,
                title,
                flagged,
                description,
                location,
                status,
                contact,
                notes,
                summary,
                type,
                assignee,
                reporter,
                creator,
                properties,
                attachments,
                scheduledAt,
                label,
                startDate,
                externalId,
                externalUrl,
                category, subcategory
        );
    }

}
