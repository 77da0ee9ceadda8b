package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

import logging.Logger;

/**
 * Takes POST /logs: the page's log lines go into the app's log.
 */
public class LogsHandler extends WebHandler {

  public LogsHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    if (body != null) {
      Logger.info("Now page log: %s", body);
    }
    return successResponse();
  }
}
