/*
 * Attaches FoldersFragment's view fields and click handlers to the inflated layout, and detaches
 * them in unbind. The constructor finds each required id, casts the view to the field's type and
 * stores it on the fragment. Five views get click listeners: the menu button routes to onClick,
 * and the Now and Voice buttons route, together with their titles, to onNowClick and onVoiceClick.
 * Each of these five views is also kept here so unbind can remove its listener.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FoldersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing twice.
   */
  private FoldersFragment target;

  private View folderMenuFabView;
  private View nowFabView;
  private View nowFabTitleView;
  private View voiceFabView;
  private View voiceFabTitleView;

  @UiThread
  public FoldersFragment_ViewBinding(final FoldersFragment fragment, View source) {
    this.target = fragment;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error.
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager,
        "field 'mViewPager'", ViewPager.class);
    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,
        "field 'mTabLayout'", TabLayout.class);
    fragment.mNowFloatingActionButtonLayout = Utils.findRequiredViewAsType(source, R.id.folder_new_now_fab_layout,
        "field 'mNowFloatingActionButtonLayout'",
        LinearLayout.class);
    fragment.mVoiceFloatingActionButtonLayout = Utils.findRequiredViewAsType(source,
        R.id.folder_new_voice_fab_layout,
        "field 'mVoiceFloatingActionButtonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.folder_menu_fab,
        "field 'mFloatingActionMenu' and method 'onClick'");
    fragment.mFloatingActionMenu = Utils.castView(view, R.id.folder_menu_fab,
        "field 'mFloatingActionMenu'", FloatingActionButton.class);
    folderMenuFabView = view;
    // The debouncing listener turns a rapid burst of taps into one call to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        fragment.onClick(doClick);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab,
        "field 'mNowFloatingActionButton' and method 'onNowClick'");
    fragment.mNowFloatingActionButton = Utils.castView(view,
        R.id.folder_new_now_fab, "field 'mNowFloatingActionButton'",
        FloatingActionButton.class);
    nowFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        fragment.onNowClick(doClick);
      }
    });
    // The title text opens the Now screen just like its button.
    view = Utils.findRequiredView(source, R.id.folder_new_now_fab_title,
        "field 'mNowFloatingActionTitle' and method 'onNowClick'");
    fragment.mNowFloatingActionTitle = Utils.castView(view,
        R.id.folder_new_now_fab_title, "field 'mNowFloatingActionTitle'",
        TextView.class);
    nowFabTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        fragment.onNowClick(doClick);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab,
        "field 'mVoiceFloatingActionButton' and method 'onVoiceClick'");
    fragment.mVoiceFloatingActionButton = Utils.castView(view,
        R.id.folder_new_voice_fab, "field 'mVoiceFloatingActionButton'",
        FloatingActionButton.class);
    voiceFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        fragment.onVoiceClick(doClick);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_new_voice_fab_title,
        "field 'mVoiceFloatingActionTitle' and method 'onVoiceClick'");
    fragment.mVoiceFloatingActionTitle = Utils.castView(view,
        R.id.folder_new_voice_fab_title, "field 'mVoiceFloatingActionTitle'",
        TextView.class);
    voiceFabTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClick) {
        fragment.onVoiceClick(doClick);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target first, then nulls every bound field so the fragment holds no views of the
    // destroyed layout.
    FoldersFragment t = this.target;
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    t.mViewPager = null;
    t.mTabLayout = null;
    t.mNowFloatingActionButtonLayout = null;
    t.mVoiceFloatingActionButtonLayout = null;
    t.mFloatingActionMenu = null;
    t.mNowFloatingActionButton = null;
    t.mNowFloatingActionTitle = null;
    t.mVoiceFloatingActionButton = null;
    t.mVoiceFloatingActionTitle = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // classes.
    folderMenuFabView.setOnClickListener(null);
    folderMenuFabView = null;
    nowFabView.setOnClickListener(null);
    nowFabView = null;
    nowFabTitleView.setOnClickListener(null);
    nowFabTitleView = null;
    voiceFabView.setOnClickListener(null);
    voiceFabView = null;
    voiceFabTitleView.setOnClickListener(null);
    voiceFabTitleView = null;
  }
}
