package startup;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.work.WorkManagerInitializer;

/**
 * Starts the libraries that start themselves from their own manifest entries (androidx.startup)
 * when those entries are merged into the app's manifest: WorkManager, which sends queued tasks
 * from Android 12 on, and the process lifecycle.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        androidx.startup.AppInitializer initializer = androidx.startup.AppInitializer.getInstance(application);
        initializer.initializeComponent(ProcessLifecycleInitializer.class);
        initializer.initializeComponent(WorkManagerInitializer.class);
    }
}
