/*
 * Builds UserTasksPresenter2 on demand: each get resolves the ModeTask provider and passes it to
 * createUserTasksPresenter, so every call yields a new presenter.
 */
package app.presenter;

import javax.inject.Provider;

import app.tasks.ModeTask;

public final class UserTasksPresenterFactory2 implements Provider {
  private final Provider<ModeTask> useCaseProvider;

  public UserTasksPresenterFactory2(Provider<ModeTask> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static UserTasksPresenterFactory2 create(Provider<ModeTask> useCaseProvider) {
    return new UserTasksPresenterFactory2(useCaseProvider);
  }

  public static UserTasksPresenter2 createUserTasksPresenter(ModeTask useCase) {
    return new UserTasksPresenter2(useCase);
  }

  @Override
  public UserTasksPresenter2 get() {
    return createUserTasksPresenter(useCaseProvider.get());
  }
}
