package com.brilatro.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatro.android.comms.AbstractRequestProcessor;
import com.brilatro.android.controller.AbstractUIController;
import com.brilatro.android.controller.AttachmentsUIController;
import com.brilatro.android.controller.FileListUIController;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.controller.RecorderUIController;
import com.brilatro.android.controller.TaskDetailsUIController;
import com.brilatro.android.controller.WorkListUIController;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.ui.ScreenStackBean;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.util.DispUtil;
import com.brilatro.android.util.MyTimer;
import com.brilatro.android.util.OnAsyncListener;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Timer;

public class BrilaTroRecorderActivity extends AppCompatActivity
{
	// Main container holding the views of the UI controllers
	private LinearLayout _mainLayout;

	// Seamless view handling with internal view stack
	public HashMap<Integer, AbstractUIController> _views = new HashMap<Integer, AbstractUIController>();
	public Stack<ScreenStackBean> _stack = new Stack<ScreenStackBean>();
	public AbstractUIController _currentView;
	public Integer _currentViewResourceID = null;

	// Top toolbar
	Toolbar _toolbarTop = null;

	// Title action bar
	public ActionMenuItemView _workListButton = null;
	public ActionMenuItemView _deleteButton = null;
	public ActionMenuItemView _newRecordingButton = null;

	// Task data
	public TaskData _tmpRecording = null;

	// List of tasks for selection mode
	public ArrayList<TaskData> _tasksSelection = null;

	public ProgressDialog mProgressDialog = null;

	// Singleton controller instance
	public static MainController _mainController;

	// Constants for dialog identification
	public static final int DIALOG_DELETE_CONFIRM = 1;
	public static final int DIALOG_LOW_MEMORY_NOTIFY = 2;
	public static final int DIALOG_LOW_BATTERY_NOTIFY = 3;
	public  static final int DIALOG_DELETE_SELECTION = 4;
	public  static final int DIALOG_CONNECTION_PROBLEM = 5;
	public static final int DIALOG_ATTACH_PROGRESS = 6;
	public static final int DIALOG_INFO = 7;
	public static final int DIALOG_DISK_NOT_MOUNTED = 8;
	public static final int DIALOG_LOW_STORAGE_NOTIFY = 9;
	public static final int DIALOG_CRITICAL_STORAGE_NOTIFY = 10;
	public static final int DIALOG_NOT_CONFIGURED = 11;
	public static final int DIALOG_UNABLE_ATTACH = 12;
	public static final int DIALOG_APP_UPDATE = 13;


	// Constants for storage error conditions
	public static final int STORAGE_OK = 0;
	public static final int STORAGE_LOW = 1;
	public static final int STORAGE_CRITICAL = 2;
	public static final int STORAGE_UNMOUNT = 3;

	public int _thisOrientation;
	
	Timer _uiTimer = null;
	
	TextView _deleteDialogText = null;
	TextView _connectionDialogText = null;
	TextView _lowStorageDialogText = null;
	TextView _criticalStorageDialogText = null;
	private StringBuffer _useStringBuffer;
	String _connectionError = null;

	// Flag to check if synchronization is needed when app starts
	boolean _syncOnStart = true;
	// Flag to determine if the view stack should be reset on start
	boolean _dropStack = false;

	private SecurePreferencesWrapper _preferences;
	private Brilatro brilatro = new Brilatro();
	private String deviceName = "";


	//Get the single instance of MainController to ensure consistent data handling
	public static MainController getController(Context c)
	{
		// The controller is static, so it outlives and is shared by activity instances. Only an
		// activity context rebinds it through checkContext.
		if (_mainController == null)
		{
			_mainController  = new MainController(c);
		}
		if (c instanceof BrilaTroRecorderActivity)
		{
			_mainController.checkContext((BrilaTroRecorderActivity)c);
		}
		return _mainController;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Reset view states on application creation
		_currentViewResourceID = null;
		_currentView = null;
		_stack.clear();
		this.cancelTimer();

		// Initialize device display density for responsive layout
		DispUtil.getDensity(this);

		_useStringBuffer = new StringBuffer();
		
		setContentView(R.layout.main);

		// Setup top toolbar with navigation and action buttons
		_toolbarTop = (Toolbar) findViewById(R.id.toolbar_top);
		_toolbarTop.inflateMenu(R.menu.actions);
		_toolbarTop.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) {return onOptionsItemSelected(item);}
		});

		// Setup Layout Title button variables and default visibility
		_workListButton = (ActionMenuItemView) findViewById(R.id.title_worklist_button);
		_workListButton.setVisibility(View.GONE);
		_newRecordingButton = (ActionMenuItemView) findViewById(R.id.title_new_button);
		_newRecordingButton.setVisibility(View.VISIBLE);
		_deleteButton = (ActionMenuItemView) findViewById(R.id.title_delete_button);
		_deleteButton.setVisibility(View.VISIBLE);

		// Check if external storage is ready
		DiskUtil.checkInit();

		// Initialize controller instance to manage data and UI
		getController();

		// Setup Main UI container for dynamic view handling
		_mainLayout = (LinearLayout) findViewById(R.id.main_ctnr);

		_views.clear();

		WorkListUIController workUI = new WorkListUIController(this, R.layout.worklist, R.id.worklist_main_ctnr);
		_views.put(R.layout.worklist, workUI);
		_mainLayout.addView(workUI._container);

		RecorderUIController recUi = new RecorderUIController(this, R.layout.recorder, R.id.rec_main_ctnr);
		_views.put(R.layout.recorder, recUi);
		_mainLayout.addView(recUi._container);

		TaskDetailsUIController recSettUI = new TaskDetailsUIController(this, R.layout.task_details, R.id.rs_ctnr);
		_views.put(R.layout.task_details, recSettUI);
		_mainLayout.addView(recSettUI._container);

		FileListUIController fileListUI = new FileListUIController(this, R.layout.filelist, R.id.fl_main_ctnr);
		_views.put(R.layout.filelist, fileListUI);
		_mainLayout.addView(fileListUI._container);

		AttachmentsUIController attachListUI = new AttachmentsUIController(this, R.layout.attachments, R.id.att_main_ctnr);
		_views.put(R.layout.attachments, attachListUI);
		_mainLayout.addView(attachListUI._container);

		// HashMap iteration order is unspecified, so controllers must not depend on the order in
		// which create() runs. Every container is already added to the layout at this point.
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.create();
		}

		// Initialize preferences wrapper for secure storage of app settings
		_preferences = getController().getPreferences();

		// Fetch workflows if not already updated
		if(!_preferences.contains("workflowUpdated"))
			getController().getWorkflows(null);

		getController().checkInitialisation();
		getController().maintainAlarm();

		deviceName = Brilatro.getDeviceName();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;

		switch (item.getItemId())
		{
			case R.id.title_delete_button:
			{
				// Toggle selected state and delete mode
				_deleteButton.setSelected(!_deleteButton.isSelected());
				WorkListUIController wluic = (WorkListUIController) _views.get(R.layout.worklist);
				if (wluic != null)
					wluic.setDeleteMode(_deleteButton.isSelected());
				break;
			}
			case R.id.title_worklist_button:
			{
				// Navigate to main work list screen
				home();
				break;
			}
			case R.id.title_new_button:
			{
				// Create new recording or new attachment from file
				if (_currentViewResourceID == R.layout.worklist)
				{
					getController().newTaskRecord();
					forward(R.layout.recorder);
				}
				else if (_currentViewResourceID == R.layout.attachments)
					forward(R.layout.filelist);
				break;
			}
			default:
				handled = super.onOptionsItemSelected(item);
		}

	    return handled;
	}
	
	public MainController getController()
	{
		// Always passes this activity, so checkContext runs on every call.
		return BrilaTroRecorderActivity.getController(this);
	}
	
	@Override
	public int getRequestedOrientation()
	{
		return super.getRequestedOrientation();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// onStart reads these flags. Clearing them here stops a configuration change from dropping
		// the stack or triggering a sync.
		_dropStack = false;
		_syncOnStart = false;

		// Requires a non-empty stack, because peek() on an empty Stack throws. The recorder screen
		// stays portrait. USER_PORTRAIT only exists from API 18 (JELLY_BEAN_MR2), so older devices
		// get plain PORTRAIT.
		if(_stack.peek()._id != R.layout.recorder)
			setRequestedOrientation(newConfig.orientation);
		else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance()
	{
		// Clears the flags that onStop set, so the stack and sync state survive the configuration
		// change.
		_dropStack = false;
		_syncOnStart = false;
		return _currentView.retainLastNonConfigurationInstance();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		showDialogCheck(DIALOG_LOW_MEMORY_NOTIFY);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.destroy();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.pause();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		//After recreate and application restart, update the language
		if(_preferences.getBoolean("isLocaleChanged", false))
		{
			// The flag is cleared before the process is killed. Otherwise every later resume would
			// kill the process again.
			_preferences.putBoolean("isLocaleChanged", false);

			Intent mStartActivity = new Intent(this, BrilaTroRecorderActivity.class);
			startActivity(mStartActivity);

			android.os.Process.killProcess(android.os.Process.myPid());
		}

		//Show informative dialog about languages to the user once
		if(!_preferences.getBoolean("langUpdateShown", true))
		{
			_preferences.putBoolean("langUpdateShown", true);
			showDialogCheck(DIALOG_APP_UPDATE);
		}

		_mainController.checkContext(this);
		// Setting -1 instead of null matters because forward() unboxes this Integer in its
		// comparison. The -1 also ensures forward() never mistakes the target for the current
		// screen.
		_currentViewResourceID = -1;
		_currentView = null;
		
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.resume();
		}

		Intent i = getIntent();
		String action = i.getAction();

		// The worklist goes under the recorder so that Back from a one-click recording returns to
		// the work list.
		if("com.brilatro.android.ACTION_ONECLICK".equals(action))
		{
			// Handle special action for one-click recording
			_stack.clear();
			_stack.push(new ScreenStackBean(R.layout.worklist));
			forward(R.layout.recorder);
		}
		else if(_stack.size() == 0)
			forward(R.layout.worklist);
		else
			current();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		//Ensures that onResume() gets the right Intent and not the one the activity started with
		this.setIntent(intent);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();

		// The previously requested orientation is saved before portrait is forced.
		_thisOrientation = getRequestedOrientation();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent i = getIntent();
		String action = i.getAction();

		_mainController.checkContext(this);

		// Ensure basic error conditions are checked on start
		if (!checkForErrorConditions() && !getController().shouldCheckForSettings())
			getController().getSettings(null);
		
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.start();
		}
		
		_currentViewResourceID = -1;
		_currentView = null;

		// Clear navigation stack only if flagged to do so
		if (_dropStack)
			_stack.clear();

		// Only check for sync if no errors and regular start action
		if (!checkForErrorConditions() && !"com.brilatro.android.ACTION_ONECLICK".equals(action))
			checkSync();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Any later onStart is treated as a fresh start: the stack is dropped and a sync is run,
		// unless a handler clears these first.
		_syncOnStart = true;
		_dropStack = true;

		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			abstractUIController.stop();
		}

		//The current view can be null on stop
		if(_currentView != null)
		{
			_currentView.onHide();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The visible controller gets the key first. Back pops the stack only when more than one
		// screen is stacked; otherwise the default handling runs.
		if(_currentView != null && _currentView.keyPress(keyCode))
			return true;
		else if (_stack.size() > 1 && keyCode == KeyEvent.KEYCODE_BACK)
			return back(-1);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Clears the flags that onStop set. onStart reads them to decide whether to drop the stack
		// and sync.
		_syncOnStart = false;
		_dropStack = false;
		// handle result
		switch (requestCode)
		{
			case 1:
				break;
			case 2:
				performPostSettingValidation();
				break;
			// Request code 3 is the camera chooser started by startCapture().
			case 3:
				if(resultCode==RESULT_OK)
				{
					// The dialog must be shown before the task starts. onCreateDialog creates
					// mProgressDialog on first show, and doInBackground uses it.
					showDialogCheck(DIALOG_ATTACH_PROGRESS);
					AttachFilesInBG attachTask = new AttachFilesInBG();
					attachTask.execute();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	static DialogInterface.OnClickListener _nullClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
		}
	};

	/**
	 * Helper to apply consistent style to dialog text views.
	 * @param connectionDialogText the text view to style
	 */
	private void applyDialogTextStyle(TextView connectionDialogText)
	{
		// 10 dp is converted to pixels. For example, density 2.0 gives 20 px padding.
		int p = (int)(10 * DispUtil.getDensity(this));
		connectionDialogText.setPadding(p, p, p, p);
		connectionDialogText.setTextSize(18);
		connectionDialogText.setTextColor(Color.WHITE);
		connectionDialogText.setSingleLine(false);
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case DIALOG_DELETE_CONFIRM:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_discard_voice_file))
								.setIcon(R.drawable.ic_delete_white_24dp)
								.setPositiveButton(R.string.yes, _deleteTaskClickListener)
								.setNegativeButton(R.string.no, _nullClickListener).create();
			case DIALOG_LOW_MEMORY_NOTIFY:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_low_mem))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_low_mem))
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			case DIALOG_LOW_BATTERY_NOTIFY:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_low_batt))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_low_batt))
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			case DIALOG_DELETE_SELECTION:
			{
				_deleteDialogText = new TextView(this);
				applyDialogTextStyle(_deleteDialogText);
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_delete_selection))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setView(_deleteDialogText)
						.setPositiveButton(R.string.yes, _deleteTasksClickListener)
						.setNegativeButton(R.string.no, _nullClickListener).create();
			}
			case DIALOG_CONNECTION_PROBLEM:
			{
				_connectionDialogText = new TextView(this);
				applyDialogTextStyle(_connectionDialogText);
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_conn_prob))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setView(_connectionDialogText)
						.setNegativeButton(R.string.ok, _nullClickListener).create();
			}
			case DIALOG_ATTACH_PROGRESS:
			{
				mProgressDialog = new ProgressDialog(BrilaTroRecorderActivity.this, R.style.AppTheme_Dialog);
				mProgressDialog.setIcon(R.drawable.ic_insert_drive_file_white_48dp);
				mProgressDialog.setTitle(R.string.dialog_title_attach);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setMax(100);
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
				{
					@Override

					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						ProgressDialog d = (ProgressDialog)dialog;
						// Key presses, including Back, are consumed until progress reaches max, so
						// the dialog cannot be dismissed mid-attach. With max 1, progress 0 blocks
						// and progress 1 allows.
						return d.getProgress() < d.getMax();
					}
				});
				return mProgressDialog;
			}
			case DIALOG_INFO:
				return super.onCreateDialog(id);

			case DIALOG_DISK_NOT_MOUNTED:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_nosd))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_nosd))
						.setPositiveButton(R.string.ok, _nullClickListener).create();

			case DIALOG_LOW_STORAGE_NOTIFY:
			{
				_lowStorageDialogText = new TextView(this);
				applyDialogTextStyle(_lowStorageDialogText);
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_low_storage))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setView(_lowStorageDialogText)
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			}
			case DIALOG_CRITICAL_STORAGE_NOTIFY:
			{
				_criticalStorageDialogText = new TextView(this);
				applyDialogTextStyle(_criticalStorageDialogText);
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_critical_storage))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setView(_criticalStorageDialogText)
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			}
			case DIALOG_NOT_CONFIGURED:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_noconf))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_noconf))
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			case DIALOG_UNABLE_ATTACH:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_unable_to_attach))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_unable_to_attach))
						.setPositiveButton(R.string.ok, _nullClickListener).create();
			case DIALOG_APP_UPDATE:
				return new AlertDialog.Builder(this, R.style.AppTheme_Dialog).setTitle(getString(R.string.dialog_title_multi_lang))
						.setIcon(R.drawable.ic_info_white_48dp)
						.setMessage(getString(R.string.dialog_msg_multi_lang_1) + "\n" + getString(R.string.dialog_msg_multi_lang_2))
						.setPositiveButton(R.string.ok, _nullClickListener).create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DIALOG_DELETE_CONFIRM:
				break;
			case DIALOG_DELETE_SELECTION:
			{
				boolean hasSent = false;
				// A null selection leaves the dialog text unchanged. An empty selection cancels
				// the dialog and shows a toast instead.
				if (_tasksSelection != null)
				{
					for (TaskData t : _tasksSelection)
					{
						// The extra warning is appended if any selected task has one of these
						// statuses.
						if (t.getStatus() == Uploadable.Status.Sent || t.getStatus() == Uploadable.Status.InProgress
								|| t.getStatus() == Uploadable.Status.Draft || t.getStatus() == Uploadable.Status.Pending ||
								t.getStatus() == Uploadable.Status.Complete)
						{
							hasSent = true;
							break;
						}
					}
					if (_tasksSelection != null && _tasksSelection.size() > 0)
					{
						// The buffer is shared across calls, so it is emptied before the message
						// is rebuilt.
						_useStringBuffer.delete(0, _useStringBuffer.length());
						_useStringBuffer.append(getString(R.string.dialog_msg_delete_selection, _tasksSelection.size()));
						if (hasSent)
						{
							_useStringBuffer.append("\n\n");
							_useStringBuffer.append(getString(R.string.dialog_msg_delete_selection_sent));
						}
						_deleteDialogText.setText(_useStringBuffer.toString());
					}
					else
					{
						dialog.cancel();
						Toast.makeText(BrilaTroRecorderActivity.this, R.string.please_make_a_selection, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
            case DIALOG_CONNECTION_PROBLEM:
            {
                if (_connectionDialogText != null)
                {
                    _connectionDialogText.setText(_connectionError);
                }
                break;
            }
            case DIALOG_ATTACH_PROGRESS:
            {
                // Progress is reset each time the dialog is shown, because the same dialog
                // instance is reused.
                mProgressDialog.setProgress(0);
                break;
            }
            case DIALOG_LOW_STORAGE_NOTIFY:
            {
                // BigDecimal.valueOf uses the double's shortest decimal form, then rounds to 2
                // places half-even. For example, 2.345 becomes "2.34" and 2.355 becomes "2.36".
                String rounded = BigDecimal.valueOf(DiskUtil.getFreeSpace()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
                // The 10 matches the critical threshold used in checkStorageError().
                _lowStorageDialogText.setText(getString(R.string.dialog_msg_low_storage, rounded, 10L));
                break;
            }
            case DIALOG_CRITICAL_STORAGE_NOTIFY:
            {
                String rounded = BigDecimal.valueOf(DiskUtil.getFreeSpace()).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
                _criticalStorageDialogText.setText(getString(R.string.dialog_msg_critical_storage, rounded, 10L));
                break;
            }
		}
	}
	

	/**
	 * Delete button has been pressed
	 */
	DialogInterface.OnClickListener _deleteTaskClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			boolean success = getController().deleteTask(_tmpRecording);
			if (success)
			{
				// Return to the work list unless it is already the top screen.
				if (_stack.peek()._id != R.layout.worklist)
				{
					home();
				}
			}
			else
			{
				Toast.makeText(BrilaTroRecorderActivity.this, getString(R.string.error_file_deletion), Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Delete tasks button has been pressed in selection mode
	 */
	DialogInterface.OnClickListener _deleteTasksClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Deletion runs off the UI thread. The list refresh and delete-mode reset happen in
			// onPostExecute on the UI thread.
			AsyncTask<Long, Integer, Long> task = new AsyncTask<Long, Integer, Long>()
			{
				@Override
				protected Long doInBackground (Long... params)
				{
					getController().deleteTasks(_tasksSelection);
					return null;
				}

				@Override
				protected void onPostExecute(Long result)
				{
					_tasksSelection = null;
					((WorkListUIController)_views.get(R.layout.worklist)).refreshList();
					_deleteButton.setSelected(false);
					WorkListUIController wluic = (WorkListUIController)_views.get(R.layout.worklist);
					if (wluic != null)
					{
						wluic.setDeleteMode(_deleteButton.isSelected());
					}
				}
			};
			// The parameters are unused, so null is passed.
			task.execute((Long[])null);
		}
	};
	
	
	public void showDialogCheck(int dialog)
	{
		try
		{
			// If showing fails, the controller is rebound to this activity and the dialog is tried
			// once more. A second failure propagates to the caller.
			super.showDialog(dialog);
		}
		catch(Exception ex)
		{
			//Retry after making sure the controller has the current context
			getController(this);

			super.showDialog(dialog);
		}
	}

	/**
	 * Controls visibility of the top action bar buttons
	 * @param newRecBut - New recording button
	 * @param delModeBut - Delete mode on/off button
	 * @param worklistBut - Worklist navigation button
	 */
	public void showTitleButtons(boolean newRecBut, boolean delModeBut, boolean worklistBut)
	{
		_newRecordingButton.setVisibility(newRecBut ? View.VISIBLE : View.GONE);
		_workListButton.setVisibility(worklistBut ? View.VISIBLE : View.GONE);
		_deleteButton.setVisibility(delModeBut ? View.VISIBLE : View.GONE);
	}

	/**
	 * Update the title area to allow user to see what the active screen is
	 * @param title        the title String to set
	 */
	public void setTitle(String title)
	{
		_toolbarTop.setTitle(title);
	}

	/**
	 * Start a repeating UI timer
	 * @param interval the timer interval
	 */
	public void startTimer(int interval)
	{
		// "uiTimer" matches the name of the uiTimer() callback below. This call replaces _uiTimer
		// without cancelling an existing timer.
		_uiTimer = MyTimer.activateTimer(this, "uiTimer", interval, true, false);
	}

	/**
	 * Start a repeating UI timer if it is not running
	 * @param interval the timer interval
	 */
	public void startTimerIfNessecary(int interval)
	{
		// Starts a timer only when none is held.
		if (_uiTimer == null)
		{
			_uiTimer = MyTimer.activateTimer(this, "uiTimer", interval, true, false);
		}
	}

	/**
	 * Cancel a repeating UI timer
	 */
	public void cancelTimer()
	{
		if (_uiTimer != null)
		{
			MyTimer.cancelTimer(_uiTimer);
			_uiTimer = null;
		}
	}

	/**
	 * UI timer callback function. Causes the current UI controller to update UI elements as necessary
	 */
	public void uiTimer()
	{
		// Timer ticks go only to the visible controller.
		if (_currentView != null)
		{
			_currentView.uiTimer();
		}
	}	

	private void performPostSettingValidation()
	{
		// The indicator is turned on first. _testConnectionListener decides what happens after the
		// version request completes.
		getController().showSynchronising(true);
		getController().maintainAlarm();
		getController().checkToRemoveNonLocalTasks();
		getController().getVersion(_testConnectionListener);
		getController().checkContext(this);
	}
	
	/**
	 * Call back object to receive completion of a test connection
	 */
	AbstractRequestProcessor.OnCompleteListener _testConnectionListener = new AbstractRequestProcessor.OnCompleteListener()
	{
		@Override
		public void onComplete(AbstractRequestProcessor request)
		{
			// true means the request failed. The synchronising indicator then follows the
			// communication state; otherwise a full sync follows.
			if (checkAndDisplayErrors(request))
			{
				getController().showSynchronising(CommunicationService.isCommunicating());
			}
			else
			{
				getController().doSync(true);
			}
		}
	};

	public boolean checkView(int id)
	{
		return (_stack.size() > 0 && _stack.peek()._id == id);
	}
	
	/**
	 * Push a view onto the view stack. If the target view is already at the top of the stack, then start with a fresh stack. 
	 * Once pushed the view is set as the current view.
	 * @param id - The resource ID of the view content file (R.layout...)
	 */
	public void forward(int id)
	{
		// If the view is already the current one, reset the stack so it is not pushed twice
		if(id == _currentViewResourceID)
		{
			// When the target is already showing, the stack is rebuilt instead of pushed twice.
			// From the recorder, forward(recorder) leaves [worklist, recorder]. forward(worklist)
			// from the worklist leaves [worklist].
			_stack.clear();
			_currentViewResourceID = -1;

			if (id != R.layout.worklist)
			{
				_stack.push(new ScreenStackBean(R.layout.worklist));
			}
		}

		_stack.push(new ScreenStackBean(id));
		showView(id);
	}

	/**
	 * pop a view from the view stack. Repeated invocations of this method will reverse forward navigation
	 */
	public boolean back(int id)
	{
		boolean shown = false;

		// -1 pops a single frame.
		if (id == -1)
		{
			_stack.pop();
		}
		else
		{
			// With a specific id, frames are popped until that id is on top. The id must be
			// somewhere below the top, or peek() on the emptied Stack throws EmptyStackException.
			_stack.pop();
			while(_stack.peek()._id != id)
			{
				_stack.pop();
			}
		}

		// Returns false when the stack has been emptied, and then nothing is shown.
		if (_stack.size() > 0)
		{
			showView(_stack.peek()._id);
			shown = true;
		}

		return shown; 
	}

	/**
	 * Shows the currently pushed view if any, else shows the Worklist view
	 */
	public void current()
	{
		if (_stack.size() > 0)
		{
			showView(_stack.peek()._id);
		}
		else
		{
			forward(R.layout.worklist);
		}
	}

	/**
	 * Clear the view stack and then push and display WorkList.
	 */
	public void home()
	{
		_stack.clear();
		_stack.push(new ScreenStackBean(R.layout.worklist));
		showView(R.layout.worklist);
	}

	/**
	 * Shows a view as the current view. It is not added to the view stack.
	 * @param id The resource ID of the view content file (R.layout...)
	 */
	private void showView(int id)
	{
		if (_currentView != null)
		{
			_currentView.onHide();
		}

		// Exactly one container is made visible: the one whose layout ID matches. The stack is not
		// changed.
		for (int view : _views.keySet())
		{
			AbstractUIController abstractUIController = _views.get(view);
			boolean isView = (id == abstractUIController._layoutID);
			abstractUIController._container.setVisibility(isView ? View.VISIBLE : View.GONE);
			if (isView)
			{
				_currentView = abstractUIController;
			}
		}

		_currentViewResourceID = id;
		if (_currentView != null)
		{
			_currentView.onShow();
		}
	}

	private boolean checkForErrorConditions()
	{
		// Returns true on error. The configuration check runs only when storage is mounted, and
		// each failure shows its own dialog.
		boolean error = true;
		//Check to see if SD is mounted
		boolean sdMounted = DiskUtil.sdMounted();
		if(!sdMounted)
		{
			showDialogCheck(DIALOG_DISK_NOT_MOUNTED);
		}
		else
		{ 
			_newRecordingButton.setEnabled(sdMounted);

			//Check to see if the user has completed the app configuration
			if(!getController().isServerConfigured())
			{
				showDialogCheck(DIALOG_NOT_CONFIGURED);
			}
			else
			{ 
				error = false;
			}			
		}
		return error;
	}
	
	private void checkSync()
	{
		// A full sync runs only when the start counts as fresh. Otherwise only the offline audio
		// settings are updated.
		if (_syncOnStart)
		{
			getController().triggerSync(true);
		}
		else
		{
			getController().updateAudioSettingsWhenOffline();
		}
	}

	public void showError(int type)
	{
		switch(type)
		{
		// Only the connection-problem dialog gets a fixed message here. Other dialogs fill their
		// text in onPrepareDialog.
		case DIALOG_CONNECTION_PROBLEM:
			_connectionError = getString(R.string.error_device_not_connected);
			break;
		}

		showDialogCheck(type);
	}
		
	/**
	 * Check if the passed in request was completed without error. If not the relevant error dialog will be shown.
	 * @param request
	 * @return true if the request was completed with an error
	 */
	public boolean checkAndDisplayErrors(AbstractRequestProcessor request)
	{
		boolean error = false;
		int s = request._statusCode;

		// getBytes(String) can throw UnsupportedEncodingException, so the whole mapping sits in a
		// try block.
		try
		{
			if (s != 200)
			{
				error = true;
				switch (request._statusCode)
				{
					case -5:
						_connectionError = getString(R.string.error_cannot_connect);
						break;
					case -4:
						_connectionError = getString(R.string.error_cannot_connect);
						break;
					case -504:
					case -403:
					case -500:
					case -404:
					case -402:
					case -401:
					case -6:
						// Failure codes arrive negated, so multiplying by -1 shows the HTTP-style
						// number. For example, -404 is shown as 404.
						_connectionError = getString(R.string.error_server_error, request._statusCode * -1);
						break;
					// The message characters are turned back into bytes one per character with
					// ISO-8859-1, then decoded with the platform default charset, which is UTF-8
					// on Android. This recovers text whose UTF-8 bytes were read as Latin-1. For
					// example, "Ã©" becomes bytes C3 A9, which decode to "é". The second entry is
					// used when more than one error is present. With an empty list, get(0) throws,
					// the catch below logs it, and the method returns true without showing a
					// dialog.
					case -7:
						if (request._errors.size() > 1)
						{
							byte[] arrByteForeign;
							_connectionError = request._errors.get(1);
							arrByteForeign = _connectionError.getBytes("ISO-8859-1");
							String restoredString =  new String(arrByteForeign);
							_connectionError = restoredString;
						}
						else
						{
							byte[] arrByteForeign;
							_connectionError = request._errors.get(0);
							arrByteForeign = _connectionError.getBytes("ISO-8859-1");
							String restoredString =  new String(arrByteForeign);
							_connectionError = restoredString;
						}
						break;
					case -8:
						_connectionError = getString(R.string.error_temporary);
						break;
					default:
						_connectionError = getString(R.string.error_unknown, request._statusCode);
						break;
					// Only the not-configured dialog is shown here, not the connection dialog, and
					// the request still counts as an error.
					case -3:
						showDialogCheck(DIALOG_NOT_CONFIGURED);
						return error;
					// Status 0 is reported as success even though it is not 200.
					case 0:
						return false;
				}

				showDialogCheck(DIALOG_CONNECTION_PROBLEM);

			}
		}
		catch (Exception e)
		{
			Log.d(Globals.LOG_TAG, "BrilaTroRecorderActivity:checkAndDisplayErrors:", e);
		}
		
		return error;
	}

	/**
	 * Checks various storage error conditions. 
	 * @return one of the STORAGE_ conditions describing an error with access to the storage directory.
	 */
	public int checkStorageError()
	{
		int error = STORAGE_OK;
		//Check to see if the SD is mounted
		boolean sdMounted = DiskUtil.sdMounted();
		//Check to see if there is sufficient space available.
		double freeSpace = DiskUtil.getFreeSpace();
		if (!sdMounted)
		{
			error = STORAGE_UNMOUNT;
		}
		else if (freeSpace <= 10.0)
		{  
			error = STORAGE_CRITICAL;
		}
		else if (freeSpace <= 12.0)
		{
			error = STORAGE_LOW;
		}
		return error;
	}
	
	/**
	 * Shows error dialogs based on error conditions passed in.
	 * @param error - one of the STORAGE_ conditions.
	 */
	public void showStorageError(int error)
	{
		// STORAGE_OK shows nothing.
		if (error == STORAGE_UNMOUNT)
		{
			showError(BrilaTroRecorderActivity.DIALOG_DISK_NOT_MOUNTED);
		}
		else if (error == STORAGE_CRITICAL)
		{
			showError(BrilaTroRecorderActivity.DIALOG_CRITICAL_STORAGE_NOTIFY);
		}
		else if (error == STORAGE_LOW)
		{
			showError(BrilaTroRecorderActivity.DIALOG_LOW_STORAGE_NOTIFY);
		}
	}

	/**
	 * Launches the camera application to take a picture
	 */
	public void startCapture()
	{
		// The manifest declares the camera permission, so the camera app is refused until it is granted.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED)
		{
			androidx.core.app.ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.CAMERA }, 3);
			return;
		}
		// Each capture writes to the same fixed file, so a new picture replaces the previous one
		// until it is attached.
		File selectedFile = new File(DiskUtil.baseDirFile, "tmpCaptureFile");
		Intent ic =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes through the app's file provider (a file: uri may not leave the app).
		Uri mImageUri = androidx.core.content.FileProvider.getUriForFile(this, "com.brilatro.android.fileprovider", selectedFile);
		ic.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		Intent chooser = Intent.createChooser(ic, getString(R.string.select_camera));
		startActivityForResult(chooser,3);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request 3: the camera, asked for by startCapture.
		if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)
			startCapture();
	}

	/**
	 * Launches a file in a suitable application
	 */
	public void launchFile(File file)
	{
		// The name needs a dot that is not the last character. "notes.PDF" gives "pdf", while
		// "README" and "file." fall through to the not-determined toast.
		if(file.getName().lastIndexOf(".") > -1 && file.getName().lastIndexOf(".") +1  < file.getName().length())
		{
			String ext =  file.getName().substring(file.getName().lastIndexOf(".")+1).toLowerCase();
			if(Globals._mimeLookup.get(ext) != null)
			{
				Uri outputUri = androidx.core.content.FileProvider.getUriForFile(this, "com.brilatro.android.fileprovider", file);
				Intent ic = new Intent(Intent.ACTION_VIEW);
				ic.setDataAndType(outputUri, Globals._mimeLookup.get(ext));
				ic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(ic);
			}
			else
				Toast.makeText(this, getResources().getString(R.string.toast_type_not_config), Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, getResources().getString(R.string.toat_type_not_det), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Background task to perform open file resize and attachment
	 */
	private class AttachFilesInBG extends AsyncTask<Integer, Integer, Long>
	{
		OnAsyncListener<Integer> _progressListener = new OnAsyncListener<Integer>()
		{
			// Forwards progress from the controller to onProgressUpdate, which runs on the UI
			// thread.
			@Override
			public void onAsync(Integer request)
			{
				publishProgress(request);
			}
		};

		@Override
        protected Long doInBackground(Integer... params)
		{
			// The task data is read once at start, so later changes to the controller's current
			// task do not affect this attachment.
			TaskData _currentTaskData = getController()._currentTaskData;
			Long result = new Long(0);
			
			try
			{
				mProgressDialog.setProgress(0);
				mProgressDialog.setMax(1);
				_mainController.resizeAndAttachTmpFile(1, _progressListener, _currentTaskData);
				Log.e(Globals.LOG_TAG, "resize image finish.");
				result = new Long(1);
			}
			catch(Exception e)
			{
				Log.e(Globals.LOG_TAG, "resize image error", e);
				result = new Long(0);
			}
			catch(OutOfMemoryError ex)
			{
				//Retry once after freeing memory
				try
				{
					System.gc();
					_mainController.resizeAndAttachTmpFile(3, _progressListener, _currentTaskData);
					Log.e(Globals.LOG_TAG, "resize image finish after om");
					result = new Long(1);
				}
				catch(Exception e)
				{
					Log.e(Globals.LOG_TAG, "resize image error", ex);
					result = new Long(0);
				}
			}

			return result;
        }

		@Override
        protected void onProgressUpdate(Integer... values)
		{
             mProgressDialog.setProgress(values[0]);
        }

		@Override
		protected void onPostExecute(Long result)
		{
			// Any exception while updating the UI after attaching is ignored.
			try
			{
				mProgressDialog.hide();
				mProgressDialog.setProgress(0);
				// 0 means failure and 1 means success. The attachments view is shown in both
				// cases.
				if(result == 0)
				{
					showDialogCheck(BrilaTroRecorderActivity.DIALOG_UNABLE_ATTACH);
				}
				((RecorderUIController)getController().getUIController(R.layout.recorder)).showAttachments();
			}
			catch (Exception e)
			{
			}
		}
	}
}
