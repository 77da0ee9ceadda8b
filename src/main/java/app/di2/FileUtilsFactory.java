package app.di2;

import com.brilatro.android.data.utils.AttachmentFileManager;
import com.brilatro.android.data.utils.FileUtils;
import c7.a_2;
import r6.b;

/**
 * Supplies the AttachmentFileManager that AppModule.provideFileCache builds from FileUtils. The
 * FileUtils is fetched anew on each get().
 */
public final class FileUtilsFactory implements a_2<AttachmentFileManager> {
  private final AppModule component;

  private final a_2<FileUtils> utilsProvider;

  public FileUtilsFactory(AppModule component, a_2<FileUtils> utilsProvider) {
    this.component = component;
    this.utilsProvider = utilsProvider;
  }

  public static FileUtilsFactory create(AppModule component, a_2<FileUtils> utilsProvider) {
    return new FileUtilsFactory(component, utilsProvider);
  }

  public static AttachmentFileManager provideFileUtils(AppModule component, FileUtils fileUtils) {
    return b.d(component.provideFileCache(fileUtils));
  }

  @Override
  public AttachmentFileManager get() {
    return provideFileUtils(component, utilsProvider.get());
  }
}
