package app.di2;

import android.content.Context;
import c7.a_2;
import network.NetworkUtility;
import r6.b;

/**
 * Supplies the NetworkUtility that AppModule.provideAuthStore builds from a Context, whatever the
 * class name suggests. The Context is fetched on each get().
 */
public final class DatabaseFactory implements a_2<NetworkUtility> {
  private final AppModule component;

  private final a_2<Context> contextProvider;

  public DatabaseFactory(AppModule component, a_2<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(AppModule component, a_2<Context> contextProvider) {
    return new DatabaseFactory(component, contextProvider);
  }

  public static NetworkUtility provideDatabase(AppModule component, Context context) {
    return b.d(component.provideAuthStore(context));
  }

  @Override
  public NetworkUtility get() {
    return provideDatabase(component, contextProvider.get());
  }
}
