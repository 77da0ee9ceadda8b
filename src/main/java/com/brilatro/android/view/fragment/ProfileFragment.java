/*
 * Drives an Android form screen for a single task: an editable or read-only title plus rows for
 * parent, child, location, notes, date, work type, priority and workflow, along with their error
 * views, a send button and a date/time picker. The injected presenter pushes values into the
 * screen through the MainView methods, and the click and touch handlers here pass user actions
 * back to it. The host activity must implement ProfileFragmentCallbacks; onAttach enforces this,
 * and onCreate and the title watcher rely on it. State survives recreation in two places: row
 * values go into the saved Bundle, while the ids and the presenter instance go into StateStore.
 * Per-task FieldFlags are stored as JSON in draftStore, keyed by task id. The title views are
 * looked up only when showMainMenu or hideConfirm runs, so until then the code checks them for
 * null.
 */
package com.brilatro.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.activity.TaskActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import app.model.Attachment;
import app.model.OptionalValue;
import app.model.SearchResult;
import app.model.SearchResultSet;
import app.model.SessionValues;
import app.model.TaskModel;
import app.model.TextValue;
import app.model.WorkType2;
import app.model2.FieldFlags;

import app.di.ProfileComponent;

import app.presenter.IwrPresenter;

import app.prefs.KeyValueStore;
import app.prefs.Preferences;

import app.support.ActivityNavigator;
import app.support.EditorHelper;
import app.support.KeyboardHelper;
import app.support.SnackbarHelper;
import app.support.StateStore;
import app.support.ToastHelper;

import app.ui.contract.MainView;

import ui.PickerViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import logging.Logger;
import text.SimpleTextWatcher;

public class ProfileFragment extends CallbackFragment implements MainView {

  /**
   * Delay in milliseconds between a touch in bottom-title mode and the container scrolling to the
   * hidden row.
   */
  private static final int BOTTOM_SHEET_POLLING_DELAY = 300;
  /**
   * Replaces the default delay when Build.MANUFACTURER equals "samsung", ignoring case.
   */
  private static final int SAMSUNG_POLLING_DELAY = 500;

  /**
   * ButterKnife leaves this field null without failing when the layout has no view with this id;
   * isTouchOnSendFab checks for that before using it.
   */
  @Nullable
  @BindView(R.id.send_fab)
  FloatingActionButton mSendFab;

  @BindView(R.id.profile_container)
  View mProfileContainer;

  /**
   * The bottom edge of this row is the scroll target in animateToHiddenView.
   */
  @BindView(R.id.hiddenRow)
  View mHiddenView;

  /**
   * Kept so that onDestroyView can dismiss a dialog still showing when the view is torn down.
   */
  private AlertDialog dialog;

  /**
   * Set by setMainIndex outside two-pane mode, so that onResume can dismiss a snackbar left over
   * from before.
   */
  private Snackbar snackbar = null;
  private PickerViews dateTimePicker;

  /**
   * Comes from the arguments or the restored state; decides whether the title shows as plain text
   * or as an EditText, and whether row labels get a trailing "*".
   */
  private boolean readOnly;

  /**
   * Becomes true the first time setMainVisible(false) runs and is never reset in this class, so
   * showDeleteButton keeps the delete button hidden from then on.
   */
  private boolean disabled;

  /**
   * Set by the delete button before it requests focus. The focus listener clears it whenever the
   * title gains focus and reports to the presenter only while it is false, so a focus loss that
   * happens while it is still true goes unreported.
   */
  boolean programmaticFocus;

  private Unbinder unbinder;

  /**
   * The host activity, assigned in onAttach and cleared in onDetach; every path that calls into it
   * must run between those two.
   */
  private ProfileFragmentCallbacks callbacks;

  /**
   * Turns true the first time the title gains focus; from then on every text change marks
   * formState sticky.
   */
  private boolean titleEdited = false;
  /**
   * Set by hideConfirm; lets handleDispatchTouchEvent schedule the scroll to the hidden row for
   * touches inside the title in single-pane mode.
   */
  private boolean titleBottomMode = false;

  @BindView(R.id.childErrorView)
  View childLayout, workTypeLayout, parentLayout, noteLayout, locationLayout, dateLayout,
    priorityLayout, parentErrorView, dateErrorView, noteErrorView, locationErrorView, childErrorView;

  @BindView(R.id.workflow_tv)
  TextView
    mLocationTv, mParentTv, mChildTv, mDateTv, mNoteTv,
    mWorkTypesTv, mWorkTypesValue, mWorkflowTv;

  @BindView(R.id.childImg)
  ImageView parentImg, childImg;

  @BindView(R.id.priority_tv)
  TextView mWorkflowValue, parentValue, childValue, locationValue, noteValue, dateValue, priorityValue, mPriorityTv;

  @BindView(R.id.deleteDateBtn)
  View deleteDateBtn;

  @BindView(R.id.workflowAction)
  TextView mWorkflowAction;

  @BindView(R.id.workflowLockedByName)
  TextView mWorkflowLockedByName;

  @BindView(R.id.date_btn)
  TextView mDueByDateBtn;

  @BindView(R.id.time_btn)
  TextView mDueByTimeBtn;

  @BindView(R.id.due_by_panel)
  View mDueByLayout;

  @BindView(R.id.workTypeErrorView)
  View workTypeErrorView;

  @BindView(R.id.workflowLayout)
  View workflowLayout;

  /**
   * Not bound by ButterKnife: bindTitleViews fills these from the activity's view tree, so they
   * are null until showMainMenu or hideConfirm has run.
   */
  EditText titleEdit;

  View deleteTitleBtn, titleErrorView;

  TextView readOnlyTitle;

  /**
   * Saved to and restored from the Bundle. onSaveInstanceState casts both lists to ArrayList, so
   * they must be ArrayList instances or null.
   */
  private List<Attachment> priorities;
  private List<WorkType2> workTypes;
  /**
   * Flags for the current task. onCreate creates an empty set, addPage replaces it with a stored
   * or fresh one, and persistDraft writes it back to draftStore.
   */
  private FieldFlags formState;

  @Inject
  IwrPresenter presenter;

  @Inject
  KeyValueStore draftStore;

  @Inject
  Preferences session;

  /**
   * Each field holds the last row value the presenter pushed through a MainView method; all six go
   * into the saved Bundle and come back in restoreState.
   */
  private OptionalValue parentField;
  private OptionalValue childField;
  private OptionalValue locationField;
  private OptionalValue notesField;
  private OptionalValue dateField;
  private OptionalValue workTypeField;

  /**
   * Retaining the instance keeps the injected presenter and these fields across configuration
   * changes; onCreate repeats the call.
   */
  public ProfileFragment() {
    // Instances should be constructed using #newInstance
    setRetainInstance(true);
  }

  private void showErrorToast() {
    ToastHelper.showToast(2131823921, getActivity());
  }

  /**
   * entityId is an inherited field. This check gates the draft-only branches in hideMainDialog,
   * showMainFab, hideHeader and showFooter.
   */
  protected boolean inDraftsFolder() {
    return presenter.isDraftsFolder(entityId);
  }

  /**
   * Called from onActivityCreated with the saved Bundle. Row values and lists come from the
   * Bundle, but the folder and task UUIDs come from StateStore, because onSaveInstanceState puts
   * the task id into the Bundle only as a string. A missing read-only key yields false.
   */
  private void restoreState(final Bundle arguments) {
    Logger.debug("################### ProfileFragment restoreState START #########");
    parentField = arguments.getParcelable("parent_field");
    childField = arguments.getParcelable("child_field");
    locationField = arguments.getParcelable("location_field");
    notesField = arguments.getParcelable("notes_field");
    dateField = arguments.getParcelable("date_field");
    workTypeField = arguments.getParcelable("worktype_field");

    priorities = arguments.getParcelableArrayList("state_priorities");
    workTypes = arguments.getParcelableArrayList("state_worktypes");
    entityId = (UUID) StateStore.getState("folder_guid");
    parentId = (UUID) StateStore.getState("task_guid");
    readOnly = arguments.getBoolean("is_read_only");
    IwrPresenter storedPresenter = (IwrPresenter) StateStore.getState("PROFILE_FRAGMENT_PRESENTER");
    // A presenter stored by onSaveInstanceState replaces the freshly injected one, so the
    // recreated view talks to the same presenter and its state.
    if (storedPresenter != null) {
      presenter = storedPresenter;
    }
    Logger.debug("################### ProfileFragment restoreState FINISHED #########");
  }

  /**
   * Shows the delete button only for non-empty title text; showDeleteButton still refuses when the
   * form is disabled.
   */
  private void updateDeleteButton() {
    if (titleEdit.getText().toString().length() > 0) {
      showDeleteButton();
    } else {
      hideDeleteButton();
    }
  }

  /**
   * Showing the button also hides the title error view, because a non-empty title clears that
   * error.
   */
  private void showDeleteButton() {
    if (!disabled) {
      hideTitleError();
      deleteTitleBtn.setVisibility(View.VISIBLE);
    } else {
      hideDeleteButton();
    }
  }

  private void hideDeleteButton() {
    // INVISIBLE rather than GONE keeps the button's space, so the title row layout stays the same.
    deleteTitleBtn.setVisibility(View.INVISIBLE);
  }

  public void hideTitleError() {
    titleErrorView.setVisibility(View.GONE);
  }

  /**
   * Posts the work on a Handler tied to the calling thread's looper. After the delay it scrolls
   * the container so the hidden row's bottom sits at the top. Then, if the original touch was an
   * ACTION_DOWN on the send button while the title still has focus, it sends the form.
   */
  private void animateToHiddenView(final MotionEvent event) {
    int pollingDelay = BOTTOM_SHEET_POLLING_DELAY;
    if (Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
      pollingDelay = SAMSUNG_POLLING_DELAY;
    }
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // The views may have been unbound by onDestroyView before the delayed run fires.
        if (mProfileContainer == null || mHiddenView == null) {
          return;
        }
        boolean isSendClick = isTouchOnSendFab(event);
        mProfileContainer.scrollTo(0, mHiddenView.getBottom());
        if (isSendClick) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (titleEdit.hasFocus()) {
              Logger.debug("########################################## animateToHiddenView ##############################");
              onSendClicked();
            }
          }
        }
      }
    }, pollingDelay);
  }

  /**
   * Writes formState as JSON under its placeholder key, but only when that placeholder equals the
   * current parentId, so one task's flags never land under another task's key. Once a placeholder
   * is set, parentId must be non-null, because its toString is called here.
   */
  private void persistDraft() {
    if (formState != null 
      && formState.getPlaceholder() != null 
      && formState.getPlaceholder().equals(parentId.toString())) {
      draftStore.putValue(formState.getPlaceholder(), new Gson().toJson(formState));
    }
  }

  private void showWarningWithText(final String txt) {
    // Formats the string resource with txt as its argument before showing it.
    String msg = getString(2131824029, txt);
    ToastHelper.showMessage(msg, getActivity());
  }

  private void showWarningToast() {
    ToastHelper.showToast(2131823918, getActivity());
  }

  /**
   * Wires up freshly bound title views, so it must run after bindTitleViews. It attaches the
   * watcher and focus listener, sets the send button's visibility from the inherited
   * isSendFabEnabled, and configures the delete button and the Done key.
   */
  private void setupTitleEditor() {
    titleEdit.addTextChangedListener(titleWatcher);
    setupTitleFocusListener();
    if (isSendFabEnabled()) {
      mSendFab.show();
    } else {
      mSendFab.hide();
    }
    clearPendingState();
    // The delete button sets programmaticFocus before requesting focus, then clears the text
    // through setTitleText(null), which fires titleWatcher, and opens the keyboard on the title.
    deleteTitleBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        programmaticFocus = true;
        titleEdit.requestFocus();
        setTitleText(null);
        KeyboardHelper.showKeyboard(getActivity(), titleEdit);
      }
    });
    // Horizontal scrolling keeps the title on one line that scrolls sideways instead of wrapping.
    titleEdit.setHorizontallyScrolling(true);
    titleEdit.setVerticalScrollBarEnabled(false);
    titleEdit.setMaxLines(Integer.MAX_VALUE);
    titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard and drops focus; returning false still lets the EditText run its
        // default handling of the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          KeyboardHelper.hideKeyboard(getContext(), titleEdit);
          titleEdit.clearFocus();
        }
        return false;
      }
    });
  }

  private void clearPendingState() {
  }

  /**
   * Runs on every title edit. It hides the parent error view, updates the delete button, and
   * pushes the text to both the presenter's session title and the activity title. It needs
   * callbacks and formState to be non-null, so it must not fire after onDetach.
   */
  SimpleTextWatcher titleWatcher = new SimpleTextWatcher() {
    public void afterTextChanged(Editable s) {
      showMainCard();
      updateDeleteButton();
      String text = titleEdit.getText().toString();
      presenter.setSessionTitle(text);
      callbacks.setActivityTitle(text);
      // set the sticky flag for formState
      if (titleEdited) {
        formState.setSticky(true);
      }
    }
  };

  public void clearTitleFocus() {
    // Does nothing while the title views are not yet bound.
    if (titleEdit != null) {
      titleEdit.clearFocus();
    }
  }

  /**
   * Set the behavior for when the title is in focus
   */
  private void setupTitleFocusListener() {
    // Gaining focus marks the title as edited. Any focus change, together with the current text,
    // goes to the presenter unless programmaticFocus is still set.
    titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          programmaticFocus = false;
          titleEdited = true;
        }
        if (!programmaticFocus && titleEdit != null && titleEdit.getText() != null) {
          presenter.notifyChange(hasFocus, titleEdit.getText().toString());
        }
      }
    });
  }

  /**
   * Builds, but does not show, a dialog whose layout holds a checkbox. The checkbox starts from
   * the presenter's "don't show again" flag and writes each toggle straight back to the presenter,
   * independent of which button is pressed. A null title, message, button text or dismiss listener
   * leaves that part off the dialog.
   */
  private AlertDialog createDontShowAgainDialog(
    LayoutInflater inflater,
    String title,
    String message,
    String positiveText,
    DialogInterface.OnClickListener onPositiveClickListener,
    String negativeText,
    DialogInterface.OnClickListener onNegativeClickListener,
    DialogInterface.OnDismissListener onDismissListener) {

    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    View view = inflater.inflate(R.layout.dialog_dontshowagain, null);
    builder.setView(view);
    CheckBox cb = view.findViewById(R.id.checkBox);
    cb.setText(2131820964);
    cb.setChecked(presenter.isDontShowAgain());
    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setDontShowAgain(buttonView.isChecked());
      }
    });

    if (title != null) builder.setTitle(title);
    if (message != null) builder.setMessage(message);
    if (positiveText != null) builder.setPositiveButton(positiveText, onPositiveClickListener);
    if (negativeText != null) builder.setNegativeButton(negativeText, onNegativeClickListener);
    if (onDismissListener != null) builder.setOnDismissListener(onDismissListener);
    return builder.create();
  }

  private void dismissSnackbar() {
    // Dismisses only a snackbar that is showing, but always drops the reference.
    if (snackbar != null && snackbar.isShown()) {
      snackbar.dismiss();
    }
    snackbar = null;
  }

  /**
   * Uses the first result and treats the set's total count as a selector: 2 saves a child record,
   * 3 a folder, 6 a name; any other count is ignored. For example, a count of 3 calls
   * saveFolder(result). The result list must not be empty. Returns early when there is no
   * presenter or the fragment is not added.
   */
  private void handleNewSearchResult(final Bundle extras) {
    if (presenter == null || !isAdded()) return;
    SearchResultSet resultSet = extras.getParcelable("NEW_SEARCH_ITEM_EXTRA");
    SearchResult result = (SearchResult) resultSet.getResults().get(0);
    if (resultSet.getTotalCount() == 2) {
      presenter.saveChildRecord(result);
    } else if (resultSet.getTotalCount() == 3) {
      presenter.saveFolder(result);
    } else if (resultSet.getTotalCount() == 6) {
      presenter.saveNameFromRecord(result);
    }
  }

  /**
   * Non-empty note text sets the autoFocus flag. The presenter is told about the note either way,
   * including an empty one. The value's text must be non-null.
   */
  private void handleNotesResult(final Bundle extras) {
    if (presenter == null || !isAdded()) return;
    TextValue value = extras.getParcelable("NOTES_EXTRA");
    if (!value.getText().equals("")) {
      formState.setAutoFocus(true);
    }
    presenter.onNoteChanged(value);
  }

  /**
   * Dispatches on total count like handleNewSearchResult, but also sets a formState flag that
   * persistDraft later stores: 1 hides and restores, 2 marks the result selected and bolds, 3
   * marks it selected and italicises, 6 underlines, 7 sets multiline, 8 sets read-only. Other
   * counts do nothing.
   */
  private void handleChosenSearchResult(final Bundle extras) {
    if (presenter == null || !isAdded()) {
      Logger.debug("################### ProfileFragment handleSelectionFromList ######### presenter" + presenter + " isAdded() " + isAdded());
      return;
    }
    SearchResultSet resultSet = extras.getParcelable("CHOSEN_SEARCH_ITEM_EXTRA");
    SearchResult result = (SearchResult) resultSet.getResults().get(0);
    if (resultSet.getTotalCount() == 1) {
      formState.setHidden(true);
      presenter.onRestoreRecord(result);
    } else if (resultSet.getTotalCount() == 2) {
      result.setSelected(true);
      formState.setBold(true);
      presenter.saveChildRecord(result);
    } else if (resultSet.getTotalCount() == 3) {
      result.setSelected(true);
      formState.setItalic(true);
      presenter.saveFolder(result);
    } else if (resultSet.getTotalCount() == 6) {
      formState.setUnderline(true);
      presenter.saveNameFromRecord(result);
    } else if (resultSet.getTotalCount() == 7) {
      formState.setMultiline(true);
      presenter.setRecordChild(result);
    } else if (resultSet.getTotalCount() == 8) {
      formState.setReadOnly(true);
      presenter.setPriorityFromRecord(result);
    }
  }

  private void initDateTimePicker() {
    // Created in onActivityCreated from the bound due-by views. Every picker-based method, such as
    // clearMain, setMainLabel, showMainProgress and the date button handlers, must run after this
    // and before onDestroy sets the picker to null.
    dateTimePicker = new PickerViews(presenter, mDueByLayout, mDueByDateBtn, mDueByTimeBtn, getFragmentManager(), mProfileContainer);
  }

  private boolean isTouchOnSendFab(MotionEvent event) {
    // Uses raw screen coordinates, because isPointInView compares against getLocationOnScreen.
    return mSendFab != null && isPointInView(event.getRawX(), event.getRawY(), mSendFab);
  }

  /**
   * Takes a touch in raw screen coordinates. A touch outside both the title and its delete button
   * sends the form only when it is an ACTION_DOWN on the send button while the title has focus;
   * then it clears focus and hides the keyboard. That order matters, because clearing focus first
   * would defeat the focus check. A touch inside the title area in bottom mode and single-pane
   * schedules the delayed scroll instead. Nothing happens while the title views are unbound.
   */
  public void handleDispatchTouchEvent(MotionEvent ev) {
    if (titleEdit != null && deleteTitleBtn != null && !isPointInView(ev.getRawX(), ev.getRawY(), titleEdit)
      && !isPointInView(ev.getRawX(), ev.getRawY(), deleteTitleBtn)) {
      // touch outside title
      if (isTouchOnSendFab(ev)) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
          if (titleEdit.hasFocus()) {
            Logger.debug("########################################## handleDispatchTouchEvent ##############################");
            onSendClicked();
          }
        }
      }
      clearTitleFocus();
      KeyboardHelper.hideKeyboard(getActivity(), titleEdit);
    } else if (titleEdit != null && deleteTitleBtn != null && titleBottomMode && !isTwoPane()) {
        animateToHiddenView(ev);
    }
  }

  /**
   * All comparisons are strict, so the view's edges count as outside. Example: a 50x40 view at
   * (100,200) gives false for (100,210), true for (101,210), true for (149.5,239) and false for
   * (150,210).
   */
  public static boolean isPointInView(final float xCoord, final float yCoord, final View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    if (xCoord > x && xCoord < (x + view.getWidth()) && yCoord > y && yCoord < (y + view.getHeight()))
      return true;
    else
      return false;
  }

  /**
   * Create a new instance of the profile fragment
   */
  public static ProfileFragment newInstance(UUID entityId, UUID parentId, boolean readOnly) {
    ProfileFragment f = new ProfileFragment();
    Bundle args = new Bundle();
    // These keys match what onCreate reads when the host's shouldLoadArguments returns true; the
    // read-only flag is stored as a boxed Boolean and read back with getBoolean.
    args.putSerializable("folder_guid", entityId);
    args.putSerializable("task_guid", parentId);
    args.putSerializable("is_read_only", readOnly);
    f.setArguments(args);
    return f;
  }

  /**
   * Fills presenter, draftStore and session from a component built on the inherited app component;
   * it must run before anything touches the presenter.
   */
  private void injectDependencies() {
    ProfileComponent.builder().
      appComponent(getAppComponent()).
      build().
      inject(this);
  }

  /**
   * Relies on callbacks, which onAttach has set by this point. formState always starts as an empty
   * flag set. Arguments are read only when the host asks for it; otherwise the ids come from
   * restoreState in onActivityCreated.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setRetainInstance(true);
    injectDependencies();
    formState = new FieldFlags();
    if (callbacks.shouldLoadArguments()) {
      Bundle arguments = getArguments();
      entityId = (UUID) arguments.getSerializable("folder_guid");
      parentId = (UUID) arguments.getSerializable("task_guid");
      readOnly = arguments.getBoolean("is_read_only", false);
      presenter.setReadOnly(readOnly);
    }
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
    // The unbinder is kept so that onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);

    // Only the two listed request codes with RESULT_OK are handled. The extras are checked in a
    // fixed order (chosen item, then new item, then notes), and only the first key present is
    // processed.
    if ((requestCode == 12221 ||
      requestCode == 12222) && resultCode == Activity.RESULT_OK) {
      Bundle extras = intent.getExtras();
      if (extras.getParcelable("CHOSEN_SEARCH_ITEM_EXTRA") != null) {
        handleChosenSearchResult(extras);
      } else if (extras.getParcelable("NEW_SEARCH_ITEM_EXTRA") != null) {
        handleNewSearchResult(extras);
      } else if (extras.getParcelable("NOTES_EXTRA") != null) {
        handleNotesResult(extras);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clears a leftover snackbar and hides the keyboard so the title does not come back focused
    // with the keyboard open.
    dismissSnackbar();
    if (titleEdit != null) {
      KeyboardHelper.hideKeyboard(getContext(), titleEdit);
      titleEdit.clearFocus();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (titleEdit != null) {
      titleEdit.clearFocus();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails fast when the host activity lacks the callbacks interface. The check uses getActivity
    // rather than the context argument.
    if (!(getActivity() instanceof ProfileFragmentCallbacks)) {
      throw new IllegalStateException("Parent must implement ProfileFragmentCallbacks");
    }
    callbacks = (ProfileFragmentCallbacks) getActivity();
  }

  /**
   * Each row handler below makes a single presenter or picker call; the presenter answers through
   * the MainView methods further down.
   */
  @OnClick
  public void onClearDateClicked() {
    presenter.clearRecord();
  }

  @OnClick
  public void onParentClicked() {
    presenter.loadFolderList();
  }

  @OnClick
  public void onWorkflowClicked() {
    presenter.refreshWorkflowList();
  }

  @OnClick
  public void onPriorityClicked() {
    presenter.refreshPriorities();
  }

  @OnClick
  public void onLocationClicked() {
    presenter.submitForm();
  }

  @OnClick
  public void onNotesClicked() {
    presenter.openNoteEditor();
  }

  @OnClick
  public void onDateClicked() {
    presenter.onStart();
  }

  @OnClick
  public void onChildClicked() {
    presenter.requestSearchIfNeeded();
  }

  @OnClick
  public void onTimeBtnClicked() {
    // The time button maps to the picker's onAction and the date button to its onBack; both need
    // the picker from onActivityCreated.
    dateTimePicker.onAction();
  }

  @OnClick
  public void onDateBtnClicked() {
    dateTimePicker.onBack();
  }

  @OnClick
  public void onWorkTypeClicked() {
    presenter.refreshPriorityList();
  }

  /**
   * Reached from the send button and from both touch paths. It stores the flags first, then has
   * the presenter ensure a workflow, then tells the host the send is done.
   */
  @OnClick
  void onSendClicked() {
    persistDraft();
    presenter.ensureWorkflow();
    callbacks.onSendFinished();
  }

  @Override
  public void onDestroyView() {
    // The dialog is dismissed before the view goes away; unbind afterwards resets the
    // ButterKnife-bound fields, while the title views found by bindTitleViews keep their
    // references.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposes the presenter's subscriptions here as well as in onStop.
    presenter.disposeSubscriptions();
    // Clears the stored presenter so a later restoreState will not pick up this one after the
    // fragment is gone.
    StateStore.putState("PROFILE_FRAGMENT_PRESENTER", null);

    if (deleteTitleBtn != null) {
      // Drops the delete button's listener and the picker; picker-based view methods must not be
      // called after this point.
      deleteTitleBtn.setOnClickListener(null);
    }
    dateTimePicker = null;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // From here on, titleWatcher and other paths that use callbacks must not run.
    this.callbacks = null;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    Logger.debug("################### ProfileFragment onActivityCreated START #########");
    // State is restored first, so entityId is set before the host loads the folder. Then the host
    // gets the view, the presenter gets the view, the host is told the fragment is ready, and only
    // after that is the picker built. super is called last.
    if (savedInstanceState != null) {
      restoreState(savedInstanceState);
    }
    callbacks.registerView(this);
    callbacks.loadTaskFolder(entityId);
    presenter.setView(this);
    callbacks.onFragmentReady();
    initDateTimePicker();
    Logger.debug("################### ProfileFragment onActivityCreated FINISHED ######### ");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Subscriptions are dropped on every stop, and again in onDestroy.
    presenter.disposeSubscriptions();
  }

  /**
   * Saves the current state so that it can be restored when the fragment
   * is recreated.
   */
  @Override
  public void onSaveInstanceState(Bundle bundle) {
    if (titleEdit != null) {
      String title = titleEdit.getText().toString();
      bundle.putString("title", title);
    }
    // The Bundle receives only string forms of the task and state ids; the UUIDs that restoreState
    // reads go to StateStore below.
    bundle.putString("task_guid", parentId != null ? parentId.toString() : null);
    bundle.putString("task_state", ownerId != null ? ownerId.toString() : null);

    bundle.putParcelable("parent_field", parentField);
    bundle.putParcelable("child_field", childField);
    bundle.putParcelable("location_field", locationField);
    bundle.putParcelable("notes_field", notesField);
    bundle.putParcelable("date_field", dateField);
    bundle.putParcelable("worktype_field", workTypeField);

    bundle.putParcelableArrayList("state_priorities", (ArrayList<? extends Parcelable>) priorities);
    bundle.putParcelableArrayList("state_worktypes", (ArrayList<? extends Parcelable>) workTypes);

    StateStore.putState("folder_guid", entityId);
    StateStore.putState("task_guid", parentId);

    bundle.putBoolean("is_read_only", readOnly);
    // Lets a recreated fragment reuse this presenter; onDestroy clears the entry again.
    StateStore.putState("PROFILE_FRAGMENT_PRESENTER", presenter);

    super.onSaveInstanceState(bundle);
  }

  ///region MainView

  @Override
  public String getMainFooter() {
    // The MainView getters read back whatever text is currently displayed, that is, whatever the
    // last setter or row binding wrote.
    return childValue.getText().toString();
  }

  @Override
  public void showMainAvatar() {
    callbacks.onNavigateBack();
  }

  @Override
  public void unselectItem(final OptionalValue result) {
    // Stores and binds the date row, then applies its visibility; the result of the presenter's
    // isServicesSupported call is not used here.
    dateField = result;
    bindFieldRow(dateField, mDateTv, dateValue, dateLayout);
    setRowVisibility(dateField, dateLayout);
    presenter.isServicesSupported();
  }

  @Override
  public void showMainDetails() {
    showView(locationErrorView);
  }

  @Override
  public void showPage(TaskModel taskModel) {
    // The header and revision rows are shown only when their text is non-empty; the null checks
    // cover a view that is not bound.
    if (mWorkflowAction != null) {
      mWorkflowAction.setVisibility(TextUtils.isEmpty(taskModel.getHeader()) ? View.GONE : View.VISIBLE);
      mWorkflowAction.setText(taskModel.getHeader());
    }

    if (mWorkflowLockedByName != null) {
      mWorkflowLockedByName.setVisibility(TextUtils.isEmpty(taskModel.getRevision()) ? View.GONE : View.VISIBLE);
      mWorkflowLockedByName.setText(taskModel.getRevision());
    }
  }

  /**
   * Call after bindFieldRow. This final step hides rows that are not visible, overriding the
   * VISIBLE that bindFieldRow sets.
   */
  private void setRowVisibility(final OptionalValue result, View layout) {
    // Example: a non-null row whose isVisible is false is first made VISIBLE by bindFieldRow and
    // then GONE here; a null row is GONE either way.
    if (result != null) {
      layout.setVisibility(result.isVisible() ? View.VISIBLE : View.GONE);
    } else {
      layout.setVisibility(View.GONE);
    }
  }

  private void bindFieldRow(final OptionalValue item, final TextView t, final TextView target, View layout) {
    if (item != null) {
      // Example: row text "Location" that is enabled on an editable form becomes "Location*"; the
      // same row with readOnly set stays "Location". A null row hides its layout.
      String val = item.getText();
      // the label gets a trailing * when flagged and editable
      t.setText((item.isEnabled() && !readOnly) ? val + "*" : val);
      layout.setVisibility(View.VISIBLE);
    } else {
      layout.setVisibility(View.GONE);
    }
  }

  private void removeViewById(final int res) {
    // Both lookups search the activity's whole view tree by id; this must run before
    // bindTitleViews so that the removed layout is no longer there.
    LinearLayout container = getActivity().findViewById(R.id.profile_subcontainer);
    View view = getActivity().findViewById(res);
    container.removeView(view);
  }

  @Override
  public void showMainMenu() {
    // Top-title mode: drops the bottom layout, binds the top one and wires it up.
    removeViewById(R.id.titleLayoutBottom);
    bindTitleViews(R.id.titleLayoutTop);
    setupTitleEditor();
  }

  @Override
  public void hideConfirm() {
    removeViewById(R.id.titleLayoutTop);
    // Bottom-title mode also enables the delayed scroll in handleDispatchTouchEvent.
    titleBottomMode = true;
    bindTitleViews(R.id.titleLayoutBottom);
    setupTitleEditor();
  }

  @Override
  public void setMainTitle(String name) {
    parentValue.setText(name);
  }

  @Override
  public String getMainTitleText() {
    return parentValue.getText().toString();
  }

  @Override
  public void selectItem(final OptionalValue result) {
    notesField = result;
    bindFieldRow(notesField, mNoteTv, noteValue, noteLayout);
    setRowVisibility(notesField, noteLayout);
  }

  @Override
  public String getMainTitle() {
    return noteValue.getText().toString();
  }

  @Override
  public String getMainHeader() {
    return mWorkTypesValue.getText().toString();
  }

  @Override
  public String getMainTag() {
    return dateValue.getText().toString();
  }

  @Override
  public void showMainNotice(String text, boolean isNotGroupedByTime) {
    String value = isNotGroupedByTime ? text : presenter.formatDate(text);
    dateValue.setText(value);
  }

  @Override
  public void removeItem(final OptionalValue result) {
    workTypeField = result;
    bindFieldRow(workTypeField, mWorkTypesTv, mWorkTypesValue, workTypeLayout);
    setRowVisibility(workTypeField, workTypeLayout);
  }

  @Override
  public void showMainCard() {
    parentErrorView.setVisibility(View.GONE);
  }

  @Override
  public void hideMainDialog() {
    // In the drafts folder the presenter's default priority is applied and a warning is shown;
    // elsewhere the row shows the presenter's priority name. Nothing happens when the view is not
    // available.
    if (!isViewAvailable()) return;
    if (inDraftsFolder()) {
      presenter.applyDefaultPriority();
      showWarningToast();
    } else {
      priorityValue.setText(presenter.getPriorityRecord().getName());
    }
  }

  @Override
  public void reloadMain() {
    callbacks.onTaskCancelled();
  }

  @Override
  public void hideMainCard() {
    dateLayout.setVisibility(View.GONE);
  }

  @Override
  public void refreshMain() {
    showView(parentErrorView);
  }

  @Override
  public void showMainFab() {
    if (!isViewAvailable()) return;
    // Only acts in the drafts folder, where it applies the default workflow and shows an error
    // toast.
    if (inDraftsFolder()) {
      presenter.applyDefaultWorkflow();
      showErrorToast();
    }
  }

  @Override
  public void hideMainFab() {
    setMainIndex(2131823818);
  }

  @Override
  public void showItemDetail(OptionalValue result) {
    parentField = result;
    // The image is set before binding; updateParentImage does nothing for a null row.
    updateParentImage(parentField);
    bindFieldRow(parentField, mParentTv, parentValue, parentLayout);
    setRowVisibility(parentField, parentLayout);
  }

  @Override
  public void clearMain() {
    dateTimePicker.showSnackbar(getString(2131820966), getString(2131820967));
  }

  @Override
  public void hideEmptyMain() {
    locationErrorView.setVisibility(View.GONE);
  }

  @Override
  public void showMainEmpty() {
    presenter.onFolderChanged(entityId);
  }

  @Override
  public void clearMainNotices() {
    showView(workTypeErrorView);
  }

  @Override
  public String getMainLabel() {
    // Requires deleteItem to have stored a location row; with none stored, getText is called on
    // null.
    return locationField.getText();
  }

  @Override
  public SessionValues getSelectedItem() {
    // Returns null when there is no activity or the activity's intent has no extras.
    if (getActivity() == null) {
      return null;
    }
    Intent parent = getActivity().getIntent();
    if (parent == null || parent.getExtras() == null) return null;
    return parent.getParcelableExtra("SESSION_VALUES_EXTRA");
  }

  @Override
  public void setMainError(final String msg) {
    locationValue.setText(msg);
  }

  @Override
  public void setMainLabel(String text) {
    dateTimePicker.setTitle(text);
  }

  @Override
  public void showConfirm() {
    showView(dateErrorView);
  }

  @Override
  public void clearMainDialog() {
    dateErrorView.setVisibility(View.GONE);
  }

  @Override
  public void showMainAlert() {
    showView(titleErrorView);
  }

  @Override
  public void openMain() {
    showView(childErrorView);
  }

  @Override
  public void showMainProgress() {
    formState.setCompact(true);
    dateTimePicker.show();
  }

  @Override
  public void hideMainProgress() {
    deleteDateBtn.setVisibility(View.VISIBLE);
  }

  @Override
  public void refreshHeader() {
    workTypeErrorView.setVisibility(View.GONE);
  }

  @Override
  public void setMainMessage(String msg) {
    mWorkflowValue.setText(msg);
  }

  @Override
  public void closeMain() {
    persistDraft();
    callbacks.onTaskSaved();
  }

  @Override
  public String getMainDescription() {
    return childField.getText();
  }

  @Override
  public void openItem(final OptionalValue result) {
    childField = result;
    updateChildImage(childField);
    bindFieldRow(childField, mChildTv, childValue, childLayout);
    setRowVisibility(childField, childLayout);
  }

  @Override
  public void showMainDialog() {
    dateTimePicker.hide();
  }

  @Override
  public void showHeader() {
    showView(noteErrorView);
  }

  @Override
  public void showFilter(SearchResultSet searchResult) {
    ActivityNavigator.openSearch(getActivity(), searchResult);
  }

  @Override
  public void setMainFooterText(String text) {
    // Resets programmaticFocus after setting the title. Only non-blank text on an editable form
    // shows the delete button and moves the cursor to the end; for example "  " trims to empty and
    // does neither.
    setTitleText(text);
    programmaticFocus = false;
    if (titleEdit != null && text != null && text.trim().length() > 0 && !readOnly) {
      // show delete title btn
      showDeleteButton();
      titleEdit.setSelection(titleEdit.getText().length());
    }
  }

  @Override
  public void setMainChecked(boolean isEnabled) {
    callbacks.setLoading(isEnabled);
  }

  @Override
  public void hideHeader() {
    Logger.debug("showWorkTypeDeletedDialog");
    if (!isViewAvailable()) return;
    // In the drafts folder on an editable form, clears the work type value and warns with the work
    // type row's text, which requires workTypeField to be set.
    if (inDraftsFolder() && !readOnly) {
      mWorkTypesValue.setText(null);
      showWarningWithText(getMainName());
    }
  }

  @Override
  public void setHeaderText(String name) {
    childValue.setText(name);
  }

  @Override
  public void showOptions(TextValue item) {
    ActivityNavigator.openOptions(getActivity(), item);
  }

  @Override
  public void applyOptions(TextValue item) {
    ActivityNavigator.openOptionsEditable(getActivity(), item);
  }

  @Override
  public void deleteItem(final OptionalValue result) {
    locationField = result;
    bindFieldRow(locationField, mLocationTv, locationValue, locationLayout);
    setRowVisibility(locationField, locationLayout);
  }

  @Override
  public void setMainSubtitle(String name) {
    noteValue.setText(name);
  }

  @Override
  public void hideSwipe() {
    childErrorView.setVisibility(View.GONE);
  }

  @Override
  public String getMainSubtitle() {
    return getString(2131824037);
  }

  @Override
  public void showMainError() {
    deleteDateBtn.setVisibility(View.GONE);
  }

  /**
   * Enables or disables every row and the title together. Disabling also hides the date delete
   * button, calls the presenter's onNameEmpty, hides the send button when it is in use, and sets
   * disabled permanently, so the title's delete button stays hidden after re-enabling.
   */
  @Override
  public void setMainVisible(boolean isEnabled) {
    titleEdit.setEnabled(isEnabled);
    workflowLayout.setEnabled(isEnabled);
    priorityLayout.setEnabled(isEnabled);
    workTypeLayout.setEnabled(isEnabled);
    parentLayout.setEnabled(isEnabled);
    childLayout.setEnabled(isEnabled);
    dateLayout.setEnabled(isEnabled);
    if (!isEnabled) {
      showMainError();
    }
    locationLayout.setEnabled(isEnabled);
    if (!isEnabled) {
      presenter.onNameEmpty();
    }
    if (isSendFabEnabled()) {
      if (isEnabled) {
        mSendFab.show();
      } else {
        mSendFab.hide();
      }
    }

    if (!isEnabled) {
      disabled = true;
      hideDeleteButton();
    }
  }

  @Override
  public String getMainValue() {
    return getString(2131823915);
  }

  @Override
  public void setFooterText(String text) {
    dateTimePicker.setMessage(text);
  }

  @Override
  public void hideMainView() {
    getCallback().hideContent();
  }

  /**
   * In two-pane mode the form is shown beside the recorder, so there is no page to switch to.
   */
  @Override
  public boolean isMainEnabled() {
    return isTwoPane();
  }

  @Override
  public void setMainEnabled(boolean isEnabled) {
    // The send button is shown only when enabled and not in two-pane mode.
    if (isEnabled && !isTwoPane()) {
      mSendFab.show();
    } else {
      mSendFab.hide();
    }
  }

  @Override
  public void showSwipe() {
    presenter.saveRecord();
  }

  @Override
  public void setStartTime(final long date, final Calendar calendar) {
    // The chosen date goes to the presenter without saving; setEndTime's listener instead sets the
    // compact flag and saves.
    DatePickerFragment.DateSetListener listener = new DatePickerFragment.DateSetListener() {
      @Override
      public void onDateChosen(int year, int month, int day) {
        presenter.onDateSet(year, month, day);
      }
    };
    dateTimePicker.showDatePicker(date, calendar, listener);
  }

  @Override
  public void setEndTime(final long date, final Calendar calendar) {
    DatePickerFragment.DateSetListener listener = new DatePickerFragment.DateSetListener() {
      @Override
      public void onDateChosen(int year, int month, int day) {
        formState.setCompact(true);
        presenter.onDateSetAndSave(year, month, day);
      }
    };
    dateTimePicker.showDatePicker(date, calendar, listener);
  }

  @Override
  public void setDate(Calendar calendar) {
    dateTimePicker.setDate(calendar);
  }

  @Override
  public void showSave() {

  }

  @Override
  public String getMainCaption() {
    return locationValue.getText().toString();
  }

  @Override
  public void setMainTextValue(String name) {
    priorityValue.setText(name);
  }

  @Override
  public void setMainIndex(final int index) {
    // In two-pane mode inside TaskActivity the activity shows the snackbar; otherwise it is
    // anchored to the content view and kept in the field so onResume can dismiss it.
    if (isTwoPane() && getActivity() instanceof TaskActivity) {
      ((TaskActivity)getActivity()).showSnackbar(index);
    } else {
      snackbar = SnackbarHelper.make(getActivity().findViewById(android.R.id.content), index);
      snackbar.show();
    }
  }

  @Override
  public void showMainToast(final String title) {
    // Changes the activity title only when the host is a TaskActivity.
    if (getActivity() instanceof TaskActivity) {
      getActivity().setTitle(title);
    }
  }

  @Override
  public void showEmptyMain() {
    noteErrorView.setVisibility(View.GONE);
  }

  @Override
  public String getMainName() {
    return workTypeField.getText();
  }

  @Override
  public boolean isMainVisible() {
    // A non-blank title sets the validate flag, and the presenter's trySave makes the final
    // decision; for example, a title of "  " passes false.
    boolean validate = titleEdit != null && titleEdit.getText().toString().trim().length() > 0;
    boolean validatedMainResults = presenter.trySave(validate);
    return validatedMainResults;
  }

  @Override
  public void hideMain() { }

  @Override
  public void showFooter() {
    if (!isViewAvailable()) return;
    // In the drafts folder, clears the presenter's search text and warns with the location row's
    // text.
    if (inDraftsFolder()) {
      presenter.clearSearchText();
      showWarningWithText(getMainLabel());
    }
  }

  @Override
  public String getMainHint() {
    return parentField.getText();
  }

  @Override
  public void setMainHint(String name) {
    mWorkTypesValue.setText(name);
  }

  @Override
  public void hideFooter() {
    // Shown only while the presenter's flag is off. It has a positive button only, and both
    // listeners do nothing. Storing it in dialog lets onDestroyView dismiss it.
    if (!presenter.isDontShowAgain()) {
      dialog = createDontShowAgainDialog(
        getActivity().getLayoutInflater(),
        getString(2131821056),
        getString(2131821055, getMainName()),
        getString(2131823875),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dlg, int which) {
            // do nothing
          }
        },
        null,
        null,
        new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dlg) {
            // do nothing
          }
        }
      );
      dialog.show();
    }
  }

  @Override
  public void addPage(TaskModel taskModel) {
    // The title is set first. Flags are then loaded from draftStore by task id or created fresh,
    // and the placeholder and parentId are both set to that id so that persistDraft later writes
    // back under the same key. Example: task X with stored JSON has its flags restored, and a
    // later send stores them under X again.
    setMainFooterText(taskModel.getFormName());
    // check if formState is in draft store
    if (draftStore.contains(taskModel.getTaskId().toString())) {
      String data = draftStore.getValue(taskModel.getTaskId().toString());

      formState = new Gson().fromJson(data, FieldFlags.class);
    } else {
      formState = new FieldFlags();
    }
    priorityValue.setText(taskModel.getAttachment().getName());
    parentId = taskModel.getTaskId();
    ownerId = taskModel.getStateId();
    // The subtitle is set only when the task has a project id.
    if (taskModel.getProjectId() != null) formState.setSubtitle(taskModel.getProjectId().toString());
    formState.setPlaceholder(taskModel.getTaskId().toString());
    presenter.setModel(taskModel);
    presenter.initPending(taskModel);
  }

  @Override
  public void bindPage(TaskModel taskModel) {
    // Unlike addPage, this only hands the model to the presenter, leaving the title and flags
    // untouched.
    presenter.setModel(taskModel);
  }

  @Override
  public void hideSave() {
    noteLayout.setEnabled(false);
  }

  @Override
  public List<WorkType2> getMainItems() {
    return workTypes;
  }

  @Override
  public void showMainList(List<WorkType2> res) {
    workTypes = res;
  }

  @Override
  public String getMainText() {
    // Returns an empty string while the title views are unbound.
    return titleEdit != null ? titleEdit.getText().toString() : "";
  }
  ///endregion

  private void updateChildImage(final OptionalValue result) {
    if (result != null) {
      // Treats the presenter's return value as a drawable resource id; a null row leaves the image
      // unchanged.
      childImg.setBackground(ContextCompat.getDrawable(getContext(), presenter.getLayoutId()));
    }
  }

  private void updateParentImage(final OptionalValue result) {
    if (result != null) {
      parentImg.setBackground(ContextCompat.getDrawable(getContext(), presenter.getCounter()));
    }
  }

  private void showView(View v) {
    if (v != null) {
      v.setVisibility(View.VISIBLE);
    }
  }

  private void setTitleText(String title) {
    // A read-only form shows the text in the plain view and pushes it to the presenter directly,
    // because the watcher is not involved. An editable form sets the EditText, which fires
    // titleWatcher. If the form is read-only and the plain view is missing, nothing changes.
    if (readOnly && readOnlyTitle != null) {
      // show as text
      readOnlyTitle.setText(title);
      presenter.setSessionTitle(title);
      titleEdit.setVisibility(View.GONE);
      readOnlyTitle.setVisibility(View.VISIBLE);
    } else if (titleEdit != null && !readOnly) {
      // show as edit text
      titleEdit.setText(title);
      titleEdit.setVisibility(View.VISIBLE);
      readOnlyTitle.setVisibility(View.GONE);
    }
  }

  private void bindTitleViews(int layoutId) {
    // Makes the chosen layout visible and looks up the title views by id across the activity,
    // replacing any previously held references.
    getActivity().findViewById(layoutId).setVisibility(View.VISIBLE);
    titleEdit = getActivity().findViewById(R.id.title_et);
    deleteTitleBtn = getActivity().findViewById(R.id.deleteTitleBtn);
    titleErrorView = getActivity().findViewById(R.id.titleErrorView);
    readOnlyTitle = getActivity().findViewById(R.id.title_et_read_only);
  }

  /**
   * Host contract checked in onAttach. The fragment calls registerView, loadTaskFolder and
   * onFragmentReady from onActivityCreated, and shouldLoadArguments from onCreate.
   * setActivityTitle comes from the title watcher, setLoading from setMainChecked, onSendFinished
   * from onSendClicked, onTaskSaved from closeMain, onTaskCancelled from reloadMain, and
   * onNavigateBack from showMainAvatar.
   */
  public interface ProfileFragmentCallbacks {

    void onFragmentReady();
    void registerView(MainView iView);
    void loadTaskFolder(UUID guid);
    void onSendFinished();
    void setActivityTitle(String title);
    void setLoading(boolean isLoading);
    void onTaskSaved();
    boolean shouldLoadArguments();
    void onTaskCancelled();
    void onNavigateBack();
  }
}
