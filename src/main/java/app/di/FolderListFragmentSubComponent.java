/*
 * Wires FolderListFragment with only the folder-list presenter graph, a trimmed counterpart of
 * FolderListFragmentComponent behind its own injector interface. Its Builder takes only the
 * AppProvider and always creates a default FeatureModule. initialize wraps five AppProvider
 * lookups in adapter providers, feeds them through the module factories into cached tasks and a
 * cached mapper, and joins those into one cached FolderListPresenter. Each inject sets that
 * presenter and a new FolderListAdapter on the fragment.
 */
package app.di;

import com.brilatro.android.view.adapter.FolderListAdapter;
import com.brilatro.android.view.fragment.FolderListFragment;
import com.brilatro.android.view.fragment.FolderListFragmentSetter;

import app.di2.ExecutorFactory;
import app.di2.ExecutorFactory2;
import app.di2.FeatureModule;
import app.di2.GraphFactory;
import app.di2.SummaryFactory;
import app.di2.SyncUseCaseFactory;

import app.presenter.FolderListPresenter;
import app.presenter.FolderListPresenterFactory;

import app.prefs.FolderSource;
import app.prefs.SessionSource;
import app.prefs.TaskLocalDataSource;

import app.task.TaskExecutor;

import app.tasks.BasicTask;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.AttachmentUuidTask;
import app.tasks.PageTask;
import app.tasks.ReportRepositoryProvider;
import app.tasks.SyncStatusUseCase;

import mapper.FolderMapper;
import mapper.FolderMapperFactory;

public final class FolderListFragmentSubComponent implements FolderListFragmentSubInjector {
  private javax.inject.Provider<FolderMapper> folderLoggerProvider;

  private javax.inject.Provider<ClientInfoTask> folderCacheProvider;

  private javax.inject.Provider<DefaultTask> folderAdapterProvider;

  private javax.inject.Provider<PageTask> folderRepositoryProvider;

  /**
   * Cached, so repeated inject calls on one component share the same FolderListPresenter and the
   * tasks it was built with.
   */
  private javax.inject.Provider<FolderListPresenter> folderPresenterProvider;

  /**
   * TaskExecutor adapter shared by every task factory here; it re-queries the AppProvider on each
   * get.
   */
  private javax.inject.Provider<TaskExecutor> preferencesProvider;

  private javax.inject.Provider<FolderSource> settingsProvider;

  private javax.inject.Provider<app.task.Provider> sessionProvider;

  private javax.inject.Provider<SessionSource> folderStorageProvider;

  private javax.inject.Provider<BasicTask> folderUseCaseProvider;

  private javax.inject.Provider<AttachmentUuidTask> folderApiProvider;

  /**
   * Plain provider from ReportRepositoryProvider, not DoubleCheck-wrapped, so any caching of
   * SyncStatusUseCase is up to that factory.
   */
  private javax.inject.Provider<SyncStatusUseCase> folderDataProvider;

  private javax.inject.Provider<TaskLocalDataSource> configProvider;

  /**
   * Read only by folderAdapter, for the context.
   */
  private final AppProvider appProvider;

  private FolderListFragmentSubComponent(Builder builder) {
    this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Adapters come first because each factory call below receives the field values current at
    // that moment; a later assignment would leave a null inside the factory.
    this.settingsProvider = new SessionProvider(builder.appComponentField);
    this.preferencesProvider = new PreferencesProvider(builder.appComponentField);
    this.sessionProvider = new UserProvider(builder.appComponentField);
    // The first get builds the PageTask; DoubleCheck then returns that same object for the life of
    // this component.
    this.folderRepositoryProvider = dagger.internal.DoubleCheck.provider(
            ExecutorFactory.create(builder.module, settingsProvider, preferencesProvider, sessionProvider));
    this.folderLoggerProvider = dagger.internal.DoubleCheck.provider(FolderMapperFactory.create());
    this.folderStorageProvider = new StorageProvider(builder.appComponentField);
    this.configProvider = new ConfigProvider(builder.appComponentField);
    this.folderDataProvider = ReportRepositoryProvider.create(folderStorageProvider, configProvider, preferencesProvider, sessionProvider);
    this.folderUseCaseProvider =
            dagger.internal.DoubleCheck.provider(
                    SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, folderStorageProvider, configProvider, preferencesProvider, sessionProvider));
    this.folderApiProvider =
            dagger.internal.DoubleCheck.provider(
                    ExecutorFactory2.create(builder.module, configProvider, preferencesProvider, sessionProvider));
    // The ClientInfoTask here and the DefaultTask on the next line need only the executor and
    // app.task.Provider adapters besides the module.
    this.folderCacheProvider = dagger.internal.DoubleCheck.provider(SummaryFactory.create(builder.module, preferencesProvider, sessionProvider));
    this.folderAdapterProvider = dagger.internal.DoubleCheck.provider(GraphFactory.create(builder.module, preferencesProvider, sessionProvider));
    // Takes the seven providers by type in the same order as FolderListFragmentComponent does, so
    // both injectors build the presenter from matching inputs.
    this.folderPresenterProvider =
            dagger.internal.DoubleCheck.provider(
                    FolderListPresenterFactory.of(
                            folderRepositoryProvider,
                            folderLoggerProvider,
                            folderDataProvider,
                            folderUseCaseProvider,
                            folderApiProvider,
                            folderCacheProvider,
                            folderAdapterProvider));
  }

  @Override
  public void inject(FolderListFragment folderListFragment) {
    injectFolderListFragment(folderListFragment);
  }

  /**
   * Sets the cached presenter, then a new adapter, and returns the fragment it was given.
   */
  private FolderListFragment injectFolderListFragment(FolderListFragment instance) {
    FolderListFragmentSetter.setFolderPresenter(instance, folderPresenterProvider.get());
    FolderListFragmentSetter.setFolderAdapter(instance, folderAdapter());
    return instance;
  }

  /**
   * Creates a new adapter per call; throws NullPointerException if the AppProvider's context() is
   * null.
   */
  private FolderListAdapter folderAdapter() {
    return new FolderListAdapter(dagger.internal.Preconditions.checkNotNullFromComponent(appProvider.context()));
  }

  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /**
     * No module setter exists, so a default FeatureModule is always created; a missing AppProvider
     * throws IllegalStateException.
     */
    public FolderListFragmentSubInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(appComponentField, AppProvider.class);
      return new FolderListFragmentSubComponent(this);
    }

    /**
     * The only required input; null is refused at once with NullPointerException.
     */
    public Builder appComponent(AppProvider appComponent) {
      this.appComponentField = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested adapter forwards a single AppProvider lookup per get and refuses a null result;
   * none of them caches.
   */
  private static final class ConfigProvider implements javax.inject.Provider<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskLocalDataSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskLocalDataSource());
    }
  }

  private static final class PreferencesProvider implements javax.inject.Provider<TaskExecutor> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.taskExecutor());
    }
  }

  /**
   * Supplies the FolderSource, used only for the PageTask.
   */
  private static final class SessionProvider implements javax.inject.Provider<FolderSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FolderSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.folderSource());
    }
  }

  private static final class StorageProvider implements javax.inject.Provider<SessionSource> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.sessionSource());
    }
  }

  private static final class UserProvider implements javax.inject.Provider<app.task.Provider> {
    private final AppProvider appComponent;

    UserProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.provider());
    }
  }
}
