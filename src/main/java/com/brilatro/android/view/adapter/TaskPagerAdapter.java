/*
 * Supplies a pager with one task list page per static folder and, when any folder is not static,
 * one extra page holding a FolderListFragment. setTabs filters the incoming folders and decides
 * whether the pager must refresh. getCount, getItem and getTabTitle all treat any position past
 * the static tabs as that extra page.
 */
package com.brilatro.android.view.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brilatro.android.R;
import com.brilatro.android.view.fragment.FolderListFragment;
import com.brilatro.android.view.fragment.TaskListFragment;

import app.model.FolderModel;

import java.util.ArrayList;
import java.util.List;

public class TaskPagerAdapter extends FragmentStatePagerAdapter {
  private List<FolderModel> tabs = new ArrayList<>();
  private final Context context;
  private int hiddenCount;

  public TaskPagerAdapter(Context context, FragmentManager fm) {
    super(fm);
    this.context = context;
  }

  public List<FolderModel> getTabs() {
    return this.tabs;
  }

  public String getTabTitle(int position) {
    if (position < tabs.size()) {
      return tabs.get(position).getName();
    } else {
      return context.getString(R.string.more_inbox);
    }
  }

  public boolean hasHiddenTabs() {
    return hiddenCount > 0;
  }

  /**
   * Non-static folders are only counted. The result is true, and the pager is notified, only when
   * the extra page appears or disappears or the static tab count changes. For example, 3 static
   * and 2 other folders give 4 pages.
   */
  public boolean setTabs(List<FolderModel> tabs) {
    List<FolderModel> items = new ArrayList<>();
    boolean hadHiddenTasks = hasHiddenTabs();
    boolean tabsChanged = false;
    hiddenCount = 0;
    for (int i = 0; i < tabs.size(); i++) {
      if (tabs.get(i).isStaticFolder()) {
        items.add(tabs.get(i));
      } else {
        hiddenCount++;
      }
    }
    if (hadHiddenTasks != hasHiddenTabs() || this.tabs.size() != items.size()) {
      tabsChanged = true;
    }
    this.tabs = items;
    if (tabsChanged) {
      notifyDataSetChanged();
    }
    return tabsChanged;
  }

  @Override
  public int getCount() {
    return tabs.size() + (hasHiddenTabs() ? 1 : 0);
  }

  @Override
  public Fragment getItem(int position) {
    if (position < tabs.size()) {
      return TaskListFragment.newInstance(false, tabs.get(position));
    } else {
      return FolderListFragment.newInstance(false, false);
    }
  }

  @Override
  public int getItemPosition(Object object) {
    // Returning POSITION_NONE makes every existing page be recreated after notifyDataSetChanged.
    return POSITION_NONE;
  }
}
