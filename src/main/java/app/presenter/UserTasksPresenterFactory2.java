package app.presenter;

import c7.a_2;

import app.tasks.ModeTask;

public final class UserTasksPresenterFactory2 implements a_2 {
  private final a_2<ModeTask> useCaseProvider;

  public UserTasksPresenterFactory2(a_2<ModeTask> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  public static UserTasksPresenterFactory2 create(a_2<ModeTask> useCaseProvider) {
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
