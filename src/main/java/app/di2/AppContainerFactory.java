/*
 * Supplies a PerformLoginUseCase by holding one UseCaseModule and sixteen dependency providers. On
 * each get() it pulls one value from every provider and hands all of them to
 * UseCaseModule.createPerformLoginUseCase. The static provideAppContainer does the construction
 * and the null check, so get() and any caller that already holds the sixteen values go through the
 * same path. The factory keeps no instance of its own, so whether repeated get() calls return the
 * same objects depends on the module method and the wrapped providers.
 */
package app.di2;

import app.prefs.LoginService;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.TaskExecutor;
import app.tasks.BooleanDomainTask;
import app.tasks.BooleanQueryAction;
import app.tasks.BooleanTask;
import app.tasks.GatewayVersionTask;
import app.tasks.GetServicesUseCase;
import app.tasks.InitializeTask;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.PriorityListTask;
import app.tasks.ReportTask;
import app.tasks.SourceTask;
import app.tasks.WorkflowListTask;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Implements javax.inject.Provider, so anything that asks for a PerformLoginUseCase through the
 * standard Provider interface can be handed this object.
 */
public final class AppContainerFactory implements Provider<PerformLoginUseCase> {
  /**
   * Module whose createPerformLoginUseCase does the actual construction; it is stored as given, so
   * any state it holds is shared by every get() call.
   */
  private final UseCaseModule module;

  /**
   * The sixteen providers below are kept unresolved and none is asked for a value until get(), so
   * building this factory never builds the dependencies.
   */
  private final Provider<LoginService> sessionProvider;

  private final Provider<TaskExecutor> settingsProvider;

  /**
   * Written fully qualified because the imported name Provider already refers to
   * javax.inject.Provider; this is the project's own app.task.Provider type, passed through as one
   * ordinary dependency.
   */
  private final Provider<app.task.Provider> draftProvider;

  private final Provider<GatewayVersionTask> reportProvider;

  private final Provider<GetServicesUseCase> historyProvider;

  private final Provider<WorkflowListTask> uploadProvider;

  private final Provider<PriorityListTask> configProvider;

  private final Provider<InitializeTask> preferenceProvider;

  private final Provider<ReportTask> templateProvider;

  private final Provider<TaskLocalDataSource> routeProvider;

  private final Provider<BooleanTask> cacheProvider;

  private final Provider<BooleanQueryAction> userProvider;

  private final Provider<BooleanDomainTask> contextProvider;

  private final Provider<Preferences> tokenProvider;

  private final Provider<ItemUpdateTask> fileProvider;

  private final Provider<SourceTask> mapperProvider;

  /**
   * Only stores references and null-checks nothing, so a null module or provider fails with
   * NullPointerException at the first get(), not here.
   */
  public AppContainerFactory(UseCaseModule module,
      Provider<LoginService> sessionProvider, Provider<TaskExecutor> settingsProvider,
      Provider<app.task.Provider> draftProvider, Provider<GatewayVersionTask> reportProvider,
      Provider<GetServicesUseCase> historyProvider, Provider<WorkflowListTask> uploadProvider,
      Provider<PriorityListTask> configProvider, Provider<InitializeTask> preferenceProvider,
      Provider<ReportTask> templateProvider, Provider<TaskLocalDataSource> routeProvider,
      Provider<BooleanTask> cacheProvider, Provider<BooleanQueryAction> userProvider,
      Provider<BooleanDomainTask> contextProvider, Provider<Preferences> tokenProvider,
      Provider<ItemUpdateTask> fileProvider, Provider<SourceTask> mapperProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.draftProvider = draftProvider;
    this.reportProvider = reportProvider;
    this.historyProvider = historyProvider;
    this.uploadProvider = uploadProvider;
    this.configProvider = configProvider;
    this.preferenceProvider = preferenceProvider;
    this.templateProvider = templateProvider;
    this.routeProvider = routeProvider;
    this.cacheProvider = cacheProvider;
    this.userProvider = userProvider;
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
    this.fileProvider = fileProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged and in the same order to the constructor;
   * it adds no checks and no caching.
   */
  public static AppContainerFactory create(UseCaseModule module,
      Provider<LoginService> sessionProvider, Provider<TaskExecutor> settingsProvider,
      Provider<app.task.Provider> draftProvider, Provider<GatewayVersionTask> reportProvider,
      Provider<GetServicesUseCase> historyProvider, Provider<WorkflowListTask> uploadProvider,
      Provider<PriorityListTask> configProvider, Provider<InitializeTask> preferenceProvider,
      Provider<ReportTask> templateProvider, Provider<TaskLocalDataSource> routeProvider,
      Provider<BooleanTask> cacheProvider, Provider<BooleanQueryAction> userProvider,
      Provider<BooleanDomainTask> contextProvider, Provider<Preferences> tokenProvider,
      Provider<ItemUpdateTask> fileProvider, Provider<SourceTask> mapperProvider) {
    return new AppContainerFactory(module, sessionProvider, settingsProvider, draftProvider, reportProvider, historyProvider, uploadProvider, configProvider, preferenceProvider, templateProvider, routeProvider, cacheProvider, userProvider, contextProvider, tokenProvider, fileProvider, mapperProvider);
  }

  /**
   * Builds the use case from already-resolved values rather than from providers. The parameter
   * order is the order createPerformLoginUseCase expects, and get() passes its providers' values
   * in exactly this order.
   */
  public static PerformLoginUseCase provideAppContainer(UseCaseModule module,
      LoginService accountRepository, TaskExecutor taskExecutor,
      app.task.Provider provider, GatewayVersionTask gatewayVersionTask,
      GetServicesUseCase getServicesUseCase, WorkflowListTask workflowListTask,
      PriorityListTask priorityListTask, InitializeTask initializeTask, ReportTask reportTask,
      TaskLocalDataSource taskLocalDataSource, BooleanTask booleanTask,
      BooleanQueryAction booleanQueryAction, BooleanDomainTask booleanDomainTask,
      Preferences preferences, ItemUpdateTask itemUpdateTask, SourceTask sourceTask) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException when the module returns null, so callers never receive a null
    // use case.
    return Preconditions.checkNotNullFromProvides(module.createPerformLoginUseCase(accountRepository, taskExecutor, provider, gatewayVersionTask, getServicesUseCase, workflowListTask, priorityListTask, initializeTask, reportTask, taskLocalDataSource, booleanTask, booleanQueryAction, booleanDomainTask, preferences, itemUpdateTask, sourceTask));
  }

  @Override
  public PerformLoginUseCase get() {
    return provideAppContainer(module, sessionProvider.get(), settingsProvider.get(), draftProvider.get(), reportProvider.get(), historyProvider.get(), uploadProvider.get(), configProvider.get(), preferenceProvider.get(), templateProvider.get(), routeProvider.get(), cacheProvider.get(), userProvider.get(), contextProvider.get(), tokenProvider.get(), fileProvider.get(), mapperProvider.get());
  }
}
