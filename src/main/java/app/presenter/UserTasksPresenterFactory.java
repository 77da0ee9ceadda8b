package app.presenter;

import javax.inject.Provider;

import app.tasks.ProgressDao;

/**
 * Builds a DocumentPresenter, not a UserTasksPresenter, from a ProgressDao. Each get() makes a new
 * presenter from a fresh provider.get().
 */
public final class UserTasksPresenterFactory implements Provider<DocumentPresenter> {
  private final Provider<ProgressDao> provider;

  public UserTasksPresenterFactory(Provider<ProgressDao> provider) {
    this.provider = provider;
  }

  public static UserTasksPresenterFactory of(Provider<ProgressDao> provider) {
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
