/*
 * Produces a DatabaseHelper on each get() call by pulling a Context from the provider and passing
 * it through createContextHolder.
 */
package app.di4;

import android.content.Context;

import app.db.DatabaseHelper;

public final class ContextHolderFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<Context> contextProvider;

  public ContextHolderFactory(AppComponent module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ContextHolderFactory create(AppComponent module,
      javax.inject.Provider<Context> contextProvider) {
    return new ContextHolderFactory(module, contextProvider);
  }

  public static DatabaseHelper provideContextHolder(AppComponent module, Context context) {
    // Each call builds a new DatabaseHelper, so DAOs built from separate get() calls do not share
    // one helper. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createContextHolder(context));
  }

  @Override
  public DatabaseHelper get() {
    return provideContextHolder(module, contextProvider.get());
  }
}
