/*
 * Drives a list screen of approval tasks. It fetches the list through loadApprovalsUseCase,
 * listens for task-change and error events through two subscriptions, and pushes the results to an
 * attached ListContentView. start() registers the event and error subscribers, and stop()
 * unsubscribes both, so the two calls pair with the screen's lifecycle. refresh() sets
 * refreshPending, and the next TasksChanged event uses up that flag to send a single
 * approvals-count report.
 */
package app.presenter;

import androidx.annotation.VisibleForTesting;

import app.approval.ApprovalTask;
import events.ErrorEvent;
import events.EventBus;
import logging.Logger;
import mapper.ApprovalMapper;
import app.model2.SettingsMap;
import events.MobileEventBus;
import approval.ApprovalTaskKey;
import app.support.MenuType;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.FileApprovalTask;
import app.tasks.ListApprovalsTask;
import app.tasks.LoadUserProfileUseCase;
import app.tasks.LocationTask;
import app.tasks.SimpleSubscriber;
import app.ui.contract.ListContentView;

import java.util.List;

public class ApprovalListPresenter {

    /**
     * Set by attachView and null until then. showApprovals, hideLoading and the error subscriber
     * skip their view updates while it is null.
     */
    private ListContentView view;

    private final ListApprovalsTask loadApprovalsUseCase;
    private final ClientInfoTask subscriptions;
    private final LoadUserProfileUseCase refreshUseCase;
    private final DefaultTask errorSubscriptions;
    private final FileApprovalTask analytics;
    private final LocationTask approvalCounter;

    /**
     * Set by refreshApprovals and cleared by ApprovalListEventSubscriber after the next
     * TasksChanged event. Several refreshes before one event therefore produce a single count
     * report.
     */
    private boolean refreshPending;

    /**
     * Only stores the six tasks. No work starts until start(), fetchApprovals() or refresh() is
     * called.
     */
    public ApprovalListPresenter(ListApprovalsTask loadApprovalsUseCase, ClientInfoTask subscriptions, LoadUserProfileUseCase refreshUseCase, DefaultTask errorSubscriptions, FileApprovalTask analytics, LocationTask approvalCounter) {
        this.loadApprovalsUseCase = loadApprovalsUseCase;
        this.subscriptions = subscriptions;
        this.refreshUseCase = refreshUseCase;
        this.errorSubscriptions = errorSubscriptions;
        this.analytics = analytics;
        this.approvalCounter = approvalCounter;
    }

    /**
     * Sends two reports in order. The first is an analytics event whose settings map carries the
     * count as a string, so a count of 3 becomes "3". The second runs approvalCounter with the
     * APPROVALS category. Each report gets a fresh SimpleSubscriber, and this presenter handles
     * neither result.
     */
    private void trackApprovalsCount(int count) {
        analytics.setOwnerId("approvals_count");
        analytics.setFileGuid("select_content");
        SettingsMap settingsMap = new SettingsMap();
        settingsMap.putValue("count_of_approvals", count + "");
        analytics.setSignature(settingsMap);
        analytics.execute(new SimpleSubscriber());
        approvalCounter.applyCategory(LocationTask.Category.APPROVALS);
        approvalCounter.execute(new SimpleSubscriber());
    }

    /**
     * Replaces the shown items and passes true to setEnabled only when the list is empty. With no
     * view attached, the list is dropped.
     */
    private void showApprovals(List<ApprovalTask> approvals) {

        if (view != null) {
            view.showItems(approvals);
            view.setEnabled(approvals.size() == 0);
        }
    }

    private void subscribeErrors() {
        registerErrorSubscriber(new ErrorSubscriber());
    }

    private void subscribeApprovals() {
        registerApprovalSubscriber(new ApprovalListEventSubscriber());
    }

    /**
     * Its one view effect is scrollToTop. It is the common closing step for the fetch, refresh and
     * error paths.
     */
    private void hideLoading() {

        if (view != null) {
            view.scrollToTop();
        }
    }

    // Public API

    public void fetchApprovals() {
         // Each call builds a new ApprovalsListSubscriber, so overlapping fetches each deliver
         // their own list to the view.
         executeFetch(new ApprovalsListSubscriber());
    }

    /**
     * Takes the subscriber from the caller, so fetchApprovals or any other caller chooses the
     * callbacks that receive the key list.
     */
    public void executeFetch(ApprovalsListSubscriber subscriber) {
        loadApprovalsUseCase.execute(subscriber);
    }

    /**
     * Posts a screen-tracking event for the approvals list menu type on the static MobileEventBus.
     * It touches no presenter state.
     */
    public void postApprovalsList() {
        MobileEventBus.post(new MobileEventBus.TrackScreenEvent(MenuType.APPROVALS_LIST));
    }

    public void attachView(ListContentView view) {
        this.view = view;
    }

    /**
     * Runs the error task with the given subscriber. unsubscribeErrors ends that subscription.
     */
    public void registerErrorSubscriber(ErrorSubscriber errorSubscriber) {
        errorSubscriptions.execute(errorSubscriber);
    }

    /**
     * Registers the task-change subscriber first and the error subscriber second. Each call
     * creates new subscribers, so calling start twice without stop hands each task a second
     * subscriber.
     */
    public void start() {
        subscribeApprovals();
        subscribeErrors();
    }

    public void registerApprovalSubscriber(ApprovalListEventSubscriber approvalSubscriber) {
        subscriptions.execute(approvalSubscriber);
    }

    public void unsubscribeErrors() {
        errorSubscriptions.unsubscribe();
    }

    /**
     * Ends both subscriptions that start opened, change events first and then errors.
     */
    public void stop() {
        unsubscribeAll();
        unsubscribeErrors();
    }

    public void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    public void refresh() {
        refreshApprovals(new RefreshSubscriber());
    }

    /**
     * The flag is set before the task runs. A TasksChanged event that arrives during or after the
     * refresh then finds it set and reports the count.
     */
    public void refreshApprovals(RefreshSubscriber subscriber) {
        refreshPending = true;
        refreshUseCase.execute(subscriber);
    }

    // -- Subscribers

    @VisibleForTesting
    class ErrorSubscriber extends SimpleSubscriber<Object> {

        /**
         * A failure of the error stream itself only scrolls the list to the top through
         * hideLoading.
         */
        @Override
        public void onError(Throwable t) {
            hideLoading();
        }

        /**
         * Handles only ErrorEvent values, and only while a view is attached.
         * no_internet_connection calls showRetry, unknown_host calls showProgress and
         * connection_timeout calls showEmpty. Any other code is logged with no view change.
         */
        @Override
        public void onNext(Object t) {
            if (t instanceof ErrorEvent && view != null) {
                ErrorEvent evt = (ErrorEvent) t;
                Logger.info("ApprovalActivityPresenter-> ErrorEventBusSubscriber-> onNext-> " + evt.getCode());
                if ("no_internet_connection".equals(evt.getCode())) {
                    view.showRetry();

                } else if ("unknown_host".equals(evt.getCode())) {
                    view.showProgress();

                } else if ("connection_timeout".equals(evt.getCode())) {
                    view.showEmpty();
                }
            }
        }
    }

    /**
     * Listens on the subscriptions task and redraws the list from the task keys carried by each
     * TasksChanged event.
     */
    public class ApprovalListEventSubscriber extends SimpleSubscriber<Object> {

        @Override
        public void onError(Throwable t) {

            // With no view attached, an error does nothing, not even print the stack trace.
            // Otherwise the list is cleared and a fresh fetch starts, so the screen repopulates
            // through ApprovalsListSubscriber.
            if (view == null) return;

            view.clearItems();
            fetchApprovals();
            t.printStackTrace();
        }

        @Override
        public void onNext(Object t) {

            // Other event types are ignored. For a pending refresh followed by an event whose keys
            // map to 4 tasks, the count "4" is reported and the flag cleared, so the following
            // event reports nothing.
            if (t instanceof EventBus.TasksChanged) {
                Logger.debug("ApprovalListPresenter-> ApprovalListEventBusSubscriber-> onNext");

                EventBus.TasksChanged evt = (EventBus.TasksChanged) t;
                hideLoading();
                 List<ApprovalTask> approvals = ApprovalMapper.toApprovalTasks(evt.getTaskKeys());
                showApprovals(approvals);
                if (refreshPending) {
                    trackApprovalsCount(approvals.size());
                    refreshPending = false;
                }
            }
        }
    }

    /**
     * Receives the key list from a fetch. onStart calls hideProgress on the view without a null
     * check, so attachView must come before the fetch.
     */
    public class ApprovalsListSubscriber extends SimpleSubscriber<List<ApprovalTaskKey>> {
        @Override
        public void onStart() {
            view.hideProgress();
        }

        @Override
        public void onCompleted() {
            hideLoading();
        }

        /**
         * Maps the keys to tasks and shows them, subject to the null-view check in showApprovals.
         */
        @Override
        public void onNext(List<ApprovalTaskKey> t) {
            Logger.debug("ApprovalListPresenter-> ApprovalListSubscriber-> onNext");
            showApprovals(ApprovalMapper.toApprovalTasks(t));
        }

        /**
         * On failure the list keeps whatever it last showed. The stack trace is printed and the
         * list scrolls to the top.
         */
        @Override
        public void onError(Throwable t) {
            t.printStackTrace();
            hideLoading();

        }
    }

    /**
     * Completion does nothing here, because only ApprovalListEventSubscriber redraws the list and
     * clears refreshPending. On error the flag stays set, so the next TasksChanged event still
     * reports a count.
     */
    public class RefreshSubscriber extends SimpleSubscriber<Void> {
        @Override
        public void onError(Throwable t) {
            hideLoading();
            t.printStackTrace();
        }

        @Override
        public void onCompleted() {

        }
    }
}
