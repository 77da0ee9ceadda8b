/*
 * Provides a DataValueSource by asking DataSourceModule to build one from the ApiServiceFactory
 * taken from its provider on each get call. A null result raises an exception.
 */
package app.di2;

import app.prefs.DataValueSource;
import com.brilatro.android.data.services.ApiServiceFactory;

public final class DataSourceFactory implements javax.inject.Provider<DataValueSource> {
  private final DataSourceModule module;

  private final javax.inject.Provider<ApiServiceFactory> servicesProvider;

  public DataSourceFactory(DataSourceModule module,
      javax.inject.Provider<ApiServiceFactory> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  public static DataSourceFactory createDataSourceFactory(DataSourceModule module,
      javax.inject.Provider<ApiServiceFactory> servicesProvider) {
    return new DataSourceFactory(module, servicesProvider);
  }

  /**
   * Static entry point that does the same work for callers that already hold the module and the
   * service.
   */
  public static DataValueSource provideDataSource(DataSourceModule instance,
      ApiServiceFactory services) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createDataSource(services));
  }

  @Override
  public DataValueSource get() {
    return provideDataSource(module, servicesProvider.get());
  }
}
