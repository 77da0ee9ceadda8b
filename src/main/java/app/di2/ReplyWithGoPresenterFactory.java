package app.di2;

import android.content.Context;

import app.prefs.Preferences;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

/**
 * Supplies ReplyWithGoPresenter through the module. Each get() asks for the Context and
 * Preferences afresh, and this class keeps no presenter itself.
 */
public final class ReplyWithGoPresenterFactory implements c7.a_2<ReplyWithGoPresenter> {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  /**
   * Yields the Preferences that reach the presenter as its second argument.
   */
  private final c7.a_2<Preferences> dataProvider;

  public ReplyWithGoPresenterFactory(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<Preferences> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static ReplyWithGoPresenterFactory create(AppModule module,
      c7.a_2<Context> contextProvider, c7.a_2<Preferences> dataProvider) {
    return new ReplyWithGoPresenterFactory(module, contextProvider, dataProvider);
  }

  public static ReplyWithGoPresenter provideReplyWithGoPresenter(AppModule module,
      Context context, Preferences data) {
    return r6.b.d(module.provideReplyWithGoPresenter(context, data));
  }

  @Override
  public ReplyWithGoPresenter get() {
    return provideReplyWithGoPresenter(module, contextProvider.get(), dataProvider.get());
  }
}
