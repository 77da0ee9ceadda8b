package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Answers GET /mru/forms: recently used forms. The app keeps no such list for the page (recent work types come
 * through WorkTypesHandler), so the list is empty.
 */
public class MruFormsHandler extends WebHandler {

  public MruFormsHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    return jsonResponse("[]");
  }
}
