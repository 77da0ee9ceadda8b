/*
 * Handles a task update posted from the web view as JSON, either saving it as a Now task or
 * discarding its stored draft. handle reads the body into a WebTask and resolves the optional
 * workflow and priority ids. It then loads the stored task with the same id. If the router's
 * method override is DELETE, that stored task goes to discardTask. Otherwise a fresh Task is
 * built, saved, and its form data is saved. A task whose parent is the SEND state is then
 * submitted through sendTask. Any other task only raises a saved event. Each step blocks on its
 * task's observable, so steps run in the written order on the caller's thread.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.BrilaTroGoApplication;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;
import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.now.webmodels.WebTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.model2.FileAttachment;
import app.model2.Task;
import app.tasks.FileUploadTask;
import app.tasks.FormDataTask;
import app.tasks.FormTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.PriorityLoadTask;
import app.tasks.SimpleSubscriber;
import app.tasks.TaskSubmitAction;
import app.tasks.WorkflowTask;
import app.tasks.WorkflowTask2;
import events.TaskEventBus;
import logging.Logger;
import mapper.TaskBuilder;
import network.NetworkUtils;

public class PutTaskHandler extends WebHandler {

  private final FormTask formTask;
  private final FormDataTask formDataTask;
  private final WorkflowTask workflowTask;
  private final WorkflowTask2 workflowTask2;
  private final PriorityLoadTask priorityLoadTask;
  private final TaskSubmitAction taskSubmitAction;
  private final TaskBuilder taskBuilder;
  private final FileUploadTask fileUploadTask;
  private final LoadAttachmentsTask loadAttachmentsTask;
  /**
   * Set by the router through setMethodOverride just before handle runs. The value stays on this
   * shared handler between requests, so each PUT must set it again. Only the exact string DELETE
   * selects the discard path.
   */
  private String methodOverride;
  /**
   * Written only by the subscriber in fetchAttachments and read by sendTask, where it is passed as
   * the submit's file size.
   */
  int attachmentCount;

  PutTaskHandler(FormTask formTask, FormDataTask formDataTask, WorkflowTask2 workflowTask2,
      PriorityLoadTask priorityLoadTask, TaskSubmitAction taskSubmitAction,
      WorkflowTask workflowTask,
      FileUploadTask fileUploadTask, TaskBuilder taskBuilder,
      LoadAttachmentsTask loadAttachmentsTask,
      com.google.gson.Gson gson) {
    super(gson);
    this.formTask = formTask;
    this.formDataTask = formDataTask;
    this.workflowTask2 = workflowTask2;
    this.priorityLoadTask = priorityLoadTask;
    this.taskSubmitAction = taskSubmitAction;
    this.taskBuilder = taskBuilder;
    this.workflowTask = workflowTask;
    this.fileUploadTask = fileUploadTask;
    this.loadAttachmentsTask = loadAttachmentsTask;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {

    WebResourceResponse response;
    try {
      WebTask webTask = readTaskBody();
      // The task type is forced to Now whatever the body carried.
      webTask.setTaskType(TaskType.Now.getValue());
      DomainWorkflow workflow = null;
      DomainPriority priority = null;

      String workflowId = webTask.getWorkflow().getId();
      // Workflow and priority stay null when the body has no id for them. A malformed id makes
      // UUID.fromString throw, and the catch at the end turns that into an error response.
      if (workflowId != null) {
        workflowTask2.setWorkflowId(UUID.fromString(workflowId));
        workflow = workflowTask2.createObservable().toBlocking().first();
      }

      String priorityId = webTask.getPriority().getId();
      if (priorityId != null) {
        priorityLoadTask.setGuid(UUID.fromString(priorityId));
        priority =
            priorityLoadTask.createObservable().toBlocking().first();
      }
      //Get Saved Task.
      workflowTask.setTaskTypeAndWorkflow(TaskType.Now, UUID.fromString(webTask.getId()));
      // The stored copy of the same task id supplies the completed flag for an update, and is
      // itself the object handed over for a delete.
      Task saveDraftTask = workflowTask.loadWorkflow().toBlocking().first();

      if (methodOverride != null && methodOverride.equals("DELETE")){
        Logger.debug("PutTaskHandler: discardTask");

        return discardTask(saveDraftTask);
      } else {

        Task task = taskBuilder.build(webTask, workflow, priority);
        // The completed flag comes from the stored task, not from the incoming body.
        task.setCompleted(saveDraftTask.isCompleted());
        // The attachment count is refreshed for any task headed for SEND. Otherwise
        // the field keeps whatever value it last held on this handler.
        if (task.getParentId().toString()
                .equalsIgnoreCase(TaskEntity.StateGuid.SEND.toString())) {
          fetchAttachments(task.getTaskId());
        }
        // The contact value is copied into the properties under BHFormInstanceId before either
        // save, so the form data saved next also carries it.
        task.getProperties().put("BHFormInstanceId", task.getContact());
        // The task record is saved before its attributes, and both finish before any submit or
        // event.
        saveTask(task);
        saveTaskAttributes(webTask, task);
        // This reads the same parent id as the earlier check. SEND leads to submission, while any
        // other parent counts as a draft and only posts a saved event.
        if (task.getParentId().toString()
          .equalsIgnoreCase(TaskEntity.StateGuid.SEND.toString())){
          Logger.debug("PutTaskHandler: sendTask");
          response = sendTask(task);
        } else{
          Logger.debug("PutTaskHandler: savedAsADraft");
          TaskEventBus.getInstance().post(new TaskEventBus.TaskSavedEvent());
          response = successResponse();
        }
      }
    } catch (Exception e) {
      Logger.error(e);
      response = errorResponse(e);
    }
    return response;
  }

  /**
   * Points the attachment loader at this task and stores the size of the list it emits. An error
   * stores 0 instead.
   */
  private void fetchAttachments(UUID taskId) {
    loadAttachmentsTask.setTaskId(taskId);
    loadAttachmentsTask.executeDirect(new SimpleSubscriber<List<FileAttachment>>() {
      @Override
      public void onNext(List<FileAttachment> attachments) {
        attachmentCount = attachments.size();
      }

      @Override
      public void onError(Throwable e) {
        attachmentCount = 0;
        super.onError(e);
      }
    });
  }

  /**
   * The form id is the web task's id. The params are a new HashMap built from the task's
   * properties, so the task's own map is not handed to the form data task.
   */
  private void saveTaskAttributes(WebTask webTask, Task task) {
    formDataTask.setFormId(webTask.getId());
    formDataTask.setParams(new HashMap<>(task.getProperties()));
    formDataTask.createObservable()
        .toBlocking()
        .first();
  }

  private void saveTask(Task task) {
    formTask.setForm(task);
    formTask.createObservable().toBlocking().first();
  }

  /**
   * The body field is inherited and, for PUT requests, is filled by the router from its override
   * map. With no body this logs a warning and returns null, and the first use in handle then
   * throws into its catch.
   */
  private WebTask readTaskBody() {

    if (body != null) {
      return JsonUtils.fromJson(body, WebTask.class);
    } else {
      Logger.warn("Body form put task request is null");
      return null;
    }
  }

  private WebResourceResponse sendTask(Task task) {

    // This flag must be read before the next line overwrites the parent with QUEUED.
    boolean offlineSending = task.getParentId().equals(TaskEntity.StateGuid.FAILED);
    task.setParentId(TaskEntity.StateGuid.QUEUED);

    //Send Task
    taskSubmitAction.setTaskGuid(FolderEntity.DefaultGuid.DRAFTS);
    taskSubmitAction.setFolderGuid(FolderEntity.DefaultGuid.OUTBOX);
    taskSubmitAction.setTask(task);
    taskSubmitAction.setOriginalTask(task);
    taskSubmitAction.setOffline(offlineSending);
    taskSubmitAction.setFileSize(attachmentCount);
    // The plain subscriber ignores whatever the submit emits, so the response below does not
    // depend on its outcome.
    taskSubmitAction.executeDirect(new SimpleSubscriber<>());

    // Network availability only chooses which event is posted; the response is a success either
    // way.
    if (NetworkUtils.isNetworkAvailable(BrilaTroGoApplication.getApp())) {
      TaskEventBus.getInstance().post(new TaskEventBus.TaskSentOnlineEvent());
    } else {
      TaskEventBus.getInstance().post(new TaskEventBus.TaskSentOfflineEvent());
    }
    return successResponse();
  }

  /**
   * Hands the stored task and the drafts guid to the file upload task, and blocks in subscribe()
   * until it finishes. This method has its own try/catch, because handle returns its result
   * directly, outside the update path.
   */
  private WebResourceResponse discardTask(Task task) {
      WebResourceResponse response;
      try {
          fileUploadTask.setFile(task);
          fileUploadTask.setUuid(FolderEntity.DefaultGuid.DRAFTS);
          fileUploadTask.createObservable().toBlocking().subscribe();
          TaskEventBus.getInstance().post(new TaskEventBus.TaskDiscardedEvent());
          response = successResponse();
      }catch (Exception e) {
          Logger.error(e);
          response = errorResponse(e);
      }
      return response;
  }

    /**
     * Called by the router for every PUT to a tasks path, with the X-HTTP-Method-Override header
     * value, which may be null.
     */
    public void setMethodOverride(String methodOverride) {
    this.methodOverride = methodOverride;
  }
}
