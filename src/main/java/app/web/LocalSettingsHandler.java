package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.LocalAppSettings;
import com.brilatro.android.now.webmodels.patchbody.LocalAppSettingsPatch;
import com.google.gson.JsonObject;

import java.util.Map;

import app.prefs.Preferences;

/**
 * Keeps the Now page's own settings (such as the last used tab) for the signed-in author.
 * GET /account/local-settings answers them; PATCH applies a list of operations (replace or add
 * a value, remove a key) and answers the result.
 */
public class LocalSettingsHandler extends WebHandler {
  private static final String KEY = "now_local_settings";
  private final Preferences preferences;

  public LocalSettingsHandler(com.google.gson.Gson gson, Preferences preferences) {
    super(gson);
    this.preferences = preferences;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    try {
      String stored = preferences.getString(KEY, null);
      LocalAppSettings settings =
          stored != null ? gson.fromJson(stored, LocalAppSettings.class) : new LocalAppSettings();
      settings.setUserGuid(preferences.readString("authorGuid", ""));
      JsonObject values = gson.toJsonTree(settings).getAsJsonObject();
      if ("PATCH".equalsIgnoreCase(request.getMethod()) && body != null) {
        for (LocalAppSettingsPatch patch : gson.fromJson(body, LocalAppSettingsPatch[].class)) {
          if ("remove".equalsIgnoreCase(patch.operation)) {
            values.remove(patch.keyName);
          } else {
            values.addProperty(patch.keyName, patch.value);
          }
        }
      }
      preferences.putString(KEY, values.toString());
      return jsonResponse(values.toString());
    } catch (Exception e) {
      return errorResponse(e);
    }
  }
}
