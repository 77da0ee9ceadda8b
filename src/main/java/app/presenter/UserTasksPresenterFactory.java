package app.presenter;

import javax.inject.Provider;

import app.tasks.ApprovalAttachmentTask;

/**
 * Builds a DocumentPresenter, not a UserTasksPresenter, from an ApprovalAttachmentTask. Each get()
 * makes a new presenter from a fresh provider.get().
 */
public final class UserTasksPresenterFactory implements Provider<DocumentPresenter> {
  private final Provider<ApprovalAttachmentTask> provider;

  public UserTasksPresenterFactory(Provider<ApprovalAttachmentTask> provider) {
    this.provider = provider;
  }

  public static UserTasksPresenterFactory of(Provider<ApprovalAttachmentTask> provider) {
    return new UserTasksPresenterFactory(provider);
  }

  public static DocumentPresenter createInstance(ApprovalAttachmentTask completionState) {
    return new DocumentPresenter(completionState);
  }

  @Override
  public DocumentPresenter get() {
    return createInstance(provider.get());
  }
}
