/*
 * Supplies a DocumentFragment with one DocumentPresenter built from AppProvider services through a
 * UseCaseBuilder module. initialize() chains three adapter providers into a cached
 * ApprovalAttachmentTask and then a cached DocumentPresenter, so every fragment injected through
 * one component shares the same presenter.
 */
package app.di;

import app.di2.UseCaseBuilder;
import app.di2.UseCaseBuilderFactory;
import app.prefs.ApprovalDocumentSource;
import app.presenter.DocumentPresenter;
import app.presenter.UserTasksPresenterFactory;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ApprovalAttachmentTask;
import com.brilatro.android.view.fragment.DocumentFragment;
import com.brilatro.android.view.fragment.DocumentFragmentSetter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DocumentFragmentComponent implements DocumentFragmentInjector {
  private javax.inject.Provider<ApprovalDocumentSource> settingsProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> userProvider;

  /**
   * Built once, on the first get(), by UseCaseBuilderFactory from the three adapters above it.
   */
  private javax.inject.Provider<ApprovalAttachmentTask> approvalAttachmentTaskProvider;

  /**
   * Depends only on approvalAttachmentTaskProvider; its first get() also triggers building that
   * task.
   */
  private javax.inject.Provider<DocumentPresenter> documentPresenterProvider;

  private DocumentFragmentComponent(UseCaseBuilder useCaseBuilderParam,
      AppProvider appProviderParam) {
    initialize(useCaseBuilderParam, appProviderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final UseCaseBuilder useCaseBuilderParam,
      final AppProvider appProviderParam) {
    this.settingsProvider = new SettingsProvider(appProviderParam);
    this.taskExecutorProvider = new ReaderProvider(appProviderParam);
    this.userProvider = new UserProvider(appProviderParam);
    this.approvalAttachmentTaskProvider =
        DoubleCheck.provider(UseCaseBuilderFactory.create(useCaseBuilderParam, settingsProvider, taskExecutorProvider, userProvider));
    // Must follow the assignment above, or the factory would capture a null provider.
    this.documentPresenterProvider =
        DoubleCheck.provider(UserTasksPresenterFactory.of(approvalAttachmentTaskProvider));
  }

  private DocumentFragment injectFragment(DocumentFragment instance) {
    // Each injection reads the cached presenter, so all fragments share one DocumentPresenter.
    DocumentFragmentSetter.setDocumentPresenter(instance, documentPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(DocumentFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private UseCaseBuilder useCaseBuilder;

    private AppProvider appProvider;

    private Builder() {
    }

    public Builder appComponent(AppProvider appProvider) {
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public DocumentFragmentInjector build() {
      // A new UseCaseBuilder is used when none was set; build() throws IllegalStateException if
      // appComponent was never called.
      if (useCaseBuilder == null) {
        this.useCaseBuilder = new UseCaseBuilder();
      }
      Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new DocumentFragmentComponent(useCaseBuilder, appProvider);
    }
  }

  /**
   * Adapter over approvalDocumentSource(); each get() asks AppProvider again and throws
   * NullPointerException on null. The two adapters below work the same way.
   */
  private static final class SettingsProvider implements javax.inject.Provider<ApprovalDocumentSource> {
    private final AppProvider appProvider;

    SettingsProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public ApprovalDocumentSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.approvalDocumentSource());
    }
  }

  private static final class ReaderProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appProvider;

    ReaderProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public TaskExecutor get() {
      return Preconditions.checkNotNullFromComponent(appProvider.taskExecutor());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<Provider> {
    private final AppProvider appProvider;

    UserProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public Provider get() {
      return Preconditions.checkNotNullFromComponent(appProvider.provider());
    }
  }
}
