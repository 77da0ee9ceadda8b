package host;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * The host's part for WorkManager: on a device its initializer, merged into the app's manifest from the
 * library, creates it at start. Each test gets its own, bound to that test's application and running its
 * workers on the given executor (the one of an earlier test is dropped).
 */
public final class TestWorkManager {
    private TestWorkManager() {
    }

    public static void install(Context context, Executor workers) throws Exception {
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        WorkManager.initialize(context, new Configuration.Builder().setExecutor(workers)
                .setDefaultProcessName(android.app.Application.getProcessName()).build());
    }
}
