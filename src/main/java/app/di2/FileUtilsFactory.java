/*
 * Supplies an AttachmentFileManager by resolving a FileUtils from utilsProvider and handing it to
 * AppModule.provideFileCache; each get() repeats this, and a null result from the module becomes
 * NullPointerException.
 */
package app.di2;

import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FileUtilsFactory implements Provider<AttachmentFileManager> {
  private final AppModule component;

  /**
   * Resolved only inside get(), never at construction, so this factory can be built before any
   * FileUtils exists.
   */
  private final Provider<FileUtils> utilsProvider;

  public FileUtilsFactory(AppModule component, Provider<FileUtils> utilsProvider) {
    this.component = component;
    this.utilsProvider = utilsProvider;
  }

  public static FileUtilsFactory create(AppModule component, Provider<FileUtils> utilsProvider) {
    return new FileUtilsFactory(component, utilsProvider);
  }

  public static AttachmentFileManager provideFileUtils(AppModule component, FileUtils fileUtils) {
    return Preconditions.checkNotNullFromProvides(component.provideFileCache(fileUtils));
  }

  @Override
  public AttachmentFileManager get() {
    return provideFileUtils(component, utilsProvider.get());
  }
}
