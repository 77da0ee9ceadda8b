package app.presenter;

import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FileApprovalTask;
import app.tasks.ListApprovalsTask;
import app.tasks.LoadUserProfileUseCase;
import app.tasks.LocationTask;

/**
 * Builds ApprovalListPresenter from six held values, one for each constructor argument, in the
 * same order.
 */
public final class ApprovalListPresenterFactory implements c7.a_2 {
  private final c7.a_2<ListApprovalsTask> approvalsUseCaseProvider;

  private final c7.a_2<ClientInfoTask> eventSubscriptionsProvider;

  private final c7.a_2<LoadUserProfileUseCase> refreshProvider;

  private final c7.a_2<DefaultTask> errorSubscriptionsProvider;

  private final c7.a_2<FileApprovalTask> analyticsProvider;

  private final c7.a_2<LocationTask> approvalCounterProvider;

  public ApprovalListPresenterFactory(
      c7.a_2<ListApprovalsTask> approvalsUseCaseProvider,
      c7.a_2<ClientInfoTask> eventSubscriptionsProvider,
      c7.a_2<LoadUserProfileUseCase> refreshProvider,
      c7.a_2<DefaultTask> errorSubscriptionsProvider,
      c7.a_2<FileApprovalTask> analyticsProvider,
      c7.a_2<LocationTask> approvalCounterProvider) {
    this.approvalsUseCaseProvider = approvalsUseCaseProvider;
    this.eventSubscriptionsProvider = eventSubscriptionsProvider;
    this.refreshProvider = refreshProvider;
    this.errorSubscriptionsProvider = errorSubscriptionsProvider;
    this.analyticsProvider = analyticsProvider;
    this.approvalCounterProvider = approvalCounterProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static ApprovalListPresenterFactory create(
      c7.a_2<ListApprovalsTask> approvalsUseCaseProvider,
      c7.a_2<ClientInfoTask> eventSubscriptionsProvider,
      c7.a_2<LoadUserProfileUseCase> refreshProvider,
      c7.a_2<DefaultTask> errorSubscriptionsProvider,
      c7.a_2<FileApprovalTask> analyticsProvider,
      c7.a_2<LocationTask> approvalCounterProvider) {
    return new ApprovalListPresenterFactory(approvalsUseCaseProvider, eventSubscriptionsProvider, refreshProvider, errorSubscriptionsProvider, analyticsProvider, approvalCounterProvider);
  }

  /**
   * Builds a presenter straight from ready values. The argument order must match
   * ApprovalListPresenter's constructor.
   */
  public static ApprovalListPresenter newInstance(ListApprovalsTask approvalsUseCase,
      ClientInfoTask eventSubscriptions, LoadUserProfileUseCase refresh,
      DefaultTask errorSubscriptions, FileApprovalTask analytics, LocationTask approvalCounter) {
    return new ApprovalListPresenter(approvalsUseCase, eventSubscriptions, refresh, errorSubscriptions, analytics, approvalCounter);
  }

  /**
   * Calls get() on every held field again each time, so each call returns a new presenter.
   */
  @Override
  public ApprovalListPresenter get() {
    return newInstance(approvalsUseCaseProvider.get(), eventSubscriptionsProvider.get(), refreshProvider.get(), errorSubscriptionsProvider.get(), analyticsProvider.get(), approvalCounterProvider.get());
  }
}
