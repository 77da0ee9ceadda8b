/*
 * Answers the Now page's work type requests by running the work type list task synchronously and
 * storing each list it returns in the shared holder. When the task throws, it falls back to that
 * holder. Paging comes from the page and pageSize parameters. A non-empty search term makes the
 * task fetch without paging, and the names are then filtered and paged here. Each work type is
 * mapped, with its routing defaults, into the web model and returned as a JSON list.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import android.net.Uri;

import com.brilatro.android.domain.models.IWRResult;
import com.brilatro.android.domain.models.form.WorkType;
import com.brilatro.android.now.webmodels.IntelligentWorkRouting;
import com.brilatro.android.now.webmodels.WebWorkType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.prefs.Preferences;
import app.tasks.WorkTypeListTask;
import holders.LoggerHolder;
import logging.Logger;
import query.QueryParser;

/**
 * Serves GET /worktypes (a page of the author's work types matching searchTerm) and
 * GET /users/{id}/mru/worktypes (that user's recently used work types), each with its routing
 * defaults. Work types already served answer the page when the server cannot be reached.
 */
public class WorkTypesHandler extends WebHandler {
  private final WorkTypeListTask workTypeListTask;
  /**
   * Receives each list fetched from the server and is read back when a later fetch throws.
   */
  private final LoggerHolder workTypes;
  private final Preferences preferences;
  private final FormsHandler formsHandler;

  public WorkTypesHandler(com.google.gson.Gson gson, WorkTypeListTask workTypeListTask,
      LoggerHolder workTypes, Preferences preferences, FormsHandler formsHandler) {
    super(gson);
    this.workTypeListTask = workTypeListTask;
    this.workTypes = workTypes;
    this.preferences = preferences;
    this.formsHandler = formsHandler;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    QueryParser parser = new QueryParser();
    List<String> segments = request.getUrl().getPathSegments();
    // For a path such as /users/abc/mru/worktypes the segments are users, abc, mru, worktypes, so
    // the third is "mru" and the second is the user id. /worktypes has one segment and takes the
    // author from preferences.
    boolean recent = segments.size() > 2 && "mru".equals(segments.get(2));
    String userId = recent ? segments.get(1) : preferences.readString("authorGuid", "");
    // The page counts pages from 1; the server takes how many to skip. The server's tag is not a
    // name search, so a search term is matched against the names here, over all work types.
    Integer page = parser.parseInteger(queryParams.get("page"));
    Integer pageSize = parser.parseInteger(queryParams.get("pageSize"));
    // Example: page 3 with pageSize 20 skips 40. If either value is missing, skip stays null and
    // the task gets no offset.
    Integer skip = page != null && pageSize != null ? (page - 1) * pageSize : null;
    String searchTerm = queryParams.get("searchTerm");
    boolean search = searchTerm != null && !searchTerm.isEmpty();
    List<WorkType> found;
    try {
      // With a search, skip and size are withheld so the task returns every work type, and paging
      // is applied only after the name filter below.
      workTypeListTask.setFilters(search ? null : skip, search ? null : pageSize, null, null,
          null, recent ? "recent" : "all", userId);
      found = workTypeListTask.createObservable().toBlocking().first();
      workTypes.put(found);
    } catch (Exception e) {
      Logger.error(e, "Failed to get work types for a Now task");
      // A recent list is never answered from the holder, and an empty holder has nothing to offer,
      // so both cases answer with a 500.
      if (recent || workTypes.getAll().isEmpty()) {
        return errorResponse(e);
      }
      found = workTypes.getAll();
      if (!search && pageSize != null) {
        // Paging the held list clamps the offset. Skip 40 on 25 held items gives from 25 and
        // subList(25, 25), which is an empty page rather than an exception.
        int from = skip != null ? Math.min(skip, found.size()) : 0;
        found = found.subList(from, Math.min(found.size(), from + pageSize));
      }
    }
    if (search) {
      List<WorkType> named = new ArrayList<>();
      for (WorkType workType : found) {
        // The match is a case-insensitive substring match using root-locale lowercasing, and work
        // types without a name never match.
        if (workType.getName() != null && workType.getName().toLowerCase(Locale.ROOT)
            .contains(searchTerm.toLowerCase(Locale.ROOT))) {
          named.add(workType);
        }
      }
      int from = skip != null ? Math.min(skip, named.size()) : 0;
      // Without pageSize, every match from the offset onward is returned. For example, skip 0 over
      // 7 matches returns all 7.
      found = named.subList(from, pageSize != null ? Math.min(named.size(), from + pageSize) : named.size());
    }
    List<WebWorkType> webWorkTypes = new ArrayList<>();
    for (WorkType workType : found) {
      webWorkTypes.add(toWebWorkType(workType));
    }
    return jsonResponse(toJson(webWorkTypes));
  }

  /**
   * No IWR result sends null routing. A missing workflow or priority leaves only those defaults
   * unset. The workflow guid is turned into text, while the priority guid is passed through as it
   * is.
   */
  private static WebWorkType toWebWorkType(WorkType workType) {
    IntelligentWorkRouting iwr = null;
    IWRResult result = workType.getIwr();
    if (result != null) {
      iwr = new IntelligentWorkRouting();
      if (result.getWorkflow() != null) {
        iwr.setDefaultWorkflowId(String.valueOf(result.getWorkflow().getGuid()));
        iwr.setDefaultWorkflowName(result.getWorkflow().getName());
      }
      if (result.getPriority() != null) {
        iwr.setDefaultPriorityId(result.getPriority().getGuid());
        iwr.setDefaultPriorityName(result.getPriority().getName());
      }
    }
    return new WebWorkType(workType.getId(), workType.getName(), workType.getDescription(), iwr,
        workType.getFormId(), workType.getCurrentFormInstanceId(), workType.getUsage(),
        workType.isDisabled(), workType.getEffortMultiplier(), workType.getDefaultEffort(),
        workType.isDeadlineManagement(), workType.getFilename());
  }
}
