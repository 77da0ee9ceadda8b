package app.theme;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.presenter.NowPresenter;

/**
 * What the Now page tells the app, through the object the Now screen adds to its web view
 * (window.Android). Each call is handed to the screen's NowPresenter on the main thread.
 */
public class ThemeSettings {
    public static final String NAME = "Android";
    private final Handler main = new Handler(Looper.getMainLooper());
    private NowPresenter presenter;
    private ThemeManager requestBodies;

    /**
     * The wiring hands the app's Gson over; the page's JSON is read by the presenter.
     */
    public ThemeSettings(com.google.gson.Gson gson) {
    }

    public void attach(NowPresenter presenter) {
        this.presenter = presenter;
    }

    /** The web view client that answers the page's requests, and so takes their bodies. */
    public void setRequestBodies(ThemeManager client) {
        this.requestBodies = client;
    }

    public void detach() {
        presenter = null;
    }

    private void post(java.util.function.Consumer<NowPresenter> call) {
        main.post(() -> {
            if (presenter != null) {
                call.accept(presenter);
            }
        });
    }

    /** The page's action items (a JSON array) for the screen's menu. */
    @JavascriptInterface
    public void setActionItems(String json) {
        post(p -> p.restoreActionItems(json));
    }

    /** Enables or disables one action item of the menu. */
    @JavascriptInterface
    public void setActionDisabled(String id, boolean disabled) {
        post(p -> p.setActionDisabledById(id, disabled));
    }

    /** A dialog the page asks the app to show (a JSON WebDialog). */
    @JavascriptInterface
    public void showDialog(String json) {
        post(p -> p.showWebDialog(json));
    }

    /** The task was saved; its id, and whether it has attachments. */
    @JavascriptInterface
    public void taskSaved(String taskId, boolean hasAttachments) {
        post(p -> p.onAttachmentsReady(taskId, hasAttachments));
    }

    /** Any other event of the page, passed on to the app's analytics. */
    @JavascriptInterface
    public void dispatchEvent(String data) {
        post(p -> p.dispatchWebEvent(data));
    }

    /**
     * The body of the request the page sends next to this full address (POST /tasks, PUT
     * /tasks/{id}, POST /formtemplates...). Kept at once, before the page sends the request.
     */
    @JavascriptInterface
    public void setRequestBody(String url, String body) {
        if (requestBodies != null) {
            requestBodies.putRequestBody(url, body);
        }
    }

    /** The page has nothing to keep (back before a task was made): the screen closes. */
    @JavascriptInterface
    public void close() {
        post(p -> p.notifyView(android.app.Activity.RESULT_CANCELED));
    }

    /** The page saved its draft. */
    @JavascriptInterface
    public void draftSaved() {
        post(NowPresenter::saveDraft);
    }
}
