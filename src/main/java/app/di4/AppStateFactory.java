package app.di4;

import android.content.Context;

import app.prefs.TaskLocalDataSource;

public final class AppStateFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<Context> contextProvider;

  public AppStateFactory(AppComponent module, c7.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppStateFactory create(AppComponent module, c7.a_2<Context> contextProvider) {
    return new AppStateFactory(module, contextProvider);
  }

  /**
   * The result comes from AnalyticsTracker.getInstance(context), not from a constructor in
   * AppComponent.
   */
  public static TaskLocalDataSource provideAppState(AppComponent module, Context context) {
    return r6.b.d(module.createAppState(context));
  }

  @Override
  public TaskLocalDataSource get() {
    return provideAppState(module, contextProvider.get());
  }
}
