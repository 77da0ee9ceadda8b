package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Answers GET /mru/tasks: recently used tasks. The app keeps no such list for the page (recent work types come
 * through WorkTypesHandler), so the list is empty.
 */
public class MruTasksHandler extends WebHandler {

  public MruTasksHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    return jsonResponse("[]");
  }
}
