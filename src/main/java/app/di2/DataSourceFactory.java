package app.di2;

import app.prefs.DataValueSource;
import com.brilatro.android.data.services.ApiServiceFactory;

/**
 * Supplies a DataValueSource built by DataSourceModule.createDataSource.
 */
public final class DataSourceFactory implements c7.a_2<DataValueSource> {
  private final DataSourceModule module;

  private final c7.a_2<ApiServiceFactory> servicesProvider;

  public DataSourceFactory(DataSourceModule module,
      c7.a_2<ApiServiceFactory> servicesProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
  }

  public static DataSourceFactory createDataSourceFactory(DataSourceModule module,
      c7.a_2<ApiServiceFactory> servicesProvider) {
    return new DataSourceFactory(module, servicesProvider);
  }

  public static DataValueSource provideDataSource(DataSourceModule instance,
      ApiServiceFactory services) {
    // The result is passed through r6.b.d before being returned.
    return r6.b.d(instance.createDataSource(services));
  }

  @Override
  public DataValueSource get() {
    // The services provider is read on every call.
    return provideDataSource(module, servicesProvider.get());
  }
}
