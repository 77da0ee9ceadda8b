package app.di4;

import app.db.DatabaseHelper;
import app.db.TaskDao;

public final class ServiceClientFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<DatabaseHelper> contextHolderProvider;

  public ServiceClientFactory(AppComponent module,
      c7.a_2<DatabaseHelper> contextHolderProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
  }

  public static ServiceClientFactory create(AppComponent module,
      c7.a_2<DatabaseHelper> contextHolderProvider) {
    return new ServiceClientFactory(module, contextHolderProvider);
  }

  /**
   * AppComponent builds a new TaskDao around the given DatabaseHelper. DataSourceFactory builds
   * AttachmentDao from the same helper type.
   */
  public static TaskDao provideServiceClient(AppComponent module,
      DatabaseHelper contextHolder) {
    return r6.b.d(module.createServiceClient(contextHolder));
  }

  @Override
  public TaskDao get() {
    return provideServiceClient(module, contextHolderProvider.get());
  }
}
