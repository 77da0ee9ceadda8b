/*
 * Shows the locally stored tasks as a list and handles its toolbar: sync, settings, and a delete
 * mode in which the delete button replaces the sync button and shows how many rows are selected.
 * refreshList reloads every task from the database and feeds the one shared adapter, and it runs
 * on creation, on each show, on each delete-mode switch and on media mount or unmount. A row click
 * opens the task record on a background thread and only then moves to the recorder layout. A
 * detail click loads the task and moves to the details layout. The system event listener is
 * registered in onShow and removed in onHide and stop.
 */
package com.brilatro.android.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.CommunicationService;
import com.brilatro.android.Globals;
import com.brilatro.android.R;
import com.brilatro.android.RecorderBroadcastReceiver;
import com.brilatro.android.SettingsActivity;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.ui.WorklistAdapter;
import com.brilatro.android.util.OnAsyncListener;

import java.util.ArrayList;

public class WorkListUIController extends AbstractUIController {
	public static ArrayList<TaskData> _recordings = null;
	private ListView _workListView;
	private ProgressBar _progress = null;
	private Button _deleteButton;
	public boolean _deleteMode = false;

	WorklistAdapter _worklistAdapter = null;

	public WorkListUIController(BrilaTroRecorderActivity activity, int layout,
			int rootViewID) {
		super(activity, layout, rootViewID);
		// Field initializers run before this body, so the listener fields passed below are already
		// set.
		_syncButton = (ImageButton) _container
				.findViewById(R.id.worklist_toolbar_sync);
				_syncButton.setOnClickListener(_toolbarSyncListener);

				_deleteButton = (Button) _container
						.findViewById(R.id.worklist_toolbar_delete);
				_deleteButton.setOnClickListener(_toolbarDeleteListener);
				
				_settingsButton = (ImageButton) _container
						.findViewById(R.id.worklist_toolbar_settings);
				_settingsButton.setOnClickListener(_toolbarInfoListener);
				
				_progress = (ProgressBar) _container
						.findViewById(R.id.worklist_toolbar_progress);
				// Must come last: setDeleteMode touches both toolbar buttons and calls
				// refreshList, so the buttons have to be looked up first.
				setDeleteMode(false);
	}

	
	
	private ImageButton _syncButton;
	private ImageButton _settingsButton;

	OnClickListener _toolbarInfoListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(_activity, SettingsActivity.class);
			// The settings result comes back to the activity under request code 2.
			_activity.startActivityForResult(i, 2);
		}
	};

	OnClickListener _toolbarSyncListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			_activity.getController().triggerSync(true);
		}
	};

	OnClickListener _toolbarDeleteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The selection is stored on the activity before dialog 4 is shown, and the dialog is
			// shown only when at least one task is selected.
			_activity._tasksSelection = _worklistAdapter.getSelection();
			if (_activity._tasksSelection != null
					&& _activity._tasksSelection.size() > 0) {
				_activity.showDialogCheck(4);
			}
		}
	};

	@Override
	public void create() {
		refreshList();

	}

	OnAsyncListener<TaskData> _onRowClickListener = new OnAsyncListener<TaskData>() {
		@Override
		public void onAsync(TaskData rec) {
			// openTaskRecord runs in doInBackground, off the UI thread; forward runs in
			// onPostExecute on the UI thread, so the recorder layout appears only after the record
			// is open.
			AsyncTask<Long, Integer, Long> task = new AsyncTask<Long, Integer, Long>() {
				@Override
				protected Long doInBackground(Long... urls) {
					_activity.getController().openTaskRecord(rec._localID);
					return null;
				}

				@Override
				protected void onPostExecute(Long result) {
					_activity.forward(R.layout.recorder);
				}
			};

			// No parameters are passed; doInBackground ignores its argument.
			task.execute((Long[]) null);
		}
	};

	OnClickListener _taskSelectedListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Outside delete mode a selection change leaves the button alone. With 3 rows selected
			// the label is delete_num formatted with 3; with none the button is disabled and shows
			// the plain delete label.
			if (_deleteMode) {
				ArrayList<TaskData> sel = _worklistAdapter.getSelection();
				if (sel.size() == 0) {
					_deleteButton.setEnabled(false);
					_deleteButton.setText(_activity
							.getString(R.string.delete));
				} else {
					_deleteButton.setEnabled(true);
					_deleteButton.setText(_activity.getString(
							R.string.delete_num, sel.size()));
				}
			}
		}
	};

	OnAsyncListener<TaskData> _onDetailClickListener = new OnAsyncListener<TaskData>() {
		@Override
		public void onAsync(TaskData rec) {
			// Unlike the row click, this loads the task on the calling thread before forwarding.
			_activity.getController().loadTask(rec._localID);
			_activity.forward(R.layout.task_details);
		}
	};

	public void refreshList() {
		MainController c = _activity.getController();
		// The static list is replaced on every refresh with the full task set (no filter
		// argument).
		_recordings = c.getDbController().getAllTasks(null);

		_workListView = (ListView) _container.findViewById(R.id.worklist_listview);
		_workListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The adapter and its listeners are created once; later refreshes only hand it the new
		// list and the current delete mode.
		if (_worklistAdapter == null) {
			_worklistAdapter = new WorklistAdapter(_activity, _recordings,
					_deleteMode);
			_worklistAdapter
					.setListeners(_onRowClickListener, _onDetailClickListener);
			_worklistAdapter.setSelectionListener(_taskSelectedListener);
			_workListView.setAdapter(_worklistAdapter);
		} else {
			_worklistAdapter.update(_recordings, _deleteMode);
		}
		// Runs after every refresh, so switching delete mode or returning to this screen clears
		// any earlier selection.
		_worklistAdapter.deselectAll();
	}

	@Override
	public void destroy() {
	}

	@Override
	public boolean keyPress(int keyCode) {
		// Consumes the menu key so nothing else handles it; every other key is reported as
		// unhandled.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return false;
	}

	@Override
	public void pause() {
	}

	public void setDeleteMode(boolean b) {
		_deleteMode = b;
		// The delete and sync buttons are never visible together. Refreshing passes the new mode
		// to the adapter.
		_deleteButton.setVisibility(_deleteMode ? View.VISIBLE : View.GONE);
		_syncButton.setVisibility(_deleteMode ? View.GONE : View.VISIBLE);
		refreshList();
	}

	@Override
	public Object retainLastNonConfigurationInstance() {
		return null;
	}

	@Override
	public void resume() {
	}

	@Override
	public void onHide() {
		// Disabling the list blocks row clicks while the screen is hidden.
		_workListView.setEnabled(false);
		RecorderBroadcastReceiver.removeListener(_activity,
				_systemEventListener);
	}

	@Override
	public void onShow() {
		_activity.showTitleButtons(true, true, false);
		_activity.setTitle("BrilaTro");
		refreshList();
		_workListView.setEnabled(true);
		RecorderBroadcastReceiver.addListener(_activity, _systemEventListener);
		// The progress state is taken from the service's static flags, because a sync or upload
		// may have started while this screen was hidden.
		showSynchronising(CommunicationService._isSyncing
				|| CommunicationService._isUploading);
	}

	public OnAsyncListener<Intent> _systemEventListener = new OnAsyncListener<Intent>() {
		@Override
		public void onAsync(Intent intent) {
			// A null action throws inside the try block and is only logged.
			final String action = intent.getAction();
			try {
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				} else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
				} else if (action.equals(Intent.ACTION_SHUTDOWN)) {
				} else if (action.equals("android.intent.action.REBOOT")) {
				} else if (action.equals("android.intent.action.QUICKBOOT_POWEROFF")) {
				} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
				} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
					// Only media unmount and mount act: the new-recording button follows the
					// storage state and the list is reloaded. The other branches match their
					// action and do nothing.
					_activity._newRecordingButton.setEnabled(false);
					refreshList();
				} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
					_activity._newRecordingButton.setEnabled(true);
					refreshList();
				} else if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
				} else if (action.equals("android.intent.action.SCREEN_OFF")) {
				} else if (action.equals("android.intent.action.SCREEN_ON")) {
				} else if (action.equals("TelephonyManager")) {
					// The state extra defaults to -1, which falls to the default case.
					int state = intent.getIntExtra("state", -1);
					switch (state) {

					case TelephonyManager.CALL_STATE_RINGING:
						break;
					case TelephonyManager.CALL_STATE_OFFHOOK:
						break;
					case TelephonyManager.CALL_STATE_IDLE:
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				Log.e(Globals.LOG_TAG, "SystemIntentListener:exception", e);
			}
		}
	};

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		RecorderBroadcastReceiver.removeListener(_activity,
				_systemEventListener);
	}

	@Override
	public void uiTimer() {
	}

	/**
	 * The sync button is disabled exactly while the progress bar shows. INVISIBLE keeps the bar's
	 * layout space when it is hidden.
	 */
	public void showSynchronising(boolean show) {
		if (show) {
			_syncButton.setEnabled(false);
			_progress.setVisibility(View.VISIBLE);
		} else {
			_progress.setVisibility(View.INVISIBLE);
			_syncButton.setEnabled(true);
		}
	}

}
