/*
 * Builds the LogFolderStore binding by resolving an Android Context and a FileUtils and passing
 * them to AppModule.provideNetworkRepository, whose return value becomes the LogFolderStore. get()
 * resolves both providers on every call and delegates to the static provideContextRepository.
 */
package app.di2;

import android.content.Context;

import app.prefs.LogFolderStore;
import com.brilatro.android.data.utils.FileUtils;

public final class ContextRepositoryFactory implements javax.inject.Provider<LogFolderStore> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FileUtils> utilsProvider;

  public ContextRepositoryFactory(AppModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<FileUtils> utilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ContextRepositoryFactory create(AppModule module,
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FileUtils> utilsProvider) {
    return new ContextRepositoryFactory(module, contextProvider, utilsProvider);
  }

  public static LogFolderStore provideContextRepository(AppModule module,
      Context context, FileUtils utils) {
    // A null from provideNetworkRepository makes checkNotNullFromProvides throw
    // NullPointerException instead of returning.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNetworkRepository(context, utils));
  }

  @Override
  public LogFolderStore get() {
    return provideContextRepository(module, contextProvider.get(), utilsProvider.get());
  }
}
