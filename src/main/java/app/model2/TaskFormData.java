/*
 * Gathers what a task form needs in one object: the form template, resolved fields, a context, the
 * available workflows and priorities, sections, a choice set, a title, and draft, approved and
 * shared flags. Every member is a plain field behind a getter and setter, null or false until set.
 * Lists are held as the caller's own objects.
 */
package app.model2;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;

public class TaskFormData {

    private FormTemplate schema;
    /**
     * ResolvedFormField sorts by label ignoring case, so Collections.sort can order this list when
     * every label is non-null.
     */
    private List<ResolvedFormField> resolvedFields;
    private Criteria context;
    private List<DomainWorkflow> workflows;
    private List<DomainPriority> priorities;
    private List<FormSection> sections;
    private ChoiceSet choiceSet;
    /**
     * The three flags are independent; nothing here stops a form from being a draft and approved
     * at the same time.
     */
    private boolean draft;
    private boolean approved;
    private boolean shared;
    private String title;

    public ChoiceSet getChoiceSet() {
        return choiceSet;
    }
    public List<FormSection> getSections() {
        return sections;
    }
    public Criteria getContext() {
        return context;
    }
    public List<DomainWorkflow> getWorkflows() {
        return workflows;
    }
    public String getTitle() {
        return title;
    }
    public List<DomainPriority> getPriorities() {
        return priorities;
    }
    public FormTemplate getSchema() {
        return schema;
    }
    public boolean isDraft() {
        return draft;
    }
    public List<ResolvedFormField> getResolvedFields() {
        return resolvedFields;
    }
    public boolean isShared() {
        return shared;
    }

    public void setChoiceSet(ChoiceSet choiceSet) {
        this.choiceSet = choiceSet;
    }
    public void setSections(List<FormSection> sections) {
        this.sections = sections;
    }
    public void setContext(Criteria context) {
        this.context = context;
    }
    public void setWorkflows(List<DomainWorkflow> workflows) {
        this.workflows = workflows;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setPriorities(List<DomainPriority> priorities) {
        this.priorities = priorities;
    }
    public void setShared(boolean shared) {
        this.shared = shared;
    }
    public void setSchema(FormTemplate schema) {
        this.schema = schema;
    }
    public void setDraft(boolean draft) {
        this.draft = draft;
    }
    public void setApproved(boolean approved) {
        this.approved = approved;
    }
    public void setResolvedFields(List<ResolvedFormField> resolvedFields) {
        this.resolvedFields = resolvedFields;
    }
    /**
     * Reads the flag written by setApproved; it is false on a new instance.
     */
    public boolean isApproved() {
        return approved;
    }
}
