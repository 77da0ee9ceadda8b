package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.UserAuth;

import java.util.ArrayList;
import java.util.Map;

import app.prefs.Preferences;

/**
 * Answers POST /account/authenticate with the signed-in user: the app has signed in already, so
 * the page gets the author's id, name, role and Now rights from what the sign-in stored.
 */
public class AuthenticateHandler extends WebHandler {
  private final Preferences preferences;

  public AuthenticateHandler(com.google.gson.Gson gson, Preferences preferences) {
    super(gson);
    this.preferences = preferences;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    UserAuth user = new UserAuth();
    user.id = preferences.readString("authorGuid", "");
    user.displayName = preferences.getString("user_display_name", "");
    user.role = preferences.getInt("author_role_id", 1);
    user.rights = new ArrayList<>();
    if (preferences.getBoolean("create_now_task_right", false)) {
      user.rights.add("CreateNowTask");
    }
    if (preferences.getBoolean("key_create_now_task_behalf_right", false)) {
      user.rights.add("CreateTaskOnBehalfOf");
    }
    if (preferences.getBoolean("key_create_now_task_behalf_all_users_right", false)) {
      user.rights.add("CreateTaskOnBehalfOfAllUsers");
    }
    return jsonResponse(toJson(user));
  }
}
