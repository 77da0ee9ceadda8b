/*
 * Supplies ReplyWithGoPresenter instances by resolving an Android Context and Preferences and
 * passing them to AppModule.provideReplyWithGoPresenter. get() resolves both on every call, so
 * this factory keeps no presenter of its own.
 */
package app.di2;

import android.content.Context;

import app.prefs.Preferences;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

public final class ReplyWithGoPresenterFactory implements javax.inject.Provider<ReplyWithGoPresenter> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Preferences> dataProvider;

  public ReplyWithGoPresenterFactory(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Preferences> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ReplyWithGoPresenterFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Preferences> dataProvider) {
    return new ReplyWithGoPresenterFactory(module, contextProvider, dataProvider);
  }

  public static ReplyWithGoPresenter provideReplyWithGoPresenter(AppModule module,
      Context context, Preferences data) {
    // A null presenter from the module makes checkNotNullFromProvides throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideReplyWithGoPresenter(context, data));
  }

  @Override
  public ReplyWithGoPresenter get() {
    return provideReplyWithGoPresenter(module, contextProvider.get(), dataProvider.get());
  }
}
