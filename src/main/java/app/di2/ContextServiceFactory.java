package app.di2;

import android.content.Context;
import app.auth.OpenIdAuthentication;
import app.prefs.Preferences;
import c7.a_2;

/**
 * Supplies OpenIdAuthentication through AppModule.provideOidcClient, using a Context and
 * Preferences.
 */
public final class ContextServiceFactory implements a_2<OpenIdAuthentication> {
  private final AppModule module;

  private final a_2<Context> firstProvider;

  private final a_2<Preferences> secondProvider;

  public ContextServiceFactory(AppModule module, a_2<Context> firstProvider,
      a_2<Preferences> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextServiceFactory create(AppModule module, a_2<Context> firstProvider,
      a_2<Preferences> secondProvider) {
    return new ContextServiceFactory(module, firstProvider, secondProvider);
  }

  /**
   * The Context goes first and Preferences second, matching provideOidcClient.
   */
  public static OpenIdAuthentication provideContextService(AppModule module, Context context,
      Preferences sessionSource) {
    return r6.b.d(module.provideOidcClient(context, sessionSource));
  }

  @Override
  public OpenIdAuthentication get() {
    // Both providers are asked again on every call, and no result is kept.
    return provideContextService(module, this.firstProvider.get(), this.secondProvider.get());
  }
}
