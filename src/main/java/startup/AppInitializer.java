package startup;

import android.app.Application;

import androidx.work.WorkManagerInitializer;

/**
 * Starts the library that starts itself from its own manifest entry (androidx.startup) when that
 * entry is merged into the app's manifest: WorkManager, which sends queued tasks from Android 12
 * on. (The process lifecycle's initializer refuses a start that is not the provider's own, and
 * nothing in the app reads the process lifecycle.)
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        androidx.startup.AppInitializer initializer = androidx.startup.AppInitializer.getInstance(application);
        initializer.initializeComponent(WorkManagerInitializer.class);
    }
}
