package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

import logging.Logger;

/**
 * Takes PATCH /tasks/{id}: the page's partial updates are not kept; the whole task arrives with
 * the PUT that PutTaskHandler saves.
 */
public class TaskUpdateHandler extends WebHandler {

  public TaskUpdateHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    Logger.debug("Now page patch %s: %s", request.getUrl().getPath(), body);
    return successResponse();
  }
}
