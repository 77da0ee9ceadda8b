package app.theme;

import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.settings.SettingsStore;
import app.web.WebRequestRouter;
import logging.Logger;

/**
 * The web view client of the Now screen. The Now page is served from the app's assets under the
 * page address SettingsStore gives; every other request the page makes to that host is a call
 * of its server API, answered in the app by WebRequestRouter. Requests to other hosts go out as
 * usual.
 */
public class ThemeManager extends WebViewClient {
    private static final String ASSETS = "/assets/";
    private final AssetManager assetManager;
    private final WebRequestRouter router;
    private final Uri page;

    public ThemeManager(AssetManager assetManager, WebRequestRouter router, SettingsStore settingsStore) {
        this.assetManager = assetManager;
        this.router = router;
        this.page = Uri.parse(settingsStore.getPageUrl());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url.getHost() == null || !url.getHost().equalsIgnoreCase(page.getHost())) {
            return null;
        }
        String path = url.getPath() != null ? url.getPath() : "";
        if (path.startsWith(ASSETS)) {
            return asset(path.substring(ASSETS.length()));
        }
        try {
            return router.handle(request);
        } catch (Exception e) {
            Logger.error(e, "Now page request not answered: %s %s", request.getMethod(), path);
            return new WebResourceResponse("application/json", "UTF-8", 404, "Not Found",
                    Collections.singletonMap("Access-Control-Allow-Origin", "*"),
                    new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)));
        }
    }

    /**
     * The body of the request the page sends next to this address: the web view hands a request
     * over without its body, so the page gives it first (through ThemeSettings).
     */
    public void putRequestBody(String url, String body) {
        router.putOverride(url, body);
    }

    private WebResourceResponse asset(String name) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            return new WebResourceResponse(type != null ? type : "application/octet-stream", "UTF-8",
                    assetManager.open(name));
        } catch (IOException e) {
            Logger.warn("Now page asset missing: %s", name);
            return new WebResourceResponse("text/plain", "UTF-8", 404, "Not Found",
                    Collections.emptyMap(), new ByteArrayInputStream(new byte[0]));
        }
    }
}
