package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.ErrorInfo;

import java.util.Map;

import logging.Logger;

/**
 * Takes POST /errors: an error the page met is written to the app's log.
 */
public class ErrorsHandler extends WebHandler {

  public ErrorsHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    if (body != null) {
      ErrorInfo error = JsonUtils.fromJson(body, ErrorInfo.class);
      Logger.error("Now page error %s (%s) at %s: %s", error.Name, error.Status, error.Url,
          error.Message);
    }
    return successResponse();
  }
}
