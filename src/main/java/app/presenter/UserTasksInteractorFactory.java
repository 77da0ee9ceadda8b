package app.presenter;

import c7.a_2;

import app.tasks.ModeTask;

/**
 * Builds a UserTasksPresenter around a ModeTask. Each get() call makes a new presenter.
 */
public final class UserTasksInteractorFactory implements a_2<UserTasksPresenter> {
  private final a_2<ModeTask> provider;

  public UserTasksInteractorFactory(a_2<ModeTask> provider) {
    this.provider = provider;
  }

  public static UserTasksInteractorFactory of(a_2<ModeTask> provider) {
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
