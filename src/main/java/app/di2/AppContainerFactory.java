package app.di2;

import app.prefs.AccountRepository;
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
import c7.a_2;
import r6.b;

/**
 * Supplies the PerformLoginUseCase that UseCaseModule builds from sixteen dependencies. Each
 * dependency comes from its own provider when get() runs.
 */
public final class AppContainerFactory implements a_2<PerformLoginUseCase> {
  private final UseCaseModule module;

  private final a_2<AccountRepository> sessionProvider;

  private final a_2<TaskExecutor> settingsProvider;

  private final a_2<app.task.Provider> draftProvider;

  private final a_2<GatewayVersionTask> reportProvider;

  private final a_2<GetServicesUseCase> historyProvider;

  private final a_2<WorkflowListTask> uploadProvider;

  private final a_2<PriorityListTask> configProvider;

  private final a_2<InitializeTask> preferenceProvider;

  private final a_2<ReportTask> templateProvider;

  private final a_2<TaskLocalDataSource> routeProvider;

  private final a_2<BooleanTask> cacheProvider;

  private final a_2<BooleanQueryAction> userProvider;

  private final a_2<BooleanDomainTask> contextProvider;

  private final a_2<Preferences> tokenProvider;

  private final a_2<ItemUpdateTask> fileProvider;

  private final a_2<SourceTask> mapperProvider;

  /**
   * Providers are stored without checks. A null one fails with a NullPointerException only when
   * get() reaches it, not here.
   */
  public AppContainerFactory(UseCaseModule module,
      a_2<AccountRepository> sessionProvider, a_2<TaskExecutor> settingsProvider,
      a_2<app.task.Provider> draftProvider, a_2<GatewayVersionTask> reportProvider,
      a_2<GetServicesUseCase> historyProvider, a_2<WorkflowListTask> uploadProvider,
      a_2<PriorityListTask> configProvider, a_2<InitializeTask> preferenceProvider,
      a_2<ReportTask> templateProvider, a_2<TaskLocalDataSource> routeProvider,
      a_2<BooleanTask> cacheProvider, a_2<BooleanQueryAction> userProvider,
      a_2<BooleanDomainTask> contextProvider, a_2<Preferences> tokenProvider,
      a_2<ItemUpdateTask> fileProvider, a_2<SourceTask> mapperProvider) {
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
   * Builds the same factory as calling the constructor with these arguments in this order.
   */
  public static AppContainerFactory create(UseCaseModule module,
      a_2<AccountRepository> sessionProvider, a_2<TaskExecutor> settingsProvider,
      a_2<app.task.Provider> draftProvider, a_2<GatewayVersionTask> reportProvider,
      a_2<GetServicesUseCase> historyProvider, a_2<WorkflowListTask> uploadProvider,
      a_2<PriorityListTask> configProvider, a_2<InitializeTask> preferenceProvider,
      a_2<ReportTask> templateProvider, a_2<TaskLocalDataSource> routeProvider,
      a_2<BooleanTask> cacheProvider, a_2<BooleanQueryAction> userProvider,
      a_2<BooleanDomainTask> contextProvider, a_2<Preferences> tokenProvider,
      a_2<ItemUpdateTask> fileProvider, a_2<SourceTask> mapperProvider) {
    return new AppContainerFactory(module, sessionProvider, settingsProvider, draftProvider, reportProvider, historyProvider, uploadProvider, configProvider, preferenceProvider, templateProvider, routeProvider, cacheProvider, userProvider, contextProvider, tokenProvider, fileProvider, mapperProvider);
  }

  /**
   * Use this when every dependency is already at hand and no providers are needed. The arguments
   * reach createPerformLoginUseCase in this order. Each has a distinct type, so a misordered call
   * fails to compile instead of wiring the wrong value.
   */
  public static PerformLoginUseCase provideAppContainer(UseCaseModule module,
      AccountRepository accountRepository, TaskExecutor taskExecutor,
      app.task.Provider provider, GatewayVersionTask gatewayVersionTask,
      GetServicesUseCase getServicesUseCase, WorkflowListTask workflowListTask,
      PriorityListTask priorityListTask, InitializeTask initializeTask, ReportTask reportTask,
      TaskLocalDataSource taskLocalDataSource, BooleanTask booleanTask,
      BooleanQueryAction booleanQueryAction, BooleanDomainTask booleanDomainTask,
      Preferences preferences, ItemUpdateTask itemUpdateTask, SourceTask sourceTask) {
    return b.d(module.createPerformLoginUseCase(accountRepository, taskExecutor, provider, gatewayVersionTask, getServicesUseCase, workflowListTask, priorityListTask, initializeTask, reportTask, taskLocalDataSource, booleanTask, booleanQueryAction, booleanDomainTask, preferences, itemUpdateTask, sourceTask));
  }

  /**
   * Every call fetches all sixteen dependencies again and asks the module for a new use case, and
   * nothing is kept between calls. Field names do not match their types: settingsProvider yields
   * the TaskExecutor and templateProvider the ReportTask, so wire by type.
   */
  @Override
  public PerformLoginUseCase get() {
    return provideAppContainer(module, sessionProvider.get(), settingsProvider.get(), draftProvider.get(), reportProvider.get(), historyProvider.get(), uploadProvider.get(), configProvider.get(), preferenceProvider.get(), templateProvider.get(), routeProvider.get(), cacheProvider.get(), userProvider.get(), contextProvider.get(), tokenProvider.get(), fileProvider.get(), mapperProvider.get());
  }
}
