/*
 * Holds one task as stored in the local TASK_ENTITY table, plus two values that live only in
 * memory: the discard flag and the custom attribute rows. Plain fields are set through the full
 * constructor or through setters. The priority and workflow objects are fetched lazily through the
 * DaoSession attached by __setDaoSession, keyed by priorityGuid and workflowGuid. Each lazy getter
 * remembers the key it last resolved and reloads only when the GUID field has changed. Each
 * relation setter writes both the object and its GUID, so the two stay in agreement.
 */
package com.brilatro.android.data.entity;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A task row of TASK_ENTITY, keyed by objectGuid. The priority and workflow are to-one relations
 * resolved through priorityGuid and workflowGuid; discardFlag and the custom attribute list are not
 * stored in this table.
 */
public class TaskEntity {

    /**
     * State GUIDs a task's state column holds, both the gateway's task states and the steps of the
     * local send cycle. UNSENT to FAILED share their values with the Recorder's status list; the
     * others are fixed here.
     */
    public static class StateGuid {
        /**
         * state is a String, so code comparing it with these constants must convert between forms.
         * UUID.toString always gives lower-case hex, so a state stored in upper case would not
         * match by plain string equality.
         */
        public static final UUID UNSENT = UUID.fromString("22222222-2222-2222-2222-222222222222");
        public static final UUID DRAFT = UUID.fromString("2a64c393-fdbb-4f69-aea0-22d28970ae52");
        public static final UUID SEND = UUID.fromString("6f1d90e9-838d-4891-8982-597f1ad97790");
        public static final UUID SENT = UUID.fromString("8edcc8a6-287f-4d04-87c4-0946179a9810");
        public static final UUID PENDING = UUID.fromString("d2de4f09-128c-4317-a2fb-0b19fdad8da3");
        public static final UUID IN_PROGRESS = UUID.fromString("1a9e7c6a-1b90-446c-9259-6bd6d7c08925");
        public static final UUID COMPLETE = UUID.fromString("ac3d306b-4b28-4e14-8a8c-4113d94adcd5");
        public static final UUID DELETED = UUID.fromString("8f2db7ec-6b9b-4d54-86bc-23140ae55808");
        public static final UUID FAILED = UUID.fromString("11111111-1111-1111-1111-111111111111");
        public static final UUID QUEUED = UUID.fromString("0bf22106-8d03-4a33-be5d-f6478cc94fcc");
        public static final UUID NETWORK_FAILED = UUID.fromString("70013fad-9322-4ac7-9939-35ad793f3b9d");
        public static final UUID SPLIT = UUID.fromString("746a614e-a45b-4e3e-b03c-25a6ca0f4fa3");
        public static final UUID AWAIT_SPLIT = UUID.fromString("771c7f02-f095-43ae-8abf-a7785f0ee4c9");
        public static final UUID FAILED_SPLIT = UUID.fromString("e04eb1bb-2c7e-4a90-9fbb-b47b81a3fa75");
    }

    /**
     * objectGuid is the table key, and rows of TASK_CUSTOM_ATTRIBUTE_ENTITY point back to it
     * through their taskId.
     */
    private String objectGuid;
    private String action;
    private String author;
    private String authorGuid;
    private Date completionDate;
    private Date creationDate;
    private int dictationSource;
    private boolean hasAttachments;
    private long length;
    private String lockedByName;
    /**
     * Foreign key read by getPriority and matched against PriorityEntity's id.
     */
    private String priorityGuid;
    private Date requiredBy;
    private Date priorityEscalate;
    private String state;
    private String title;
    /**
     * Foreign key read by getWorkflow and matched against WorkflowEntity's objectGuid.
     */
    private String workflowGuid;
    private String audioEngineType;
    private String client;
    private String matter;
    private String notes;
    private String docTypeGuid;
    private String dateField;
    private String audioFileName;
    private boolean local;
    private String location;
    private boolean manualEditOfTitle;
    private String priorityLabel;
    private String sessionId;
    private String itemId;
    private int taskType;
    private String workTypeId;
    private String formInstanceId;
    private boolean iwrEnabled;
    private Date sent;
    private String createdByUserGuid;
    private String createdByUserName;
    private String submittedByUserGuid;
    private String submittedByUserName;
    private String taskIdentifier;
    private String syncedForUserGuid;
    private String workflowName;

    /** Not stored: set from the domain task's version when a task is discarded. */
    private int discardFlag;

    /** Not stored in TASK_ENTITY: the rows of TASK_CUSTOM_ATTRIBUTE_ENTITY for this task. */
    private List<TaskCustomAttributeEntity> taskCustomAttributeEntities;

    /**
     * The cached related object, valid only while priority__resolvedKey equals priorityGuid.
     */
    private PriorityEntity priority;
    /**
     * The key that the cached priority was loaded for; while it is null, the first getPriority
     * with a session always runs the load branch.
     */
    private transient String priority__resolvedKey;

    /**
     * The cached workflow, valid only while workflow__resolvedKey equals workflowGuid.
     */
    private WorkflowEntity workflow;
    private transient String workflow__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Used by callers that fill the task through setters; both relations start unresolved.
     */
    public TaskEntity() {
    }

    /**
     * Takes every stored column, but not discardFlag, the custom attribute list or the resolved
     * relation objects, which start at 0 or null. There are 41 parameters, with long runs of the
     * same type, such as the Strings from audioEngineType to dateField. Swapping two neighbours
     * still compiles, so callers must follow this exact order.
     */
    public TaskEntity(String objectGuid, String action, String author, String authorGuid, Date completionDate,
            Date creationDate, int dictationSource, boolean hasAttachments, long length, String lockedByName,
            String priorityGuid, Date requiredBy, Date priorityEscalate, String state, String title,
            String workflowGuid, String audioEngineType, String client, String matter, String notes,
            String docTypeGuid, String dateField, String audioFileName, boolean local, String location,
            boolean manualEditOfTitle, String priorityLabel, String sessionId, String itemId, int taskType,
            String workTypeId, String formInstanceId, boolean iwrEnabled, Date sent, String createdByUserGuid,
            String createdByUserName, String submittedByUserGuid, String submittedByUserName,
            String taskIdentifier, String syncedForUserGuid, String workflowName) {
        this.objectGuid = objectGuid;
        this.action = action;
        this.author = author;
        this.authorGuid = authorGuid;
        this.completionDate = completionDate;
        this.creationDate = creationDate;
        this.dictationSource = dictationSource;
        this.hasAttachments = hasAttachments;
        this.length = length;
        this.lockedByName = lockedByName;
        this.priorityGuid = priorityGuid;
        this.requiredBy = requiredBy;
        this.priorityEscalate = priorityEscalate;
        this.state = state;
        this.title = title;
        this.workflowGuid = workflowGuid;
        this.audioEngineType = audioEngineType;
        this.client = client;
        this.matter = matter;
        this.notes = notes;
        this.docTypeGuid = docTypeGuid;
        this.dateField = dateField;
        this.audioFileName = audioFileName;
        this.local = local;
        this.location = location;
        this.manualEditOfTitle = manualEditOfTitle;
        this.priorityLabel = priorityLabel;
        this.sessionId = sessionId;
        this.itemId = itemId;
        this.taskType = taskType;
        this.workTypeId = workTypeId;
        this.formInstanceId = formInstanceId;
        this.iwrEnabled = iwrEnabled;
        this.sent = sent;
        this.createdByUserGuid = createdByUserGuid;
        this.createdByUserName = createdByUserName;
        this.submittedByUserGuid = submittedByUserGuid;
        this.submittedByUserName = submittedByUserName;
        this.taskIdentifier = taskIdentifier;
        this.syncedForUserGuid = syncedForUserGuid;
        this.workflowName = workflowName;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getObjectGuid() {
        return objectGuid;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public void setAuthorGuid(String authorGuid) {
        this.authorGuid = authorGuid;
    }

    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public int getDictationSource() {
        return dictationSource;
    }

    public void setDictationSource(int dictationSource) {
        this.dictationSource = dictationSource;
    }

    public boolean getHasAttachments() {
        return hasAttachments;
    }

    /**
     * Returns the same field as getHasAttachments. The pairs getLocal/isLocal and
     * getManualEditOfTitle/isManualEditOfTitle work the same way.
     */
    public boolean isHasAttachments() {
        return hasAttachments;
    }

    public void setHasAttachments(boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getLockedByName() {
        return lockedByName;
    }

    public void setLockedByName(String lockedByName) {
        this.lockedByName = lockedByName;
    }

    public String getPriorityGuid() {
        return priorityGuid;
    }

    /**
     * The cached priority is left in place, but the next getPriority with a session sees that the
     * key differs from the resolved one and loads the new row.
     */
    public void setPriorityGuid(String priorityGuid) {
        this.priorityGuid = priorityGuid;
    }

    public Date getRequiredBy() {
        return requiredBy;
    }

    public void setRequiredBy(Date requiredBy) {
        this.requiredBy = requiredBy;
    }

    public Date getPriorityEscalate() {
        return priorityEscalate;
    }

    public void setPriorityEscalate(Date priorityEscalate) {
        this.priorityEscalate = priorityEscalate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    /**
     * The cached workflow is left in place until the next getWorkflow with a session notices the
     * changed key and reloads it.
     */
    public void setWorkflowGuid(String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }

    public String getAudioEngineType() {
        return audioEngineType;
    }

    public void setAudioEngineType(String audioEngineType) {
        this.audioEngineType = audioEngineType;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDocTypeGuid() {
        return docTypeGuid;
    }

    public void setDocTypeGuid(String docTypeGuid) {
        this.docTypeGuid = docTypeGuid;
    }

    public String getDateField() {
        return dateField;
    }

    public void setDateField(String dateField) {
        this.dateField = dateField;
    }

    public String getAudioFileName() {
        return audioFileName;
    }

    public void setAudioFileName(String audioFileName) {
        this.audioFileName = audioFileName;
    }

    public boolean getLocal() {
        return local;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean getManualEditOfTitle() {
        return manualEditOfTitle;
    }

    public boolean isManualEditOfTitle() {
        return manualEditOfTitle;
    }

    public void setManualEditOfTitle(boolean manualEditOfTitle) {
        this.manualEditOfTitle = manualEditOfTitle;
    }

    public String getPriorityLabel() {
        return priorityLabel;
    }

    public void setPriorityLabel(String priorityLabel) {
        this.priorityLabel = priorityLabel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getFormInstanceId() {
        return formInstanceId;
    }

    public void setFormInstanceId(String formInstanceId) {
        this.formInstanceId = formInstanceId;
    }

    public boolean getIwrEnabled() {
        return iwrEnabled;
    }

    public void setIwrEnabled(boolean iwrEnabled) {
        this.iwrEnabled = iwrEnabled;
    }

    public Date getSent() {
        return sent;
    }

    public void setSent(Date sent) {
        this.sent = sent;
    }

    public String getCreatedByUserGuid() {
        return createdByUserGuid;
    }

    public void setCreatedByUserGuid(String createdByUserGuid) {
        this.createdByUserGuid = createdByUserGuid;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getSubmittedByUserGuid() {
        return submittedByUserGuid;
    }

    public void setSubmittedByUserGuid(String submittedByUserGuid) {
        this.submittedByUserGuid = submittedByUserGuid;
    }

    public String getSubmittedByUserName() {
        return submittedByUserName;
    }

    public void setSubmittedByUserName(String submittedByUserName) {
        this.submittedByUserName = submittedByUserName;
    }

    public String getTaskIdentifier() {
        return taskIdentifier;
    }

    public void setTaskIdentifier(String taskIdentifier) {
        this.taskIdentifier = taskIdentifier;
    }

    public String getSyncedForUserGuid() {
        return syncedForUserGuid;
    }

    public void setSyncedForUserGuid(String syncedForUserGuid) {
        this.syncedForUserGuid = syncedForUserGuid;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public int getDiscardFlag() {
        return discardFlag;
    }

    /**
     * The flag is not written to the table, so it is lost whenever the task is loaded again from
     * the database.
     */
    public void setDiscardFlag(int discardFlag) {
        this.discardFlag = discardFlag;
    }

    public List<TaskCustomAttributeEntity> getTaskCustomAttributeEntities() {
        return taskCustomAttributeEntities;
    }

    /**
     * Returns the same list reference as getTaskCustomAttributeEntities, or null until the list is
     * set.
     */
    public List<TaskCustomAttributeEntity> getTaskCustomAttributeEntityList() {
        return taskCustomAttributeEntities;
    }

    public void setTaskCustomAttributeEntities(List<TaskCustomAttributeEntity> taskCustomAttributeEntities) {
        this.taskCustomAttributeEntities = taskCustomAttributeEntities;
    }

    /**
     * To-one relationship, resolved on first access. A detached entity, one built in memory and
     * never loaded or saved, gives what was set on it, or null.
     */
    public PriorityEntity getPriority() {
        // Reading the key once makes the check and the load below use one value, even if
        // priorityGuid changes meanwhile.
        String __key = this.priorityGuid;
        // Loads only when a session is attached and the cached key is unset or differs. For
        // example, if "A" was resolved earlier and priorityGuid is now "B", B is loaded, and a
        // second call with "B" returns the cached object without a query.
        if (daoSession != null && (priority__resolvedKey == null || !priority__resolvedKey.equals(__key))) {
            PriorityEntityDao targetDao = daoSession.getPriorityEntityDao();
            // A null GUID clears the relation without a query. When no row has the id, load gives
            // null, and that null is cached against the key, so the missing row is not looked up
            // again until the GUID changes.
            PriorityEntity priorityNew = __key == null ? null : targetDao.load(__key);
            // The load runs outside the lock; only the paired writes of object and key are
            // synchronized, so setPriority cannot run between them.
            synchronized (this) {
                priority = priorityNew;
                priority__resolvedKey = __key;
            }
        }
        // Without a session this returns the field as last set, even if priorityGuid has changed
        // since then.
        return priority;
    }

    public void setPriority(PriorityEntity priority) {
        synchronized (this) {
            // Object, GUID and resolved key are set together, so the next getPriority returns this
            // object without loading it; passing null clears both the relation and priorityGuid.
            this.priority = priority;
            // The foreign key comes from the priority's id, so the object needs an id to be stored
            // as a reference.
            priorityGuid = priority == null ? null : priority.getId();
            // Marking the GUID as resolved stops the next getPriority from reloading and replacing
            // the object just set.
            priority__resolvedKey = priorityGuid;
        }
    }

    /**
     * To-one relationship, resolved on first access, like getPriority.
     */
    public WorkflowEntity getWorkflow() {
        String __key = this.workflowGuid;
        // The same check as in getPriority: the row is reloaded only when workflowGuid differs
        // from the key last resolved.
        if (daoSession != null && (workflow__resolvedKey == null || !workflow__resolvedKey.equals(__key))) {
            WorkflowEntityDao targetDao = daoSession.getWorkflowEntityDao();
            WorkflowEntity workflowNew = __key == null ? null : targetDao.load(__key);
            synchronized (this) {
                workflow = workflowNew;
                workflow__resolvedKey = __key;
            }
        }
        // Without a session this returns the workflow as last set, whatever workflowGuid now
        // holds.
        return workflow;
    }

    public void setWorkflow(WorkflowEntity workflow) {
        synchronized (this) {
            this.workflow = workflow;
            // The relation is keyed by the workflow's objectGuid, so that field must be set before
            // the workflow is attached.
            workflowGuid = workflow == null ? null : workflow.getObjectGuid();
            // Marking the GUID as resolved keeps the next getWorkflow from reloading over the
            // object just set.
            workflow__resolvedKey = workflowGuid;
        }
    }
}
