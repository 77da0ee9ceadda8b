/*
 * Builds a NotificationHandler by passing the context, file repository and preferences to
 * AppModule.provideUploader, throwing NullPointerException if that returns null.
 */
package app.di4;

import android.content.Context;

import app.notification.NotificationHandler;
import app.prefs.FileRepository;
import app.prefs.Preferences;

public final class EnvironmentFactory {
  public static NotificationHandler provideEnvironment(AppModule module,
      Context context,
      FileRepository fileStore, Preferences preferenceStore) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUploader(context, fileStore, preferenceStore));
  }
}
