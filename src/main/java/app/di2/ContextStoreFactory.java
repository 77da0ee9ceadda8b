/*
 * Supplies a ProfileSource by collecting preferences, a Context, a session source and a task local
 * data source from four providers and passing them to AppModule.provideDraftRepository. The
 * providers are held unchanged from construction. Each get() queries all four in order and calls
 * the module method again.
 */
package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.ProfileSource;
import app.prefs.TaskLocalDataSource;
import javax.inject.Provider;

public final class ContextStoreFactory implements Provider<ProfileSource> {
  private final AppModule module;

  private final Provider<Preferences> firstProvider;

  private final Provider<Context> secondProvider;

  private final Provider<SessionSource> thirdProvider;

  private final Provider<TaskLocalDataSource> fourthProvider;

  public ContextStoreFactory(AppModule module, Provider<Preferences> firstProvider,
      Provider<Context> secondProvider, Provider<SessionSource> thirdProvider,
      Provider<TaskLocalDataSource> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ContextStoreFactory create(AppModule module, Provider<Preferences> firstProvider,
      Provider<Context> secondProvider, Provider<SessionSource> thirdProvider,
      Provider<TaskLocalDataSource> fourthProvider) {
    return new ContextStoreFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static ProfileSource provideContextStore(AppModule module,
      Preferences settingsDataSource, Context context, SessionSource sessionSource,
      TaskLocalDataSource taskDraftLocalDataSource) {
    // A null from provideDraftRepository throws NullPointerException, so callers of get() never
    // see null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDraftRepository(settingsDataSource, context, sessionSource, taskDraftLocalDataSource));
  }

  @Override
  public ProfileSource get() {
    // Each dependency is requested once per call, so four provider lookups happen for every
    // ProfileSource produced.
    return provideContextStore(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
  }
}
