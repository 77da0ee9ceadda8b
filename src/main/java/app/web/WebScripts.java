package app.web;

import org.json.JSONObject;

/**
 * JavaScript the Now screen runs in its web page, calling the page's window.publicFunctions
 * entry points (as NowPresenter does for triggerNativeBackButton and saveDraftTrigger). Values
 * are passed as quoted JavaScript strings.
 */
public final class WebScripts {

  private WebScripts() {
  }

  /** Runs the page's action item with this id, as if tapped in the page's own command bar. */
  public static String actionScript(String actionId) {
    return "window.publicFunctions.triggerAction(" + JSONObject.quote(actionId) + ")";
  }

  /** Hands the result of a screen the page opened (data and result code) back to the page. */
  public static String resultScript(String data, int resultCode) {
    return "window.publicFunctions.onNativeResult(" + JSONObject.quote(data) + ", " + resultCode + ")";
  }

  /** Passes a document command from the app to the page. */
  public static String documentScript(String data) {
    return "window.publicFunctions.documentCommand(" + JSONObject.quote(data) + ")";
  }
}
