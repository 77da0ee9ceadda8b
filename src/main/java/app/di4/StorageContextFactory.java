/*
 * Supplies a DatabaseHelper through AppModule.provideLocalDatabase, fetching a Context from its
 * provider on each get() call.
 */
package app.di4;

import android.content.Context;

import app.db.DatabaseHelper;

public final class StorageContextFactory implements javax.inject.Provider {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public StorageContextFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageContextFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new StorageContextFactory(module, contextProvider);
  }

  public static DatabaseHelper provideStorageContext(AppModule module, Context context) {
    // This is a second route to DatabaseHelper alongside ContextHolderFactory, which goes through
    // AppComponent instead. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocalDatabase(context));
  }

  @Override
  public DatabaseHelper get() {
    return provideStorageContext(module, contextProvider.get());
  }
}
