package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.FeatureConfig;

import java.util.Map;

import app.prefs.Preferences;

/**
 * Answers GET /featuresConfig: which parts of the Now page to show inside the app. The app draws
 * its own command bar and cannot print; who created a task is shown to users who may create
 * tasks on behalf of others.
 */
public class FeaturesConfigHandler extends WebHandler {
  private final Preferences preferences;

  public FeaturesConfigHandler(com.google.gson.Gson gson, Preferences preferences) {
    super(gson);
    this.preferences = preferences;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    FeatureConfig config = new FeatureConfig();
    config.TaskID = true;
    config.calendarDropdownIcon = true;
    config.commandBar = false;
    config.comments = true;
    config.displayCreatedBy = preferences.getBoolean("key_create_now_task_behalf_right", false);
    config.print = false;
    config.worktypeFavourites = false;
    config.worktypeHeader = true;
    config.worktypeRecent = true;
    config.worktypeSearch = true;
    return jsonResponse(toJson(config));
  }
}
