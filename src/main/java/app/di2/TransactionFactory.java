/*
 * Supplies FileApprovalTask instances by resolving a TaskLocalDataSource, a TaskExecutor and an
 * app.task Provider and handing them to InteractorModule.createTransactionInteractor. That method
 * reorders them for the FileApprovalTask constructor. It is package-private, so this factory must
 * remain in app.di2.
 */
package app.di2;

import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.FileApprovalTask;

public final class TransactionFactory implements javax.inject.Provider<FileApprovalTask> {
  private final InteractorModule module;

  private final javax.inject.Provider<TaskLocalDataSource> interactorProvider;

  private final javax.inject.Provider<TaskExecutor> dataProvider;

  private final javax.inject.Provider<Provider> handlerProvider;

  public TransactionFactory(InteractorModule module,
      javax.inject.Provider<TaskLocalDataSource> interactorProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static TransactionFactory create(InteractorModule module,
      javax.inject.Provider<TaskLocalDataSource> interactorProvider, javax.inject.Provider<TaskExecutor> dataProvider,
      javax.inject.Provider<Provider> handlerProvider) {
    return new TransactionFactory(module, interactorProvider, dataProvider, handlerProvider);
  }

  public static FileApprovalTask provideTransaction(InteractorModule module,
      TaskLocalDataSource interactor, TaskExecutor data, Provider handler) {
    // checkNotNullFromProvides throws NullPointerException on a null result; as shown, the module
    // returns a new task each time.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createTransactionInteractor(interactor, data, handler));
  }

  @Override
  public FileApprovalTask get() {
    // Each get() resolves all three providers again, and nothing is held between calls.
    return provideTransaction(module, interactorProvider.get(), dataProvider.get(), handlerProvider.get());
  }
}
