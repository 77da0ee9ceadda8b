/*
 * Assembles a DataSourcesHandler from three providers. get() resolves Gson, then the
 * DataValueListTask, then the holders.ScreenHandler, left to right as Java evaluates arguments. It
 * passes them to newInstance in the same order the handler's constructor declares them.
 */
package handlers;

import javax.inject.Provider;

/**
 * Provider that builds a new DataSourcesHandler on every get(), taking a fresh value from each dependency provider.
 */
public final class DataSourcesHandlerFactory implements Provider<app.web.DataSourcesHandler> {
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<app.tasks.DataValueListTask> dataValueListTaskProvider;
  /**
   * When this provider is HandlerRegistry, each get() receives a newly built ScreenHandler, so
   * handlers from separate get() calls do not share one.
   */
  private final Provider<holders.ScreenHandler> dataValuesProvider;

  public DataSourcesHandlerFactory(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.DataValueListTask> dataValueListTaskProvider, Provider<holders.ScreenHandler> dataValuesProvider) {
    this.gsonProvider = gsonProvider;
    this.dataValueListTaskProvider = dataValueListTaskProvider;
    this.dataValuesProvider = dataValuesProvider;
  }

  public static DataSourcesHandlerFactory create(Provider<com.google.gson.Gson> gsonProvider, Provider<app.tasks.DataValueListTask> dataValueListTaskProvider, Provider<holders.ScreenHandler> dataValuesProvider) {
    return new DataSourcesHandlerFactory(gsonProvider, dataValueListTaskProvider, dataValuesProvider);
  }

  public static app.web.DataSourcesHandler newInstance(com.google.gson.Gson gson, app.tasks.DataValueListTask dataValueListTask, holders.ScreenHandler dataValues) {
    return new app.web.DataSourcesHandler(gson, dataValueListTask, dataValues);
  }

  @Override
  public app.web.DataSourcesHandler get() {
    // If one provider throws, the exception leaves get() and the providers after it are not asked.
    return newInstance(gsonProvider.get(), dataValueListTaskProvider.get(), dataValuesProvider.get());
  }
}
