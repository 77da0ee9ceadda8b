/*
 * Applies the Aspose Words license from an app asset on a background AsyncTask and keeps the
 * outcome in a static flag. It also supplies a close helper that tolerates nulls, which the
 * document loader uses.
 */
package app.document;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.aspose.words.License;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import logging.Logger;

public class LicenseLoader {
    /**
     * This is written on the AsyncTask worker thread and stays false until a license application
     * succeeds.
     */
    private static boolean licensed;

    /**
     * The result turns false only when opening the asset or setting the license throws; the
     * rethrow sends that exception to the outer catch, which logs its stack trace.
     */
    private static boolean applyLicense(final Context context) {
        boolean result = true;
        final License license = new License();
        InputStream open = null;
        try {
            try {
                Logger.debug("applying license");
                open = context.getResources().getAssets().open("Aspose.Words.lic");
                license.setLicense(open);
                closeQuietly(open);
            } catch (final Exception e) {
                // Only a failure while applying the license counts as unlicensed
                result = false;
                throw e;
            }
            Logger.debug("license applied");
        } catch (final Exception e) {
            Logger.error(Log.getStackTraceString(e));
        } finally {
            if (open != null) {
                closeQuietly(open);
            }
        }
        return result;
    }

    public static void applyLicenseAsync(final Context context) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(final Void... params) {
                LicenseLoader.licensed = LicenseLoader.applyLicense(context);
                return LicenseLoader.licensed;
            }
        }.execute(new Void[0]);
    }

    /**
     * Closes each non-null stream in order and ignores IOException, so one failure doesn't stop
     * the rest; a null array does nothing.
     */
    public static void closeQuietly(final Closeable... streams) {
        if (streams != null) {
            for (final Closeable closeable : streams) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (final IOException ex) {}
                }
            }
        }
    }
}
