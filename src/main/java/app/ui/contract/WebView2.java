/*
 * Web page calls for flags, progress, title, URL loading, navigation and dialogs. openWebId
 * requires a non-null UUID.
 */
package app.ui.contract;

import androidx.annotation.NonNull;

import com.brilatro.android.now.webmodels.WebDialog;

import java.util.UUID;

public interface WebView2 {
    void setWebLoading(boolean loading);
    void setWebEnabled(boolean enabled);
    void setWebVisible(boolean visible);
    /**
     * The int is named percent, but the interface itself enforces no 0 to 100 range.
     */
    void setWebProgress(int percent);
    void reloadWeb();
    void openWebId(@NonNull UUID id);
    void loadUrl(String url);
    void showWebError(int messageRes);
    void setWebTitle(String title);
    void goBack();
    /**
     * This method builds a dialog from three strings, while showDialog takes a ready WebDialog
     * object.
     */
    void showWebDialog(String title, String message, String positiveLabel);
    void setWebCode(int code);
    void clearWebHistory();
    void setWebSize(int width, int height);
    void showDialog(WebDialog dialog);
    void setWebBusy(boolean busy);
    void stopWebLoading();
    void goForward();
    void setWebSecure(boolean secure);
    void showWebContent();
}
