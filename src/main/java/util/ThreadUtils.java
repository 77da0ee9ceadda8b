package util;

import android.os.Looper;

public final class ThreadUtils {

    /**
     * Returns true if the running thread is UI Thread.
     */
    public static boolean isMainThread() {
        // myLooper is null on a thread without a Looper, so such threads give false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
