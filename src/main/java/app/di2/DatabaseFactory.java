/*
 * Supplies a NetworkUtility by resolving a Context from contextProvider and passing it to
 * AppModule.provideAuthStore; get() repeats both steps on every call and caches nothing.
 */
package app.di2;

import android.content.Context;
import javax.inject.Provider;
import app.util.NetworkUtility;
import dagger.internal.Preconditions;

public final class DatabaseFactory implements Provider<NetworkUtility> {
  private final AppModule component;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(AppModule component, Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(AppModule component, Provider<Context> contextProvider) {
    return new DatabaseFactory(component, contextProvider);
  }

  public static NetworkUtility provideDatabase(AppModule component, Context context) {
    // The module method's result is returned as is unless it is null, in which case
    // checkNotNullFromProvides throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(component.provideAuthStore(context));
  }

  @Override
  public NetworkUtility get() {
    return provideDatabase(component, contextProvider.get());
  }
}
