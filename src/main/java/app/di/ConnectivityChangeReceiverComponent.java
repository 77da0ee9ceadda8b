/*
 * Fills a ConnectivityChangeReceiver with two tasks built from AppProvider services and a
 * RequestBindings module. The constructor runs initialize() once to chain adapter providers into
 * two DoubleCheck providers, and each inject() call reads them, so every receiver injected through
 * one component gets the same ClassPairTask and GetSourceUseCase. No AppProvider reference is kept
 * on the component; only the adapters hold it.
 */
package app.di;

import app.di2.ModelBindingFactory;
import app.di2.RequestBindings;
import app.di2.RequestFactory;
import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClassPairTask;
import app.tasks.GetSourceUseCase;
import com.brilatro.android.receiver.ConnectivityChangeReceiver;
import com.brilatro.android.receiver.ConnectivityChangeReceiver_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ConnectivityChangeReceiverComponent implements ConnectivityReceiverInjector {
  /**
   * This field and the next two are adapters: every get() calls AppProvider anew and throws
   * NullPointerException if it returns null.
   */
  private javax.inject.Provider<FormRepository> settingsProvider;

  private javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private javax.inject.Provider<Provider> userProvider;

  /**
   * Cached: built on the first get() from settingsProvider, taskExecutorProvider and userProvider,
   * then reused.
   */
  private javax.inject.Provider<ClassPairTask> classPairTaskProvider;

  private javax.inject.Provider<FormSource> formSourceProvider;

  /**
   * Cached like classPairTaskProvider, but built from the FormSource adapter instead of
   * FormRepository.
   */
  private javax.inject.Provider<GetSourceUseCase> getSourceUseCaseProvider;

  private ConnectivityChangeReceiverComponent(RequestBindings requestBindingsParam,
      AppProvider appProviderParam) {
    initialize(requestBindingsParam, appProviderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RequestBindings requestBindingsParam,
      final AppProvider appProviderParam) {
    this.settingsProvider = new SettingsProvider(appProviderParam);
    this.taskExecutorProvider = new ReaderProvider(appProviderParam);
    this.userProvider = new UserProvider(appProviderParam);
    // The adapters must be assigned above before these factories capture them, or the factories
    // would hold null.
    this.classPairTaskProvider =
        DoubleCheck.provider(ModelBindingFactory.create(requestBindingsParam, settingsProvider, taskExecutorProvider, userProvider));
    this.formSourceProvider = new NetworkStateProvider(appProviderParam);
    this.getSourceUseCaseProvider =
        DoubleCheck.provider(RequestFactory.create(requestBindingsParam, formSourceProvider, taskExecutorProvider, userProvider));
  }

  @SuppressWarnings("unchecked")
  private ConnectivityChangeReceiver injectReceiver(ConnectivityChangeReceiver instance) {
    // The first get() on each provider builds its task; later receivers get the same instances.
    ConnectivityChangeReceiver_MembersInjector.injectUploader(instance, classPairTaskProvider.get());
    ConnectivityChangeReceiver_MembersInjector.injectTaskSync(instance, getSourceUseCaseProvider.get());
    return instance;
  }

  @Override
  public void inject(ConnectivityChangeReceiver receiver) {
    injectReceiver(receiver);
  }

  public static final class Builder {
    private RequestBindings requestBindings;

    private AppProvider appProvider;

    private Builder() {
    }

    public Builder appComponent(AppProvider appProvider) {
      this.appProvider = Preconditions.checkNotNull(appProvider);
      return this;
    }

    public ConnectivityReceiverInjector build() {
      // A RequestBindings passed to requestBindings() is used as given; otherwise a new one is
      // made. checkBuilderRequirement throws IllegalStateException if appComponent was never
      // called.
      if (requestBindings == null) {
        this.requestBindings = new RequestBindings();
      }
      Preconditions.checkBuilderRequirement(appProvider, AppProvider.class);
      return new ConnectivityChangeReceiverComponent(requestBindings, appProvider);
    }

    public Builder requestBindings(RequestBindings requestBindings) {
      // Null is rejected here with NullPointerException, so build() creates a default only when
      // this setter was never called.
      this.requestBindings = Preconditions.checkNotNull(requestBindings);
      return this;
    }
  }

  /**
   * Adapter over AppProvider.formSource(); like the three adapters below, it asks AppProvider on
   * each get() and caches nothing.
   */
  private static final class NetworkStateProvider implements javax.inject.Provider<FormSource> {
    private final AppProvider appProvider;

    NetworkStateProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public FormSource get() {
      return Preconditions.checkNotNullFromComponent(appProvider.formSource());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<FormRepository> {
    private final AppProvider appProvider;

    SettingsProvider(AppProvider appProvider) {
      this.appProvider = appProvider;
    }

    @Override
    public FormRepository get() {
      return Preconditions.checkNotNullFromComponent(appProvider.formRepository());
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
