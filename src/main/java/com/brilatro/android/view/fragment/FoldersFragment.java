/*
 * Hosts a tabbed pager of task folders and a floating action menu for starting new tasks, with a
 * presenter supplying the data. setupPager hands this fragment to the presenter as its view.
 * Folder lists come back through showResults, which renames built-in folders, rebuilds or recounts
 * the tabs and restores the saved page. Access modes come back through setResultListener, which
 * either just shows or hides the menu button or, once the button has been pressed, expands the
 * menu or opens the one permitted screen. Task clicks from the child lists open one of two screens
 * chosen by task type, and the selected page survives recreation through the saved-state bundle.
 */
package com.brilatro.android.view.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilatro.android.R;
import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.view.activity.NowActivity;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.adapter.TaskPagerAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.UUID;

import app.ui.contract.ResultListView;
import app.di.FoldersFragmentComponent;
import app.model.FolderModel;
import app.model.TaskModel;
import app.presenter.FolderListSortingPresenter;
import app.support.AccessHelper;
import app.support.ActivityNavigator;
import app.support.ApprovalView;
import app.support.MenuType;
import app.support.SnackbarHelper;
import app.support.TabBadgeHelper;
import app.tasks.ModeTask;

public class FoldersFragment extends BaseFragment implements ResultListView, ViewPager.OnPageChangeListener,
    TaskListFragment.OnTaskClickListener {
  @BindView(R.id.pager)
  ViewPager mViewPager;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.folder_new_now_fab_layout)
  LinearLayout mNowFloatingActionButtonLayout;
  @BindView(R.id.folder_new_voice_fab_layout)
  LinearLayout mVoiceFloatingActionButtonLayout;
  @BindView(R.id.folder_menu_fab)
  FloatingActionButton mFloatingActionMenu;
  @BindView(R.id.folder_new_now_fab)
  FloatingActionButton mNowFloatingActionButton;
  @BindView(R.id.folder_new_now_fab_title)
  TextView mNowFloatingActionTitle;
  @BindView(R.id.folder_new_voice_fab)
  FloatingActionButton mVoiceFloatingActionButton;
  @BindView(R.id.folder_new_voice_fab_title)
  TextView mVoiceFloatingActionTitle;
  /**
   * Boxed flags that are first set false in onCreateView, so reading them before the view exists
   * would fail on unboxing. isFabMenuPressed becomes true in onClick and is only reset when the
   * view is recreated, so every later access-mode callback takes the pressed branch.
   */
  private Boolean isFabMenuOpen;
  private Boolean isFabMenuPressed;
  FolderListSortingPresenter presenter;
  ApprovalView menuPermissionHelper;
  /**
   * Points at the pager of the instance that most recently ran setupPager; onDestroyView clears it
   * only if it still points at this instance's pager, so a newer instance's pager is not dropped.
   */
  public static ViewPager currentPager;
  /**
   * Index of the selected page, updated by onPageSelected, saved under "current_page" and
   * reapplied in showResults only while it is still in range.
   */
  private int currentPage = 0;
  private TaskPagerAdapter pagerAdapter;
  private TabSelectionListener tabSelectionListener;
  private TabLayout.TabLayoutOnPageChangeListener tabPageChangeListener;

  /**
   * Keeps the pager and the presenter in step with tab taps; unselect and reselect need no action.
   */
  private class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      int position = tab.getPosition();
      mViewPager.setCurrentItem(position);
      presenter.selectTab(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
  }

  /**
   * While collapsed, a press only marks the button as pressed and asks the presenter to sync; the
   * menu expands later, in setResultListener, and only for a mode that grants both rights.
   */
  @OnClick
  void onClick(View view) {
    isFabMenuPressed = true;
    if (isFabMenuOpen) {
      collapseFabMenu();
    } else {
      presenter.syncFolders();
    }
  }

  public FoldersFragment() {
    // Keeps this instance across configuration changes, so the presenter and currentPage survive
    // while the views are rebuilt.
    setRetainInstance(true);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    menuPermissionHelper.prepareMenu(menu, MenuType.TASKS_LIST);
  }

  @OnClick
  void onNowClick(View view) {
    openNowActivity();
  }

  @OnClick
  void onVoiceClick(View view) {
    openVoiceActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must run before any presenter call in the later lifecycle methods.
    FoldersFragmentComponent.builder().appComponent(getAppComponent()).build().inject(this);

    if (savedInstanceState != null) {
      currentPage = savedInstanceState.getInt("current_page");
    }
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_folders_container,
        container, false);
    ButterKnife.bind(this, view);

    // Resets both flags for each new view and keeps the menu button hidden until the first access
    // mode arrives.
    isFabMenuPressed = false;
    isFabMenuOpen = false;
    mFloatingActionMenu.hide();

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // setupPager registers this fragment as the presenter's view, so it must run before
    // loadFolders and syncFolders.
    setupPager();
    presenter.loadFolders();
    presenter.syncFolders();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (currentPager == mViewPager) {
      currentPager = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }

  /**
   * Returns a local title for the four built-in folder GUIDs and null for any other folder, which
   * tells showResults to keep the folder's own name.
   */
  private String getDefaultFolderTitle(UUID folderGuid) {
    if (FolderEntity.DefaultGuid.DRAFTS.equals(folderGuid)) {
      return getString(2131821013);
    } else if (FolderEntity.DefaultGuid.OUTBOX.equals(folderGuid)) {
      return getString(2131821015);
    } else if (FolderEntity.DefaultGuid.WORK_IN_PROGRESS.equals(folderGuid)) {
      return getString(2131821016);
    } else if (FolderEntity.DefaultGuid.COMPLETED.equals(folderGuid)) {
      return getString(2131821012);
    }
    return null;
  }

  /**
   * The small buttons become clickable only in the end action of the second slide, so taps during
   * the animation do nothing. The main button turns from 0 to 45 degrees.
   */
  private void expandFabMenu() {
    isFabMenuOpen = true;
    mNowFloatingActionButtonLayout.setVisibility(View.VISIBLE);
    mVoiceFloatingActionButtonLayout.setVisibility(View.VISIBLE);
    ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 0f, 45f).start();
    mNowFloatingActionButtonLayout.animate().translationY(
        -getResources().getDimension(R.dimen.fab_animation_distance_first));
    mVoiceFloatingActionTitle.animate().alpha(1);
    mNowFloatingActionTitle.animate().alpha(1);
    mVoiceFloatingActionButtonLayout.animate().translationY(
        -getResources().getDimension(R.dimen.fab_animation_distance_second))
        .withEndAction(this::enableFabButtons);
  }

  /**
   * Clicks are disabled at once, but the layouts are hidden only after the slide back ends.
   * INVISIBLE keeps their layout space.
   */
  private void collapseFabMenu() {
    isFabMenuOpen = false;
    mVoiceFloatingActionButton.setClickable(false);
    mNowFloatingActionButton.setClickable(false);
    mVoiceFloatingActionTitle.animate().alpha(0f);
    mNowFloatingActionTitle.animate().alpha(0f);
    ObjectAnimator.ofFloat(mFloatingActionMenu, "rotation", 45f, 0f).start();
    mNowFloatingActionButtonLayout.animate().translationY(0);
    mVoiceFloatingActionButtonLayout.animate().translationY(0)
        .withEndAction(this::hideFabLayouts);
  }

  private void enableFabButtons() {
    mVoiceFloatingActionButton.setClickable(true);
    mNowFloatingActionButton.setClickable(true);
  }

  private void hideFabLayouts() {
    mNowFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
    mVoiceFloatingActionButtonLayout.setVisibility(View.INVISIBLE);
  }

  /**
   * Request code 120 is the one onActivityResult checks. The notification flag is forwarded only
   * when arguments exist.
   */
  private void openNowActivity() {
    Intent intent = new Intent(getContext(), NowActivity.class);
    intent.putExtra("is_local", true);
    if (getArguments() != null) {
      intent.putExtra("is_from_notification",
          getArguments().getBoolean("is_from_notification"));
    }
    ActivityNavigator.startForResult(this, intent, 120, getView());
  }

  private void openVoiceActivity() {
    Intent intent = new Intent(getActivity(), TaskActivity.activityClassFor(isTablet()));
    ActivityNavigator.start(this, intent, getView());
  }

  /**
   * The screen opens read-only when AccessHelper.canEdit is false, and "has_attachments" is filled
   * from isDraft.
   */
  private void openTaskInNow(View view, FolderModel folder, TaskModel task) {
    Intent intent = new Intent(requireContext(), NowActivity.class);
    intent.putExtra("task_guid", task.getTaskId())
        .putExtra("folder_guid", folder.getGuid())
        .putExtra("is_read_only", !AccessHelper.canEdit(task));
    intent.putExtra("is_local", task.isLocal());
    intent.putExtra("has_attachments", task.isDraft());
    intent.putExtra("is_from_notification",
        getArguments().getBoolean("is_from_notification"));
    ActivityNavigator.startForResult(this, intent, 120, view);
  }

  /**
   * Started without a request code, so no result snackbar follows this screen.
   */
  private void openTaskInVoice(View view, FolderModel folder, TaskModel task) {
    Intent intent = new Intent(requireContext(), TaskActivity.activityClassFor(isTablet()));
    intent.putExtra("task_guid", task.getTaskId())
        .putExtra("folder_guid", folder.getGuid())
        .putExtra("is_read_only", !AccessHelper.canEdit(task));
    ActivityNavigator.start(this, intent, view);
  }

  private void showSnackbar(@StringRes int message) {
    SnackbarHelper.make(mViewPager, message).show();
  }

  /**
   * Before any press, MODE_NO_RIGHT hides the button and every other mode shows it. After a press,
   * both rights expand the menu, a single right opens that screen directly, and any other mode
   * does nothing.
   */
  @Override
  public void setResultListener(ModeTask.AccessMode mode) {
    if (!isFabMenuPressed) {
      if (mode == ModeTask.AccessMode.MODE_NO_RIGHT) {
        mFloatingActionMenu.hide();
      } else {
        mFloatingActionMenu.show();
      }
    } else {
      switch (mode) {
        case MODE_VOICE_AND_NOW_RIGHT:
          expandFabMenu();
          break;
        case MODE_NOW_RIGHT:
          openNowActivity();
          break;
        case MODE_VOICE_RIGHT:
          openVoiceActivity();
          break;
      }
    }
  }

  // Maps the result code returned by a task screen to a snackbar message.
  private void showResultMessage(int resultCode) {
    // Codes 122 and 125 share one message; any other code shows no snackbar.
    switch (resultCode) {
      case 121:
        showSnackbar(2131823978);
        break;
      case 122:
      case 125:
        showSnackbar(2131823981);
        break;
      case 123:
        showSnackbar(2131823979);
        break;
      case 124:
        showSnackbar(2131823982);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
    // Expects the fragment to have arguments. The flag is removed after the first open, so later
    // resumes do not reopen the Now screen.
    if (getArguments().getBoolean("is_from_notification") && (getContext() != null)) {
      openNowActivity();
      getArguments().remove("is_from_notification");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 120) {
      showResultMessage(resultCode);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    // Collapses on pause so the menu is not left open with clickable buttons.
    if (isFabMenuOpen) {
      collapseFabMenu();
    }

    presenter.pause();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("current_page", currentPage);
  }

  @Override
  public void onTaskClicked(View view, int position, FolderModel folder, TaskModel task) {
    // Task types other than Now and Voice are ignored.
    switch (task.getType()) {
      case Now:
        openTaskInNow(view, folder, task);
        break;
      case Voice:
        openTaskInVoice(view, folder, task);
        break;
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * A forced refresh rebuilds every tab from the adapter. It replaces the old tab listener and
   * removes this fragment before adding it again, so each page-change listener stays registered
   * once. Badge counts are updated either way.
   */
  public void refreshTabs(boolean forceRefresh) {
    if (forceRefresh) {
      mTabLayout.removeAllTabs();
      for (int i = 0; i < pagerAdapter.getCount(); i++) {
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(pagerAdapter.getTabTitle(i));
        tab.setCustomView(R.layout.tab_item_layout);
        mTabLayout.addTab(tab);
      }

      mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
      mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      if (tabPageChangeListener != null) {
        mViewPager.removeOnPageChangeListener(tabPageChangeListener);
      }
      tabPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout);
      mViewPager.addOnPageChangeListener(tabPageChangeListener);

      mViewPager.removeOnPageChangeListener(this);
      mViewPager.addOnPageChangeListener(this);
    }
    updateTabCounts();
  }

  /**
   * Expects mTabLayout to hold one tab with the tab_item_layout custom view for each folder
   * returned by getTabs.
   */
  private void updateTabCounts() {
    List<FolderModel> tabs = pagerAdapter.getTabs();
    for (int i = 0; i < tabs.size(); i++) {
      TabLayout.Tab tabItem = mTabLayout.getTabAt(i);
      TextView countTextView = tabItem.getCustomView().findViewById(R.id.tv_count);
      TabBadgeHelper.setCount(getActivity(), countTextView, tabs.get(i).getCount());
    }
  }

  @Override
  public void showResults(List<FolderModel> results) {
    for (FolderModel folder : results) {
      String defaultTitle = getDefaultFolderTitle(folder.getGuid());
      if (defaultTitle != null) {
        folder.setName(defaultTitle);
      }
    }
    // The boolean returned by setTabs decides whether the tabs are rebuilt or only their counts
    // updated.
    refreshTabs(pagerAdapter.setTabs(results));
    // The old listener is removed first, so repeated results leave only one listener on the tabs.
    if (tabSelectionListener != null) {
      mTabLayout.removeOnTabSelectedListener(tabSelectionListener);
    }
    tabSelectionListener = new TabSelectionListener();
    mTabLayout.addOnTabSelectedListener(tabSelectionListener);
    // A saved page of 3 with five folders moves the pager to page 3; with two folders the page
    // resets to 0.
    if (currentPage < pagerAdapter.getCount()) {
      mViewPager.setCurrentItem(currentPage);
    } else {
      currentPage = 0;
    }
  }

  /**
   * Called from onViewCreated, so a new adapter and a new currentPager are set for each new view.
   */
  private void setupPager() {
    presenter.setView(this);
    pagerAdapter = new TaskPagerAdapter(getActivity(),
        getChildFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    currentPager = mViewPager;
  }

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
