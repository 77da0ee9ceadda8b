/*
 * Supplies PutTaskHandler instances for dependency injection. It holds one provider for each
 * argument of the handler's constructor. get() asks every provider for a value and passes them, in
 * constructor order, to newInstance, which builds a new handler. The static create builds the
 * factory itself from the same providers. Both factory and handler sit in the same package, which
 * is what lets this class reach the handler's package-private constructor.
 */
package app.web;

import app.tasks.FileUploadTask;
import app.tasks.FormDataTask;
import app.tasks.FormTask;
import app.tasks.LoadAttachmentsTask;
import app.tasks.PriorityLoadTask;
import app.tasks.TaskSubmitAction;
import app.tasks.WorkflowTask;
import app.tasks.WorkflowTask2;
import javax.inject.Provider;
import mapper.TaskBuilder;

/**
 * Every field holds a provider rather than a value, so nothing is resolved until get() runs.
 */
public final class PutTaskHandlerFactory implements Provider<PutTaskHandler> {
  private final Provider<FormTask> formTaskProvider;

  private final Provider<FormDataTask> formDataTaskProvider;

  private final Provider<WorkflowTask2> workflowTask2Provider;

  private final Provider<PriorityLoadTask> priorityLoadTaskProvider;

  private final Provider<TaskSubmitAction> taskSubmitActionProvider;

  private final Provider<WorkflowTask> workflowTaskProvider;

  private final Provider<FileUploadTask> fileUploadTaskProvider;

  private final Provider<TaskBuilder> taskBuilderProvider;

  private final Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider;

  /**
   * The Gson value reaches the WebHandler base constructor through the handler's own constructor.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;

  /**
   * The constructor only stores the providers; none of them is invoked here.
   */
  public PutTaskHandlerFactory(Provider<FormTask> formTaskProvider,
      Provider<FormDataTask> formDataTaskProvider,
      Provider<WorkflowTask2> workflowTask2Provider,
      Provider<PriorityLoadTask> priorityLoadTaskProvider,
      Provider<TaskSubmitAction> taskSubmitActionProvider,
      Provider<WorkflowTask> workflowTaskProvider, Provider<FileUploadTask> fileUploadTaskProvider,
      Provider<TaskBuilder> taskBuilderProvider,
      Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider, Provider<com.google.gson.Gson> gsonProvider) {
    this.formTaskProvider = formTaskProvider;
    this.formDataTaskProvider = formDataTaskProvider;
    this.workflowTask2Provider = workflowTask2Provider;
    this.priorityLoadTaskProvider = priorityLoadTaskProvider;
    this.taskSubmitActionProvider = taskSubmitActionProvider;
    this.workflowTaskProvider = workflowTaskProvider;
    this.fileUploadTaskProvider = fileUploadTaskProvider;
    this.taskBuilderProvider = taskBuilderProvider;
    this.loadAttachmentsTaskProvider = loadAttachmentsTaskProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Equivalent to calling the constructor with the same ten providers, for callers that prefer a
   * static method.
   */
  public static PutTaskHandlerFactory create(Provider<FormTask> formTaskProvider,
      Provider<FormDataTask> formDataTaskProvider,
      Provider<WorkflowTask2> workflowTask2Provider,
      Provider<PriorityLoadTask> priorityLoadTaskProvider,
      Provider<TaskSubmitAction> taskSubmitActionProvider,
      Provider<WorkflowTask> workflowTaskProvider, Provider<FileUploadTask> fileUploadTaskProvider,
      Provider<TaskBuilder> taskBuilderProvider,
      Provider<LoadAttachmentsTask> loadAttachmentsTaskProvider, Provider<com.google.gson.Gson> gsonProvider) {
    return new PutTaskHandlerFactory(formTaskProvider, formDataTaskProvider, workflowTask2Provider,
        priorityLoadTaskProvider, taskSubmitActionProvider, workflowTaskProvider,
        fileUploadTaskProvider, taskBuilderProvider, loadAttachmentsTaskProvider, gsonProvider);
  }

  /**
   * Builds a handler from ready values without going through any provider. Argument order mirrors
   * the handler's constructor, with Gson last.
   */
  public static PutTaskHandler newInstance(FormTask formTask, FormDataTask formDataTask,
      WorkflowTask2 workflowTask2, PriorityLoadTask priorityLoadTask,
      TaskSubmitAction taskSubmitAction, WorkflowTask workflowTask,
      FileUploadTask fileUploadTask, TaskBuilder taskBuilder, LoadAttachmentsTask loadAttachmentsTask, com.google.gson.Gson gson) {
    return new PutTaskHandler(formTask, formDataTask, workflowTask2, priorityLoadTask, taskSubmitAction, workflowTask, fileUploadTask, taskBuilder, loadAttachmentsTask, gson);
  }

  @Override
  public PutTaskHandler get() {
    // Each call asks all ten providers again and returns a new handler. Whether two handlers share
    // task objects therefore depends on how each provider was bound.
    return newInstance(formTaskProvider.get(), formDataTaskProvider.get(), workflowTask2Provider.get(), priorityLoadTaskProvider.get(), taskSubmitActionProvider.get(), workflowTaskProvider.get(), fileUploadTaskProvider.get(), taskBuilderProvider.get(), loadAttachmentsTaskProvider.get(), gsonProvider.get());
  }
}
