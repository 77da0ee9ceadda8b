package app.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * What a shared log says about the app and the device it runs on.
 */
public final class LogInfo {

    private LogInfo() {
    }

    /**
     * The installed build: version name and code, or null when the package cannot be read.
     */
    public static String getBuildId(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The build and the device (maker, model, API level) on one line each.
     */
    public static String collect(Context context) {
        return getBuildId(context) + "\n" + Build.MANUFACTURER + " " + Build.MODEL + "\nAPI " + Build.VERSION.SDK_INT;
    }
}
