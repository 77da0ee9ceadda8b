/*
 * Supplies a SessionItemRepository from the no-argument AppComponent.createSessionSource, asked
 * afresh on every get(). A null result makes checkNotNullFromProvides throw, and the factory needs
 * no dependency beyond the component.
 */
package app.di4;

import app.repository.SessionItemRepository;

public final class SessionSourceFactory implements javax.inject.Provider<SessionItemRepository> {
  private final AppComponent module;

  public SessionSourceFactory(AppComponent module) {

    this.module = module;
  }

  public static SessionSourceFactory create(AppComponent module) {
    return new SessionSourceFactory(module);
  }

  public static SessionItemRepository provideSessionSource(AppComponent module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createSessionSource());
  }

  @Override
  public SessionItemRepository get() {
    return provideSessionSource(module);
  }
}
