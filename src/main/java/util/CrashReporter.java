package util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public final class CrashReporter {

    /**
     * Checks the given arguments; nothing is added to DropBox here.
     *
     * @param context context to check
     * @param t exception to check
     *
     * @return always false
     */
    public static boolean addToDropBox(@NonNull Context context, @NonNull Throwable t) {
        boolean result = false;
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(t);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
        return result;
    }
}
