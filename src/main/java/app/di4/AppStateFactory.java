/*
 * Supplies the TaskLocalDataSource. get() takes a Context from its provider and hands it to
 * createAppState, whose result passes a non-null check.
 */
package app.di4;

import android.content.Context;

import app.prefs.TaskLocalDataSource;

public final class AppStateFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  public AppStateFactory(AppComponent module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppStateFactory create(AppComponent module, javax.inject.Provider<Context> contextProvider) {
    return new AppStateFactory(module, contextProvider);
  }

  public static TaskLocalDataSource provideAppState(AppComponent module, Context context) {
    // createAppState returns AnalyticsTracker.getInstance(context), so repeated get() calls may
    // return the same object rather than new ones. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAppState(context));
  }

  @Override
  public TaskLocalDataSource get() {
    return provideAppState(module, contextProvider.get());
  }
}
