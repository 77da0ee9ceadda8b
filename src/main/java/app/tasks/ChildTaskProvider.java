/*
 * Builds ChildUploadTask instances from three injected providers. The constructor and create only
 * store them; each get call reads the session source, executor and handler afresh and passes them
 * to newInstance, which returns a new task each time. Callers still have to set the task's guids,
 * date and sequence before running it.
 */
package app.tasks;

import app.prefs.SessionSource;
import app.task.Provider;
import app.task.TaskExecutor;

public final class ChildTaskProvider implements javax.inject.Provider {
  private final javax.inject.Provider<SessionSource> sessionProvider;

  private final javax.inject.Provider<TaskExecutor> taskExecutorProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public ChildTaskProvider(javax.inject.Provider<SessionSource> sessionProvider,
                           javax.inject.Provider<TaskExecutor> taskExecutorProvider,
                           javax.inject.Provider<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ChildUploadTask get() {
    return newInstance(sessionProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ChildTaskProvider create(javax.inject.Provider<SessionSource> sessionProvider,
                                         javax.inject.Provider<TaskExecutor> taskExecutorProvider, javax.inject.Provider<Provider> handlerProvider) {
    return new ChildTaskProvider(sessionProvider, taskExecutorProvider, handlerProvider);
  }

  public static ChildUploadTask newInstance(SessionSource session, TaskExecutor taskExecutor,
      Provider handler) {
    // Argument order differs from the task's constructor only in name; session, executor, handler
    // map straight through.
    return new ChildUploadTask(session, taskExecutor, handler);
  }
}
