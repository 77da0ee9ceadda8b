/*
 * Answers the Now page's workflow list. It picks one of two tasks by the gateway version stored in
 * preferences and runs it synchronously. It then stores the result in the shared holder and
 * returns id and name pairs as JSON. Any exception on either path is logged and answered with a
 * 500, and the holder is left untouched in that case.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.now.webmodels.WebWorkflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.prefs.Preferences;
import app.tasks.PagedWorkflowsTask;
import app.tasks.WorkflowPageTask;
import holders.ResultHolder;
import logging.Logger;
import query.QueryParser;

/**
 * Serves GET /workflows: a page of workflows matching searchTerm. A gateway from 5.5 on, which
 * serves them (app.api.WorkflowService), is asked directly for the author's workflows; otherwise
 * the workflows synced into the database are paged. What is served is remembered for the tasks the
 * page saves.
 */
public class WorkflowsHandler extends WebHandler {
  /**
   * Used only on the older path when the page sends no pageSize. The newer path receives page and
   * pageSize as they are, nulls included.
   */
  private static final int DEFAULT_PAGE_SIZE = 30;
  private final PagedWorkflowsTask pagedWorkflowsTask;
  private final WorkflowPageTask workflowPageTask;
  private final ResultHolder workflows;
  private final Preferences preferences;

  public WorkflowsHandler(com.google.gson.Gson gson, PagedWorkflowsTask pagedWorkflowsTask,
      WorkflowPageTask workflowPageTask, ResultHolder workflows, Preferences preferences) {
    super(gson);
    this.pagedWorkflowsTask = pagedWorkflowsTask;
    this.workflowPageTask = workflowPageTask;
    this.workflows = workflows;
    this.preferences = preferences;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    QueryParser parser = new QueryParser();
    Integer page = parser.parseInteger(queryParams.get("page"));
    Integer pageSize = parser.parseInteger(queryParams.get("pageSize"));
    String searchTerm = queryParams.get("searchTerm");
    try {
      List<DomainWorkflow> found;
      if (GatewayVersions.isVersion55OrLater(GatewayVersions.getBaseVersion(preferences.getString("gwVersion", "")))) {
        workflowPageTask.setQueryAndPage(searchTerm, page, pageSize,
            preferences.readString("authorGuid", ""));
        found = (List<DomainWorkflow>) workflowPageTask.createObservable().toBlocking().first();
      } else {
        // Pages count from 1, as the page itself counts, so a missing page number asks for the
        // first page.
        pagedWorkflowsTask.setPageNumber(page != null ? page : 1);
        pagedWorkflowsTask.setPageSize(pageSize != null ? pageSize : DEFAULT_PAGE_SIZE);
        pagedWorkflowsTask.setQuery(searchTerm);
        found = pagedWorkflowsTask.createObservable().toBlocking().first();
      }
      // Stored before the web models are built, so the holder keeps the list even if building the
      // answer later fails.
      workflows.put(found);
      List<WebWorkflow> webWorkflows = new ArrayList<>();
      for (DomainWorkflow workflow : found) {
        // A workflow with a null guid makes toString throw, which turns the whole request into a
        // 500. The third field is always sent as null.
        webWorkflows.add(new WebWorkflow(workflow.getGuid().toString(), workflow.getName(), null));
      }
      return jsonResponse(toJson(webWorkflows));
    } catch (Exception e) {
      Logger.error(e, "Failed to get workflows for a Now task");
      return errorResponse(e);
    }
  }
}
