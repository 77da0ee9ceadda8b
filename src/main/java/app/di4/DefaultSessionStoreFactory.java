/*
 * Provides an MruSearchRepository with no input beyond the module. get() calls
 * createDefaultSessionStore, which constructs a new MruSearchRepositoryImpl each time, and a null
 * result is rejected.
 */
package app.di4;

import app.repository.MruSearchRepository;

public final class DefaultSessionStoreFactory implements javax.inject.Provider {
  private final AppComponent module;

  public DefaultSessionStoreFactory(AppComponent module) {
    this.module = module;
  }

  public static DefaultSessionStoreFactory create(AppComponent module) {
    return new DefaultSessionStoreFactory(module);
  }

  public static MruSearchRepository provideDefaultSessionStore(AppComponent module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createDefaultSessionStore());
  }

  @Override
  public MruSearchRepository get() {
    return provideDefaultSessionStore(module);
  }
}
