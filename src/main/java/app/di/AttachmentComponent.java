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
    return new LanguagePresenter(buildSessionModule(), buildAttachmentModule(), buildFilterModule(), r6.b.c(appModule.preferences()));
  }

  public static Builder builder() {
    return new Builder();
  }

  private ReportTask buildFilterModule() {
    return new ReportTask(r6.b.c(appModule.sessionSource()), r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()));
  }

  private AttachmentActivity injectAttachmentActivity(AttachmentActivity instance) {
    BaseActivityPresenterInjector_MembersInjector.injectPresenter(instance, buildPresenterModule());
    return instance;
  }

  private ConfigListTask buildSessionModule() {
    return new ConfigListTask(r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()), r6.b.c(appModule.configRepository()));
  }

  private StringArrayTask buildAttachmentModule() {
    return new StringArrayTask(r6.b.c(appModule.settingsDataSource()), r6.b.c(appModule.taskLocalDataSource()), r6.b.c(appModule.taskExecutor()), r6.b.c(appModule.handlerProvider()));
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
      this.appModule = r6.b.b(appModule);
      return this;
    }

    public AttachmentActivityInjector build() {
      r6.b.a(appModule, AppProvider.class);
      return new AttachmentComponent(appModule);
    }

    private Builder() {
    }
  }
}
