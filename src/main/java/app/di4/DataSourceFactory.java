package app.di4;

import app.db.AttachmentDao;
import app.db.DatabaseHelper;

public final class DataSourceFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<DatabaseHelper> contextHolderProvider;

  public DataSourceFactory(AppComponent module, c7.a_2<DatabaseHelper> contextHolderProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
  }

  public static DataSourceFactory create(AppComponent module,
      c7.a_2<DatabaseHelper> contextHolderProvider) {
    return new DataSourceFactory(module, contextHolderProvider);
  }

  public static AttachmentDao provideDataSource(AppComponent module,
      DatabaseHelper contextHolder) {
    // createDataSource constructs a new AttachmentDao around the given DatabaseHelper. TaskDao is
    // built from the same helper type.
    return r6.b.d(module.createDataSource(contextHolder));
  }

  @Override
  public AttachmentDao get() {
    return provideDataSource(module, contextHolderProvider.get());
  }
}
