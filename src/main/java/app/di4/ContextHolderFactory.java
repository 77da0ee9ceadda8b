package app.di4;

import android.content.Context;

import app.db.DatabaseHelper;

public final class ContextHolderFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<Context> contextProvider;

  public ContextHolderFactory(AppComponent module, c7.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextHolderFactory create(AppComponent module,
      c7.a_2<Context> contextProvider) {
    return new ContextHolderFactory(module, contextProvider);
  }

  /**
   * createContextHolder constructs a new DatabaseHelper on each call. StorageContextFactory offers
   * the same type through AppModule.
   */
  public static DatabaseHelper provideContextHolder(AppComponent module, Context context) {
    return r6.b.d(module.createContextHolder(context));
  }

  @Override
  public DatabaseHelper get() {
    return provideContextHolder(module, contextProvider.get());
  }
}
