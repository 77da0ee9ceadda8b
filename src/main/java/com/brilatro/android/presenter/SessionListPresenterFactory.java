/*
 * Builds SessionListPresenter instances for dependency injection. It stores one Provider per
 * constructor argument, and get() creates a new presenter on each call from a fresh value of every
 * provider. create wraps the constructor. newInstance builds a presenter directly from ready
 * values and is the only path to the package-private constructor used here.
 */
package com.brilatro.android.presenter;

import app.prefs.TaskLocalDataSource;
import app.support.ApprovalView;
import app.support.SessionListView;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.DualFlagTask;
import app.tasks.LoadListAction;
import app.tasks.ToggleTask;

public final class SessionListPresenterFactory implements javax.inject.Provider<SessionListPresenter> {
    /**
     * The providers map to the presenter's arguments by position, not by name. For example,
     * settingsProvider supplies the ToggleTask passed as sessionsSource, and
     * sessionsSourceProvider supplies the ClientInfoTask passed as screenStateSource.
     */
    private final javax.inject.Provider<SessionListView> sessionsProvider;

    private final javax.inject.Provider<ToggleTask> settingsProvider;

    private final javax.inject.Provider<LoadListAction> autoSyncProvider;

    private final javax.inject.Provider<ClientInfoTask> sessionsSourceProvider;

    private final javax.inject.Provider<DefaultTask> screenStateProvider;

    private final javax.inject.Provider<TaskLocalDataSource> analyticsProvider;

    private final javax.inject.Provider<DualFlagTask> filterSourceProvider;

    private final javax.inject.Provider<ApprovalView> filterTrackerProvider;

    public SessionListPresenterFactory(javax.inject.Provider<SessionListView> sessionsProvider,
                                       javax.inject.Provider<ToggleTask> settingsProvider,
                                       javax.inject.Provider<LoadListAction> autoSyncProvider,
                                       javax.inject.Provider<ClientInfoTask> sessionsSourceProvider,
                                       javax.inject.Provider<DefaultTask> screenStateProvider,
                                       javax.inject.Provider<TaskLocalDataSource> analyticsProvider,
                                       javax.inject.Provider<DualFlagTask> filterSourceProvider,
                                       javax.inject.Provider<ApprovalView> filterTrackerProvider) {
        this.sessionsProvider = sessionsProvider;
        this.settingsProvider = settingsProvider;
        this.autoSyncProvider = autoSyncProvider;
        this.sessionsSourceProvider = sessionsSourceProvider;
        this.screenStateProvider = screenStateProvider;
        this.analyticsProvider = analyticsProvider;
        this.filterSourceProvider = filterSourceProvider;
        this.filterTrackerProvider = filterTrackerProvider;
    }

    /**
     * A static alternative to the constructor. It takes the same eight providers in the same
     * order.
     */
    public static SessionListPresenterFactory create(javax.inject.Provider<SessionListView> sessionsProvider,
                                                     javax.inject.Provider<ToggleTask> settingsProvider,
                                                     javax.inject.Provider<LoadListAction> autoSyncProvider,
                                                     javax.inject.Provider<ClientInfoTask> sessionsSourceProvider,
                                                     javax.inject.Provider<DefaultTask> screenStateProvider,
                                                     javax.inject.Provider<TaskLocalDataSource> analyticsProvider,
                                                     javax.inject.Provider<DualFlagTask> filterSourceProvider,
                                                     javax.inject.Provider<ApprovalView> filterTrackerProvider) {
        return new SessionListPresenterFactory(
                sessionsProvider, settingsProvider, autoSyncProvider, sessionsSourceProvider,
                screenStateProvider, analyticsProvider, filterSourceProvider, filterTrackerProvider);
    }

    /**
     * Passes its arguments straight to the presenter constructor in the same order, so callers
     * must match that argument order.
     */
    public static SessionListPresenter newInstance(SessionListView settings,
                                                   ToggleTask sessionsSource,
                                                   LoadListAction autoSyncSource,
                                                   ClientInfoTask screenStateSource,
                                                   DefaultTask resendSource,
                                                   TaskLocalDataSource analyticsTracker,
                                                   DualFlagTask filterSource,
                                                   ApprovalView filterTracker) {
        return new SessionListPresenter(settings, sessionsSource, autoSyncSource, screenStateSource,
                resendSource, analyticsTracker, filterSource, filterTracker);
    }

    /**
     * Calls every provider once per invocation, in argument order. Presenters don't share
     * instances unless a provider returns the same object each time.
     */
    @Override
    public SessionListPresenter get() {
        return newInstance(sessionsProvider.get(), settingsProvider.get(), autoSyncProvider.get(),
                sessionsSourceProvider.get(), screenStateProvider.get(), analyticsProvider.get(),
                filterSourceProvider.get(), filterTrackerProvider.get());
    }
}
