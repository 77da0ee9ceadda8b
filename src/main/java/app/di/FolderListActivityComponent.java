package app.di;

import com.brilatro.android.view.activity.BaseActivityPresenterInjector;
import com.brilatro.android.view.activity.FolderListActivity;
import com.brilatro.android.view.activity.FolderListActivitySetter;

import app.di2.FeatureModule;
import app.di2.UseCaseFactory;

import app.presenter.LanguagePresenter;
import app.presenter.UserTasksInteractorFactory;
import app.presenter.UserTasksPresenter;

import app.prefs.ModeRepository;

import app.task.TaskExecutor;

import app.tasks.ConfigListTask;
import app.tasks.ModeTask;
import app.tasks.ReportTask;
import app.tasks.StringArrayTask;

/**
 * Wires a FolderListActivity with two presenters. A LanguagePresenter is built by hand on every
 * injection, and a UserTasksPresenter comes from presenterProvider.
 */
public final class FolderListActivityComponent implements FolderListActivityInjector {

  private c7.a_2<UserTasksPresenter> presenterProvider;

  private c7.a_2<ModeTask> presenterDataProvider;

  private c7.a_2<app.task.Provider> cacheProvider;

  private c7.a_2<ModeRepository> storageProvider;

  private c7.a_2<TaskExecutor> repositoryProvider;

  private final AppProvider appProvider;

  private FolderListActivityComponent(Builder builder) {
      this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The three app-level adapters must be assigned before UseCaseFactory.create receives them.
    this.storageProvider = new StorageProvider(builder.appComponentField);
    this.repositoryProvider = new RepositoryProvider(builder.appComponentField);
    this.cacheProvider = new CacheProvider(builder.appComponentField);
    this.presenterDataProvider =
        r6.a_2.a(
            UseCaseFactory.create(builder.module, storageProvider, repositoryProvider, cacheProvider));
    // Takes presenterDataProvider, so it has to follow that assignment.
    this.presenterProvider = r6.a_2.a(UserTasksInteractorFactory.of(presenterDataProvider));
  }

  @Override
  public void inject(FolderListActivity folderListActivity) {
    injectFolderListActivity(folderListActivity);
  }

  /**
   * Sets the base-activity presenter first, then the activity's own field, and returns the same
   * instance.
   */
  private FolderListActivity injectFolderListActivity(FolderListActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenter());
    FolderListActivitySetter.injectField(instance, presenterProvider.get());
    return instance;
  }

  private StringArrayTask createLocal(){
      return new StringArrayTask(r6.b.c(appProvider.settingsDataSource()),
              r6.b.c(appProvider.taskLocalDataSource()),
              r6.b.c(appProvider.taskExecutor()),
              r6.b.c(appProvider.provider())
      );
  }

    private ConfigListTask createRemote(){
        return new ConfigListTask(
                r6.b.c(appProvider.taskExecutor()),
                r6.b.c(appProvider.provider()),
                r6.b.c(appProvider.configListSource())
        );
    }

    private ReportTask createRepositories(){
        return new ReportTask(
                r6.b.c(appProvider.sessionSource()),
                r6.b.c(appProvider.taskExecutor()),
                r6.b.c(appProvider.provider())
        );
    }

    /**
     * Builds a new LanguagePresenter and three new tasks on every call, so nothing here is shared
     * between injections. Each task reads its inputs from appProvider when it is constructed.
     */
    private LanguagePresenter createPresenter() {
    return new LanguagePresenter(
            createRemote(),
            createLocal(),
            createRepositories(),
            r6.b.c(appProvider.preferences())
    );
  }

  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /**
     * module defaults to a new FeatureModule. appComponent has no default and is checked here.
     */
    public FolderListActivityInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      r6.b.a(appComponentField, AppProvider.class);
      return new FolderListActivityComponent(this);
    }

    public Builder appComponent(AppProvider appComponent) {
      this.appComponentField = r6.b.b(appComponent);
      return this;
    }
  }

  /**
   * Yields app.task.Provider, read from appComponent on each get().
   */
  private static final class CacheProvider implements c7.a_2<app.task.Provider> {
    private final AppProvider appComponent;

    CacheProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return r6.b.c(appComponent.provider());
    }
  }

  /**
   * Yields TaskExecutor, read from appComponent on each get().
   */
  private static final class RepositoryProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    RepositoryProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.taskExecutor());
    }
  }

  /**
   * Yields ModeRepository, read from appComponent on each get().
   */
  private static final class StorageProvider implements c7.a_2<ModeRepository> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ModeRepository get() {
      return r6.b.c(appComponent.modeRepository());
    }
  }
}
