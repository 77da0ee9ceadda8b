package com.brilatro.android.presenter;

import app.prefs.TaskLocalDataSource;
import app.support.ApprovalView;
import app.support.SessionListView;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.DualFlagTask;
import app.tasks.LoadListAction;
import app.tasks.ToggleTask;

/**
 * Builds a new SessionListPresenter on every get(), taking each dependency from its own provider
 * at that moment.
 */
public final class SessionListPresenterFactory implements c7.a_2<SessionListPresenter> {
    private final c7.a_2<SessionListView> sessionsProvider;

    private final c7.a_2<ToggleTask> settingsProvider;

    private final c7.a_2<LoadListAction> autoSyncProvider;

    private final c7.a_2<ClientInfoTask> sessionsSourceProvider;

    private final c7.a_2<DefaultTask> screenStateProvider;

    private final c7.a_2<TaskLocalDataSource> analyticsProvider;

    private final c7.a_2<DualFlagTask> filterSourceProvider;

    private final c7.a_2<ApprovalView> filterTrackerProvider;

    public SessionListPresenterFactory(c7.a_2<SessionListView> sessionsProvider,
                                       c7.a_2<ToggleTask> settingsProvider,
                                       c7.a_2<LoadListAction> autoSyncProvider,
                                       c7.a_2<ClientInfoTask> sessionsSourceProvider,
                                       c7.a_2<DefaultTask> screenStateProvider,
                                       c7.a_2<TaskLocalDataSource> analyticsProvider,
                                       c7.a_2<DualFlagTask> filterSourceProvider,
                                       c7.a_2<ApprovalView> filterTrackerProvider) {
        this.sessionsProvider = sessionsProvider;
        this.settingsProvider = settingsProvider;
        this.autoSyncProvider = autoSyncProvider;
        this.sessionsSourceProvider = sessionsSourceProvider;
        this.screenStateProvider = screenStateProvider;
        this.analyticsProvider = analyticsProvider;
        this.filterSourceProvider = filterSourceProvider;
        this.filterTrackerProvider = filterTrackerProvider;
    }

    public static SessionListPresenterFactory create(c7.a_2<SessionListView> sessionsProvider,
                                                     c7.a_2<ToggleTask> settingsProvider,
                                                     c7.a_2<LoadListAction> autoSyncProvider,
                                                     c7.a_2<ClientInfoTask> sessionsSourceProvider,
                                                     c7.a_2<DefaultTask> screenStateProvider,
                                                     c7.a_2<TaskLocalDataSource> analyticsProvider,
                                                     c7.a_2<DualFlagTask> filterSourceProvider,
                                                     c7.a_2<ApprovalView> filterTrackerProvider) {
        return new SessionListPresenterFactory(
                sessionsProvider, settingsProvider, autoSyncProvider, sessionsSourceProvider,
                screenStateProvider, analyticsProvider, filterSourceProvider, filterTrackerProvider);
    }

    /**
     * Parameters are positional and must stay in the same order as the SessionListPresenter
     * constructor.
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

    @Override
    public SessionListPresenter get() {
        // Provider names do not match the arguments they feed; for example, sessionsSourceProvider
        // supplies the ClientInfoTask and screenStateProvider the DefaultTask. Reorder this call
        // only together with newInstance's signature.
        return newInstance(sessionsProvider.get(), settingsProvider.get(), autoSyncProvider.get(),
                sessionsSourceProvider.get(), screenStateProvider.get(), analyticsProvider.get(),
                filterSourceProvider.get(), filterTrackerProvider.get());
    }
}
