package host;

import android.accounts.Account;
import android.app.Application;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The sync framework's part that Robolectric leaves out: a sync requested with a SyncRequest is
 * handed to the calls that Robolectric's content resolver records (a periodic one is registered
 * for its period, any other one requested), as the device's sync manager would take it. A sync
 * requested now is also run, one after another, as the sync manager runs it: it binds the app's
 * sync adapter service (the service that takes android.content.SyncAdapter) and performs the sync
 * with the adapter behind its binder and the authority's provider, one sync at a time.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    private static final ExecutorService SYNCS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "host-sync-manager");
        thread.setDaemon(true);
        return thread;
    });

    @Implementation
    protected static void requestSync(SyncRequest request) {
        if (request.isPeriodic()) {
            ContentResolver.addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(),
                    request.getSyncRunTime());
        } else {
            ContentResolver.requestSync(request.getAccount(), request.getProvider(), request.getBundle());
        }
    }

    @Implementation
    protected static void requestSync(Account account, String authority, Bundle extras) {
        ShadowContentResolver.requestSync(account, authority, extras);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
        if (services.isEmpty()) {
            return;
        }
        Bundle copy = new Bundle(extras);
        String name = services.get(0).serviceInfo.name;
        SYNCS.execute(() -> runSync(app, name, bind, account, authority, copy));
    }

    /**
     * Waits until the syncs requested so far have run (a test's stand-in for the process ending),
     * running the main looper meanwhile when called on it: a sync binds its service there.
     */
    public static void awaitSyncs() throws Exception {
        Future<?> done = SYNCS.submit(() -> { });
        long end = System.currentTimeMillis() + 60_000;
        while (Looper.myLooper() == Looper.getMainLooper() && !done.isDone() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        done.get(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** A sync still waiting when its test (its process) ended does not run in the next one. */
    private static void runSync(Application app, String serviceName, Intent bind, Account account, String authority,
                                Bundle extras) {
        try {
            if (RuntimeEnvironment.getApplication() != app) {
                return;
            }
            // Services are created and bound on the main thread.
            Class<? extends Service> type = Class.forName(serviceName).asSubclass(Service.class);
            CompletableFuture<IBinder> bound = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (RuntimeEnvironment.getApplication() == app) {
                    bound.complete(Robolectric.buildService(type, bind).create().get().onBind(bind));
                }
            });
            IBinder binder = null;
            for (int i = 0; i < 600 && binder == null; i++) {
                if (RuntimeEnvironment.getApplication() != app) {
                    return;
                }
                try {
                    binder = bound.get(100, TimeUnit.MILLISECONDS);
                } catch (TimeoutException notYet) {
                    // the main thread has not run it yet
                }
            }
            // The adapter's binder is its inner ISyncAdapterImpl; the sync runs on this thread, as the
            // adapter's own sync thread runs it.
            Field outer = binder.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            AbstractThreadedSyncAdapter adapter = (AbstractThreadedSyncAdapter) outer.get(binder);
            ContentProviderClient provider = RuntimeEnvironment.getApplication().getContentResolver()
                    .acquireContentProviderClient(authority);
            try {
                adapter.onPerformSync(account, extras, authority, provider, new SyncResult());
            } finally {
                if (provider != null) {
                    provider.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
