/*
 * Supplies ApprovalListPresenter instances through the javax.inject Provider interface. It keeps
 * one provider per presenter constructor parameter. Each get() call asks every provider for a
 * value and builds a new presenter, so presenters are shared only if the caller keeps them. The
 * static create and newInstance methods build the factory or a presenter directly, without going
 * through get().
 */
package app.presenter;

import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FileApprovalTask;
import app.tasks.ListApprovalsTask;
import app.tasks.LoadUserProfileUseCase;
import app.tasks.LocationTask;

public final class ApprovalListPresenterFactory implements javax.inject.Provider {
  /**
   * The six providers follow the presenter constructor's parameter order.
   * eventSubscriptionsProvider feeds the presenter's subscriptions field, and refreshProvider
   * feeds its refreshUseCase.
   */
  private final javax.inject.Provider<ListApprovalsTask> approvalsUseCaseProvider;

  private final javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider;

  private final javax.inject.Provider<LoadUserProfileUseCase> refreshProvider;

  private final javax.inject.Provider<DefaultTask> errorSubscriptionsProvider;

  private final javax.inject.Provider<FileApprovalTask> analyticsProvider;

  private final javax.inject.Provider<LocationTask> approvalCounterProvider;

  /**
   * Stores the six providers as given, with no null checks. A provider is not called until get()
   * runs.
   */
  public ApprovalListPresenterFactory(
      javax.inject.Provider<ListApprovalsTask> approvalsUseCaseProvider,
      javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider,
      javax.inject.Provider<LoadUserProfileUseCase> refreshProvider,
      javax.inject.Provider<DefaultTask> errorSubscriptionsProvider,
      javax.inject.Provider<FileApprovalTask> analyticsProvider,
      javax.inject.Provider<LocationTask> approvalCounterProvider) {
    this.approvalsUseCaseProvider = approvalsUseCaseProvider;
    this.eventSubscriptionsProvider = eventSubscriptionsProvider;
    this.refreshProvider = refreshProvider;
    this.errorSubscriptionsProvider = errorSubscriptionsProvider;
    this.analyticsProvider = analyticsProvider;
    this.approvalCounterProvider = approvalCounterProvider;
  }

  /**
   * Equivalent to the constructor. It returns a new factory on each call.
   */
  public static ApprovalListPresenterFactory create(
      javax.inject.Provider<ListApprovalsTask> approvalsUseCaseProvider,
      javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider,
      javax.inject.Provider<LoadUserProfileUseCase> refreshProvider,
      javax.inject.Provider<DefaultTask> errorSubscriptionsProvider,
      javax.inject.Provider<FileApprovalTask> analyticsProvider,
      javax.inject.Provider<LocationTask> approvalCounterProvider) {
    return new ApprovalListPresenterFactory(approvalsUseCaseProvider, eventSubscriptionsProvider, refreshProvider, errorSubscriptionsProvider, analyticsProvider, approvalCounterProvider);
  }

  /**
   * Passes the six tasks straight to the presenter constructor in the same order. The argument
   * order here must therefore match that constructor.
   */
  public static ApprovalListPresenter newInstance(ListApprovalsTask approvalsUseCase,
      ClientInfoTask eventSubscriptions, LoadUserProfileUseCase refresh,
      DefaultTask errorSubscriptions, FileApprovalTask analytics, LocationTask approvalCounter) {
    return new ApprovalListPresenter(approvalsUseCase, eventSubscriptions, refresh, errorSubscriptions, analytics, approvalCounter);
  }

  @Override
  public ApprovalListPresenter get() {
    return newInstance(approvalsUseCaseProvider.get(), eventSubscriptionsProvider.get(), refreshProvider.get(), errorSubscriptionsProvider.get(), analyticsProvider.get(), approvalCounterProvider.get());
  }
}
