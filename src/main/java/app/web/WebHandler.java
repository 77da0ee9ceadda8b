/*
 * Builds the JSON answers that every handler returns to the WebView. Subclasses implement handle,
 * read the body the router stored through setBody, and reply through jsonResponse,
 * successResponse, conflictResponse or errorResponse. All four go through one private builder,
 * which encodes the text as UTF-8 and adds a wildcard CORS header.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;


/**
 * Base of the handlers WebRequestRouter hands intercepted requests to. The router sets the
 * request body (or null) just before calling handle; the answer is built here as JSON.
 */
public abstract class WebHandler {
  protected final com.google.gson.Gson gson;
  protected String body;

  protected WebHandler(com.google.gson.Gson gson) {
    this.gson = gson;
  }

  public void setBody(String body) {
    this.body = body;
  }

  abstract WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams);

  protected String toJson(Object value) {
    return gson.toJson(value);
  }

  protected WebResourceResponse jsonResponse(String json) {
    return response(200, "OK", json);
  }

  protected WebResourceResponse successResponse() {
    return response(200, "OK", "{}");
  }

  protected WebResourceResponse conflictResponse() {
    return response(409, "Conflict", "{}");
  }

  protected WebResourceResponse errorResponse(Exception e) {
    Map<String, String> error = new HashMap<>();
    // String.valueOf turns a null exception message into the text "null", so the error object
    // always carries a message entry.
    error.put("message", String.valueOf(e.getMessage()));
    return response(500, "Internal Server Error", toJson(error));
  }

  private WebResourceResponse response(int status, String reason, String json) {
    Map<String, String> headers = new HashMap<>();
    // The wildcard origin lets the page's scripts read the answer whatever origin the page was
    // loaded from.
    headers.put("Access-Control-Allow-Origin", "*");
    return new WebResourceResponse("application/json", "UTF-8", status, reason, headers,
        new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
  }
}
