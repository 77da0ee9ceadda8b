/*
 * Adapts UseCaseModule2.createWorkflowRunner into a Provider<TaskSubmitAction> fed by ten
 * dependency providers. Unlike the other factories in this package, get() calls the module
 * directly rather than through a static provide method. It still wraps the result in
 * checkNotNullFromProvides, which throws NullPointerException on null. Nothing is cached, so every
 * get() builds its inputs and asks the module again.
 */
package app.di2;

import app.prefs.FormRepository;
import app.prefs.KeyValueStore;
import app.prefs.TaskLocalDataSource;
import app.prefs.TaskSettingsWriter;
import app.task.TaskExecutor;
import app.tasks.ChildDomainTask;
import app.tasks.FieldTypeCheckTask;
import app.tasks.LocationDomainTask;
import app.tasks.ParentDomainTask;
import app.tasks.TaskSubmitAction;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the TaskSubmitAction that UseCaseModule2.createWorkflowRunner builds; the ten
 * providers are read in that method's parameter order on every get().
 */
public final class SessionViewModelFactory implements Provider<TaskSubmitAction> {
  /**
   * The module and all ten providers are final and set only by the constructor, so a given factory
   * always feeds the same sources into the module.
   */
  private final UseCaseModule2 module;
  private final Provider<FormRepository> formRepositoryProvider;
  private final Provider<TaskLocalDataSource> localDataSourceProvider;
  private final Provider<TaskSettingsWriter> taskCoordinatorProvider;
  private final Provider<TaskExecutor> executorProvider;
  /**
   * This is the app's own handler type, fully qualified because Provider here names
   * javax.inject.Provider.
   */
  private final Provider<app.task.Provider> handlerProvider;
  private final Provider<FieldTypeCheckTask> fieldTypeCheckProvider;
  private final Provider<KeyValueStore> keyValueStoreProvider;
  private final Provider<ParentDomainTask> parentProvider;
  private final Provider<ChildDomainTask> childProvider;
  private final Provider<LocationDomainTask> locationProvider;

  /**
   * create forwards its eleven arguments to this constructor in the same order. A dependency added
   * to the module method has to be threaded through create, this constructor, a field and get()
   * alike.
   */
  public SessionViewModelFactory(UseCaseModule2 module, Provider<FormRepository> formRepositoryProvider,
      Provider<TaskLocalDataSource> localDataSourceProvider, Provider<TaskSettingsWriter> taskCoordinatorProvider,
      Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider,
      Provider<FieldTypeCheckTask> fieldTypeCheckProvider, Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ParentDomainTask> parentProvider, Provider<ChildDomainTask> childProvider,
      Provider<LocationDomainTask> locationProvider) {
    this.module = module;
    this.formRepositoryProvider = formRepositoryProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.taskCoordinatorProvider = taskCoordinatorProvider;
    this.executorProvider = executorProvider;
    this.handlerProvider = handlerProvider;
    this.fieldTypeCheckProvider = fieldTypeCheckProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.parentProvider = parentProvider;
    this.childProvider = childProvider;
    this.locationProvider = locationProvider;
  }

  public static SessionViewModelFactory create(UseCaseModule2 module, Provider<FormRepository> formRepositoryProvider,
      Provider<TaskLocalDataSource> localDataSourceProvider, Provider<TaskSettingsWriter> taskCoordinatorProvider,
      Provider<TaskExecutor> executorProvider, Provider<app.task.Provider> handlerProvider,
      Provider<FieldTypeCheckTask> fieldTypeCheckProvider, Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ParentDomainTask> parentProvider, Provider<ChildDomainTask> childProvider,
      Provider<LocationDomainTask> locationProvider) {
    return new SessionViewModelFactory(module, formRepositoryProvider, localDataSourceProvider,
        taskCoordinatorProvider, executorProvider, handlerProvider, fieldTypeCheckProvider,
        keyValueStoreProvider, parentProvider, childProvider, locationProvider);
  }

  @Override
  public TaskSubmitAction get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, from
    // formRepositoryProvider to locationProvider. If one throws, the later ones are not called and
    // the module is never reached. Each call asks every provider again, so whether the parts are
    // shared between calls rests with those providers.
    return Preconditions.checkNotNullFromProvides(module.createWorkflowRunner(formRepositoryProvider.get(),
        localDataSourceProvider.get(), taskCoordinatorProvider.get(), executorProvider.get(),
        handlerProvider.get(), fieldTypeCheckProvider.get(), keyValueStoreProvider.get(),
        parentProvider.get(), childProvider.get(), locationProvider.get()));
  }
}
