/*
 * Builds AttachmentPresenter instances from eleven dependency providers in the javax.inject
 * Provider style. create wraps the constructor, newInstance takes already resolved dependencies,
 * and get resolves every provider and delegates to newInstance. Nothing is cached here, so each
 * get call produces a new presenter. Whether a given dependency is shared or fresh depends on that
 * provider's own get.
 */
package app.presenter;

import app.prefs.TaskLocalDataSource;
import app.tasks.AttachmentDetailTask;
import app.tasks.AttachmentUploadTask;
import app.tasks.CurrentTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileTypeLogTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.SubmitAttachmentsTask;
import app.tasks.UploadLogTask;
import app.tasks.WorkflowLoadTask;
import javax.inject.Provider;
import com.brilatro.android.data.utils.SecurePreferences;

public final class AttachmentPresenter_Factory implements Provider<AttachmentPresenter> {
  /**
   * Field names differ from the types they hold: navigatorProvider supplies the CurrentTask and
   * pickerProvider the SubmitAttachmentsTask. Arguments are matched by position, not by name.
   */
  private final Provider<CurrentTask> navigatorProvider;

  private final Provider<LoadAttachmentsTask> storageProvider;

  private final Provider<WorkflowLoadTask> uploaderProvider;

  private final Provider<SubmitAttachmentsTask> pickerProvider;

  private final Provider<AttachmentUploadTask> attachmentsProvider;

  private final Provider<FileApprovalTask> analyticsProvider;

  private final Provider<UploadLogTask> trackerProvider;

  private final Provider<FileTypeLogTask> selectionProvider;

  private final Provider<AttachmentDetailTask> downloadsProvider;

  private final Provider<SecurePreferences> preferencesProvider;

  private final Provider<TaskLocalDataSource> settingsProvider;

  /**
   * Only stores the providers; none of them is resolved until get is called.
   */
  public AttachmentPresenter_Factory(Provider<CurrentTask> navigatorProvider,
      Provider<LoadAttachmentsTask> storageProvider, Provider<WorkflowLoadTask> uploaderProvider,
      Provider<SubmitAttachmentsTask> pickerProvider,
      Provider<AttachmentUploadTask> attachmentsProvider,
      Provider<FileApprovalTask> analyticsProvider, Provider<UploadLogTask> trackerProvider,
      Provider<FileTypeLogTask> selectionProvider,
      Provider<AttachmentDetailTask> downloadsProvider,
      Provider<SecurePreferences> preferencesProvider,
      Provider<TaskLocalDataSource> settingsProvider) {
    this.navigatorProvider = navigatorProvider;
    this.storageProvider = storageProvider;
    this.uploaderProvider = uploaderProvider;
    this.pickerProvider = pickerProvider;
    this.attachmentsProvider = attachmentsProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
    this.selectionProvider = selectionProvider;
    this.downloadsProvider = downloadsProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AttachmentPresenter_Factory create(Provider<CurrentTask> navigatorProvider,
      Provider<LoadAttachmentsTask> storageProvider, Provider<WorkflowLoadTask> uploaderProvider,
      Provider<SubmitAttachmentsTask> pickerProvider,
      Provider<AttachmentUploadTask> attachmentsProvider,
      Provider<FileApprovalTask> analyticsProvider, Provider<UploadLogTask> trackerProvider,
      Provider<FileTypeLogTask> selectionProvider,
      Provider<AttachmentDetailTask> downloadsProvider,
      Provider<SecurePreferences> preferencesProvider,
      Provider<TaskLocalDataSource> settingsProvider) {
    return new AttachmentPresenter_Factory(navigatorProvider, storageProvider, uploaderProvider, pickerProvider, attachmentsProvider, analyticsProvider, trackerProvider, selectionProvider, downloadsProvider, preferencesProvider, settingsProvider);
  }

  /**
   * Arguments map by position onto AttachmentPresenter's constructor, so the first becomes the
   * presenter's picker and the fourth, pickerProvider, becomes its uploadQueue. Any reordering
   * here has to be mirrored in the constructor.
   */
  public static AttachmentPresenter newInstance(CurrentTask navigatorProvider,
      LoadAttachmentsTask storageProvider, WorkflowLoadTask uploaderProvider,
      SubmitAttachmentsTask pickerProvider, AttachmentUploadTask attachmentsProvider,
      FileApprovalTask analyticsProvider, UploadLogTask trackerProvider,
      FileTypeLogTask selectionProvider, AttachmentDetailTask downloadsProvider,
      SecurePreferences preferencesProvider, TaskLocalDataSource settingsProvider) {
    return new AttachmentPresenter(navigatorProvider, storageProvider, uploaderProvider, pickerProvider, attachmentsProvider, analyticsProvider, trackerProvider, selectionProvider, downloadsProvider, preferencesProvider, settingsProvider);
  }

  /**
   * Calls each provider's get in constructor order on every invocation; a provider that throws
   * stops construction before any presenter exists.
   */
  @Override
  public AttachmentPresenter get() {
    return newInstance(navigatorProvider.get(), storageProvider.get(), uploaderProvider.get(), pickerProvider.get(), attachmentsProvider.get(), analyticsProvider.get(), trackerProvider.get(), selectionProvider.get(), downloadsProvider.get(), preferencesProvider.get(), settingsProvider.get());
  }
}
