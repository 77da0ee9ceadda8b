package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilatro.android.data.utils.SecurePreferences;
import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.TemplatesActivity;
import com.brilatro.android.view.activity.TemplatesActivityInjector;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.prefs.TemplateStore;
import app.executor.Provider;
import app.task.TaskExecutor;
import app.presenter.LanguagePresenter;
import app.presenter.TemplatesPresenter;
import app.presenter.TemplatesPresenterFactory;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import app.tasks.TemplateListTask;
import app.tasks.TemplateListTaskFactory;
import app.tasks.TemplateSaveTask;
import app.tasks.TemplateTaskProvider;
import app.util.SecurePreferencesFactory;

/**
 * Child component. Its shared bindings come from the given AppProvider, and only the templates
 * tasks and presenter are built here.
 */
public final class DaggerTemplatesComponent implements TemplatesComponent {
  private c7.a_2<TaskExecutor> taskExecutorProvider;

  private c7.a_2<Provider> providerProvider;

  private c7.a_2<TemplateListTask> templateListTask;
  private c7.a_2<TaskLocalDataSource> taskLocalDataSourceProvider;

  private c7.a_2<TemplateSaveTask> templateSaveTask;

  private final AppProvider component;
  private c7.a_2<RemoteFormApi> remoteFormApiProvider;
  private c7.a_2<Context> contextProvider;

  private c7.a_2<TemplateStore> templateStoreProvider;

  private c7.a_2<SharedPreferences> sharedPreferencesProvider;

  private c7.a_2<SecurePreferences> securePreferences;

  private c7.a_2<TemplatesPresenter> templatesPresenter;

  /**
   * Every call builds a new LanguagePresenter with three new tasks, so each injected activity gets
   * its own instances.
   */
  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(
        buildConfigListTask(),
        buildStringArrayTask(),
        buildReportTask(),
        r6.b.c(component.preferences()));
  }

  private DaggerTemplatesComponent(AppProvider component) {
    this.component = component;

    // The wrapper providers and templatesPresenter are created once, at construction.
    initialize(component);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppProvider component) {
    this.taskExecutorProvider = new TaskExecutorProvider(component);
    this.providerProvider = new ProviderProvider(component);
    this.remoteFormApiProvider = new RemoteFormApiProvider(component);
    this.templateListTask =
        TemplateListTaskFactory.create(
            taskExecutorProvider,
            providerProvider,
            remoteFormApiProvider);
    this.taskLocalDataSourceProvider = new TaskLocalDataSourceProvider(component);
    this.templateSaveTask =
        TemplateTaskProvider.create(
            taskExecutorProvider,
            providerProvider,
            remoteFormApiProvider,
            taskLocalDataSourceProvider);
    this.templateStoreProvider = new TemplateStoreProvider(component);
    this.sharedPreferencesProvider = new SharedPreferencesProvider(component);
    this.contextProvider = new ContextProvider(component);
    // Unlike templatesPresenter, securePreferences is not passed through r6.a_2.a.
    this.securePreferences =
        SecurePreferencesFactory.create(sharedPreferencesProvider, contextProvider);
    // Built once here. Each injection reads it through get().
    this.templatesPresenter =
        r6.a_2.a(
            TemplatesPresenterFactory.create(
                templateListTask,
                templateSaveTask,
                templateStoreProvider,
                securePreferences));
  }

  private ConfigListTask buildConfigListTask() {
    return new ConfigListTask(
        r6.b.c(component.taskExecutor()),
        r6.b.c(component.provider()),
        r6.b.c(component.profileSource()));
  }

  private StringArrayTask buildStringArrayTask() {
    return new StringArrayTask(
        r6.b.c(component.settingsDataSource()),
        r6.b.c(component.taskLocalDataSource()),
        r6.b.c(component.taskExecutor()),
        r6.b.c(component.provider()));
  }

  /**
   * The LanguagePresenter is injected first, then the TemplatesPresenter.
   */
  private TemplatesActivity injectTemplatesActivity(TemplatesActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    TemplatesActivityInjector.injectPresenter(instance, templatesPresenter.get());
    return instance;
  }

  private ReportTask buildReportTask() {
    return new ReportTask(
        r6.b.c(component.sessionSource()),
        r6.b.c(component.taskExecutor()),
        r6.b.c(component.provider()));
  }

  @Override
  public void inject(TemplatesActivity arg0) {
    injectTemplatesActivity(arg0);
  }

  public static final class Builder {
    /**
     * component() must be set before build(), which hands it to r6.b.a together with
     * AppProvider.class.
     */
    private AppProvider component;

    private Builder() {
    }

    public Builder component(AppProvider component) {
      this.component = r6.b.b(component);
      return this;
    }

    public TemplatesComponent build() {
      r6.b.a(component, AppProvider.class);
      return new DaggerTemplatesComponent(component);
    }
  }

  /**
   * These wrapper providers call the AppProvider method again on every get(), so each returns
   * whatever the parent returns at that moment.
   */
  private static final class ProviderProvider implements c7.a_2<Provider> {
    private final AppProvider component;

    ProviderProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public Provider get() {
      return r6.b.c(component.provider());
    }
  }

  private static final class TaskExecutorProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider component;

    TaskExecutorProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(component.taskExecutor());
    }
  }

  private static final class RemoteFormApiProvider implements c7.a_2<RemoteFormApi> {
    private final AppProvider component;

    RemoteFormApiProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public RemoteFormApi get() {
      return r6.b.c(component.remoteFormApi());
    }
  }

  private static final class TaskLocalDataSourceProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider component;

    TaskLocalDataSourceProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(component.taskLocalDataSource());
    }
  }

  private static final class ContextProvider implements c7.a_2<Context> {
    private final AppProvider component;

    ContextProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return r6.b.c(component.context());
    }
  }

  private static final class TemplateStoreProvider implements c7.a_2<TemplateStore> {
    private final AppProvider component;

    TemplateStoreProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TemplateStore get() {
      return r6.b.c(component.templateStore());
    }
  }

  private static final class SharedPreferencesProvider implements c7.a_2<SharedPreferences> {
    private final AppProvider component;

    SharedPreferencesProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public SharedPreferences get() {
      return r6.b.c(component.sharedPreferences());
    }
  }
}
