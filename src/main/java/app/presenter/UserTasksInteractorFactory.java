/*
 * Supplies a new UserTasksPresenter on each get(), built around the ModeTask the stored provider
 * returns; createInstance builds one directly.
 */
package app.presenter;

import javax.inject.Provider;

import app.tasks.ModeTask;

public final class UserTasksInteractorFactory implements Provider<UserTasksPresenter> {
  private final Provider<ModeTask> provider;

  public UserTasksInteractorFactory(Provider<ModeTask> provider) {
    this.provider = provider;
  }

  public static UserTasksInteractorFactory of(Provider<ModeTask> provider) {
    return new UserTasksInteractorFactory(provider);
  }

  public static UserTasksPresenter createInstance(ModeTask interactor) {
    return new UserTasksPresenter(interactor);
  }

  @Override
  public UserTasksPresenter get() {
    return createInstance(provider.get());
  }
}
