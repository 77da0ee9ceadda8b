package app.presenter;

import app.tasks.ActionSummaryTask;
import app.tasks.ApprovalActionTask;
import app.tasks.ApprovalDetailTask;
import app.tasks.AttachmentTask;
import app.tasks.ClientInfoTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileGuidApprovalTask;
import app.tasks.ProgressTimerTask;

/**
 * Builds ApprovalPresenter from eight held values, one for each constructor argument, in the same
 * order.
 */
public final class ApprovalPresenterFactory implements c7.a_2 {
  private final c7.a_2<FileGuidApprovalTask> approvalProvider;

  private final c7.a_2<ApprovalActionTask> approvalSubmitProvider;

  private final c7.a_2<ClientInfoTask> eventSubscriptionsProvider;

  private final c7.a_2<ProgressTimerTask> userSessionProvider;

  private final c7.a_2<ApprovalDetailTask> rejectUseCaseProvider;

  private final c7.a_2<FileApprovalTask> analyticsProvider;

  private final c7.a_2<AttachmentTask> approvalAnalyticsProvider;

  private final c7.a_2<ActionSummaryTask> rejectAnalyticsProvider;

  public ApprovalPresenterFactory(
      c7.a_2<FileGuidApprovalTask> approvalProvider,
      c7.a_2<ApprovalActionTask> approvalSubmitProvider,
      c7.a_2<ClientInfoTask> eventSubscriptionsProvider,
      c7.a_2<ProgressTimerTask> userSessionProvider,
      c7.a_2<ApprovalDetailTask> rejectUseCaseProvider,
      c7.a_2<FileApprovalTask> analyticsProvider,
      c7.a_2<AttachmentTask> approvalAnalyticsProvider,
      c7.a_2<ActionSummaryTask> rejectAnalyticsProvider) {
    this.approvalProvider = approvalProvider;
    this.approvalSubmitProvider = approvalSubmitProvider;
    this.eventSubscriptionsProvider = eventSubscriptionsProvider;
    this.userSessionProvider = userSessionProvider;
    this.rejectUseCaseProvider = rejectUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
    this.approvalAnalyticsProvider = approvalAnalyticsProvider;
    this.rejectAnalyticsProvider = rejectAnalyticsProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static ApprovalPresenterFactory create(
      c7.a_2<FileGuidApprovalTask> approvalProvider,
      c7.a_2<ApprovalActionTask> approvalSubmitProvider,
      c7.a_2<ClientInfoTask> eventSubscriptionsProvider,
      c7.a_2<ProgressTimerTask> userSessionProvider,
      c7.a_2<ApprovalDetailTask> rejectUseCaseProvider,
      c7.a_2<FileApprovalTask> analyticsProvider,
      c7.a_2<AttachmentTask> approvalAnalyticsProvider,
      c7.a_2<ActionSummaryTask> rejectAnalyticsProvider) {
    return new ApprovalPresenterFactory(approvalProvider, approvalSubmitProvider, eventSubscriptionsProvider, userSessionProvider, rejectUseCaseProvider, analyticsProvider, approvalAnalyticsProvider, rejectAnalyticsProvider);
  }

  /**
   * Builds a presenter straight from ready values, bypassing the held fields. The argument order
   * must match ApprovalPresenter's constructor.
   */
  public static ApprovalPresenter newInstance(FileGuidApprovalTask approval,
      ApprovalActionTask approvalSubmit, ClientInfoTask eventSubscriptions,
      ProgressTimerTask userSession, ApprovalDetailTask rejectUseCase, FileApprovalTask analytics,
      AttachmentTask approvalAnalytics, ActionSummaryTask rejectAnalytics) {
    return new ApprovalPresenter(approval, approvalSubmit, eventSubscriptions, userSession, rejectUseCase, analytics, approvalAnalytics, rejectAnalytics);
  }

  /**
   * Calls get() on every held field again each time, so each call returns a new presenter and
   * nothing is cached here.
   */
  @Override
  public ApprovalPresenter get() {
    return newInstance(approvalProvider.get(), approvalSubmitProvider.get(), eventSubscriptionsProvider.get(), userSessionProvider.get(), rejectUseCaseProvider.get(), analyticsProvider.get(), approvalAnalyticsProvider.get(), rejectAnalyticsProvider.get());
  }
}
