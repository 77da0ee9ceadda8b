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

/**
 * Builds the WebRequestRouter from DataModule and twenty-one handler providers. Nothing is cached
 * here. Every get() resolves all providers again and asks the module for a router again.
 */
public final class ComposedSessionFactory implements c7.a_2<WebRequestRouter> {
  private final DataModule module;

  /**
   * lessonProvider supplies the WorkTypesHandler and levelProvider the AuthenticateHandler. The
   * field names do not follow the handler types, so match providers by type, not by name.
   */
  private final c7.a_2<WorkTypesHandler> lessonProvider;

  private final c7.a_2<AuthenticateHandler> levelProvider;

  private final c7.a_2<WorkflowsHandler> workflowsProvider;

  private final c7.a_2<PrioritiesHandler> prioritiesProvider;

  private final c7.a_2<AttachmentsHandler> attachmentsProvider;

  private final c7.a_2<ErrorsHandler> errorsProvider;

  private final c7.a_2<FormsHandler> formsProvider;

  private final c7.a_2<TasksHandler> tasksProvider;

  private final c7.a_2<FeaturesConfigHandler> featuresConfigProvider;

  private final c7.a_2<PutTaskHandler> putTaskProvider;

  private final c7.a_2<TaskDetailHandler> taskDetailProvider;

  private final c7.a_2<RequestedByUsersHandler> requestedByUsersProvider;

  private final c7.a_2<DataSourcesHandler> dataSourcesProvider;

  private final c7.a_2<MruTasksHandler> mruTasksProvider;

  private final c7.a_2<TelemetryHandler> telemetryProvider;

  private final c7.a_2<TaskUpdateHandler> taskUpdateProvider;

  private final c7.a_2<LogsHandler> logsProvider;

  private final c7.a_2<LocalSettingsHandler> localSettingsProvider;

  private final c7.a_2<FormTemplatesHandler> formTemplatesProvider;

  private final c7.a_2<SaveTemplateHandler> saveTemplateProvider;

  private final c7.a_2<MruFormsHandler> mruFormsProvider;

  /**
   * Only stores the module and providers. No provider is called until get().
   */
  public ComposedSessionFactory(DataModule module, c7.a_2<WorkTypesHandler> lessonProvider,
      c7.a_2<AuthenticateHandler> levelProvider, c7.a_2<WorkflowsHandler> workflowsProvider,
      c7.a_2<PrioritiesHandler> prioritiesProvider,
      c7.a_2<AttachmentsHandler> attachmentsProvider, c7.a_2<ErrorsHandler> errorsProvider,
      c7.a_2<FormsHandler> formsProvider, c7.a_2<TasksHandler> tasksProvider,
      c7.a_2<FeaturesConfigHandler> featuresConfigProvider,
      c7.a_2<PutTaskHandler> putTaskProvider, c7.a_2<TaskDetailHandler> taskDetailProvider,
      c7.a_2<RequestedByUsersHandler> requestedByUsersProvider,
      c7.a_2<DataSourcesHandler> dataSourcesProvider, c7.a_2<MruTasksHandler> mruTasksProvider,
      c7.a_2<TelemetryHandler> telemetryProvider, c7.a_2<TaskUpdateHandler> taskUpdateProvider,
      c7.a_2<LogsHandler> logsProvider, c7.a_2<LocalSettingsHandler> localSettingsProvider,
      c7.a_2<FormTemplatesHandler> formTemplatesProvider,
      c7.a_2<SaveTemplateHandler> saveTemplateProvider,
      c7.a_2<MruFormsHandler> mruFormsProvider) {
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

  @Override
  public WebRequestRouter get() {
    return provideComposedSession(module, lessonProvider.get(), levelProvider.get(), workflowsProvider.get(), prioritiesProvider.get(), attachmentsProvider.get(), errorsProvider.get(), formsProvider.get(), tasksProvider.get(), featuresConfigProvider.get(), putTaskProvider.get(), taskDetailProvider.get(), requestedByUsersProvider.get(), dataSourcesProvider.get(), mruTasksProvider.get(), telemetryProvider.get(), taskUpdateProvider.get(), logsProvider.get(), localSettingsProvider.get(), formTemplatesProvider.get(), saveTemplateProvider.get(), mruFormsProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments in the same order.
   */
  public static ComposedSessionFactory create(DataModule module,
      c7.a_2<WorkTypesHandler> lessonProvider, c7.a_2<AuthenticateHandler> levelProvider,
      c7.a_2<WorkflowsHandler> workflowsProvider, c7.a_2<PrioritiesHandler> prioritiesProvider,
      c7.a_2<AttachmentsHandler> attachmentsProvider, c7.a_2<ErrorsHandler> errorsProvider,
      c7.a_2<FormsHandler> formsProvider, c7.a_2<TasksHandler> tasksProvider,
      c7.a_2<FeaturesConfigHandler> featuresConfigProvider,
      c7.a_2<PutTaskHandler> putTaskProvider, c7.a_2<TaskDetailHandler> taskDetailProvider,
      c7.a_2<RequestedByUsersHandler> requestedByUsersProvider,
      c7.a_2<DataSourcesHandler> dataSourcesProvider, c7.a_2<MruTasksHandler> mruTasksProvider,
      c7.a_2<TelemetryHandler> telemetryProvider, c7.a_2<TaskUpdateHandler> taskUpdateProvider,
      c7.a_2<LogsHandler> logsProvider, c7.a_2<LocalSettingsHandler> localSettingsProvider,
      c7.a_2<FormTemplatesHandler> formTemplatesProvider,
      c7.a_2<SaveTemplateHandler> saveTemplateProvider,
      c7.a_2<MruFormsHandler> mruFormsProvider) {
    return new ComposedSessionFactory(module, lessonProvider, levelProvider, workflowsProvider, prioritiesProvider, attachmentsProvider, errorsProvider, formsProvider, tasksProvider, featuresConfigProvider, putTaskProvider, taskDetailProvider, requestedByUsersProvider, dataSourcesProvider, mruTasksProvider, telemetryProvider, taskUpdateProvider, logsProvider, localSettingsProvider, formTemplatesProvider, saveTemplateProvider, mruFormsProvider);
  }

  /**
   * Lets a caller that already holds every handler build the router without providers. The
   * handlers reach createResourceManager in exactly this order. All twenty-one types are distinct,
   * so a swapped pair fails to compile rather than miswiring.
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
    // The module's result goes through r6.b.d before it is returned.
    return r6.b.d(instance.createResourceManager(lesson, level, workflows, priorities, attachments, errors, forms, tasks, featuresConfig, putTask, taskDetail, requestedByUsers, dataSources, mruTasks, telemetry, taskUpdate, logs, localSettings, formTemplates, saveTemplate, mruForms));
  }
}
