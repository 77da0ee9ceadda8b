package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

import logging.Logger;

/**
 * Takes GET and POST /telemetry/...: the app sends its own analytics, so the page's events are
 * only logged.
 */
public class TelemetryHandler extends WebHandler {

  public TelemetryHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    Logger.debug("Now page telemetry %s: %s", request.getUrl().getPath(), body);
    return successResponse();
  }
}
