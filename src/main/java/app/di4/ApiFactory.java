/*
 * Supplies ApiClient instances on demand. Each get() pulls a DatabaseHelper from the injected
 * provider and passes it to AppModule.provideApiClient, which builds a new ApiClient around it.
 * checkNotNullFromProvides rejects a null result.
 */
package app.di4;

import app.api.ApiClient;
import app.db.DatabaseHelper;

public final class ApiFactory implements javax.inject.Provider<ApiClient> {
  private final AppModule module;

  private final javax.inject.Provider<DatabaseHelper> databaseProvider;

  public ApiFactory(AppModule module, javax.inject.Provider<DatabaseHelper> databaseProvider) {

    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ApiFactory create(AppModule module, javax.inject.Provider<DatabaseHelper> databaseProvider) {
    return new ApiFactory(module, databaseProvider);
  }

  public static ApiClient provideApi(AppModule module, DatabaseHelper database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideApiClient(database));
  }

  @Override
  public ApiClient get() {
    return provideApi(module, databaseProvider.get());
  }
}
