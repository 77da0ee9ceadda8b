/*
 * Supplies FileUtils by passing a Context from its provider to AppModule.provideFilesDir on every
 * get(), keeping no result.
 */
package app.di2;

import android.content.Context;
import com.brilatro.android.data.utils.FileUtils;
import javax.inject.Provider;

public final class UtilsFactory implements Provider<FileUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public UtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UtilsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new UtilsFactory(module, contextProvider);
  }

  public static FileUtils provideUtils(AppModule module, Context context) {
    // A null from provideFilesDir becomes a NullPointerException here instead of reaching the
    // caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFilesDir(context));
  }

  @Override
  public FileUtils get() {
    // The Context is requested again on each call.
    return provideUtils(module, this.contextProvider.get());
  }
}
