/*
 * Shows a list of sessions in an attached MenuView and keeps one session selected. Session data
 * reaches showSessionList by three paths: loadSessions through autoSyncSource, refreshSessions
 * through sessionsSource, and SessionsEvent objects delivered through screenStateSource.
 * showSessionList rebuilds the item list, adding date headers when grouping by date is on, and
 * then chooses whether to select the first session. Three fields are shared across calls:
 * sessionItems, currentSession and showAll. Call attachView before anything else and onStart
 * before relying on the event listeners, then call destroy to release every subscription.
 */
package com.brilatro.android.presenter;

import app.model.ItemSource;
import app.model.TimestampedRecord;
import app.model2.SessionInfo;
import app.model2.SessionPair;
import app.prefs.TaskLocalDataSource;
import app.support.ApprovalView;
import app.support.DateUtils;
import app.support.ViewSubscriber;
import app.support.MenuType;
import app.support.SessionListView;
import app.tasks.ClientInfoTask;
import app.tasks.DefaultTask;
import app.tasks.DualFlagTask;
import app.tasks.LoadListAction;
import app.tasks.ToggleTask;
import app.ui.contract.ItemCallbacks;
import app.ui.contract.MenuView;

import refresh.RefreshTrigger;

import events.MobileEventBus;

import events.EventBus;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class SessionListPresenter {
    private final LoadListAction autoSyncSource;
    private final ClientInfoTask screenStateSource;
    private final DualFlagTask filterSource;
    private io.reactivex.disposables.Disposable autoSelectSubscription;
    private io.reactivex.disposables.Disposable unfilterSubscription;
    private final ToggleTask sessionsSource;
    private final SessionListView settings;
    private final TaskLocalDataSource analyticsTracker;
    private final ApprovalView filterTracker;
    /**
     * The list that showSessionList built most recently, including header entries when grouping by
     * date. It is set to null when a result is empty, and the auto-select listener reads it.
     */
    private List<ItemSource> sessionItems;
    /**
     * The record picked by selectDefaultSession or setCurrentSession. While it is non-null, a PULL
     * or AUTOSYNC refresh keeps it and posts PullSessionsEvent instead of picking again.
     */
    private TimestampedRecord currentSession;
    /**
     * Written only by applyFilter's result and read when refreshSessions logs analytics. It is
     * true only when both flags of the latest Flags value are true.
     */
    private boolean showAll;
    /**
     * Null until attachView. showEmptyScreen, buildListItems, updateSearchHint and showScreenState
     * dereference it without a check, so attachView must run before them.
     */
    private MenuView view;

    SessionListPresenter(SessionListView settings, ToggleTask sessionsSource,
                         LoadListAction autoSyncSource, ClientInfoTask screenStateSource,
                         DefaultTask resendSource, TaskLocalDataSource analyticsTracker,
                         DualFlagTask filterSource, ApprovalView filterTracker) {
        this.settings = settings;
        this.autoSyncSource = autoSyncSource;
        this.sessionsSource = sessionsSource;
        this.screenStateSource = screenStateSource;
        this.analyticsTracker = analyticsTracker;
        this.filterSource = filterSource;
        this.filterTracker = filterTracker;
    }

    /**
     * Runs filterSource and reacts to each Flags value. If the view, its menu and the flags exist
     * and the second flag is true, it shows the approval menu with the first flag. For example,
     * first=false and second=true shows the menu with false and sets showAll to false. A false
     * second flag, or null flags, only clears showAll.
     */
    private void applyFilter(final String formattedPrompt, final String menuLabel) {
        filterSource.execute(new ViewSubscriber<DualFlagTask.Flags>(view) {
            @Override
            public void onNext(DualFlagTask.Flags newFlags) {
                super.onNext(newFlags);

                if (view != null && view.getMenu() != null && newFlags != null && newFlags.getSecond()) {
                    filterTracker.showApprovalMenu(view.getMenu(), MenuType.SESSIONS_LIST, menuLabel,
                            formattedPrompt, newFlags.getFirst());
                    showAll = newFlags.getFirst() && newFlags.getSecond();
                } else {
                    showAll = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Empty-list handling shared by showSessionList and showScreenState. It reloads the menu in
     * date-grouped mode and shows it otherwise, then posts EmptyScreenEvent so other subscribers
     * can react.
     */
    private void showEmptyScreen() {
        Logger.debug("showEmptyScreenStates");
        if (settings.isGroupedByDate()) {
            view.reloadMenu();
        } else {
            view.showMenu();
        }
        MobileEventBus.post(new MobileEventBus.EmptyScreenEvent());
    }

    /**
     * Synchronized because three subscriber paths call it, so their writes to sessionItems and the
     * view don't interleave. It does nothing while no view is attached.
     */
    private synchronized void showSessionList(final SessionPair domainSessionWrapper,
                                               RefreshTrigger refreshTrigger) {
        if (view != null) {
            // The view is reset first so that the empty branch and the list branch both start from
            // the same cleared state.
            view.onItemAdded(null);
            view.hideMenu();
            view.resetMenu();

            Logger.debug("showSessionList(DomainSessionWrapper domainSessionWrapper, RefreshOrigin refreshOrigin)");
            // A null or empty left list clears sessionItems to null, so a later
            // AutoSelectFirstSessionEvent selects nothing.
            if (domainSessionWrapper.getLeft() == null || domainSessionWrapper.getLeft().isEmpty()) {
                Logger.debug("showSessionList(DomainSessionWrapper,RefreshOrigin refreshOrigin) -> is Empty");
                sessionItems = null;
                view.setMenuItems(null);
                view.showMenuEmpty();
                showEmptyScreen();
            } else {
                Logger.debug("showSessionList(DomainSessionWrapper,RefreshOrigin refreshOrigin) -> is Not Empty");

                view.clearMenu();
                // Only the left list is displayed. The right list is used only in the
                // PullSessionsEvent posted below.
                sessionItems = buildListItems(domainSessionWrapper.getLeft());
                view.refreshMenu();
                view.showMenuItems(sessionItems);

                // Every listed trigger except PULL and AUTOSYNC selects the first session, and the
                // two toggle triggers also hide the empty marker. Any other constant throws, so a
                // new RefreshTrigger value needs a case here. A null trigger fails on the switch
                // itself.
                switch (refreshTrigger) {
                    case ON_SCREEN_START: {
                        selectDefaultSession(sessionItems);
                    }
                    break;
                    case TOGGLE_FILTER: {
                        view.hideMenuEmpty();
                        selectDefaultSession(sessionItems);
                    }
                    break;
                    case TOGGLE_SHOW_ALL: {
                        view.hideMenuEmpty();
                        selectDefaultSession(sessionItems);
                    }
                    break;
                    case PULL:
                    case AUTOSYNC: {
                        // A refresh keeps an existing selection. The first session is picked only
                        // when nothing is selected and the menu is enabled.
                        if (currentSession == null && view.isMenuEnabled()) {
                            selectDefaultSession(sessionItems);
                        } else {
                            EventBus.getDefault().post(new EventBus.PullSessionsEvent(domainSessionWrapper.getRight()));
                        }
                    }
                    break;
                    case SNACKBAR: {
                        selectDefaultSession(sessionItems);
                    }
                    break;
                    default: throw new IllegalStateException("Unknown refresh origin");
                }
            }
        }
    }

    /**
     * Returns the Disposable so the subscription can be released later in disposeSubscriptions.
     */
    private io.reactivex.disposables.Disposable subscribeToEvent(io.reactivex.functions.Consumer<Object> eventAction) {
        return MobileEventBus.subscribe(eventAction);
    }

    /**
     * Called from onStart. The fields keep only the latest disposables, so each onStart should be
     * matched by a destroy before the next one.
     */
    private void subscribeEvents() {
        screenStateSource.execute(new SessionListEventSubscriber(view));
        autoSelectSubscription = subscribeToEvent(new AutoSelectFirstSessionListener());
        unfilterSubscription = subscribeToEvent(new UnfilterToggleListener());
    }

    /**
     * Null checks are needed because the disposables stay null until onStart has run.
     */
    private void disposeSubscriptions() {
        if (screenStateSource != null) {
            screenStateSource.unsubscribe();
        }

        if (autoSelectSubscription != null) {
            autoSelectSubscription.dispose();
        }

        if (unfilterSubscription != null) {
            unfilterSubscription.dispose();
        }
    }

    /**
     * Converts sessions into records and, when grouping by date, inserts a header entry whenever
     * the formatted date changes. For example, A and B on day 1 and C on day 2 give [day1, A, B,
     * day2, C]; without grouping they give [A, B, C]. A non-null first date never equals the
     * initial null, so the first session always gets a header. Unsorted input can repeat a header
     * for the same date.
     */
    private List<ItemSource> buildListItems(final List<SessionInfo> sessions) {
        String lastDate = null;
        List<ItemSource> groupedItems = new ArrayList<>();

        for (SessionInfo session : sessions) {
            TimestampedRecord item = new TimestampedRecord();
            item.setName(session.getName());
            item.setCode(session.getSessionId());
            item.setNote(session.getAuthor());
            item.setTimestamp(session.getDate());

            String itemDate = DateUtils.formatGroup(item.getTimestamp(), view.getMenuContext());
            if (!itemDate.equals(lastDate) && settings.isGroupedByDate()) {
                groupedItems.add(new ItemSource(itemDate));
            }
            groupedItems.add(new ItemSource(item));
            lastDate = itemDate;
        }

        return groupedItems;
    }

    /**
     * Picks the first session entry, passes it to view.removeMenuItem and remembers it as
     * currentSession. A non-empty grouped list from buildListItems always starts with a header
     * followed by a session, so index 1 exists.
     */
    public void selectDefaultSession(List<ItemSource> sessionItems) {
        if (view != null) {
            if (sessionItems != null && !sessionItems.isEmpty()) {
                // with date grouping the first entry is a header
                ItemSource sessionItem = sessionItems.get((settings.isGroupedByDate() ? 1 : 0));
                currentSession = sessionItem.getRecord();
                view.removeMenuItem(currentSession);
            }
        }
    }

    /**
     * Releases the event subscriptions and then unsubscribes each task that is present.
     */
    public void destroy() {
        disposeSubscriptions();

        if (filterSource != null) {
            filterSource.unsubscribe();
        }

        if (screenStateSource != null) {
            screenStateSource.unsubscribe();
        }

        if (sessionsSource != null) {
            sessionsSource.unsubscribe();
        }

        if (autoSyncSource != null) {
            autoSyncSource.unsubscribe();
        }
    }

    /**
     * Shows each result and then logs the refresh: the session count (0 when the left list is
     * null), the trigger's value, and the show-all or filter value chosen by the current showAll.
     * The trailing subscribe() starts the logging call and ignores its result.
     */
    public void refreshSessions(final RefreshTrigger refreshTrigger) {
        sessionsSource.execute(new ViewSubscriber<SessionPair>(view, null, null, null) {
            @Override
            public void onNext(SessionPair domainSessionWrapper) {
                showSessionList(domainSessionWrapper, refreshTrigger);

                // Computed after showSessionList, but from the same unchanged wrapper, so it
                // matches what was displayed.
                int sessionsAmt = domainSessionWrapper.getLeft() != null ? domainSessionWrapper.getLeft().size() : 0;
                analyticsTracker.logSessionRefresh(sessionsAmt, refreshTrigger.getValue(),
                        showAll ? RefreshTrigger.TOGGLE_SHOW_ALL.getValue()
                                : RefreshTrigger.TOGGLE_FILTER.getValue())
                        .subscribe();
            }
        });
    }

    public void onStart() {
        subscribeEvents();
    }

    /**
     * Reads the subtitle in date-grouped mode and the title otherwise, then writes that text into
     * the subtitle.
     */
    public void updateSearchHint() {
        String searchQuery = settings.isGroupedByDate() ? view.getMenuSubtitle() : view.getMenuTitle();
        view.setMenuSubtitle(searchQuery);
    }

    /**
     * Every result is shown as ON_SCREEN_START, so the first session gets selected.
     */
    public void loadSessions() {
        autoSyncSource.execute(new ViewSubscriber<SessionPair>(view) {
            @Override
            public void onNext(SessionPair domainSessionWrapper) {
                showSessionList(domainSessionWrapper, RefreshTrigger.ON_SCREEN_START);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // The start and completion callbacks are overridden without calling super, so
            // ViewSubscriber's own handling of them doesn't run for this load.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Takes its text from the same place as updateSearchHint, derives the prompt and the label
     * from it, and passes both to applyFilter.
     */
    public void searchSessions() {
        if (view != null) {
            String text = settings.isGroupedByDate() ? view.getMenuSubtitle() : view.getMenuTitle();
            applyFilter(view.formatMenuLabel(text), view.getMenuLabel(text));
        }
    }

    public void trackSessionsScreen() {
        MobileEventBus.post(new MobileEventBus.TrackScreenEvent(MenuType.SESSIONS_LIST));
    }

    /**
     * Ignored while no view is attached, so currentSession is not changed in that case either.
     */
    public void setCurrentSession(TimestampedRecord record) {
        if (view != null) {
            currentSession = record;
            view.showMenuItem(record);
        }
    }

    public void attachView(MenuView view) {
        this.view = view;
    }

    /**
     * Chooses one of three states. For example, filterSize 0 and originalSize 0 gives the empty
     * screen. filterSize 0, originalSize 5 and query "ab" gives the empty marker and resets the
     * title. Any other case, such as filterSize 0 with an empty query, clears and refreshes the
     * menu.
     */
    public void showScreenState(CharSequence userQuery, int filterSize, int originalSize) {
        Logger.debug("showScreenState(CharSequence, int, int)");

        if (userQuery != null && userQuery.length() > 0) {
            // A non-empty query flushes analytics before the state is shown.
            analyticsTracker.flush();
        }

        if (filterSize == 0 && originalSize == 0) {
            Logger.debug("showScreenState(CharSequence, int, int) -> filterSize == 0 && originalSize == 0");
            view.showMenuEmpty();
            showEmptyScreen();
        }
        else if (filterSize == 0 && userQuery != null && userQuery.length() > 0) {
            Logger.debug("showScreenState(CharSequence, int, int) -> filterSize == 0 && userQuery != null && userQuery.length() > 0");
            view.showMenuEmpty();
            String menuTitle =
                    settings.isGroupedByDate() ? view.getMenuSubtitle() : view.getMenuTitle();
            view.setMenuTitle(menuTitle);
        } else {
            Logger.debug("  -> else, filterSize: " + filterSize + " originalSize: " + originalSize);
            view.clearMenu();
            view.refreshMenu();
        }
    }

    /**
     * Handed to screenStateSource in subscribeEvents. It ignores objects that are not
     * SessionsEvent and wraps both session lists into a SessionPair, keeping the event's own
     * origin.
     */
    public class SessionListEventSubscriber extends ViewSubscriber<Object> {
        public SessionListEventSubscriber(ItemCallbacks view) {
            super(view);
        }

        @Override
        public void onNext(Object event) {
            if (event instanceof EventBus.SessionsEvent) {
                EventBus.SessionsEvent refreshEvent = (EventBus.SessionsEvent) event;
                List<SessionInfo> sessions = refreshEvent.getSessions();
                List<SessionInfo> otherSessions = refreshEvent.getOtherSessions();
                RefreshTrigger origin = refreshEvent.getOrigin();
                showSessionList(new SessionPair(sessions, otherSessions), origin);
            }
        }
    }

    /**
     * Selects from the sessionItems field, so it has no effect after an empty result or before the
     * first list is built.
     */
    public class AutoSelectFirstSessionListener implements io.reactivex.functions.Consumer<Object> {

        @Override
        public void accept(Object event) throws Exception {
            if (event instanceof MobileEventBus.AutoSelectFirstSessionEvent) {
                Logger.debug("AutoSelectFirstSessionEvent: ");
                selectDefaultSession(sessionItems);
            }
        }
    }

    /**
     * Closes the menu when the event arrives, provided a view is attached.
     */
    public class UnfilterToggleListener implements io.reactivex.functions.Consumer<Object> {

        @Override
        public void accept(Object event) throws Exception {
            if (event instanceof MobileEventBus.UnfilterToggleEvent) {
                Logger.debug("UnfilterToggleEvent: ");
                if (view != null) {
                    view.closeMenu();
                }
            }
        }
    }
}
