/*
 * Connects SearchScreenActivity to its layout. The constructor finds the toolbar, main layout and
 * add button, failing if any is missing or of the wrong type, and routes button clicks to
 * onSuggestionClicked through a debouncing listener. unbind undoes this once, clearing the fields
 * and the listener.
 */
package com.brilatro.android.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchScreenActivity_ViewBinding implements Unbinder {
  private SearchScreenActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewAddSuggestion;

  @UiThread
  public SearchScreenActivity_ViewBinding(final SearchScreenActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainContainer = Utils.findRequiredView(source, R.id.main_layout, "field 'mainContainer'");
    view = Utils.findRequiredView(source, R.id.add_suggestion, "field 'mFloatingActionButton' and method 'onSuggestionClicked'");
    target.mFloatingActionButton = Utils.castView(view, R.id.add_suggestion, "field 'mFloatingActionButton'", FloatingActionButton.class);
    viewAddSuggestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSuggestionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchScreenActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mainContainer = null;
    target.mFloatingActionButton = null;

    viewAddSuggestion.setOnClickListener(null);
    viewAddSuggestion = null;
  }
}
