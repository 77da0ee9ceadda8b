/*
 * Opens a uri as a custom tab when the package manager reports an installed service that offers
 * custom tabs. Otherwise it hands the uri to the fallback, and it does nothing when there is no
 * fallback or no activity.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import java.util.List;

/**
 * Opens a web page as a custom tab of a browser that supports them, or else through the fallback.
 */
public final class CustomTabsHelper {

    private CustomTabsHelper() {
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
            BrowserCallback fallback, Context context) {
        if (activity == null) {
            return;
        }
        // The optional context is used only to query installed services; the activity does the
        // launch in both branches.
        if (supportsCustomTabs(context != null ? context : activity)) {
            customTabsIntent.launchUrl(activity, uri);
        } else if (fallback != null) {
            fallback.openUri(activity, uri);
        }
    }

    private static boolean supportsCustomTabs(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        List<ResolveInfo> services = packageManager.queryIntentServices(service, 0);
        // A null or empty answer counts as no support, which sends the uri to the fallback.
        return services != null && !services.isEmpty();
    }
}
