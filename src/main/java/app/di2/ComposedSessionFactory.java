/*
 * Supplies a WebRequestRouter by collecting twenty-one handler instances and passing them, with a
 * DataModule, to that module's createResourceManager. The constructor and create only store the
 * module and one provider per handler, so nothing is resolved until get() runs. Each get() call
 * asks every stored provider for a value and hands the results to the static
 * provideComposedSession, which rejects a null result from the module. The factory keeps no router
 * of its own, so whether routers or handlers are shared depends on the providers and module it was
 * given.
 */
package app.di2;

import app.web.AuthenticateHandler;
import app.web.AttachmentsHandler;
import app.web.DataSourcesHandler;
import app.web.ErrorsHandler;
import app.web.FeaturesConfigHandler;
import app.web.FormTemplatesHandler;
import app.web.FormsHandler;
import app.web.LocalSettingsHandler;
import app.web.LogsHandler;
import app.web.MruFormsHandler;
import app.web.MruTasksHandler;
import app.web.PrioritiesHandler;
import app.web.PutTaskHandler;
import app.web.RequestedByUsersHandler;
import app.web.SaveTemplateHandler;
import app.web.TaskDetailHandler;
import app.web.TaskUpdateHandler;
import app.web.TasksHandler;
import app.web.TelemetryHandler;
import app.web.WebRequestRouter;
import app.web.WorkTypesHandler;
import app.web.WorkflowsHandler;

public final class ComposedSessionFactory implements javax.inject.Provider<WebRequestRouter> {
  /**
   * Held as given and reused by every get() call; its createResourceManager decides how the
   * handlers are combined into a router.
   */
  private final DataModule module;

  /**
   * Despite its name this supplies the WorkTypesHandler, which fills the first handler slot of
   * createResourceManager.
   */
  private final javax.inject.Provider<WorkTypesHandler> lessonProvider;

  /**
   * Supplies the AuthenticateHandler, the second handler argument.
   */
  private final javax.inject.Provider<AuthenticateHandler> levelProvider;

  private final javax.inject.Provider<WorkflowsHandler> workflowsProvider;

  private final javax.inject.Provider<PrioritiesHandler> prioritiesProvider;

  private final javax.inject.Provider<AttachmentsHandler> attachmentsProvider;

  private final javax.inject.Provider<ErrorsHandler> errorsProvider;

  private final javax.inject.Provider<FormsHandler> formsProvider;

  private final javax.inject.Provider<TasksHandler> tasksProvider;

  private final javax.inject.Provider<FeaturesConfigHandler> featuresConfigProvider;

  private final javax.inject.Provider<PutTaskHandler> putTaskProvider;

  private final javax.inject.Provider<TaskDetailHandler> taskDetailProvider;

  private final javax.inject.Provider<RequestedByUsersHandler> requestedByUsersProvider;

  private final javax.inject.Provider<DataSourcesHandler> dataSourcesProvider;

  private final javax.inject.Provider<MruTasksHandler> mruTasksProvider;

  private final javax.inject.Provider<TelemetryHandler> telemetryProvider;

  private final javax.inject.Provider<TaskUpdateHandler> taskUpdateProvider;

  private final javax.inject.Provider<LogsHandler> logsProvider;

  private final javax.inject.Provider<LocalSettingsHandler> localSettingsProvider;

  private final javax.inject.Provider<FormTemplatesHandler> formTemplatesProvider;

  private final javax.inject.Provider<SaveTemplateHandler> saveTemplateProvider;

  private final javax.inject.Provider<MruFormsHandler> mruFormsProvider;

  /**
   * Stores each argument unchanged with no null check, so a null provider only shows up later, as
   * a NullPointerException when get() calls it.
   */
  public ComposedSessionFactory(DataModule module, javax.inject.Provider<WorkTypesHandler> lessonProvider,
      javax.inject.Provider<AuthenticateHandler> levelProvider, javax.inject.Provider<WorkflowsHandler> workflowsProvider,
      javax.inject.Provider<PrioritiesHandler> prioritiesProvider,
      javax.inject.Provider<AttachmentsHandler> attachmentsProvider, javax.inject.Provider<ErrorsHandler> errorsProvider,
      javax.inject.Provider<FormsHandler> formsProvider, javax.inject.Provider<TasksHandler> tasksProvider,
      javax.inject.Provider<FeaturesConfigHandler> featuresConfigProvider,
      javax.inject.Provider<PutTaskHandler> putTaskProvider, javax.inject.Provider<TaskDetailHandler> taskDetailProvider,
      javax.inject.Provider<RequestedByUsersHandler> requestedByUsersProvider,
      javax.inject.Provider<DataSourcesHandler> dataSourcesProvider, javax.inject.Provider<MruTasksHandler> mruTasksProvider,
      javax.inject.Provider<TelemetryHandler> telemetryProvider, javax.inject.Provider<TaskUpdateHandler> taskUpdateProvider,
      javax.inject.Provider<LogsHandler> logsProvider, javax.inject.Provider<LocalSettingsHandler> localSettingsProvider,
      javax.inject.Provider<FormTemplatesHandler> formTemplatesProvider,
      javax.inject.Provider<SaveTemplateHandler> saveTemplateProvider,
      javax.inject.Provider<MruFormsHandler> mruFormsProvider) {
    this.module = module;
    this.lessonProvider = lessonProvider;
    this.levelProvider = levelProvider;
    this.workflowsProvider = workflowsProvider;
    this.prioritiesProvider = prioritiesProvider;
    this.attachmentsProvider = attachmentsProvider;
    this.errorsProvider = errorsProvider;
    this.formsProvider = formsProvider;
    this.tasksProvider = tasksProvider;
    this.featuresConfigProvider = featuresConfigProvider;
    this.putTaskProvider = putTaskProvider;
    this.taskDetailProvider = taskDetailProvider;
    this.requestedByUsersProvider = requestedByUsersProvider;
    this.dataSourcesProvider = dataSourcesProvider;
    this.mruTasksProvider = mruTasksProvider;
    this.telemetryProvider = telemetryProvider;
    this.taskUpdateProvider = taskUpdateProvider;
    this.logsProvider = logsProvider;
    this.localSettingsProvider = localSettingsProvider;
    this.formTemplatesProvider = formTemplatesProvider;
    this.saveTemplateProvider = saveTemplateProvider;
    this.mruFormsProvider = mruFormsProvider;
  }

  /**
   * Runs the full chain on every call: twenty-one provider lookups, then one createResourceManager
   * call, then the null check.
   */
  @Override
  public WebRequestRouter get() {
    // Java evaluates arguments left to right, so the providers are asked in declared order from
    // lessonProvider to mruFormsProvider; if one throws, the later ones are not asked and no
    // router is built.
    return provideComposedSession(module, lessonProvider.get(), levelProvider.get(), workflowsProvider.get(), prioritiesProvider.get(), attachmentsProvider.get(), errorsProvider.get(), formsProvider.get(), tasksProvider.get(), featuresConfigProvider.get(), putTaskProvider.get(), taskDetailProvider.get(), requestedByUsersProvider.get(), dataSourcesProvider.get(), mruTasksProvider.get(), telemetryProvider.get(), taskUpdateProvider.get(), logsProvider.get(), localSettingsProvider.get(), formTemplatesProvider.get(), saveTemplateProvider.get(), mruFormsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; each provider has a distinct type argument,
   * so swapping two of them here fails to compile instead of miswiring a handler.
   */
  public static ComposedSessionFactory create(DataModule module,
      javax.inject.Provider<WorkTypesHandler> lessonProvider, javax.inject.Provider<AuthenticateHandler> levelProvider,
      javax.inject.Provider<WorkflowsHandler> workflowsProvider, javax.inject.Provider<PrioritiesHandler> prioritiesProvider,
      javax.inject.Provider<AttachmentsHandler> attachmentsProvider, javax.inject.Provider<ErrorsHandler> errorsProvider,
      javax.inject.Provider<FormsHandler> formsProvider, javax.inject.Provider<TasksHandler> tasksProvider,
      javax.inject.Provider<FeaturesConfigHandler> featuresConfigProvider,
      javax.inject.Provider<PutTaskHandler> putTaskProvider, javax.inject.Provider<TaskDetailHandler> taskDetailProvider,
      javax.inject.Provider<RequestedByUsersHandler> requestedByUsersProvider,
      javax.inject.Provider<DataSourcesHandler> dataSourcesProvider, javax.inject.Provider<MruTasksHandler> mruTasksProvider,
      javax.inject.Provider<TelemetryHandler> telemetryProvider, javax.inject.Provider<TaskUpdateHandler> taskUpdateProvider,
      javax.inject.Provider<LogsHandler> logsProvider, javax.inject.Provider<LocalSettingsHandler> localSettingsProvider,
      javax.inject.Provider<FormTemplatesHandler> formTemplatesProvider,
      javax.inject.Provider<SaveTemplateHandler> saveTemplateProvider,
      javax.inject.Provider<MruFormsHandler> mruFormsProvider) {
    return new ComposedSessionFactory(module, lessonProvider, levelProvider, workflowsProvider, prioritiesProvider, attachmentsProvider, errorsProvider, formsProvider, tasksProvider, featuresConfigProvider, putTaskProvider, taskDetailProvider, requestedByUsersProvider, dataSourcesProvider, mruTasksProvider, telemetryProvider, taskUpdateProvider, logsProvider, localSettingsProvider, formTemplatesProvider, saveTemplateProvider, mruFormsProvider);
  }

  /**
   * Usable without a factory instance when the handlers are already resolved; it forwards them to
   * instance.createResourceManager in the same order it receives them.
   */
  public static WebRequestRouter provideComposedSession(DataModule instance,
      WorkTypesHandler lesson, AuthenticateHandler level, WorkflowsHandler workflows,
      PrioritiesHandler priorities, AttachmentsHandler attachments, ErrorsHandler errors,
      FormsHandler forms, TasksHandler tasks, FeaturesConfigHandler featuresConfig,
      PutTaskHandler putTask, TaskDetailHandler taskDetail, RequestedByUsersHandler requestedByUsers,
      DataSourcesHandler dataSources, MruTasksHandler mruTasks, TelemetryHandler telemetry,
      TaskUpdateHandler taskUpdate, LogsHandler logs, LocalSettingsHandler localSettings,
      FormTemplatesHandler formTemplates, SaveTemplateHandler saveTemplate,
      MruFormsHandler mruForms) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException when createResourceManager returns null, so get() never yields a null
    // router.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createResourceManager(lesson, level, workflows, priorities, attachments, errors, forms, tasks, featuresConfig, putTask, taskDetail, requestedByUsers, dataSources, mruTasks, telemetry, taskUpdate, logs, localSettings, formTemplates, saveTemplate, mruForms));
  }
}
