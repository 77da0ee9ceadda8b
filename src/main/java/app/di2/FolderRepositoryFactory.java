/*
 * Supplies a SessionItemRepository by calling AppModule.provideSessionCache with no arguments on
 * each get(), rejecting a null result with NullPointerException.
 */
package app.di2;

import app.repository.SessionItemRepository;

public final class FolderRepositoryFactory implements javax.inject.Provider<SessionItemRepository> {
  private final AppModule module;

  public FolderRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionItemRepository get() {
    return provideFolderRepository(module);
  }

  public static FolderRepositoryFactory create(AppModule module) {
    return new FolderRepositoryFactory(module);
  }

  /**
   * Needs nothing beyond the module, which is why the factory stores only that one field.
   */
  public static SessionItemRepository provideFolderRepository(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSessionCache());
  }
}
