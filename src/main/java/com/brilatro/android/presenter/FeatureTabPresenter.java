/*
 * Drives a task screen's tab bar and its switch between all tasks and a filtered list.
 * fetchToggleState asks taskRunner whether toggling is permitted, and StatusObserver combines the
 * answer with featureConfig into a mode for view.setNavigationTabs. showAllTasks and
 * showFilteredTasks run toggleRunner, whose ToggleSubscriber posts the sessions, logs the refresh
 * and saves the mode. The view comes from attachView and is null-checked before most uses.
 * onResume reloads appState before checking the usage reminder, and dispose ends the task runner
 * and event bus subscriptions.
 */
package com.brilatro.android.presenter;

import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.notifications.UsageNotifications;

import events.MobileEventBus;

import app.ui.contract.ActionView;
import app.ui.contract.ItemCallbacks;

import events.EventBus;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import app.model2.SessionPair;

import app.prefs.FeatureFlags;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;

import refresh.RefreshTrigger;

import app.support.ViewSubscriber;
import app.support.SessionListView;

import app.tasks.BooleanTask;
import app.tasks.FileApprovalTask;
import app.tasks.SimpleSubscriber;
import app.tasks.ToggleTask;

public class FeatureTabPresenter {
	private ActionView view;
	private final BooleanTask taskRunner;
	private final Preferences preferences;
	private final FileApprovalTask analytics;
	private final SessionListView featureConfig;
	private final ToggleTask toggleRunner;
	private Disposable subscription;
	private final TaskLocalDataSource navigator;
	private final FeatureFlags appState;
	/**
	 * Last requested mode; false until showAllTasks runs, and ToggleSubscriber saves whatever it
	 * holds when a result arrives.
	 */
	private boolean showingAll;
	/**
	 * Gates the usage reminder; onResume shows nothing while this is false.
	 */
	private boolean active = false;
	
    /**
     * Empty reference shared by every ToggleSubscriber and passed as all three of its ref
     * arguments.
     */
    ItemCallbacks.ItemRef observerCallback = new ItemCallbacks.ItemRef() {
    	
    };


	/**
	 * Receives the toggle permission from taskRunner. Begin and error only hide the progress bar; a
	 * value recomputes the toggle mode.
	 */
	private class StatusObserver extends SimpleSubscriber<Boolean> {

		@Override
		public void onStart() {
			FeatureTabPresenter.this.hideProgress();
		}

		@Override
		public void onNext(Boolean enabled) {
			FeatureTabPresenter.this.updateView(enabled);
		}

		@Override
		public void onError(Throwable throwable) {
			throwable.printStackTrace();
			FeatureTabPresenter.this.hideProgress();
		}
	}
	


	public FeatureTabPresenter(Preferences preferences, FileApprovalTask analytics, SessionListView featureConfig,
			BooleanTask taskRunner, ToggleTask toggleRunner, TaskLocalDataSource navigator, FeatureFlags appState) {
		this.taskRunner = taskRunner;
		this.preferences = preferences;
		this.analytics = analytics;
		this.featureConfig = featureConfig;
		this.toggleRunner = toggleRunner;
		this.appState = appState;
		this.navigator = navigator;
	}
	

	/**
	 * All three conditions must hold; a ready session and permission are not enough if the
	 * all-tasks switch is off.
	 */
	private boolean canToggleAll(boolean canToggle) {
		return featureConfig.isAllEnabled() && featureConfig.isSessionReady() && canToggle;
	}

	private boolean canToggleFilter(boolean canToggle) {
		return featureConfig.isFilterEnabled() && featureConfig.isSessionReady() && canToggle;
	}

	private void disposeSubscription() {
		Disposable subscription = this.subscription;
		if (subscription != null) {
			subscription.dispose();
		}
	}

	private void hideProgress() {
		if(view == null) {
			return;
		}

		view.hideProgressBar();
	}

	/**
	 * With the reminder preference on, which is the default, it schedules and shows the reminder
	 * only when canShowUsage holds and no reminder was triggered yet. It dismisses the reminder
	 * whenever canShowUsage fails, and does nothing when canShowUsage holds but a reminder was
	 * already triggered.
	 */
	private void showUsageReminderIfNeeded() {
		if(!active) {
			return;
		}

		if(preferences.getBoolean("nowUsageReminder", true)) {
			if(canShowUsage() && !UsageNotifications.isReminderTriggered()) {
				UsageNotifications.scheduleFirstReminder();
				navigator.showUsageReminder();
			} else if(!canShowUsage()) {
				UsageNotifications.dismissReminder(true);
			}
		}
	}

	/**
	 * Create stays enabled whenever the all-tasks switch is on, whatever the toggle permission,
	 * and the second argument to setNavigationTabs is always true here.
	 */
	private void updateView(boolean canToggle) {
		if (view == null) {
			return;
		}

		int toggleState = resolveToggleMode(canToggle); 
		boolean createEnabled = isCreateEnabled();

		view.setNavigationTabs(toggleState, true, createEnabled);
	}

	// 1 = toggle between all tasks, 2 = toggle by filter, -1 = no toggle
	private int resolveToggleMode(boolean canToggle) {
		int toggleState;

		// All-tasks wins when both switches are on; for example, all off, filter on, session ready
		// and permitted gives 2.
		if (canToggleAll(canToggle))
			toggleState = 1;
		else if (canToggleFilter(canToggle))
			toggleState = 2;
		else
			toggleState = -1;
		return toggleState;
	}
	
	/**
	 * Uses appState as last reloaded; onResume and shouldShowTutorial both reload it before
	 * getting here.
	 */
	private boolean canShowUsage() {
		return !appState.isUsageDismissed()
				&& appState.isUsageAvailable()
				&& appState.isOnline()
				&& appState.isAccountReady();
	}

	// PUBLIC CLASS INTERFACE
	public void toggle() {
		if(showingAll) {
			showAllTasks();
		} else {
			showFilteredTasks();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void attachView(ActionView view) {
		this.view = view;
	}

	/**
	 * Reloads the app state and tells whether the usage tutorial can be shown.
	 */
	public boolean shouldShowTutorial() {
		appState.reload();
		return canShowUsage() && !appState.isSyncing() && !appState.isBlocked();
	}

	public boolean isAccountReady() {
		return appState.isAccountReady();
	}

	/**
	 * showingAll is set before the request starts, so it reads true even if the request then
	 * fails.
	 */
	public void showAllTasks() {
		showingAll = true;
		toggleRunner.setFlag(true);
		toggleRunner.execute(
				new ToggleSubscriber(RefreshTrigger.TOGGLE_SHOW_ALL, view, observerCallback));
	}

	// CREATE TASK FEATURE
	public boolean hasCreateTaskRight() {
		// Empty when no gateway version was stored. The version check and at least one of the
		// three create rights must both pass, so any single right is enough only on a qualifying
		// gateway.
		String stringVersion = this.preferences.getString("gwVersion", "");
		boolean isGW52OrHQ = Boolean.valueOf(GatewayVersions.isGatewayVersion52OrLater(stringVersion));
		boolean isGWInHQ = preferences.getBoolean("create_now_task_right", false)
				|| preferences.getBoolean("key_create_now_task_behalf_right", false)
				|| preferences.getBoolean("key_create_now_task_behalf_all_users_right", false);

		return isGW52OrHQ && isGWInHQ;
	}



	// VOICE FEATURE
	public boolean hasVoiceTaskRight() {
		return preferences.getBoolean("create_voice_task_right", false);
	}

	/**
	 * Skips taskRunner when it is null and still disposes the event bus subscription.
	 */
	public void dispose() {
		if (taskRunner!=null){
			taskRunner.unsubscribe();
		}

		this.disposeSubscription();
	}

	/**
	 * Unlike most methods here, this dereferences view without a check, so attachView must come
	 * first.
	 */
	public void refresh() {
		this.view.showTabTitleWithoutHomeButton();
		this.fetchToggleState();
	}

	/**
	 * Sets three values on the shared analytics task, then runs it with a plain SimpleSubscriber,
	 * so nothing here reads its result.
	 */
	public void openContentSelection(String type) {
		this.analytics.setApprovalTaskId("app_mode");
		this.analytics.setFileGuid("select_content");
		this.analytics.setOwnerId(type);
		this.analytics.execute(new SimpleSubscriber<>());
	}

	/**
	 * -1 means no tab was ever stored, which resolveTabForResult treats as unset.
	 */
	public int getCurrentFeatureTab() {
		return this.preferences.getInt("current_feature_tab", -1);
	}

	public boolean isOneClickInitialisation() {
		return this.preferences.getBoolean("one_click_initialisation", false);
	}

	public void onResume() {
		appState.reload();
		this.showUsageReminderIfNeeded();
	}

	/**
	 * Subscribes to status events on the event bus to update the progress bar and toolbar.
	 */
	public void subscribeToEvents() {
		subscription  = MobileEventBus.subscribe(new EventConsumer());
	}

	public boolean isCreateEnabled() {
		return this.featureConfig.isAllEnabled();
	}




	//  TOGGLE ACTION BUTTON
	public void fetchToggleState() {
		this.taskRunner.execute(new StatusObserver());
	}

    public class EventConsumer implements Consumer<Object> {

		@Override
		public void accept(Object obj) throws Exception {
			// Other event types are ignored. A finished sync with a null label changes nothing,
			// and the progress bar is not hidden here.
			if (obj instanceof MobileEventBus.SyncStatusEvent) {
				
				if (view == null)
					return;

				MobileEventBus.SyncStatusEvent event = (MobileEventBus.SyncStatusEvent) obj;
				if (event.isInProgress()) {
					view.showProgressBar();
				} else if (event.getLabel() != null){
					view.setToolbarTitle(event.getLabel());
					view.showHomeButton();
				}
			}
		}


    }

    /**
     * An id of 0 skips cancelling, but the preference is reset in either case.
     */
    public void clearNotification(int notificationId) {
		if(notificationId != 0) {
			navigator.cancelNotification(notificationId);
		}
		this.preferences.putBoolean("cleared_try_now_notification", false);
	}

	/**
	 * Writes the tab to both preferences and navigator so both hold the same value.
	 */
	public void setCurrentFeatureTab(int tab) {
		this.preferences.putInt("current_feature_tab", tab);
		navigator.saveFeatureTab(tab);
	}


	// Toggles to the filtered task list
	public void showFilteredTasks() {
		showingAll = false;
		toggleRunner.setFlag(false);
		toggleRunner.execute(
				new ToggleSubscriber(RefreshTrigger.TOGGLE_FILTER, view, observerCallback));
	}
	
	public void resetOneClickInitialisation() {
		this.preferences.putBoolean("one_click_initialisation", false);
	}
	
	
	/**
	 * An unset tab gets a default that is also saved, and a stored tab is kept only when it does
	 * not exceed canToggleAll. For example, (-1, 1) gives 0, (-1, 2) gives 1, (2, 1) gives 1, (-1,
	 * -1) gives 0, and (1, 2) keeps 1 without saving.
	 */
	public int resolveTabForResult(int currentFeatureTab, int canToggleAll) {
		
		int tab;

        if ( currentFeatureTab == -1 && canToggleAll == 1) {
            setCurrentFeatureTab(0);
            tab = 0;
        } else if ( currentFeatureTab > canToggleAll || (currentFeatureTab == -1  && canToggleAll > 1)) {
            
        	setCurrentFeatureTab(1);
        	tab = 1;
        } else if (currentFeatureTab == -1) {
           setCurrentFeatureTab(0);
           tab = 0;
        } else {
        	tab = currentFeatureTab;
        }
        
        return tab;
	}

	public class ToggleSubscriber extends ViewSubscriber<SessionPair> {

		private final RefreshTrigger mode;

		ToggleSubscriber(
				RefreshTrigger mode, 
				ItemCallbacks callbacks, 
				ItemCallbacks.ItemRef ref) {

			super(callbacks, ref, ref, ref);
			this.mode = mode;
		}

		@Override
		public void onCompleted() {
			super.onCompleted();

			if (FeatureTabPresenter.this.view != null)
				FeatureTabPresenter.this.view.showTabTitleWithoutHomeButton();
		}

		@Override
		public void onNext(SessionPair pair) {
			// Order: post the list event, announce that the toggle finished, send the analytics
			// event, save the mode, then hide the progress bar.
			EventBus.SessionsEvent event = new EventBus.SessionsEvent(pair.getLeft());
			event.setRefreshTrigger(mode);
			event.setRight(pair.getRight());
			EventBus.getDefault().post(event);
			MobileEventBus.post(new MobileEventBus.UnfilterToggleEvent());
			// A null list logs a count of 0; the returned stream is subscribed, but its outcome is
			// not handled here.
			navigator.logSessionRefresh(pair.getLeft() != null? pair.getLeft().size() : 0, "mToggle",
					mode.getValue()).subscribe();
			// Reads showingAll as it is when the result arrives, not as it was when this request
			// started.
			navigator.saveShowAllState(FeatureTabPresenter.this.showingAll);
			if (FeatureTabPresenter.this.view != null)
				FeatureTabPresenter.this.view.hideProgressBar();
		}

		@Override
		public void onError(Throwable throwable) {
			super.onError(throwable);
			if (FeatureTabPresenter.this.view != null)
				FeatureTabPresenter.this.view.hideProgressBar();


			// Posted on failure too, so listeners learn the toggle ended either way.
			MobileEventBus.post(new MobileEventBus.UnfilterToggleEvent());
		}
	}


}
