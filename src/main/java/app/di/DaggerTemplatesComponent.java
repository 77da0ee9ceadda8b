/*
 * Injects a TemplatesActivity with a LanguagePresenter and a TemplatePresenter, drawing every
 * input from a parent AppProvider. initialize wraps seven parent accessors in small Provider
 * adapters, feeds them to the template list and save task factories and to
 * SecurePreferencesFactory, and caches the resulting TemplatePresenter with DoubleCheck. The
 * LanguagePresenter and its three tasks are instead rebuilt on each inject call. The template
 * tasks and SecurePreferences providers are not DoubleCheck-wrapped themselves; only the presenter
 * provider is.
 */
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
import app.task.Provider;
import app.task.TaskExecutor;
import app.presenter.LanguagePresenter;
import app.presenter.TemplatePresenter;
import app.presenter.TemplatePresenterFactory;
import app.tasks.ConfigListTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;
import app.tasks.TemplateListTask;
import app.tasks.TemplateTaskFactory;
import app.tasks.TemplateSaveTask;
import app.tasks.TemplateTaskProvider;
import app.util.SecurePreferencesFactory;

public final class DaggerTemplatesComponent implements TemplatesComponent {
  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> providerProvider;

  /**
   * Unscoped; within this component it is reached through templatesPresenter alone.
   */
  private javax.inject.Provider<TemplateListTask> templateListTask;
  private javax.inject.Provider<TaskLocalDataSource> taskLocalDataSourceProvider;

  private javax.inject.Provider<TemplateSaveTask> templateSaveTask;

  /**
   * Parent graph read directly by the build methods; the adapters keep their own reference to it.
   */
  private final AppProvider component;
  private javax.inject.Provider<RemoteFormApi> remoteFormApiProvider;
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<TemplateStore> templateStoreProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private javax.inject.Provider<SecurePreferences> securePreferences;

  private javax.inject.Provider<TemplatePresenter> templatesPresenter;

  private LanguagePresenter buildPresenterModule() {
    return new LanguagePresenter(
        buildConfigListTask(),
        buildStringArrayTask(),
        buildReportTask(),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.preferences()));
  }

  private DaggerTemplatesComponent(AppProvider component) {
    this.component = component;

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
        TemplateTaskFactory.create(
            taskExecutorProvider,
            providerProvider,
            remoteFormApiProvider);
    this.taskLocalDataSourceProvider = new TaskLocalDataSourceProvider(component);
    // Takes the same three providers as the list task plus task local data.
    this.templateSaveTask =
        TemplateTaskProvider.create(
            taskExecutorProvider,
            providerProvider,
            remoteFormApiProvider,
            taskLocalDataSourceProvider);
    this.templateStoreProvider = new TemplateStoreProvider(component);
    this.sharedPreferencesProvider = new SharedPreferencesProvider(component);
    this.contextProvider = new ContextProvider(component);
    // Built here from the parent's SharedPreferences and Context rather than read from the parent,
    // since AppProvider exposes no SecurePreferences accessor.
    this.securePreferences =
        SecurePreferencesFactory.create(sharedPreferencesProvider, contextProvider);
    // Cached: every TemplatesActivity injected by this component shares one TemplatePresenter.
    this.templatesPresenter =
        dagger.internal.DoubleCheck.provider(
            TemplatePresenterFactory.create(
                templateListTask,
                templateSaveTask,
                templateStoreProvider,
                securePreferences));
  }

  private ConfigListTask buildConfigListTask() {
    return new ConfigListTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.profileSource()));
  }

  private StringArrayTask buildStringArrayTask() {
    return new StringArrayTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.settingsDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskLocalDataSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()));
  }

  /**
   * The base presenter is new on each call and set first; the templates presenter field receives
   * the cached instance.
   */
  private TemplatesActivity injectTemplatesActivity(TemplatesActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, buildPresenterModule());
    TemplatesActivityInjector.injectField(instance, templatesPresenter.get());
    return instance;
  }

  private ReportTask buildReportTask() {
    return new ReportTask(
        dagger.internal.Preconditions.checkNotNullFromComponent(component.sessionSource()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor()),
        dagger.internal.Preconditions.checkNotNullFromComponent(component.provider()));
  }

  @Override
  public void inject(TemplatesActivity arg0) {
    injectTemplatesActivity(arg0);
  }

  public static final class Builder {
    private AppProvider component;

    private Builder() {
    }

    /**
     * Required; null throws here and omitting the call makes build throw.
     */
    public Builder setComponent(AppProvider component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    public TemplatesComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppProvider.class);
      return new DaggerTemplatesComponent(component);
    }
  }

  /**
   * Each adapter in this class re-queries the parent on every get and throws if the parent returns
   * null; none of them caches a value.
   */
  private static final class ProviderProvider implements javax.inject.Provider<Provider> {
    private final AppProvider component;

    ProviderProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.provider());
    }
  }

  private static final class TaskExecutorProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider component;

    TaskExecutorProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.taskExecutor());
    }
  }

  /**
   * Shared by both template task factories, so both see whatever the parent returns at the moment
   * they call get.
   */
  private static final class RemoteFormApiProvider implements javax.inject.Provider<RemoteFormApi> {
    private final AppProvider component;

    RemoteFormApiProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public RemoteFormApi get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.remoteFormApi());
    }
  }

  private static final class TaskLocalDataSourceProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider component;

    TaskLocalDataSourceProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.taskLocalDataSource());
    }
  }

  /**
   * Consumed only by SecurePreferencesFactory, alongside SharedPreferencesProvider.
   */
  private static final class ContextProvider implements javax.inject.Provider<Context> {
    private final AppProvider component;

    ContextProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.context());
    }
  }

  private static final class TemplateStoreProvider implements javax.inject.Provider<TemplateStore> {
    private final AppProvider component;

    TemplateStoreProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public TemplateStore get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.templateStore());
    }
  }

  private static final class SharedPreferencesProvider implements javax.inject.Provider<SharedPreferences> {
    private final AppProvider component;

    SharedPreferencesProvider(AppProvider component) {
      this.component = component;
    }

    @Override
    public SharedPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.sharedPreferences());
    }
  }
}
