/*
 * Yields an AttachmentDao on each get() call. A DatabaseHelper is drawn from the provider and
 * given to createDataSource, and the result is checked for null.
 */
package app.di4;

import app.db.AttachmentDao;
import app.db.DatabaseHelper;

public final class DataSourceFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<DatabaseHelper> contextHolderProvider;

  public DataSourceFactory(AppComponent module, javax.inject.Provider<DatabaseHelper> contextHolderProvider) {
    this.module = module;
    this.contextHolderProvider = contextHolderProvider;
  }

  public static DataSourceFactory create(AppComponent module,
      javax.inject.Provider<DatabaseHelper> contextHolderProvider) {
    return new DataSourceFactory(module, contextHolderProvider);
  }

  public static AttachmentDao provideDataSource(AppComponent module,
      DatabaseHelper contextHolder) {
    // This method is static, so a caller that already holds a DatabaseHelper can build the DAO
    // without creating this provider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDataSource(contextHolder));
  }

  @Override
  public AttachmentDao get() {
    return provideDataSource(module, contextHolderProvider.get());
  }
}
