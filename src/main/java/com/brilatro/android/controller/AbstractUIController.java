/*
 * Base class for screen controllers. The constructor builds a full-size FrameLayout container,
 * inflates the given layout into it, then looks up the root view in the activity. Subclasses
 * supply the lifecycle, timer, key and retain hooks.
 */
package com.brilatro.android.controller;

import android.view.View;
import android.widget.FrameLayout;

import com.brilatro.android.BrilaTroRecorderActivity;

abstract public class AbstractUIController {
	public BrilaTroRecorderActivity _activity = null;
    public int _layoutID = -1;
	public FrameLayout _container = null;
    public View _rootView;
    public int _rootViewID = -1;

    abstract public void create();
    abstract public void onShow();
    abstract public void onHide();
	abstract public void start();
	abstract public void stop();
	abstract public void destroy();
	abstract public void pause();
	abstract public void resume();
	abstract public void uiTimer();
	abstract public Object retainLastNonConfigurationInstance();
	abstract public boolean keyPress(int keyCode);
	
	public AbstractUIController(BrilaTroRecorderActivity activity, int layout, int rootViewID) {
		_activity = activity;
		_layoutID = layout;
        _rootViewID = rootViewID;
		_container = new FrameLayout(activity);
		_container.setLayoutParams(
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		// Inflating here means a subclass constructor, which runs after this one, can already find
		// its child views in _container.
		inflate();

        // The root view is searched in the activity's current view tree, not in _container.
        _rootView = activity.findViewById(_rootViewID);
	}
	
	public void inflate() {
		FrameLayout.inflate(_activity, _layoutID, _container);
	}
}
