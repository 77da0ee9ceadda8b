/*
 * Creates a Now task from a POST body. CreateTaskOptions is parsed and its values are passed to
 * TaskSaveTask, which runs synchronously, and TaskBuilder converts the saved Task. The reply's
 * requestedByUser is then resolved separately: from preferences for the signed-in user, or from
 * UserRepository for anyone else. Any exception, including a null body that leaves options null,
 * ends in an error response.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.domain.models.form.User;
import com.brilatro.android.now.webmodels.WebTask;
import com.brilatro.android.now.webmodels.WebUser;
import com.brilatro.android.now.webmodels.postbody.CreateTaskOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.model2.Task;
import app.prefs.Preferences;
import app.repository.TaskDataManager;
import app.tasks.PagedWorkflowsTask;
import app.tasks.TaskSaveTask;
import app.tasks.WorkflowPageTask;
import app.user.UserRepository;
import holders.ResultHolder;
import logging.Logger;
import mapper.TaskBuilder;

/**
 * Serves POST /tasks: creates a Now draft for the work type, form instance and title in the body
 * (routing defaults come from the work type) and answers with the new task. The task is requested
 * by the user named in createOnBehalfOf, or else by the signed-in user.
 */
public class TasksHandler extends WebHandler {
  private final TaskSaveTask taskSaveTask;
  private final UserRepository userRepository;
  private final TaskBuilder taskBuilder;
  private final TaskDataManager taskDataManager;
  private final PagedWorkflowsTask pagedWorkflowsTask;
  private final WorkflowPageTask workflowPageTask;
  private final ResultHolder workflows;
  private final Preferences preferences;

  public TasksHandler(com.google.gson.Gson gson, TaskSaveTask taskSaveTask,
      UserRepository userRepository, TaskBuilder taskBuilder, TaskDataManager taskDataManager,
      PagedWorkflowsTask pagedWorkflowsTask, WorkflowPageTask workflowPageTask,
      ResultHolder workflows, Preferences preferences) {
    super(gson);
    this.taskSaveTask = taskSaveTask;
    this.userRepository = userRepository;
    this.taskBuilder = taskBuilder;
    this.taskDataManager = taskDataManager;
    this.pagedWorkflowsTask = pagedWorkflowsTask;
    this.workflowPageTask = workflowPageTask;
    this.workflows = workflows;
    this.preferences = preferences;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    try {
      // Gson returns null for a null body, so the next line throws NullPointerException and the
      // catch answers with an error.
      CreateTaskOptions options = JsonUtils.fromJson(body, CreateTaskOptions.class);
      taskSaveTask.setTitle(options.getWorkTypeId());
      taskSaveTask.setDescription(options.getFormInstanceId());
      taskSaveTask.setTypeName(options.getTitle());
      taskSaveTask.setDueDate(parseDate(options.getCreationDate()));
      taskSaveTask.setParentGuid(TaskType.Now.name());
      Task task = taskSaveTask.createObservable().toBlocking().first();
      WebTask webTask = taskBuilder.toWebTask(task);
      // This is resolved after the save, so an exception thrown by the user lookup still gives an
      // error response although the task was already created.
      webTask.setRequestedByUser(requestedBy(options.getCreateOnBehalfOf()));
      return jsonResponse(toJson(webTask));
    } catch (Exception e) {
      Logger.error(e, "Failed to create a Now task");
      return errorResponse(e);
    }
  }

  private WebUser requestedBy(String userId) {
    String authorGuid = preferences.readString("authorGuid", "");
    // The match ignores letter case, so an on-behalf id equal to the signed-in author's id is
    // answered from preferences without loading any users.
    if (userId == null || userId.isEmpty() || userId.equalsIgnoreCase(authorGuid)) {
      return new WebUser(authorGuid, preferences.getString("user_display_name", ""), null, null,
          null, null);
    }
    // All users are loaded with an empty query and scanned for an id that matches ignoring case;
    // the first match wins.
    List<User> users = userRepository.getUsers("", null, null).toBlocking().first();
    for (User user : users) {
      if (userId.equalsIgnoreCase(user.getId())) {
        return new WebUser(user.getId(), user.getDisplayName(), user.getDepartment(),
            user.getEmails(), user.getJobTitle(), user.getOfficeName());
      }
    }
    // An unknown id is still echoed back, with every other field null.
    return new WebUser(userId, null, null, null, null, null);
  }

  /**
   * The page sends ISO 8601 UTC times; a missing or unreadable one leaves the creation time to
   * the repository.
   */
  private static Date parseDate(String value) {
    if (value == null) {
      return null;
    }
    // The patterns are tried in order: a value with milliseconds matches the first and one without
    // matches the second. The quoted Z is a literal, which is why UTC is set explicitly.
    for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"}) {
      // A new SimpleDateFormat is made for each attempt, since instances are not thread-safe and
      // hold parse state.
      SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      try {
        return format.parse(value);
      } catch (java.text.ParseException ignored) {
        // next pattern
      }
    }
    return null;
  }
}
