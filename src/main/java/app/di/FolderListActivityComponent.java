/*
 * Builds the object graph for FolderListActivity from an AppProvider and fills the activity's two
 * presenter slots. The Builder collects the AppProvider, supplies a default FeatureModule and
 * hands itself to the private constructor, which runs initialize once. initialize wraps three
 * AppProvider lookups (ModeRepository, TaskExecutor, app.task.Provider) in adapter providers and
 * feeds them into a cached ModeTask, which in turn feeds a cached UserTasksPresenter. Each inject
 * call builds a new LanguagePresenter from direct AppProvider lookups and sets it together with
 * the cached UserTasksPresenter.
 */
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

public final class FolderListActivityComponent implements FolderListActivityInjector {

  /**
   * Cached per component by DoubleCheck, so every inject on this instance sets the same
   * UserTasksPresenter.
   */
  private javax.inject.Provider<UserTasksPresenter> presenterProvider;

  /**
   * Cached ModeTask: the first get builds it through UseCaseFactory, and later gets return that
   * same instance.
   */
  private javax.inject.Provider<ModeTask> presenterDataProvider;

  /**
   * Not cached here: each get asks the AppProvider again and rejects a null result.
   */
  private javax.inject.Provider<app.task.Provider> cacheProvider;

  private javax.inject.Provider<ModeRepository> storageProvider;

  private javax.inject.Provider<TaskExecutor> repositoryProvider;

  /**
   * Kept for the create* methods, which query the AppProvider directly on every inject call
   * instead of going through providers.
   */
  private final AppProvider appProvider;

  private FolderListActivityComponent(Builder builder) {
      // Assigned before initialize so the create* methods have it later; initialize itself reads
      // the AppProvider from the builder.
      this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The three adapter providers must be assigned before UseCaseFactory.create below, because it
    // receives the field values as they stand; moving these lines after it would pass null.
    this.storageProvider = new StorageProvider(builder.appComponentField);
    this.repositoryProvider = new RepositoryProvider(builder.appComponentField);
    this.cacheProvider = new CacheProvider(builder.appComponentField);
    // DoubleCheck turns the factory into a lazy singleton for this component: the first get builds
    // the ModeTask, later gets return it, and locking keeps concurrent first calls to one
    // instance.
    this.presenterDataProvider =
        dagger.internal.DoubleCheck.provider(
            UseCaseFactory.create(builder.module, storageProvider, repositoryProvider, cacheProvider));
    // Depends on presenterDataProvider already being assigned, for the same reason as the adapters
    // above.
    this.presenterProvider = dagger.internal.DoubleCheck.provider(UserTasksInteractorFactory.of(presenterDataProvider));
  }

  @Override
  public void inject(FolderListActivity folderListActivity) {
    injectFolderListActivity(folderListActivity);
  }

  /**
   * Sets a freshly built LanguagePresenter through the base-activity injector, then the cached
   * UserTasksPresenter through the activity setter, and returns the same instance it was given.
   */
  private FolderListActivity injectFolderListActivity(FolderListActivity instance) {
    BaseActivityPresenterInjector.injectPresenter(instance, createPresenter());
    FolderListActivitySetter.injectField(instance, presenterProvider.get());
    return instance;
  }

  /**
   * Each of the four AppProvider lookups throws NullPointerException on a null result, so a
   * misconfigured app component fails at inject time rather than inside the task.
   */
  private StringArrayTask createLocal(){
      return new StringArrayTask(dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.settingsDataSource()),
              dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.taskLocalDataSource()),
              dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
              dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.provider())
      );
  }

    private ConfigListTask createRemote(){
        return new ConfigListTask(
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.provider()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.profileSource())
        );
    }

    private ReportTask createRepositories(){
        return new ReportTask(
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.sessionSource()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.taskExecutor()),
                dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.provider())
        );
    }

    /**
     * Builds a new LanguagePresenter and its three tasks on every call; nothing here is cached,
     * unlike presenterProvider.
     */
    private LanguagePresenter createPresenter() {
    return new LanguagePresenter(
            createRemote(),
            createLocal(),
            createRepositories(),
            dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.preferences())
    );
  }

  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /**
     * This builder has no FeatureModule setter, so build always creates a default one; the
     * AppProvider is required, and build throws IllegalStateException if searchQuery was never
     * called.
     */
    public FolderListActivityInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponentField, AppProvider.class);
      return new FolderListActivityComponent(this);
    }

    /**
     * Supplies the required AppProvider; a null argument throws NullPointerException immediately
     * rather than at build.
     */
    public Builder searchQuery(AppProvider appComponent) {
      this.appComponentField = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Re-reads provider() from the AppProvider on each get and rejects null; the other two nested
   * providers work the same way for their own types.
   */
  private static final class CacheProvider implements javax.inject.Provider<app.task.Provider> {
    private final AppProvider appComponent;

    CacheProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }

  private static final class RepositoryProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    RepositoryProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  private static final class StorageProvider implements javax.inject.Provider<ModeRepository> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ModeRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.modeRepository());
    }
  }
}
