package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brilatro.android.view.activity.WebviewActivity;

/**
 * Opens a page in the app's own web page screen when no browser can show it as a custom tab.
 */
public class BrowserCallback {

    public void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("extra.url", uri.toString());
        activity.startActivity(intent);
    }
}
