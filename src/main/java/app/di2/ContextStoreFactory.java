package app.di2;

import android.content.Context;
import app.prefs.Preferences;
import app.prefs.SessionSource;
import app.prefs.ProfileSource;
import app.prefs.TaskLocalDataSource;
import c7.a_2;

/**
 * Supplies a ProfileSource through AppModule.provideDraftRepository, using Preferences, Context,
 * SessionSource and TaskLocalDataSource.
 */
public final class ContextStoreFactory implements a_2<ProfileSource> {
  private final AppModule module;

  private final a_2<Preferences> firstProvider;

  private final a_2<Context> secondProvider;

  private final a_2<SessionSource> thirdProvider;

  private final a_2<TaskLocalDataSource> fourthProvider;

  public ContextStoreFactory(AppModule module, a_2<Preferences> firstProvider,
      a_2<Context> secondProvider, a_2<SessionSource> thirdProvider,
      a_2<TaskLocalDataSource> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ContextStoreFactory create(AppModule module, a_2<Preferences> firstProvider,
      a_2<Context> secondProvider, a_2<SessionSource> thirdProvider,
      a_2<TaskLocalDataSource> fourthProvider) {
    return new ContextStoreFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  /**
   * The order matches the constructor's providers and provideDraftRepository's parameters. All
   * four types differ, so a misordered call fails to compile instead of passing a wrong value.
   */
  public static ProfileSource provideContextStore(AppModule module,
      Preferences settingsDataSource, Context context, SessionSource sessionSource,
      TaskLocalDataSource taskDraftLocalDataSource) {
    return r6.b.d(module.provideDraftRepository(settingsDataSource, context, sessionSource, taskDraftLocalDataSource));
  }

  @Override
  public ProfileSource get() {
    // Every call fetches all four dependencies again.
    return provideContextStore(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
  }
}
