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

import app.util.ValueSupplier;
import app.util.ValueSupplierFactory;

/**
 * Wires a FolderListFragment with only the folder presenter and the adapter. The graph follows the
 * same factory calls as the folder presenter in FolderListFragmentComponent.
 */
public final class FolderListFragmentSubComponent implements FolderListFragmentSubInjector {
  private c7.a_2<ValueSupplier> folderLoggerProvider;

  private c7.a_2<ClientInfoTask> folderCacheProvider;

  private c7.a_2<DefaultTask> folderAdapterProvider;

  private c7.a_2<PageTask> folderRepositoryProvider;

  private c7.a_2<FolderListPresenter> folderPresenterProvider;

  private c7.a_2<TaskExecutor> preferencesProvider;

  private c7.a_2<FolderSource> settingsProvider;

  private c7.a_2<app.task.Provider> sessionProvider;

  private c7.a_2<SessionSource> folderStorageProvider;

  private c7.a_2<BasicTask> folderUseCaseProvider;

  private c7.a_2<AttachmentUuidTask> folderApiProvider;

  private c7.a_2<SyncStatusUseCase> folderDataProvider;

  private c7.a_2<TaskLocalDataSource> configProvider;

  /**
   * Kept because folderAdapter() reads folderListAdapterSource() from it on each injection.
   */
  private final AppProvider appProvider;

  private FolderListFragmentSubComponent(Builder builder) {
    this.appProvider = builder.appComponentField;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider must be assigned before the factory call that takes it, because unassigned
   * fields are still null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // settingsProvider holds FolderSource, preferencesProvider holds TaskExecutor and
    // sessionProvider holds app.task.Provider. Go by these types, not the nested class names.
    this.settingsProvider = new SessionProvider(builder.appComponentField);
    this.preferencesProvider = new PreferencesProvider(builder.appComponentField);
    this.sessionProvider = new UserProvider(builder.appComponentField);
    this.folderRepositoryProvider = r6.a_2.a(
            ExecutorFactory.create(builder.module, settingsProvider, preferencesProvider, sessionProvider));
    this.folderLoggerProvider = r6.a_2.a(ValueSupplierFactory.create());
    this.folderStorageProvider = new StorageProvider(builder.appComponentField);
    this.configProvider = new ConfigProvider(builder.appComponentField);
    // Kept as ReportRepositoryProvider.create returns it, without r6.a_2.a.
    this.folderDataProvider = ReportRepositoryProvider.create(folderStorageProvider, configProvider, preferencesProvider, sessionProvider);
    this.folderUseCaseProvider =
            r6.a_2.a(
                    SyncUseCaseFactory.createSyncUseCaseFactory(builder.module, folderStorageProvider, configProvider, preferencesProvider, sessionProvider));
    this.folderApiProvider =
            r6.a_2.a(
                    ExecutorFactory2.create(builder.module, configProvider, preferencesProvider, sessionProvider));
    this.folderCacheProvider = r6.a_2.a(SummaryFactory.create(builder.module, preferencesProvider, sessionProvider));
    this.folderAdapterProvider = r6.a_2.a(GraphFactory.create(builder.module, preferencesProvider, sessionProvider));
    // Seven positional providers, all assigned above. Their order must follow
    // FolderListPresenterFactory.of.
    this.folderPresenterProvider =
            r6.a_2.a(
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

  private FolderListFragment injectFolderListFragment(FolderListFragment instance) {
    FolderListFragmentSetter.setFolderPresenter(instance, folderPresenterProvider.get());
    FolderListFragmentSetter.setFolderAdapter(instance, folderAdapter());
    return instance;
  }

  /**
   * Builds a new adapter per call, so each injected fragment gets its own.
   */
  private FolderListAdapter folderAdapter() {
    return new FolderListAdapter(r6.b.c(appProvider.folderListAdapterSource()));
  }

  public static final class Builder {
    private FeatureModule module;

    private AppProvider appComponentField;

    private Builder() {
    }

    /**
     * module is always the default here, because the Builder has no setter for it. appComponent
     * must be set beforehand.
     */
    public FolderListFragmentSubInjector build() {
      if (module == null) {
        this.module = new FeatureModule();
      }
      r6.b.a(appComponentField, AppProvider.class);
      return new FolderListFragmentSubComponent(this);
    }

    public Builder appComponent(AppProvider appComponent) {
      this.appComponentField = r6.b.b(appComponent);
      return this;
    }
  }

  /**
   * Yields TaskLocalDataSource, read from appComponent on each get().
   */
  private static final class ConfigProvider implements c7.a_2<TaskLocalDataSource> {
    private final AppProvider appComponent;

    ConfigProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskLocalDataSource get() {
      return r6.b.c(appComponent.taskLocalDataSource());
    }
  }

  /**
   * Yields TaskExecutor, read from appComponent on each get().
   */
  private static final class PreferencesProvider implements c7.a_2<TaskExecutor> {
    private final AppProvider appComponent;

    PreferencesProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TaskExecutor get() {
      return r6.b.c(appComponent.taskExecutor());
    }
  }

  /**
   * Yields FolderSource, read from appComponent on each get().
   */
  private static final class SessionProvider implements c7.a_2<FolderSource> {
    private final AppProvider appComponent;

    SessionProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FolderSource get() {
      return r6.b.c(appComponent.folderSource());
    }
  }

  /**
   * Yields SessionSource, read from appComponent on each get().
   */
  private static final class StorageProvider implements c7.a_2<SessionSource> {
    private final AppProvider appComponent;

    StorageProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionSource get() {
      return r6.b.c(appComponent.sessionSource());
    }
  }

  /**
   * Yields app.task.Provider, read from appComponent on each get().
   */
  private static final class UserProvider implements c7.a_2<app.task.Provider> {
    private final AppProvider appComponent;

    UserProvider(AppProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public app.task.Provider get() {
      return r6.b.c(appComponent.provider());
    }
  }
}
