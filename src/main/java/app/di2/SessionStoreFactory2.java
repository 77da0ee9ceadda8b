/*
 * Supplies a LoginService by resolving a Context, an ApiServiceFactory and a Preferences and
 * passing them to AppModule.provideAccountRepository. The three providers are stored unresolved
 * and read in that order on every get(). provideSessionStore makes the module call and its null
 * check, so it also works with values already in hand.
 */
package app.di2;

import android.content.Context;
import app.prefs.LoginService;
import app.prefs.Preferences;
import javax.inject.Provider;
import com.brilatro.android.data.services.ApiServiceFactory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory2 implements Provider<LoginService> {
  private final AppModule component;

  private final Provider<Context> contextProvider;

  private final Provider<ApiServiceFactory> serviceProvider;

  /**
   * Yields the Preferences that is passed as the third argument to provideAccountRepository.
   */
  private final Provider<Preferences> mapperProvider;

  /**
   * Stores references only; a null provider is not rejected here and fails instead at the first
   * get().
   */
  public SessionStoreFactory2(AppModule component, Provider<Context> contextProvider,
      Provider<ApiServiceFactory> serviceProvider, Provider<Preferences> mapperProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  public static SessionStoreFactory2 create(AppModule component,
      Provider<Context> contextProvider, Provider<ApiServiceFactory> serviceProvider,
      Provider<Preferences> mapperProvider) {
    return new SessionStoreFactory2(component, contextProvider, serviceProvider, mapperProvider);
  }

  public static LoginService provideSessionStore(AppModule component, Context context,
      ApiServiceFactory apiServiceFactory, Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(component.provideAccountRepository(context, apiServiceFactory, preferences));
  }

  @Override
  public LoginService get() {
    return provideSessionStore(component, contextProvider.get(), serviceProvider.get(), mapperProvider.get());
  }
}
