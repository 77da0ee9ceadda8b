/*
 * Looks up the executor, provider and form API from their providers at each get() and passes them
 * to newInstance. Every call therefore yields a separate SessionCache with freshly obtained
 * dependencies. create is a static shortcut for the constructor.
 */
package cache;

import javax.inject.Provider;

/**
 * Provider that builds a new SessionCache (the server form fetch) on every get().
 */
public final class SessionCacheFactory implements Provider<cache.SessionCache> {
  private final Provider<app.task.TaskExecutor> executorProvider;
  private final Provider<app.task.Provider> providerProvider;
  private final Provider<app.prefs.RemoteFormApi> formApiProvider;

  public SessionCacheFactory(Provider<app.task.TaskExecutor> executorProvider, Provider<app.task.Provider> providerProvider, Provider<app.prefs.RemoteFormApi> formApiProvider) {
    this.executorProvider = executorProvider;
    this.providerProvider = providerProvider;
    this.formApiProvider = formApiProvider;
  }

  public static SessionCacheFactory create(Provider<app.task.TaskExecutor> executorProvider, Provider<app.task.Provider> providerProvider, Provider<app.prefs.RemoteFormApi> formApiProvider) {
    return new SessionCacheFactory(executorProvider, providerProvider, formApiProvider);
  }

  public static cache.SessionCache newInstance(app.task.TaskExecutor executor, app.task.Provider provider, app.prefs.RemoteFormApi formApi) {
    return new cache.SessionCache(executor, provider, formApi);
  }

  @Override
  public cache.SessionCache get() {
    // Each get() builds a new object, so a form id set on one instance is never seen by the next.
    return newInstance(executorProvider.get(), providerProvider.get(), formApiProvider.get());
  }
}
