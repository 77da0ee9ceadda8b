package app.di4;

import android.content.Context;

import app.notification.NotificationHandler;
import app.prefs.FileRepository;
import app.prefs.Preferences;

/**
 * Static-only provider with no state: callers pass the module and all three dependencies on every
 * call.
 */
public final class EnvironmentFactory implements c7.a_2 {
  public static NotificationHandler provideEnvironment(AppModule module,
      Context context,
      FileRepository fileStore, Preferences preferenceStore) {
    return r6.b.d(module.provideUploader(context, fileStore, preferenceStore));
  }
}
