/*
 * Answers the Now page's priority requests by paging the synced priorities through
 * DomainPriorityListTask. The page is remembered in the DialogFactory, and each DomainPriority is
 * converted with TaskBuilder.toWebPriority. There is no offline fallback: any exception gives an
 * error response.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.DomainPriority;
import com.brilatro.android.now.webmodels.WebPriority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.tasks.DomainPriorityListTask;
import holders.DialogFactory;
import logging.Logger;
import mapper.TaskBuilder;
import query.QueryParser;

/**
 * Serves GET /priorities: a page of the synced priorities matching searchTerm. What is served is
 * remembered for the tasks the page saves.
 */
public class PrioritiesHandler extends WebHandler {
  private static final int DEFAULT_PAGE_SIZE = 30;
  private final DomainPriorityListTask priorityListTask;
  private final DialogFactory priorities;

  public PrioritiesHandler(com.google.gson.Gson gson, DomainPriorityListTask priorityListTask,
      DialogFactory priorities) {
    super(gson);
    this.priorityListTask = priorityListTask;
    this.priorities = priorities;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    QueryParser parser = new QueryParser();
    Integer page = parser.parseInteger(queryParams.get("page"));
    Integer pageSize = parser.parseInteger(queryParams.get("pageSize"));
    try {
      // A null page or pageSize falls back to page 1 and 30 items, so a bare request gets the
      // first 30 matches.
      priorityListTask.setPageNumber(page != null ? page : 1);
      priorityListTask.setPageSize(pageSize != null ? pageSize : DEFAULT_PAGE_SIZE);
      priorityListTask.setQuery(queryParams.get("searchTerm"));
      List<DomainPriority> found = priorityListTask.createObservable().toBlocking().first();
      // The domain objects are stored, not the converted ones; the page only ever receives the
      // WebPriority form.
      priorities.put(found);
      List<WebPriority> webPriorities = new ArrayList<>();
      for (DomainPriority priority : found) {
        // The order returned by the task is kept.
        webPriorities.add(TaskBuilder.toWebPriority(priority));
      }
      return jsonResponse(toJson(webPriorities));
    } catch (Exception e) {
      Logger.error(e, "Failed to get priorities for a Now task");
      return errorResponse(e);
    }
  }
}
