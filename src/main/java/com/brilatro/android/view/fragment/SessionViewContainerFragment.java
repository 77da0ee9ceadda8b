/*
 * Hosts a session list and, when the layout has an item container, a session detail pane, both as
 * child fragments found by tag. onCreateView picks the mode from the inflated layout, and
 * onViewCreated attaches or reuses the children. onSessionChosen sends a session to the detail
 * pane, to an item fragment that replaces the list, or to another screen through
 * ActivityNavigator. The chosen session survives recreation in StateStore and the query in the
 * Bundle; both are restored in onCreate after injection.
 */
package com.brilatro.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.di.NoopFragmentInjector;
import app.model.TimestampedRecord;
import app.support.ActivityNavigator;
import app.support.StateStore;

import refresh.RefreshTrigger;

import butterknife.ButterKnife;

import com.brilatro.android.R;

import logging.Logger;

public class SessionViewContainerFragment extends BaseFragment implements
		SessionListFragment.SelectionListener, SessionItemFragment.ParentCallback,
		SessionListFragment.ParentListener, SessionListFragment.SelectionChecker,
		SessionItemFragment.SearchListener, SessionListFragment.SearchListener {
	/**
	 * Null until onCreateView runs; while null, isTablet reports false.
	 */
	View rootView;
	/**
	 * True when the inflated layout has a session_item_fragment container; isReadOnlyMode returns
	 * this value.
	 */
	private boolean dualPane;
	private CharSequence userQuery;
	private TimestampedRecord currentSession;

	@Override
	public void onSearchChanged(CharSequence s) {
		SessionListFragment listFragment = findListFragment();
		if (listFragment != null) {
			listFragment.setQueryText(s);
		}
	}

	private SessionItemFragment findItemFragment() {
		return (SessionItemFragment) getChildFragmentManager().findFragmentByTag(
				"SessionItemFragment");
	}

	private SessionListFragment findListFragment() {
		return (SessionListFragment) getChildFragmentManager().findFragmentByTag(
				"SessionListFragment");
	}

	private void injectDependencies() {
		NoopFragmentInjector.builder()
				.appComponent(getAppComponent())
				.build()
				.inject(this);
	}

	/**
	 * True only on a layout marked as tablet that has no item container; this is the case where
	 * onSessionChosen swaps the list for the item fragment.
	 */
	private boolean canShowItemFragment() {
		return isTablet() && !isReadOnlyMode();
	}

	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The session comes from StateStore under the key onSaveInstanceState wrote, not from
			// the Bundle.
			this.currentSession = (TimestampedRecord) StateStore.get("currentUISession");
			userQuery = savedInstanceState.getCharSequence("userQuery");
		}
	}

	@Override
	public void onUserQueryChanged(CharSequence p) {
		this.userQuery = p;
	}
	/**
	 * As a side effect, a non-null query is also pushed into the attached item fragment.
	 */
	public CharSequence getUserQuery() {
		SessionItemFragment itemFragment = findItemFragment();
		if (userQuery != null && itemFragment != null) {
			itemFragment.setUserQuery(userQuery);
		}
		return userQuery;
	}

	public boolean isTablet() {
		return rootView != null && rootView.findViewById(R.id.isTablet) != null;
	}

	/**
	 * A session was chosen (or restored) for the item pane.
	 */
	@Override
	public boolean hasSessionLoaded() {
		return currentSession != null;
	}

	@Override
	public boolean isReadOnlyMode() {
		return dualPane;
	}

	SessionItemFragment itemFragment;

	@Override
	public void onSessionChosen(TimestampedRecord session) {
		this.currentSession = session;
		if (dualPane) {
			itemFragment.loadSession(session, RefreshTrigger.SELECT, getUserQuery());
		} else if (canShowItemFragment()) {
			// A single pane on a tablet layout replaces the list container with a new item
			// fragment, and the back stack entry lets Back return to the list.
			itemFragment = SessionItemFragment.newInstance(session);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.session_list_fragment, itemFragment);
			ft.addToBackStack(null);
			ft.commit();
		} else {
			ActivityNavigator.showSession(getActivity(), session);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectDependencies();
		restoreState(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_session_view_container, container, false);
		ButterKnife.bind(this, rootView);
		// Without the item container the view is single pane. An item fragment still attached
		// under its tag is removed so that findItemFragment no longer returns it.
		if (rootView.findViewById(R.id.session_item_fragment) == null) {
			dualPane = false;
			rootView.findViewById(R.id.isTablet);
			itemFragment = findItemFragment();
			if (itemFragment != null) {
				FragmentTransaction ft = getChildFragmentManager().beginTransaction();
				ft.remove(itemFragment);
				ft.commit();
			}
		} else dualPane = true;
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateStore.put("currentUISession", this.currentSession);
		outState.putCharSequence("userQuery", this.userQuery);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.trace("LIFE_CYCLE");
		SessionListFragment listFragment = findListFragment();
		// A list fragment kept across recreation is reused rather than duplicated. Replacing with
		// the tag lets findListFragment locate it later.
		if (listFragment == null) {
			listFragment = new SessionListFragment();
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.session_list_fragment, listFragment, "SessionListFragment");
		ft.commit();
		// The item pane is filled only in two-pane mode, again reusing a fragment found by tag.
		if (dualPane) {
			itemFragment = findItemFragment();
			if (itemFragment == null) {
				itemFragment = new SessionItemFragment();
			}
			ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.session_item_fragment, itemFragment, "SessionItemFragment");
			ft.commit();
		}
	}
}
