package app.support;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Watches the free space left for recordings (the app's files directory). Space counts as
 * available while at least 10 MB are free, the critical threshold the Recorder also uses.
 */
public class DiskSpaceMonitorFactory {

    static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public boolean isAvailable(Context context) {
        return context.getFilesDir().getUsableSpace() >= MIN_FREE_BYTES;
    }

    /** Emits isAvailable at once and then every 5 seconds, until unsubscribed. */
    public rx.Observable<Boolean> create(final Context context) {
        return rx.Observable.interval(0L, 5L, TimeUnit.SECONDS)
                .map(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        return isAvailable(context);
                    }
                });
    }
}
