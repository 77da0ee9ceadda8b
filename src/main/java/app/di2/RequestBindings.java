/*
 * Constructs request-side use cases. Each builder forwards its data source, executor and
 * app.task.Provider to a new GetSourceUseCase or ClassPairTask, so every call returns a fresh
 * object.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.FormSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ClassPairTask;
import app.tasks.GetSourceUseCase;

public class RequestBindings {
  GetSourceUseCase buildGetSourceUseCase(FormSource formSource, TaskExecutor postExecutionThread, Provider threadFactory) {
    return new GetSourceUseCase(formSource, postExecutionThread, threadFactory);
  }

  ClassPairTask buildClassPairTask(FormRepository formRepository, TaskExecutor postExecutionThread, Provider threadFactory) {
    return new ClassPairTask(formRepository, postExecutionThread, threadFactory);
  }
}
