/*
 * Supplies SharedPreferences through AppModule.providePreferences, pulling a Context from the
 * injected provider on each get(). getSharedPreferences returns one shared instance per file name
 * within a process. So repeated get() calls yield the same preferences object even though the
 * factory caches nothing.
 */
package app.di4;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsFactory implements javax.inject.Provider<SharedPreferences> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public SharedPrefsFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPrefsFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
    return new SharedPrefsFactory(module, contextProvider);
  }

  public static SharedPreferences providePreferences(AppModule module, Context context) {
    // AppModule.providePreferences opens the private "BrilaTroGoPreferences" file from the given
    // context. The result then passes through r6.b.d.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(module, contextProvider.get());
  }
}
