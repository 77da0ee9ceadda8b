package app.di;

import app.presenter.LanguagePresenter;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import com.brilatro.android.view.activity.AttachmentActivity;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector_MembersInjector;

/**
 * Injects only the base presenter into AttachmentActivity. There are no providers, so every inject
 * builds a new LanguagePresenter and its three tasks from appModule.
 */
public final class AttachmentComponent implements AttachmentActivityInjector {
  private final AppProvider appModule;

  /**
   * Same construction and argument order as in ApprovalActivityComponent.
   */
  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(buildSessionModule(), buildAttachmentModule(), buildFilterModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  private ReportTask buildFilterModule() {
    return new ReportTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.sessionSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.handlerProvider()));
  }

  private AttachmentActivity injectAttachmentActivity(AttachmentActivity instance) {
    BaseActivityPresenterInjector_MembersInjector.injectPresenter(instance, buildPresenterModule());
    return instance;
  }

  private ConfigListTask buildSessionModule() {
    return new ConfigListTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.handlerProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.configRepository()));
  }

  private StringArrayTask buildAttachmentModule() {
    return new StringArrayTask(dagger.internal.Preconditions.checkNotNullFromComponent(appModule.settingsDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskLocalDataSource()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.taskExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(appModule.handlerProvider()));
  }

  @Override
  public void inject(AttachmentActivity activity) {
    injectAttachmentActivity(activity);
  }

  /**
   * appModule is the only state and is read on every injection.
   */
  private AttachmentComponent(AppProvider appModuleParam) {
    this.appModule = appModuleParam;
  }

  public static final class Builder {
    private AppProvider appModule;

    public Builder appModule(AppProvider appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    public AttachmentActivityInjector build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppProvider.class);
      return new AttachmentComponent(appModule);
    }

    private Builder() {
    }
  }
}
