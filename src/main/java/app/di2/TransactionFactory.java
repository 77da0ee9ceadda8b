package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

/**
 * Supplies FileApprovalTask through InteractorModule, so each get() has the module build a new
 * task.
 */
public final class TransactionFactory implements c7.a_2<FileApprovalTask> {
  private final InteractorModule module;

  /**
   * Despite the name, this yields the TaskLocalDataSource; dataProvider likewise yields the
   * TaskExecutor.
   */
  private final c7.a_2<TaskLocalDataSource> interactorProvider;

  private final c7.a_2<TaskExecutor> dataProvider;

  private final c7.a_2<Provider> handlerProvider;

  public TransactionFactory(InteractorModule module,
      c7.a_2<TaskLocalDataSource> interactorProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static TransactionFactory create(InteractorModule module,
      c7.a_2<TaskLocalDataSource> interactorProvider, c7.a_2<TaskExecutor> dataProvider,
      c7.a_2<Provider> handlerProvider) {
    return new TransactionFactory(module, interactorProvider, dataProvider, handlerProvider);
  }

  /**
   * This class must stay in app.di2 because createTransactionInteractor is package-private.
   */
  public static FileApprovalTask provideTransaction(InteractorModule module,
      TaskLocalDataSource interactor, TaskExecutor data, Provider handler) {
    return r6.b.d(module.createTransactionInteractor(interactor, data, handler));
  }

  @Override
  public FileApprovalTask get() {
    return provideTransaction(module, interactorProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
