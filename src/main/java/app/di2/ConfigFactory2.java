/*
 * Supplies an ApiClient by asking AppModule.provideSessionClient for one built from the
 * DatabaseHelper that the single provider returns, repeating both steps on every get().
 */
package app.di2;

import app.api.ApiClient;
import app.db.DatabaseHelper;
import javax.inject.Provider;

public final class ConfigFactory2 implements Provider<ApiClient> {
  private final AppModule module;

  private final Provider<DatabaseHelper> firstProvider;

  public ConfigFactory2(AppModule module, Provider<DatabaseHelper> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ConfigFactory2 create(AppModule module, Provider<DatabaseHelper> firstProvider) {
    return new ConfigFactory2(module, firstProvider);
  }

  public static ApiClient provideConfig(AppModule module,
      DatabaseHelper databaseHelper) {
    // Throws NullPointerException if provideSessionClient returns null, so a missing client fails
    // here rather than later.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionClient(databaseHelper));
  }

  @Override
  public ApiClient get() {
    return provideConfig(module, this.firstProvider.get());
  }
}
