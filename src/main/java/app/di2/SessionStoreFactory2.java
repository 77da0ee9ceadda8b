package app.di2;

import android.content.Context;
import app.prefs.AccountRepository;
import app.prefs.Preferences;
import c7.a_2;
import com.brilatro.android.data.services.ApiServiceFactory;
import r6.b;

/**
 * Supplies the AccountRepository that AppModule builds from a Context, an ApiServiceFactory and
 * Preferences.
 */
public final class SessionStoreFactory2 implements a_2<AccountRepository> {
  private final AppModule component;

  private final a_2<Context> contextProvider;

  private final a_2<ApiServiceFactory> serviceProvider;

  private final a_2<Preferences> mapperProvider;

  public SessionStoreFactory2(AppModule component, a_2<Context> contextProvider,
      a_2<ApiServiceFactory> serviceProvider, a_2<Preferences> mapperProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static SessionStoreFactory2 create(AppModule component,
      a_2<Context> contextProvider, a_2<ApiServiceFactory> serviceProvider,
      a_2<Preferences> mapperProvider) {
    return new SessionStoreFactory2(component, contextProvider, serviceProvider, mapperProvider);
  }

  public static AccountRepository provideSessionStore(AppModule component, Context context,
      ApiServiceFactory apiServiceFactory, Preferences preferences) {
    return b.d(component.provideAccountRepository(context, apiServiceFactory, preferences));
  }

  /**
   * Java evaluates arguments left to right, so the Context is fetched before the service factory
   * and the preferences. mapperProvider yields the Preferences.
   */
  @Override
  public AccountRepository get() {
    return provideSessionStore(component, contextProvider.get(), serviceProvider.get(), mapperProvider.get());
  }
}
