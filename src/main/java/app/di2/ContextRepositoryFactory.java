package app.di2;

import android.content.Context;

import app.prefs.LogFolderStore;
import com.brilatro.android.data.utils.FileUtils;

/**
 * Supplies LogFolderStore through the module's provideNetworkRepository. The Context and FileUtils
 * are fetched from their sources on each get(), and nothing is held between calls.
 */
public final class ContextRepositoryFactory implements c7.a_2<LogFolderStore> {
  private final AppModule module;

  private final c7.a_2<Context> contextProvider;

  private final c7.a_2<FileUtils> utilsProvider;

  public ContextRepositoryFactory(AppModule module, c7.a_2<Context> contextProvider,
      c7.a_2<FileUtils> utilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilsProvider = utilsProvider;
  }

  public static ContextRepositoryFactory create(AppModule module,
      c7.a_2<Context> contextProvider, c7.a_2<FileUtils> utilsProvider) {
    return new ContextRepositoryFactory(module, contextProvider, utilsProvider);
  }

  public static LogFolderStore provideContextRepository(AppModule module,
      Context context, FileUtils utils) {
    return r6.b.d(module.provideNetworkRepository(context, utils));
  }

  @Override
  public LogFolderStore get() {
    return provideContextRepository(module, contextProvider.get(), utilsProvider.get());
  }
}
