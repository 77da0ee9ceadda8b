package app.di4;

import android.content.Context;

import app.db.DatabaseHelper;

/**
 * Supplies a DatabaseHelper through AppModule.provideLocalDatabase. ContextHolderFactory does the
 * same through AppComponent.
 */
public final class StorageContextFactory implements c7.a_2 {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  public StorageContextFactory(AppModule module, c7.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StorageContextFactory create(AppModule module,
      c7.a_2<Context> contextProvider) {
    return new StorageContextFactory(module, contextProvider);
  }

  public static DatabaseHelper provideStorageContext(AppModule module, Context context) {
    return r6.b.d(module.provideLocalDatabase(context));
  }

  @Override
  public DatabaseHelper get() {
    return provideStorageContext(module, contextProvider.get());
  }
}
