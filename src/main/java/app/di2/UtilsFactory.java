package app.di2;

import android.content.Context;
import com.brilatro.android.data.utils.FileUtils;
import c7.a_2;

/**
 * Supplies FileUtils through AppModule.provideFilesDir, which needs only a Context.
 */
public final class UtilsFactory implements a_2<FileUtils> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public UtilsFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UtilsFactory create(AppModule module, a_2<Context> contextProvider) {
    return new UtilsFactory(module, contextProvider);
  }

  public static FileUtils provideUtils(AppModule module, Context context) {
    return r6.b.d(module.provideFilesDir(context));
  }

  @Override
  public FileUtils get() {
    // The Context is taken from its provider again on each call.
    return provideUtils(module, this.contextProvider.get());
  }
}
