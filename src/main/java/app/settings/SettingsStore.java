package app.settings;

import java.util.UUID;

/**
 * Addresses of the Now web page inside the app: the page is served from the app's assets, and
 * its requests to the server API are answered by WebRequestRouter. A new task, a stored task and
 * a linked task (opened for editing) each have their own route.
 */
public class SettingsStore {
  static final String PAGE = "https://appassets.androidplatform.net/assets/now/index.html";

  public String getPageUrl() {
    return PAGE;
  }

  public String buildNewUrl() {
    return PAGE + "#/tasks/new";
  }

  public String buildUrl(UUID taskId) {
    return PAGE + "#/tasks/" + taskId;
  }

  public String buildEditUrl(UUID taskId) {
    return PAGE + "#/tasks/" + taskId + "/edit";
  }
}
