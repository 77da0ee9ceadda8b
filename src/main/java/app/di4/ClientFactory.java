/*
 * Builds a WorkflowDataSource through AppModule.provideNetworkClient and rejects a null result. It
 * is static-only, with no stored providers and no get().
 */
package app.di4;

import android.content.Context;

import app.prefs.Preferences;
import app.prefs.WorkflowDataSource;
import app.repository.TaskDataManager;
import com.brilatro.android.data.utils.FileUtils;

public final class ClientFactory {
  public static WorkflowDataSource provideClient(AppModule module, Context context,
      TaskDataManager manager, FileUtils utils, Preferences prefs) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkClient(context, manager, utils, prefs));
  }
}
