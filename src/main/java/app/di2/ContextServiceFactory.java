/*
 * Supplies an OpenIdAuthentication by taking a Context and Preferences from two providers and
 * passing them to AppModule.provideOidcClient. Each get() fetches both values again and calls the
 * module method anew, and this class keeps no result.
 */
package app.di2;

import android.content.Context;
import app.auth.OpenIdAuthentication;
import app.prefs.Preferences;
import javax.inject.Provider;

public final class ContextServiceFactory implements Provider<OpenIdAuthentication> {
  private final AppModule module;

  private final Provider<Context> firstProvider;

  private final Provider<Preferences> secondProvider;

  public ContextServiceFactory(AppModule module, Provider<Context> firstProvider,
      Provider<Preferences> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ContextServiceFactory create(AppModule module, Provider<Context> firstProvider,
      Provider<Preferences> secondProvider) {
    return new ContextServiceFactory(module, firstProvider, secondProvider);
  }

  public static OpenIdAuthentication provideContextService(AppModule module, Context context,
      Preferences sessionSource) {
    // A null result from provideOidcClient is turned into a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOidcClient(context, sessionSource));
  }

  @Override
  public OpenIdAuthentication get() {
    // The Context is fetched before the Preferences, because Java evaluates arguments left to
    // right.
    return provideContextService(module, this.firstProvider.get(), this.secondProvider.get());
  }
}
