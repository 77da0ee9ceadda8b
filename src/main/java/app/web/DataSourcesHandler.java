/*
 * Answers data-source requests by copying the query parameters onto DataValueListTask and running
 * it synchronously. Each fetched list is stored in the ScreenHandler. When the fetch throws, the
 * stored values of the same source are matched case-insensitively and paged locally, and the page
 * gets an error response only when none match.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.form.DataValue;

import java.util.List;
import java.util.Map;

import app.tasks.DataValueListTask;
import holders.ScreenHandler;
import logging.Logger;
import query.QueryParser;

/**
 * Serves GET /datasources: values of one data source (dataSourceId), filtered by searchTerm,
 * sorted by sortField when given, paged by limit and offset. Values already served answer the
 * page when the server cannot be reached.
 */
public class DataSourcesHandler extends WebHandler {
  private final DataValueListTask dataValueListTask;
  private final ScreenHandler dataValues;

  public DataSourcesHandler(com.google.gson.Gson gson, DataValueListTask dataValueListTask,
      ScreenHandler dataValues) {
    super(gson);
    this.dataValueListTask = dataValueListTask;
    this.dataValues = dataValues;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    QueryParser parser = new QueryParser();
    String dataSourceId = queryParams.get("dataSourceId");
    // Every setter runs on each request, so a string parameter missing from this request is passed
    // on as null.
    dataValueListTask.setEntityGuid(dataSourceId);
    dataValueListTask.setFilterText(queryParams.get("searchTerm"));
    dataValueListTask.setSortField(queryParams.get("sortField"));
    Integer limit = parser.parseInteger(queryParams.get("limit"));
    Integer offset = parser.parseInteger(queryParams.get("offset"));
    dataValueListTask.setLimit(limit);
    dataValueListTask.setOffset(offset);
    try {
      List<DataValue> values =
          (List<DataValue>) dataValueListTask.createObservable().toBlocking().first();
      // The values are stored here so that the catch branch can answer from them later.
      dataValues.put(values);
      return jsonResponse(toJson(values));
    } catch (Exception e) {
      Logger.error(e, "Failed to get data source values for a Now task");
      List<DataValue> known = new java.util.ArrayList<>();
      for (DataValue value : dataValues.getAll()) {
        if (dataSourceId != null && dataSourceId.equalsIgnoreCase(value.getSourceId())) {
          known.add(value);
        }
      }
      if (known.isEmpty()) {
        return errorResponse(e);
      }
      if (limit != null) {
        // For example, 5 stored values with offset 3 and limit 4 give from 3 and subList(3, 5),
        // which is two values. Offset 10 clamps to 5 and gives an empty list. An offset sent
        // without a limit is ignored.
        int from = offset != null ? Math.min(offset, known.size()) : 0;
        known = known.subList(from, Math.min(known.size(), from + limit));
      }
      return jsonResponse(toJson(known));
    }
  }
}
