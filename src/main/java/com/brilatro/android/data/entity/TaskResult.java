/*
 * Holds one dictation task, filled either by Simple XML from the attributes of a task element or
 * through its constructors and setters. Fields marked @Expose are the ones a Gson instance that
 * honours that annotation reads and writes. Fields with only @Attribute, such as Action, status
 * and creationDateFromXml, are XML-only. The two-Date view and the raw XML text live side by side:
 * creationDateFromXml keeps the creationDate attribute as text, while CreationDate is a separate
 * Date that XML reading never touches. Each constructor fills a different subset, and every field
 * it skips stays null, zero or false.
 */
package com.brilatro.android.data.entity;

import java.util.Date;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import com.google.gson.annotations.Expose;

@Root(name = "task")
public class TaskResult {

    /**
     * Fills every property except priorityEscalate, status and creationDateFromXml, which stay
     * null; dates arrive already as Date values here, so no text parsing is involved.
     */
    public TaskResult(String objectGuid, String workType, String action, String author, String authorGuid, boolean hasAttachments, int dictationSource, String title, String workflow, String workflowGuid, String priority, String priorityGuid, String state, String lockedByName, long length, Map<String, String> customAttributes, Date creationDate, Date completionDate, Date requiredBy) {
        ObjectGuid = objectGuid;
        WorkType = workType;
        Action = action;
        Author = author;
        AuthorGuid = authorGuid;
        HasAttachments = hasAttachments;
        DictationSource = dictationSource;
        Title = title;
        Workflow = workflow;
        WorkflowGuid = workflowGuid;
        Priority = priority;
        PriorityGuid = priorityGuid;
        State = state;
        LockedByName = lockedByName;
        Length = length;
        CustomAttributes = customAttributes;
        CreationDate = creationDate;
        CompletionDate = completionDate;
        RequiredBy = requiredBy;
    }

    /**
     * With no required flag, Simple XML treats this attribute as mandatory and reading fails if a
     * task element lacks it; the same holds for source, title, priority, statusGuid, length,
     * status and creationDate below.
     */
    @Expose
    @Attribute (name = "guid")
    private String ObjectGuid;
    @Expose
    @Attribute (name = "WorkType", required = false)
    private String WorkType;
    @Attribute (name = "action", required = false)
    private String Action;
    @Expose
    private String  Author;
    @Expose
    private String  AuthorGuid;
    @Expose
    private boolean HasAttachments;
    /**
     * The source attribute text must convert to an int, or reading the task element fails.
     */
    @Expose
    @Attribute (name = "source")
    private int     DictationSource;
    @Expose
    @Attribute (name = "title")
    private String  Title;
    @Expose
    private String Workflow;
    @Expose
    private String WorkflowGuid;
    @Expose
    @Attribute(name = "priority")
    private String Priority;
    @Expose
    @Attribute (name = "priorityGuid", required = false)
    private String PriorityGuid;
    /**
     * State is bound to the statusGuid attribute, while the separate status field below holds the
     * status attribute; the two are never copied into each other.
     */
    @Expose
    @Attribute (name = "statusGuid")
    private String  State;
    /**
     * Optional in XML, so null when the attribute is absent; the full constructor never sets it
     * either.
     */
    @Expose
    @Attribute (name = "priorityEscalate", required = false)
    private String  priorityEscalate;

    @Expose
    @Attribute (name = "lockedbyuser", required = false)
    private String          LockedByName;
    /**
     * Primitive long, so it reads 0 when built through the no-argument constructor and never set.
     */
    @Expose
    @Attribute (name = "length")
    private long            Length;
    @Expose
    private Map<String,String> CustomAttributes;
    @Expose
    private Date            CreationDate;
    @Expose
    private Date            CompletionDate;
    @Expose
    private Date            RequiredBy;


 /*
 * Local fields
 * */
    //to parse xml data
    @Attribute(name = "status")
    private String status;


    /**
     * Kept as raw text; nothing in this class turns it into CreationDate, which is set only by the
     * full constructor or setCreationDate, so getCreationDate stays null after a plain XML read.
     */
    @Attribute (name = "creationDate")
    private String creationDateFromXml;

    public String getAction() {
        return Action;
    }

    public String getAuthor() {
        return Author;
    }

    public String getAuthorGuid() {
        return AuthorGuid;
    }

    public Date getCompletionDate() {
        return CompletionDate;
    }

    public Date getCreationDate() {
        return CreationDate;
    }

    public String getCreationDateFromXml() {
        return creationDateFromXml;
    }

    public Map<String, String> getCustomAttributes() {
        return CustomAttributes;
    }

    public int getDictationSource() {
        return DictationSource;
    }

    public long getLength() {
        return Length;
    }

    public String getLockedByName() {
        return LockedByName;
    }

    public String getObjectGuid() {
        return ObjectGuid;
    }

    public String getPriority() {
        return Priority;
    }

    public String getPriorityEscalate() {
        return priorityEscalate;
    }

    public String getPriorityGuid() {
        return PriorityGuid;
    }

    public Date getRequiredBy() {
        return RequiredBy;
    }

    public String getState() {
        return State;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return Title;
    }

    public String getWorkType() {
        return WorkType;
    }

    public String getWorkflow() {
        return Workflow;
    }

    public String getWorkflowGuid() {
        return WorkflowGuid;
    }

    /**
     * Reads false unless set, since the field is a primitive boolean.
     */
    public boolean isHasAttachments() {
        return HasAttachments;
    }

    public void setAction(String action) {
        Action = action;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setAuthorGuid(String authorGuid) {
        AuthorGuid = authorGuid;
    }

    public void setCompletionDate(Date completionDate) {
        CompletionDate = completionDate;
    }

    public void setCreationDate(Date creationDate) {
        CreationDate = creationDate;
    }

    public void setCreationDateFromXml(String creationDateFromXml) {
        this.creationDateFromXml = creationDateFromXml;
    }

    public void setCustomAttributes(Map<String, String> customAttributes) {
        CustomAttributes = customAttributes;
    }

    public void setDictationSource(int dictationSource) {
        DictationSource = dictationSource;
    }

    public void setHasAttachments(boolean hasAttachments) {
        HasAttachments = hasAttachments;
    }

    public void setLength(long length) {
        Length = length;
    }

    public void setLockedByName(String lockedByName) {
        LockedByName = lockedByName;
    }

    public void setObjectGuid(String objectGuid) {
        ObjectGuid = objectGuid;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public void setPriorityEscalate(String priorityEscalate) {
        this.priorityEscalate = priorityEscalate;
    }

    public void setPriorityGuid(String priorityGuid) {
        PriorityGuid = priorityGuid;
    }

    public void setRequiredBy(Date requiredBy) {
        RequiredBy = requiredBy;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public void setWorkflow(String workflow) {
        Workflow = workflow;
    }

    public void setWorkflowGuid(String workflowGuid) {
        WorkflowGuid = workflowGuid;
    }

    /**
     * Builds the subset a task XML element carries; Author, AuthorGuid, WorkType, Action, State,
     * Workflow, WorkflowGuid, LockedByName, CustomAttributes and all three Date fields stay null
     * and HasAttachments stays false.
     */
    public TaskResult(String objectGuid, String status, String title, String priority, String priorityGuid,
                      String priorityEscalate, long length, String creationDateFromXml, int dictationSource) {
        ObjectGuid = objectGuid;
        this.status = status;
        Title = title;
        Priority = priority;
        PriorityGuid = priorityGuid;
        this.priorityEscalate = priorityEscalate;
        Length = length;
        this.creationDateFromXml = creationDateFromXml;
        DictationSource = dictationSource;
    }

    /**
     * Empty instance that a reflection-based reader such as Simple XML can create before filling
     * the annotated fields.
     */
    public TaskResult(){

    }
}
