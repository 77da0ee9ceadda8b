package app.presenter;

import c7.a_2;

import app.tasks.ProgressDao;

/**
 * Builds a DocumentPresenter, not a UserTasksPresenter, from a ProgressDao. Each get() makes a new
 * presenter from a fresh provider.get().
 */
public final class UserTasksPresenterFactory implements a_2<DocumentPresenter> {
  private final a_2<ProgressDao> provider;

  public UserTasksPresenterFactory(a_2<ProgressDao> provider) {
    this.provider = provider;
  }

  public static UserTasksPresenterFactory of(a_2<ProgressDao> provider) {
    return new UserTasksPresenterFactory(provider);
  }

  public static DocumentPresenter createInstance(ProgressDao completionState) {
    return new DocumentPresenter(completionState);
  }

  @Override
  public DocumentPresenter get() {
    return createInstance(provider.get());
  }
}
