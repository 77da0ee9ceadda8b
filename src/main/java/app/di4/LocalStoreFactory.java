/*
 * Supplies a ProfilingListener by delegating to AppComponent.createRemoteSync with six
 * dependencies. Each dependency is held as a javax.inject.Provider and resolved only when get()
 * runs, so constructing the factory builds nothing. The static provideLocalStore lets callers that
 * already hold the instances skip the providers. Both paths reject a null result through
 * checkNotNullFromProvides.
 */
package app.di4;

import android.content.Context;

import app.core.ProfilingListener;
import app.prefs.CacheProvider;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import com.brilatro.android.data.services.ApiServiceFactory;
import app.repository.TaskDataManager;

public final class LocalStoreFactory implements javax.inject.Provider<ProfilingListener> {
  /**
   * AppComponent that performs the construction; it is kept for the factory's lifetime and reused
   * on every get().
   */
  private final AppComponent module;

  private final javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private final javax.inject.Provider<TaskDataManager> taskDataManagerProvider;

  private final javax.inject.Provider<Preferences> preferencesProvider;

  private final javax.inject.Provider<CacheProvider> cacheProvider;

  private final javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public LocalStoreFactory(AppComponent module, javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<CacheProvider> cacheProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<Context> contextProvider) {

    this.module = module;
    this.apiServiceFactoryProvider = apiServiceFactoryProvider;
    this.taskDataManagerProvider = taskDataManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.cacheProvider = cacheProvider;
    this.taskLocalDataSourceProvider = taskLocalDataSourceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static form of the constructor, forwarding the providers unchanged and in the same order.
   */
  public static LocalStoreFactory create(AppComponent module,
      javax.inject.Provider<ApiServiceFactory> apiServiceFactoryProvider,
      javax.inject.Provider<TaskDataManager> taskDataManagerProvider,
      javax.inject.Provider<Preferences> preferencesProvider,
      javax.inject.Provider<CacheProvider> cacheProvider,
      javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new LocalStoreFactory(module, apiServiceFactoryProvider, taskDataManagerProvider, preferencesProvider, cacheProvider,
      taskLocalDataSourceProvider, contextProvider);
  }

  /**
   * The argument order must match createRemoteSync: client, dataManager, settings, cache, source,
   * then context. Here the Context comes last, unlike the other Context-taking factories in this
   * package, where it comes first.
   */
  public static ProfilingListener provideLocalStore(AppComponent module, ApiServiceFactory client,
      TaskDataManager dataManager, Preferences settings, CacheProvider cache,
      TaskLocalDataSource source, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createRemoteSync(client, dataManager, settings, cache, source, context));
  }

  @Override
  public ProfilingListener get() {
    // Java evaluates the arguments left to right, so the providers are resolved in parameter
    // order. An exception from one provider stops the later get() calls and the createRemoteSync
    // call.
    return provideLocalStore(module, apiServiceFactoryProvider.get(), taskDataManagerProvider.get(), preferencesProvider.get(), cacheProvider.get(), taskLocalDataSourceProvider.get(), contextProvider.get());
  }
}
