/*
 * Copies a task form and submits the copy by running other tasks one after another, blocking on
 * the first result of each. createObservable takes the copy target from voiceTask; copyForm then
 * loads the source form for formGuid through workflowTask, copies its fields over and hands the
 * copy to formTask. Depending on the copy's type it fills form data or runs the filtered-items use
 * case, and syncLocations then passes the source's attachments to workflowLoadTask. All of this
 * happens when createObservable is called, not on subscription; setFormGuid must be called first.
 */
package app.tasks;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.model2.FileAttachment;
import app.model2.ItemCollector;
import app.model2.Task;
import app.prefs.FormRepository;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class FormSubmitTask extends UseCase {
    private final FormRepository formRepository;
    private final FormTask formTask;
    private final FormDataTask formDataTask;
    private final LoadAttachmentsTask loadAttachmentsTask;
    private final WorkflowLoadTask workflowLoadTask;
    private final WorkflowTask workflowTask;
    private final VoiceTask voiceTask;
    private final GetFilteredItemsUseCase filteredItemsUseCase;
    /**
     * taskForm is the source loaded in copyForm; copiedForm is the object from voiceTask that
     * copyForm fills. Both are replaced on every run.
     */
    private Task taskForm = null;
    private Task copiedForm = null;
    private UUID formGuid;

    public FormSubmitTask(FormRepository formRepository, TaskLocalDataSource taskLocalDataSource, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider, VoiceTask voiceTask, FormTask formTask, FormDataTask formDataTask, LoadAttachmentsTask loadAttachmentsTask, WorkflowLoadTask workflowLoadTask, WorkflowTask workflowTask, GetFilteredItemsUseCase filteredItemsUseCase) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.formRepository = formRepository;
        this.voiceTask = voiceTask;
        this.formTask = formTask;
        this.formDataTask = formDataTask;
        this.loadAttachmentsTask = loadAttachmentsTask;
        this.workflowLoadTask = workflowLoadTask;
        this.workflowTask = workflowTask;
        this.filteredItemsUseCase = filteredItemsUseCase;
    }

    private void copyForm(){

        // workflowTask must be configured before its observable is built, so formGuid has to be
        // set before createObservable runs.
        workflowTask.setTaskTypeAndWorkflow(TaskType.Now, formGuid);

        // toBlocking().first() waits on the calling thread and throws if the stream fails or ends
        // without emitting.
        taskForm = (Task) workflowTask.createObservable().toBlocking().first();

        copiedForm.setTaskId(copiedForm.getTaskId());
        copiedForm.setType(taskForm.getType());
        copiedForm.setName(taskForm.getName());
        copiedForm.setPublished(taskForm.getPublished());
        copiedForm.setComment(taskForm.getComment());
        copiedForm.setDisplayName(taskForm.getDisplayName());
        copiedForm.setCreatedAt(taskForm.getCreatedAt());
        // Update and scheduled times are set to the current time rather than copied from the
        // source.
        copiedForm.setUpdatedAt(new Date());
        copiedForm.setSortOrder(taskForm.getSortOrder());
        copiedForm.setUrgent(taskForm.isUrgent());
        copiedForm.setSequence(taskForm.getSequence());
        copiedForm.setNote(taskForm.getNote());
        copiedForm.setPriority(taskForm.getPriority());
        copiedForm.setStartDate(taskForm.getStartDate());
        copiedForm.setDeadline(taskForm.getDeadline());
        // The parent id is not copied; it is always set to this fixed UUID.
        copiedForm.setParentId(UUID.fromString("22222222-2222-2222-2222-222222222222".toLowerCase(Locale.ROOT)));
        copiedForm.setWorkflow(taskForm.getWorkflow());
        copiedForm.setTitle(taskForm.getTitle());
        copiedForm.setState(taskForm.getState());
        copiedForm.setRemark(taskForm.getRemark());
        copiedForm.setMemo(taskForm.getMemo());
        copiedForm.setColor(taskForm.getColor());
        copiedForm.setTag(taskForm.getTag());
        copiedForm.setReference(taskForm.getReference());
        copiedForm.setOwnerId(taskForm.getOwnerId());
        copiedForm.setTenantId(taskForm.getTenantId());
        copiedForm.setSource(copiedForm.getSource());
        // The copy is always marked completed, whatever the source's value.
        copiedForm.setCompleted(true);
        copiedForm.setVersion(taskForm.getVersion());
        copiedForm.setFlagged(taskForm.isFlagged());
        copiedForm.setDescription(taskForm.getDescription());
        copiedForm.setLocation(taskForm.getLocation());
        copiedForm.setStatus(taskForm.getStatus());
        copiedForm.setContact(taskForm.getContact());
        copiedForm.setType(taskForm.getType());
        copiedForm.setAssignee(taskForm.getAssignee());
        copiedForm.setReporter(taskForm.getReporter());
        copiedForm.setCreator(taskForm.getCreator());
        copiedForm.setProperties(taskForm.getProperties());
        copiedForm.setAttachments(taskForm.getAttachments());
        copiedForm.setScheduledAt(new Date());
        copiedForm.setLabel(taskForm.getLabel());
        copiedForm.setExternalId(taskForm.getExternalId());
        copiedForm.setExternalUrl(taskForm.getExternalUrl());
        copiedForm.setCategory(taskForm.getCategory());
        copiedForm.setSubcategory(taskForm.getSubcategory());

        formTask.setForm(copiedForm);

        // Blocks until formTask emits once, so the hand-off finishes before createObservable reads
        // the copy's type.
        formTask.createObservable().toBlocking().first();
    }

    private Task getCopiedForm() throws Exception {
        return copiedForm;
    }

    public void syncLocations(){
        // Uses taskForm, so this requires copyForm to have run first.
        loadAttachmentsTask.setTaskId(taskForm.getTaskId());
        List<FileAttachment> files = (List<FileAttachment>) this.loadAttachmentsTask.createObservable().toBlocking().first();

        // With no attachment list the workflow step is skipped.
        if (files == null) {
            return;
        }
        // The loader is keyed by the copy's id, while the attachments were loaded by the source
        // form's id.
        workflowLoadTask.setGuid(copiedForm.getTaskId());
        workflowLoadTask.setWorkflows(files);
        workflowLoadTask.setLimit(0);
        ItemCollector collector = (ItemCollector) workflowLoadTask.createObservable().toBlocking().first();
    }

    @Override
    protected rx.Observable createObservable() {
        // copyForm relies on copiedForm being set here before it runs.
        copiedForm = (Task) voiceTask.createObservable().toBlocking().first();

        copyForm();

        if (copiedForm.getType() == TaskType.Now) {
            // Now-type copies get a new HashMap of the source's properties, so changes to the
            // passed map leave taskForm's map untouched.
            formDataTask.setFormId(copiedForm.getTaskId().toString());
            formDataTask.setParams(new HashMap<>(taskForm.getProperties()));
            formDataTask.createObservable().toBlocking().first();
        } else {
            // Other types run the filtered-items use case with the source as filter and the copy
            // as sort order; errors go to FormSubmitCallback rather than being thrown.
            filteredItemsUseCase.setFilter(taskForm);
            filteredItemsUseCase.setSortOrder(copiedForm);
            filteredItemsUseCase.createObservable().toBlocking().subscribe(new FormSubmitCallback());
        }

        syncLocations();

        // fromCallable only defers reading copiedForm; on subscription it emits the copy prepared
        // above.
        return rx.Observable.fromCallable(this::getCopiedForm);
    }

    public void setFormGuid(UUID id) {
        formGuid = id;
    }

    /**
     * Adds logging to formRepository after the base subscriber's own error handling.
     */
    class FormSubmitCallback extends SimpleSubscriber<FormSubmitCallback> {
        @Override
        public void onError(Throwable t) {
            super.onError(t);
            formRepository.logError(t);
        }

    }
}
