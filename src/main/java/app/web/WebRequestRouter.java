/*
 * Routes requests intercepted from the web view to a handler, chosen by HTTP method and URL path.
 * GET picks a handler from the path alone. POST, PUT and PATCH also load the chosen handler's body
 * from overrides, a map filled by putOverride and keyed by the full URL string. Handlers are
 * single shared instances, so values for one request, such as form id, task id, body and method
 * override, are set on them just before handle runs. The query string is parsed and passed in. A
 * method or path with no match throws.
 */
package app.web;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import query.QueryParser;

public class WebRequestRouter {
  private final WorkTypesHandler workTypesHandler;
  private final AuthenticateHandler authenticateHandler;
  private final WorkflowsHandler workflowsHandler;
  private final PrioritiesHandler prioritiesHandler;
  private final AttachmentsHandler attachmentsHandler;
  private final ErrorsHandler errorsHandler;
  private final FormsHandler formsHandler;
  private final TasksHandler tasksHandler;
  private final FeaturesConfigHandler featuresConfigHandler;
  private final PutTaskHandler putTaskHandler;
  private final TaskDetailHandler taskDetailHandler;
  private final RequestedByUsersHandler requestedByUsersHandler;
  private final DataSourcesHandler dataSourcesHandler;
  private final MruTasksHandler mruTasksHandler;
  private final TelemetryHandler telemetryHandler;
  private final TaskUpdateHandler taskUpdateHandler;
  private final LogsHandler logsHandler;
  private final LocalSettingsHandler localSettingsHandler;
  private final FormTemplatesHandler formTemplatesHandler;
  private final SaveTemplateHandler saveTemplateHandler;
  private final MruFormsHandler mruFormsHandler;
  /**
   * Keys are full URLs including any query, as request.getUrl().toString() yields them. Entries
   * are never removed, so a later request to the same URL reads the same body again.
   */
  private final Map<String, String> overrides = new HashMap<>();

  public WebRequestRouter(WorkTypesHandler workTypesHandler,
      AuthenticateHandler authenticateHandler,
      WorkflowsHandler workflowsHandler,
      PrioritiesHandler prioritiesHandler, AttachmentsHandler attachmentsHandler,
      ErrorsHandler errorsHandler,
      FormsHandler formsHandler,
      TasksHandler tasksHandler,
      FeaturesConfigHandler featuresConfigHandler,
      PutTaskHandler putTaskHandler,
      TaskDetailHandler taskDetailHandler,
      RequestedByUsersHandler requestedByUsersHandler,
      DataSourcesHandler dataSourcesHandler,
      MruTasksHandler mruTasksHandler,
      TelemetryHandler telemetryHandler,
      TaskUpdateHandler taskUpdateHandler,
      LogsHandler logsHandler,
      LocalSettingsHandler localSettingsHandler,
      FormTemplatesHandler formTemplatesHandler,
      SaveTemplateHandler saveTemplateHandler,
      MruFormsHandler mruFormsHandler) {
    this.workTypesHandler = workTypesHandler;
    this.authenticateHandler = authenticateHandler;
    this.workflowsHandler = workflowsHandler;
    this.prioritiesHandler = prioritiesHandler;
    this.attachmentsHandler = attachmentsHandler;
    this.errorsHandler = errorsHandler;
    this.formsHandler = formsHandler;
    this.tasksHandler = tasksHandler;
    this.featuresConfigHandler = featuresConfigHandler;
    this.putTaskHandler = putTaskHandler;
    this.taskDetailHandler = taskDetailHandler;
    this.requestedByUsersHandler = requestedByUsersHandler;
    this.dataSourcesHandler = dataSourcesHandler;
    this.mruTasksHandler = mruTasksHandler;
    this.telemetryHandler = telemetryHandler;
    this.taskUpdateHandler = taskUpdateHandler;
    this.logsHandler = logsHandler;
    this.localSettingsHandler = localSettingsHandler;
    this.formTemplatesHandler = formTemplatesHandler;
    this.saveTemplateHandler = saveTemplateHandler;
    this.mruFormsHandler = mruFormsHandler;
  }

  private String getOverride(String key) {
    return overrides.get(key);
  }

  /**
   * The checks run in order and the first match wins. That order matters because several checks
   * are substring tests rather than exact matches.
   */
  private WebHandler resolveGetHandler(String url) {

    // This must come before the "/forms/" test, since a path like "/mru/forms/x" also contains
    // "/forms/".
    if (url.contains("/mru/forms")) {
      return mruFormsHandler;
    }

    if (url.contains("/forms/")) {
      // For "/forms/abc" the segments are ["forms", "abc"], so index 1 is the form id. A bare
      // "/forms/" has one segment and leaves the handler's previous form id in place.
      List<String> segments = Uri.parse(url).getPathSegments();

      if (!segments.isEmpty() && segments.size() > 1) {
        formsHandler.setFormId(segments.get(1));
      }
      return formsHandler;
    }

    if (url.contains("/tasks/")) {
      // This works like the forms case: segment 1 becomes the task id, or the previous id stays
      // when there is none.
      List<String> segments = Uri.parse(url).getPathSegments();
      if (!segments.isEmpty() && segments.size() > 1) {
        taskDetailHandler.setTaskId(segments.get(1));
      }
      return taskDetailHandler;
    }

    if (url.contains("/telemetry/")) {
      return telemetryHandler;
    }

    // The regex must match the whole path, so only "/users/" followed by an 8-4-4-4-12 hex id and
    // then "/mru/worktypes" goes to the work types handler. A plain "/users" falls through to the
    // switch below.
    if (url.matches(
        "/users/\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}/mru/worktypes")) {
      return workTypesHandler;
    }

    WebHandler selectedHandler = null;
    // Paths with a trailing segment are caught here, while the exact path "/formtemplates" is
    // handled in the switch.
    if (url.contains("/formtemplates/")) {
      return formTemplatesHandler;
    }

    // Exact, case-sensitive matches only. Any other path leaves the handler null, and handle then
    // throws.
    switch (url) {
      case ("/workflows"):
        selectedHandler = workflowsHandler;
        break;
      case ("/mru/tasks"):
        selectedHandler = mruTasksHandler;
        break;
      case ("/users"):
        selectedHandler = requestedByUsersHandler;
        break;
      case ("/datasources"):
        selectedHandler = dataSourcesHandler;
        break;
      case ("/priorities"):
        selectedHandler = prioritiesHandler;
        break;
      case ("/worktypes"):
        selectedHandler = workTypesHandler;
        break;
      case ("/integrations/attachments"):
        selectedHandler = attachmentsHandler;
        break;
      case ("/featuresConfig"):
        selectedHandler = featuresConfigHandler;
        break;
      case ("/formtemplates"):
        selectedHandler = formTemplatesHandler;
        break;
      case ("/account/local-settings"):
        selectedHandler = localSettingsHandler;
        break;
      default:
        break;
    }
    return selectedHandler;
  }

  private WebHandler resolvePatchHandler(String url, String originalURL) {
    WebHandler selectedHandler = null;

    // The regex matches any whole path that begins with "/tasks/".
    if (url.matches("\\/tasks\\/.*")) {
      selectedHandler = taskUpdateHandler;
    }

    if (url.equalsIgnoreCase("/account/local-settings")) {
      selectedHandler = localSettingsHandler;
    }

    if(selectedHandler != null) {
      // The body is null when no override was stored for this exact URL.
      selectedHandler.setBody(getOverride(originalURL));
    }
    Logger.info("Patch Method " + selectedHandler);
    return selectedHandler;
  }

  private WebHandler resolvePostHandler(String url, String originalURL) {
    Logger.info("AngularUpdate"+url);

    WebHandler selectedHandler = null;

    // Exact matches only. Both telemetry paths share one handler.
    switch (url) {
      case ("/account/authenticate"):
        selectedHandler = authenticateHandler;
        break;
      case ("/errors"):
        selectedHandler = errorsHandler;
        break;
      case ("/telemetry/TaskEvent"):
      case ("/telemetry/Event"):
        selectedHandler = telemetryHandler;
        break;
      case ("/tasks"):
        selectedHandler = tasksHandler;
        break;
      case ("/formtemplates"):
        selectedHandler = saveTemplateHandler;
        break;
      case ("/logs"):
        selectedHandler = logsHandler;
        break;
      default:
        break;
    }
    if(selectedHandler != null) {
      selectedHandler.setBody(getOverride(originalURL));
    }
    return selectedHandler;
  }


  private WebHandler resolvePutHandler(String url, String originalURL, String methodOverride) {
    WebHandler selectedHandler = null;
    if (url.matches("\\/tasks\\/.*")) {
      // The header value is passed even when it is absent, so a null here resets a DELETE left
      // over from an earlier request.
      putTaskHandler.setMethodOverride(methodOverride);
      selectedHandler = putTaskHandler;
    }
    // This is tested after the tasks match, so a path that satisfies both ends up at the template
    // handler.
    if (url.contains("/formtemplates/")) {
        selectedHandler = saveTemplateHandler;
    }

    if(selectedHandler != null) {
      selectedHandler.setBody(getOverride(originalURL));
    }

    return selectedHandler;
  }

  public WebResourceResponse handle(WebResourceRequest request)
      throws Exception {

    // getPath drops the query, so routing never looks at query parameters. A null path skips
    // matching and ends in the exception below.
    String url = request.getUrl().getPath();
    String method = request.getMethod();
    Logger.info("---- Request URL: %s | Type: %s", request.getUrl()
        .toString(), method);

    WebHandler handler = null;

    if (url != null) {
      // Methods other than these four leave the handler null.
      switch (method) {
        case "GET":
          handler = resolveGetHandler(url);
          break;
        case "POST":
          handler = resolvePostHandler(url, request.getUrl().toString());
          break;
        case "PUT":
          handler =
              resolvePutHandler(url, request.getUrl().toString(),
                  request.getRequestHeaders()
                      .get("X-HTTP-Method-Override"));
          break;
        case "PATCH":
          handler = resolvePatchHandler(url, request.getUrl().toString());
          break;
      }
    }

    if (handler == null) {
      throw new Exception(
          String.format("No Handler registered for the method %s and request: %s", method, url));
    }

    // The query parameters are parsed from the full URL and handed to the handler together with
    // the request.
    return handler.handle(request, QueryParser.parseUri(request.getUrl()));
  }

  /**
   * This must be called with the same full URL string before the matching POST, PUT or PATCH
   * arrives, or the handler's body is set to null. A second call for the same URL replaces the
   * stored body.
   */
  public void putOverride(String url, String data) {
    overrides.put(url, data);
  }
}
