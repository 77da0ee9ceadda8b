/*
 * Supplies FileUtils. Each get() pulls a Context from the injected provider and passes it to
 * AppModule.provideFileStorage, which constructs a new FileUtils rooted at the app's external
 * files directory. checkNotNullFromProvides rejects a null result.
 */
package app.di4;

import android.content.Context;

import com.brilatro.android.data.utils.FileUtils;

public final class FileStorageFactory implements javax.inject.Provider<FileUtils> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public FileStorageFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FileStorageFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
    return new FileStorageFactory(module, contextProvider);
  }

  public static FileUtils provideFileStorage(AppModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFileStorage(context));
  }

  @Override
  public FileUtils get() {
    return provideFileStorage(module, contextProvider.get());
  }
}
