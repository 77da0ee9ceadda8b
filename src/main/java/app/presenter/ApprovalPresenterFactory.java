/*
 * Supplies ApprovalPresenter instances through the javax.inject Provider interface. It keeps one
 * provider per presenter constructor parameter. Each get() call resolves all eight providers and
 * builds a new presenter, so presenters are shared only if the caller keeps them. The static
 * create and newInstance methods build the factory or a presenter directly, without going through
 * get().
 */
package app.presenter;

import app.tasks.ActionSummaryTask;
import app.tasks.ApprovalActionTask;
import app.tasks.ApprovalDetailTask;
import app.tasks.AttachmentTask;
import app.tasks.ClientInfoTask;
import app.tasks.FileApprovalTask;
import app.tasks.FileGuidApprovalTask;
import app.tasks.ProgressTimerTask;

public final class ApprovalPresenterFactory implements javax.inject.Provider {
  /**
   * approvalProvider feeds the presenter's openDocumentUseCase, and approvalSubmitProvider feeds
   * its approvalSubmitUseCase. The rest follow the presenter constructor's parameter order.
   */
  private final javax.inject.Provider<FileGuidApprovalTask> approvalProvider;

  private final javax.inject.Provider<ApprovalActionTask> approvalSubmitProvider;

  private final javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider;

  private final javax.inject.Provider<ProgressTimerTask> userSessionProvider;

  private final javax.inject.Provider<ApprovalDetailTask> rejectUseCaseProvider;

  private final javax.inject.Provider<FileApprovalTask> analyticsProvider;

  private final javax.inject.Provider<AttachmentTask> approvalAnalyticsProvider;

  private final javax.inject.Provider<ActionSummaryTask> rejectAnalyticsProvider;

  /**
   * Stores the eight providers as given, with no null checks. A provider is not called until get()
   * runs.
   */
  public ApprovalPresenterFactory(
      javax.inject.Provider<FileGuidApprovalTask> approvalProvider,
      javax.inject.Provider<ApprovalActionTask> approvalSubmitProvider,
      javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider,
      javax.inject.Provider<ProgressTimerTask> userSessionProvider,
      javax.inject.Provider<ApprovalDetailTask> rejectUseCaseProvider,
      javax.inject.Provider<FileApprovalTask> analyticsProvider,
      javax.inject.Provider<AttachmentTask> approvalAnalyticsProvider,
      javax.inject.Provider<ActionSummaryTask> rejectAnalyticsProvider) {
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
   * Equivalent to the constructor. It returns a new factory on each call.
   */
  public static ApprovalPresenterFactory create(
      javax.inject.Provider<FileGuidApprovalTask> approvalProvider,
      javax.inject.Provider<ApprovalActionTask> approvalSubmitProvider,
      javax.inject.Provider<ClientInfoTask> eventSubscriptionsProvider,
      javax.inject.Provider<ProgressTimerTask> userSessionProvider,
      javax.inject.Provider<ApprovalDetailTask> rejectUseCaseProvider,
      javax.inject.Provider<FileApprovalTask> analyticsProvider,
      javax.inject.Provider<AttachmentTask> approvalAnalyticsProvider,
      javax.inject.Provider<ActionSummaryTask> rejectAnalyticsProvider) {
    return new ApprovalPresenterFactory(approvalProvider, approvalSubmitProvider, eventSubscriptionsProvider, userSessionProvider, rejectUseCaseProvider, analyticsProvider, approvalAnalyticsProvider, rejectAnalyticsProvider);
  }

  /**
   * Passes the eight tasks straight to the presenter constructor in the same order. Reordering
   * these parameters without changing that constructor would wire the wrong task to each field.
   */
  public static ApprovalPresenter newInstance(FileGuidApprovalTask approval,
      ApprovalActionTask approvalSubmit, ClientInfoTask eventSubscriptions,
      ProgressTimerTask userSession, ApprovalDetailTask rejectUseCase, FileApprovalTask analytics,
      AttachmentTask approvalAnalytics, ActionSummaryTask rejectAnalytics) {
    return new ApprovalPresenter(approval, approvalSubmit, eventSubscriptions, userSession, rejectUseCase, analytics, approvalAnalytics, rejectAnalytics);
  }

  @Override
  public ApprovalPresenter get() {
    return newInstance(approvalProvider.get(), approvalSubmitProvider.get(), eventSubscriptionsProvider.get(), userSessionProvider.get(), rejectUseCaseProvider.get(), analyticsProvider.get(), approvalAnalyticsProvider.get(), rejectAnalyticsProvider.get());
  }
}
