package app.di2;

import app.api.ApiClient;
import app.db.DatabaseHelper;
import c7.a_2;

/**
 * Supplies an ApiClient through AppModule.provideSessionClient, using the DatabaseHelper from its
 * provider.
 */
public final class ConfigFactory2 implements a_2<ApiClient> {
  private final AppModule module;

  private final a_2<DatabaseHelper> firstProvider;

  public ConfigFactory2(AppModule module, a_2<DatabaseHelper> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ConfigFactory2 create(AppModule module, a_2<DatabaseHelper> firstProvider) {
    return new ConfigFactory2(module, firstProvider);
  }

  public static ApiClient provideConfig(AppModule module,
      DatabaseHelper databaseHelper) {
    return r6.b.d(module.provideSessionClient(databaseHelper));
  }

  @Override
  public ApiClient get() {
    // The DatabaseHelper is fetched again on every call.
    return provideConfig(module, this.firstProvider.get());
  }
}
