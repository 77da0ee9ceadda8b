/*
 * Checks that the web page screen, started with an address in its "extra.url" extra, loads that
 * address in its web view and shows it as the activity title.
 */
package com.brilatro.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brilatro.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page screen opens the address it is started with.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void theGivenAddressIsLoadedAndShownAsTitle() {
        String url = "https://example.com/help";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("extra.url", url);

        // setup runs create, start and resume, so the page load and the title are already set when
        // the checks run.
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(url, activity.getTitle().toString());
    }
}
