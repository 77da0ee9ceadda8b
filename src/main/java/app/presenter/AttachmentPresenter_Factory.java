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
import c7.a_2;
import com.brilatro.android.data.utils.SecurePreferences;

/**
 * Factory for AttachmentPresenter. Each get() builds a new presenter from the current provider
 * values.
 */
public final class AttachmentPresenter_Factory implements a_2<AttachmentPresenter> {
  private final a_2<CurrentTask> navigatorProvider;

  private final a_2<LoadAttachmentsTask> storageProvider;

  private final a_2<WorkflowLoadTask> uploaderProvider;

  /**
   * This SubmitAttachmentsTask provider fills the presenter's uploadQueue parameter, not its
   * picker field. The navigator provider supplies picker.
   */
  private final a_2<SubmitAttachmentsTask> pickerProvider;

  private final a_2<AttachmentUploadTask> attachmentsProvider;

  private final a_2<FileApprovalTask> analyticsProvider;

  private final a_2<UploadLogTask> trackerProvider;

  private final a_2<FileTypeLogTask> selectionProvider;

  private final a_2<AttachmentDetailTask> downloadsProvider;

  private final a_2<SecurePreferences> preferencesProvider;

  private final a_2<TaskLocalDataSource> settingsProvider;

  public AttachmentPresenter_Factory(a_2<CurrentTask> navigatorProvider,
      a_2<LoadAttachmentsTask> storageProvider, a_2<WorkflowLoadTask> uploaderProvider,
      a_2<SubmitAttachmentsTask> pickerProvider,
      a_2<AttachmentUploadTask> attachmentsProvider,
      a_2<FileApprovalTask> analyticsProvider, a_2<UploadLogTask> trackerProvider,
      a_2<FileTypeLogTask> selectionProvider,
      a_2<AttachmentDetailTask> downloadsProvider,
      a_2<SecurePreferences> preferencesProvider,
      a_2<TaskLocalDataSource> settingsProvider) {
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

  public static AttachmentPresenter_Factory create(a_2<CurrentTask> navigatorProvider,
      a_2<LoadAttachmentsTask> storageProvider, a_2<WorkflowLoadTask> uploaderProvider,
      a_2<SubmitAttachmentsTask> pickerProvider,
      a_2<AttachmentUploadTask> attachmentsProvider,
      a_2<FileApprovalTask> analyticsProvider, a_2<UploadLogTask> trackerProvider,
      a_2<FileTypeLogTask> selectionProvider,
      a_2<AttachmentDetailTask> downloadsProvider,
      a_2<SecurePreferences> preferencesProvider,
      a_2<TaskLocalDataSource> settingsProvider) {
    // Arguments are passed in the same order as the constructor parameters. Every type is
    // distinct, so the compiler rejects a swap.
    return new AttachmentPresenter_Factory(navigatorProvider, storageProvider, uploaderProvider, pickerProvider, attachmentsProvider, analyticsProvider, trackerProvider, selectionProvider, downloadsProvider, preferencesProvider, settingsProvider);
  }

  /**
   * Builds the presenter straight from instances, without going through providers.
   */
  public static AttachmentPresenter newInstance(CurrentTask navigatorProvider,
      LoadAttachmentsTask storageProvider, WorkflowLoadTask uploaderProvider,
      SubmitAttachmentsTask pickerProvider, AttachmentUploadTask attachmentsProvider,
      FileApprovalTask analyticsProvider, UploadLogTask trackerProvider,
      FileTypeLogTask selectionProvider, AttachmentDetailTask downloadsProvider,
      SecurePreferences preferencesProvider, TaskLocalDataSource settingsProvider) {
    return new AttachmentPresenter(navigatorProvider, storageProvider, uploaderProvider, pickerProvider, attachmentsProvider, analyticsProvider, trackerProvider, selectionProvider, downloadsProvider, preferencesProvider, settingsProvider);
  }

  @Override
  public AttachmentPresenter get() {
    // The argument order matches the constructor: attachments comes before analytics.
    return newInstance(navigatorProvider.get(), storageProvider.get(), uploaderProvider.get(), pickerProvider.get(), attachmentsProvider.get(), analyticsProvider.get(), trackerProvider.get(), selectionProvider.get(), downloadsProvider.get(), preferencesProvider.get(), settingsProvider.get());
  }
}
