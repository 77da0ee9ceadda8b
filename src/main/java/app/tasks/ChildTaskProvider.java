package app.tasks;

import app.prefs.SessionSource;
import task.Provider;
import app.task.TaskExecutor;

/**
 * Nothing is cached. Each get() calls all three providers again and returns a new ChildUploadTask.
 */
public final class ChildTaskProvider implements c7.a_2 {
  private final c7.a_2<SessionSource> sessionProvider;

  private final c7.a_2<TaskExecutor> taskExecutorProvider;

  private final c7.a_2<Provider> handlerProvider;

  public ChildTaskProvider(c7.a_2<SessionSource> sessionProvider,
                           c7.a_2<TaskExecutor> taskExecutorProvider,
                           c7.a_2<Provider> handlerProvider) {
    this.sessionProvider = sessionProvider;
    this.taskExecutorProvider = taskExecutorProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ChildUploadTask get() {
    return newInstance(sessionProvider.get(), taskExecutorProvider.get(), handlerProvider.get());
  }

  public static ChildTaskProvider create(c7.a_2<SessionSource> sessionProvider,
                                         c7.a_2<TaskExecutor> taskExecutorProvider, c7.a_2<Provider> handlerProvider) {
    return new ChildTaskProvider(sessionProvider, taskExecutorProvider, handlerProvider);
  }

  /**
   * Builds the task directly from dependencies in hand. Its fields still need their setters called
   * before it runs.
   */
  public static ChildUploadTask newInstance(SessionSource session, TaskExecutor taskExecutor,
      Provider handler) {
    return new ChildUploadTask(session, taskExecutor, handler);
  }
}
