/*
 * Answers a Now task request by loading the workflow whose id was set through setTaskId and
 * converting it with TaskBuilder. As a side effect it points FormsHandler at the task's
 * getContact() value, so the next form request without an id serves that form.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.form.TaskType;

import java.util.Map;
import java.util.UUID;

import app.model2.Task;
import app.tasks.WorkflowTask;
import logging.Logger;
import mapper.TaskBuilder;

/**
 * Serves GET /tasks/{id}: the stored Now task as the page reads it. Its form instance becomes the
 * form a following GET /forms/ without an id is answered with.
 */
public class TaskDetailHandler extends WebHandler {
  private final WorkflowTask workflowTask;
  private final TaskBuilder taskBuilder;
  private final FormsHandler formsHandler;
  /**
   * This must be set before a request. A null or non-UUID value makes UUID.fromString throw, and
   * the catch turns that into an error response.
   */
  private String taskId;

  public TaskDetailHandler(com.google.gson.Gson gson, WorkflowTask workflowTask,
      TaskBuilder taskBuilder, FormsHandler formsHandler) {
    super(gson);
    this.workflowTask = workflowTask;
    this.taskBuilder = taskBuilder;
    this.formsHandler = formsHandler;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    try {
      workflowTask.setTaskTypeAndWorkflow(TaskType.Now, UUID.fromString(taskId));
      Task task = workflowTask.loadWorkflow().toBlocking().first();
      // A null value leaves FormsHandler's previous form id as it was.
      if (task.getContact() != null) {
        formsHandler.setFormId(task.getContact());
      }
      return jsonResponse(toJson(taskBuilder.toWebTask(task)));
    } catch (Exception e) {
      Logger.error(e, "Failed to get Now task %s", taskId);
      return errorResponse(e);
    }
  }
}
