/*
 * Drives the recorder screen by connecting the transport buttons, seek bar and toolbar to a
 * MediaRecorderUIDecorator fetched from the activity's controller. Each time the audio engine
 * reports a state change, it redraws which controls are enabled and selected from the decorator's
 * RecorderState. A button press locks the controls until the next updateUI; a Handler-posted
 * recovery runnable stops recording and leaves the screen if no update comes within five seconds.
 * System broadcasts arrive through _systemEventListener and may stop recording. While recording, a
 * periodic storage check saves the task and stops when space runs out. onShow links the recorder
 * and registers the listener; onHide and stop undo this and null the decorator, which is why many
 * handlers check it for null.
 */
package com.brilatro.android.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import androidx.appcompat.view.menu.ActionMenuItemView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.R;
import com.brilatro.android.RecorderBroadcastReceiver;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.Globals.AudioEngineStateListener;
import com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener;
import com.brilatro.android.audioengine.Globals.RecorderState;
import com.brilatro.android.audioengine.Globals.RecordingMode;
import com.brilatro.android.audioengine.Globals.State;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.record.MediaRecorderUIDecorator;
import com.brilatro.android.util.MyTimer;
import com.brilatro.android.util.OnAsyncListener;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

/**
 * The Recorder activity controller
 */
public class RecorderUIController extends AbstractUIController {
	/**
	 * Set by lockUI and cleared at the end of updateUI; while true, every transport click handler
	 * returns at once and keyPress consumes BACK. stopRecordingSystemEvent also sets it to its
	 * unload flag.
	 */
	boolean _uiLocked = false;
	/**
	 * Milliseconds; used both as the Handler delay and as the elapsed-time threshold the recovery
	 * runnable compares against _recoveryTimerTime.
	 */
	private static final int UI_LOCK_TIMEOUT = 5000;
	
	/**
	 * Interval in ms passed to the activity's timer while playing or recording.
	 */
	static final int TIMER_INTVL = 1000;

	ImageView _recordButton = null;
	ImageView _stopButton = null;
	ImageView _playButton = null;
	ImageView _rewButton = null;
	ImageView _endButton = null;
	ImageView _jumpFwdButton = null;
	ImageView _jumpBackButton = null;
	SeekBar _seekBar = null;
	TextView _timeDisplay = null;
	TextView _durDisplay = null;
	TextView _insertIndicator = null;
	TextView _errorIndicator = null;
	ImageButton _toolBarInsert = null;
	ImageButton _toolBarDelete = null;
	ImageButton _toolBarSend = null;
	ImageButton _toolBarCamera = null;
	ImageButton _toolBarGallery = null;
	ActionMenuItemView _titleWorklist = null;
	LinearLayout _attachCtnr = null;
	ImageView _attachIcon = null;
	TextView _attachNumberText = null;
	
	/**
	 * One Date reused for formatting millisecond positions; because the formatter uses GMT, a
	 * value such as 65000 ms reads as an elapsed time rather than being shifted by the local zone
	 * offset.
	 */
	Date _useDate = new Date();
	MediaRecorderUIDecorator _mediaRecorderUiDecorator = null;
	SimpleDateFormat _lengthFormatter = null;
	ProgressBar _progress = null;
	LinearLayout _progressCtnr = null;
	TextView _progressTxt = null;

	/**
	 * True for storage levels 2 or 3 (see setNoStorage); it disables record, camera and gallery in
	 * updateUI.
	 */
	public boolean _noStorage = false;
	/**
	 * Non-null only while the periodic storage check is scheduled; cancelStorageTimer resets it so
	 * the next recording can start a new one.
	 */
	Timer _storageCheckTimer = null;
	/**
	 * Time the last storage dialog was shown; -1 means never, so the first level-1 check always
	 * shows it.
	 */
	long _lastLowStorageDialog = -1;
	/**
	 * Refreshed by lockUI and updateUI; the recovery runnable acts only when more than
	 * UI_LOCK_TIMEOUT has passed since this time.
	 */
	long _recoveryTimerTime = -1;
	long lastTime = System.currentTimeMillis();
	
	/**
	 * Release UI State if we got stuck.
	 */
	private Runnable _recoveryTimerRunable = new Runnable() {
		@Override
		public void run() {
			// Both tests are needed because every lockUI posts another runnable and older ones
			// stay queued. Example: lock at 0 s, update at 1 s, lock again at 4 s; the runnable
			// from 0 s fires at 5 s, sees only 1 s elapsed and does nothing, leaving the decision
			// to the one posted at 4 s.
			if (_uiLocked && (System.currentTimeMillis() - _recoveryTimerTime) > UI_LOCK_TIMEOUT) {
				// Stops and unloads the recorder, which also cleans up the task, before telling
				// the user and leaving the screen.
				stopRecordingSystemEvent(true);
	
				Toast.makeText(_activity, R.string.error_temporary, Toast.LENGTH_SHORT).show();				
				
				// One-click launches (before or after the action is rewritten in onShow) close the
				// activity; other launches return to the home view.
				String action = _activity.getIntent().getAction();
				if ("com.brilatro.android.ACTION_ONECLICK".equals(action) || "com.brilatro.android.ACTION_ONECLICK_AFTER".equals(action)) {
					_activity.finish();
				} else {
					_activity.home();
				}
			}
		}
	};
	
	Handler _recoveryTimer;
	
	/**
	 * Record button pressed
	 */
	private View.OnClickListener _recordListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // The selected state means recording, since updateUI selects this button only in
            // RECORDING. startRecording calls lockUI again, which only queues one more recovery
            // check.
            if (_uiLocked) return;
            lockUI();
            if (!v.isSelected()) {
                startRecording();
            } else {
                _activity.cancelTimer();
            	if (_mediaRecorderUiDecorator != null) _mediaRecorderUiDecorator.stop(_stopRecordingCallback);
            }
		}
	};

	
	/**
	 * Stop button pressed
	 */
	private View.OnClickListener _stopListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            if (_uiLocked) return;
            lockUI();

            if (_mediaRecorderUiDecorator != null) {
            	// The activity timer is cancelled before stopping so no tick refreshes the time
            	// display mid-stop.
            	_activity.cancelTimer();

            	// Only finalise the recording when a recording is being stopped.
            	_mediaRecorderUiDecorator.stop(_mediaRecorderUiDecorator.getState()._state == State.RECORDING ? _stopRecordingCallback : null );
            }
		}
	};
	
	/**
	 * Runs after the decorator finishes an asynchronous stop of a recording and finalises it
	 * through the controller, passing true for the duration flag.
	 */
	private MediaOperationCompleteListener _stopRecordingCallback = new MediaOperationCompleteListener() {
		@Override
		public void onComplete() {
			_activity.getController().finaliseRecording(true);	
		}
	}; 

	/**
	 * Play button pressed
	 */
	private View.OnClickListener _playListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            if (_uiLocked) return;
            lockUI();

			if (_mediaRecorderUiDecorator != null) {
				// Selected means playing; the second press stops playback with no callback, so
				// nothing is finalised.
				if (!v.isSelected()) _mediaRecorderUiDecorator.play();
				else {
					_activity.cancelTimer();					
					_mediaRecorderUiDecorator.stop(null);
				}
			}
		}
	};

	/**
	 * Rewind button.
	 */
	private View.OnClickListener _rewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            if (_uiLocked) return;
            lockUI();

			// The resulting state change reaches updateUI, which releases the lock.
			if (_mediaRecorderUiDecorator != null) _mediaRecorderUiDecorator.rewind();
		}
	};

	/**
	 * Go to End button.
	 */
	private View.OnClickListener _endListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            if (_uiLocked) return;
            lockUI();

			if (_mediaRecorderUiDecorator != null) _mediaRecorderUiDecorator.end();
		}
	};


	
	//
	// Long press FWD/Rev seek
	//
	Timer _seekTouchTimer = null;
	/**
	 * Target position in ms while a seek button is held: set to the current position on
	 * ACTION_DOWN, stepped by SEEK_INCREMENT per timer tick, and sent to seekTo on ACTION_UP.
	 */
	int _seekPosition = 0;
	int SEEK_INCREMENT = 1000;
	
	/**
	 * The string names a public method of this class that MyTimer is given together with this
	 * controller, so it must match seekFwd and seekBack exactly.
	 */
	private View.OnTouchListener _jumpFwdTouchListener = new SeekButtonOnTouchListener("seekFwd");
	private View.OnTouchListener _jumpBackTouchListener = new SeekButtonOnTouchListener("seekBack");

	/**
	 * Seek bar dragging: show the target time and seek on release.
	 */
	private SeekBar.OnSeekBarChangeListener _seekListener = new SeekBar.OnSeekBarChangeListener() {
		// Last progress value chosen by the user; -1 until a drag moves the thumb.
		int _newpos = -1;
		long _duration = -1;
		long _max = 300;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (fromUser) {
				_newpos = progress;
				// Only shows the target time while dragging; no seek happens until release.
				// Example: duration 120000 ms, max 300, progress 75 gives 120000 × 0.25 = 30000
				// ms.
				int posms = (int) (_duration * ((float) _newpos / seekBar.getMax()));
				_useDate.setTime(posms);
				_timeDisplay.setText(_lengthFormatter.format(_useDate));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// The duration is captured once per drag so every intermediate time uses the same
			// length.
			_duration = _mediaRecorderUiDecorator.getState()._durationMillis;
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (_mediaRecorderUiDecorator != null) {
				// Example: duration 60000, _newpos 150, _max 300 gives 60000 × 0.5 = 30000 ms.
				int posms = (int) (_duration * ((float) _newpos / _max));
				_mediaRecorderUiDecorator.seekTo(posms);
			}
		}
	};

	/**
	 * Send to server handling.
	 */
	private OnClickListener _toolBarSendListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sending is offered only when the engine is stopped; it navigates to the task details
			// view.
			if (_mediaRecorderUiDecorator != null && _mediaRecorderUiDecorator.getState() != null && _mediaRecorderUiDecorator.getState()._state == State.STOPPED) _activity.forward(R.layout.task_details);
		}
	};
	
	/**
	 * Toggle recording mode between insert and overwrite
	 */
	private OnClickListener _toolBarInsertListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The mode is changed directly in the decorator's shared RecorderState, and only when
			// stopped; updateUI then swaps the record icon and the insert indicator.
			RecorderState state = _mediaRecorderUiDecorator.getState();
			if (state._state == State.STOPPED) {			
				boolean wasOverwriteMode = state._recordingMode == RecordingMode.OVERWRITE;
				state._recordingMode = (wasOverwriteMode) ?
						RecordingMode.INSERT : RecordingMode.OVERWRITE;
				updateUI();
			}
		}
	};
	
	/**
	 * Start capture
	 */
	private OnClickListener _toolBarCameraListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The camera, gallery and attachments buttons only navigate; updateUI decides whether
			// the first two are enabled.
			_activity.startCapture();
		}
	};
	
	/**
	 * Start gallery
	 */
	private OnClickListener _toolBarGalleryListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			_activity.forward(R.layout.filelist);
		}
	};
	
	/**
	 * Attachments button.
	 */
	private OnClickListener _attachListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			_activity.forward(R.layout.attachments);
		}
	};
	
	/**
	 * Delete button
	 */
	private OnClickListener _toolBarDeleteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (_mediaRecorderUiDecorator != null && _mediaRecorderUiDecorator.getTaskData() != null) {
				// The task is handed to the activity before dialog 1 opens.
				_activity._tmpRecording = _mediaRecorderUiDecorator.getTaskData();
				_activity.showDialogCheck(1);
			}
		}
	};	
	
	/**
	 * Update the UI.
	 */
	Runnable _updateUITask = new Runnable() {
		@Override
		public void run() {
			// Posted to the UI thread by the engine state listener.
			if (_mediaRecorderUiDecorator != null) updateUI();
		}
	};
	
	/**
	 * Update the timer.
	 */
	Runnable _updateUITimeTask = new Runnable() {
		@Override
		public void run() {
			// Passed to postUpdateTime by uiTimer and updateUI to refresh the seek bar and time
			// labels.
			if (_mediaRecorderUiDecorator != null) {
				RecorderState state = _mediaRecorderUiDecorator.getState();
			  	updateUITime(state._currentPosMillis, state._durationMillis);
			}
		}
	};
	
	/**
	 * On media recorder state change then update view.
	 */
	AudioEngineStateListener _audioEngineStateListener = new AudioEngineStateListener() {
		@Override
		public void onStateChanged(State newState, State oldState) {
			// runOnUiThread is needed because view changes must run on the UI thread; it runs at
			// once if already there and otherwise queues.
			_activity.runOnUiThread(_updateUITask);
		}
		
		@Override
		public void onMessage(final String message) {
			_activity.runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					Toast.makeText(_activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	};
	
	
	/**
	 * Actions to take on system events.
	 */
	public OnAsyncListener<Intent> _systemEventListener = new OnAsyncListener<Intent>() {
		@Override
		public void onAsync(Intent intent) {
			String action = intent.getAction();
			// The whole dispatch is wrapped so failures, such as a null action or a decorator
			// already dropped by onHide, are logged instead of thrown.
			try {
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					// The raw level extra is compared without dividing by the scale extra; a
					// missing extra defaults to 0, which also opens dialog 3.
					int level = intent.getIntExtra("level", 0);
					if (level < 5)
						_activity.showDialogCheck(3);
				} else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
					_activity.showDialogCheck(3);
				} else if (action.equals(Intent.ACTION_SHUTDOWN)) {
					// Shutdown, reboot and quick power-off stop and unload the recorder; eject and
					// low storage stop it but keep it loaded.
					stopRecordingSystemEvent(true);
				} else if (action.equals("android.intent.action.REBOOT")) {
					stopRecordingSystemEvent(true);
				} else if (action.equals("android.intent.action.QUICKBOOT_POWEROFF")) {
					stopRecordingSystemEvent(true);
				} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
					// Our media has been removed for some reason.
					stopRecordingSystemEvent(false);
				} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
					_activity.showError(8);
				} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
				} else if (action.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
					// Storage too low...
					stopRecordingSystemEvent(false);
					_activity.showError(9);
				} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					// Screen off only stops the display timer; screen on restarts it when playing
					// or recording and redraws.
					_activity.cancelTimer();
				} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
					// if playing or recording, restart a timer...
					if (_mediaRecorderUiDecorator.getState()._state == State.PLAYING || 
							_mediaRecorderUiDecorator.getState()._state == State.RECORDING) {
						_activity.startTimerIfNessecary(TIMER_INTVL);
					}
					updateUI();
				} else if (action.equals("TelephonyManager")) {
					// This custom action carries the call state as an int extra; -1 when missing
					// matches no case. Only an incoming ring stops recording.
					int state = intent.getIntExtra(TelephonyManager.EXTRA_STATE, -1);
					switch (state) {
						case TelephonyManager.CALL_STATE_RINGING:
							stopRecordingSystemEvent(false);
							break;
						case TelephonyManager.CALL_STATE_OFFHOOK:
							break;
						case TelephonyManager.CALL_STATE_IDLE:
							break;
					}
				}
			} catch (Exception e) {
				Log.e(com.brilatro.android.Globals.LOG_TAG, "SystemIntentListener:exception", e);
			}
			
		}
	}; /* systemEventListener */

	/**
	 * Time of the previous callStack call, used to print the interval between calls.
	 */
	long _testtime = System.currentTimeMillis();

	private SecurePreferencesWrapper _preferences;

	/**
	 * Normal constructor
	 */
	public RecorderUIController(BrilaTroRecorderActivity activity, int layout, int rootViewId) {
		// Every view is looked up in the container and cast without a null check, so the layout
		// must define all these ids; the worklist button comes from the activity, not the
		// container.
		super(activity, layout, rootViewId);
		_preferences = new SecurePreferencesWrapper(activity);
		_lengthFormatter = new SimpleDateFormat(_activity.getString(R.string.time_format_path));
		// GMT keeps durations from being offset by the device's time zone.
		_lengthFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		_recordButton = (ImageView) _container.findViewById(R.id.rec_rec_button);
		_recordButton.setOnClickListener(_recordListener);
		_stopButton = (ImageView) _container.findViewById(R.id.rec_stop_button);
		_stopButton.setOnClickListener(_stopListener);
		_playButton = (ImageView) _container.findViewById(R.id.rec_play_button);
		_playButton.setOnClickListener(_playListener);
		_rewButton = (ImageView) _container.findViewById(R.id.rec_start_button);
		_rewButton.setOnClickListener(_rewListener);
		_endButton = (ImageView) _container.findViewById(R.id.rec_end_button);
		_endButton.setOnClickListener(_endListener);
		_jumpFwdButton = (ImageView) _container.findViewById(R.id.rec_fwd_button);
		_jumpFwdButton.setOnTouchListener(_jumpFwdTouchListener);
		_jumpBackButton = (ImageView) _container.findViewById(R.id.rec_rew_button);
		_jumpBackButton.setOnTouchListener(_jumpBackTouchListener);
		_seekBar = (SeekBar) _container.findViewById(R.id.rec_seek);
		_seekBar.setOnSeekBarChangeListener(_seekListener);
		_seekBar.setProgress(0);
		_timeDisplay = (TextView) _container.findViewById(R.id.rec_timetext_length);
		_durDisplay = (TextView) _container.findViewById(R.id.rec_timetext_duration);
		_insertIndicator = (TextView) _container.findViewById(R.id.rec_insert_text);
		_errorIndicator = (TextView) _container.findViewById(R.id.rec_error_text);

		_toolBarSend = (ImageButton) _container.findViewById(R.id.rec_toolbar_send);
		_toolBarSend.setOnClickListener(_toolBarSendListener);
		_toolBarInsert = (ImageButton) _container.findViewById(R.id.rec_toolbar_insert);
		_toolBarInsert.setOnClickListener(_toolBarInsertListener);
		_toolBarCamera = (ImageButton) _container.findViewById(R.id.rec_toolbar_camera);
		_toolBarCamera.setOnClickListener(_toolBarCameraListener);
		_toolBarGallery = (ImageButton) _container.findViewById(R.id.rec_toolbar_gallery);
		_toolBarGallery.setOnClickListener(_toolBarGalleryListener);		
		_toolBarDelete = (ImageButton) _container.findViewById(R.id.rec_toolbar_del);
		_toolBarDelete.setOnClickListener(_toolBarDeleteListener);

		_titleWorklist = (ActionMenuItemView) _activity.findViewById(R.id.title_worklist_button);
		
		_attachCtnr = (LinearLayout) _container.findViewById(R.id.rec_attach_ctnr);
		_attachNumberText = (TextView) _container.findViewById(R.id.rec_attach_text);
		_attachIcon = (ImageView) _container.findViewById(R.id.rec_attach_icon);		
		_attachIcon.setOnClickListener(_attachListener);

		_progress = (ProgressBar) _container.findViewById(R.id.rec_process);
		_progressCtnr = (LinearLayout) _container.findViewById(R.id.rec_process_ctnr);
		_progressTxt = (TextView) _container.findViewById(R.id.rec_process_text);
				
		// new Handler() binds to the constructing thread's Looper, so the recovery runnable runs
		// on that thread.
		_recoveryTimer = new Handler();
	}

	public void create() {}

	public void destroy() {	}

	public void start() {
		if (_activity.checkView(_layoutID)) {
		}
	}

	/**
	 * Acts only when the activity's checkView accepts this controller's layout; the recorder is
	 * unloaded before the listener is removed and the decorator dropped.
	 */
	public void stop() {
		if (_activity.checkView(_layoutID)) {
			stopRecordingSystemEvent(true);
			RecorderBroadcastReceiver.removeListener(_activity, _systemEventListener);
			_mediaRecorderUiDecorator = null;
		}
	}

	public void pause() {
		if (_activity.checkView(_layoutID)) {
		}
	}

	public void resume() {
		if (_activity.checkView(_layoutID)) {
		}
	}

	public void onHide() {
		// The listener is removed first so no system event arrives while the recorder is being
		// stopped and unloaded.
		RecorderBroadcastReceiver.removeListener(_activity, _systemEventListener);
		stopRecordingSystemEvent(true);
		_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		_mediaRecorderUiDecorator = null;
		cancelStorageTimer();
		// Undoes onShow: keep-screen-on cleared, decorator dropped, storage checks stopped,
		// orientation reset.
		_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public Object retainLastNonConfigurationInstance() {
		return null;
	}

	@Override
	public void onShow() {
		
		// The ONECLICK action is rewritten to ONECLICK_AFTER so showing the screen again creates
		// no second task, while the recovery runnable still treats the launch as one-click.
		String action = _activity.getIntent().getAction();
		boolean doRecord = false;
		if ("com.brilatro.android.ACTION_ONECLICK".equals(action)) {
			_activity.getIntent().setAction("com.brilatro.android.ACTION_ONECLICK_AFTER");
			_activity.getController().newTaskRecord();
			doRecord = true;
		}
		// Fetches the decorator only if none is linked; a new one-click task is created before
		// this.
		linkRecorder(false);
		int checkStorageError = _activity.checkStorageError();
		setNoStorage(checkStorageError);
		_activity.showStorageError(checkStorageError);
		setTitleBar();
		showAttachments();
		RecorderBroadcastReceiver.addListener(_activity, _systemEventListener);
		updateUI();
		
		// From API 18 the user-portrait setting allows reverse portrait per the user's preference;
		// older devices get fixed portrait.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
		
		_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		if (doRecord) {  // for ONECLICK, start recorder last step.
			startRecording(); 
		}
	}

	public void showAttachments() {
		// Assumes a linked decorator, which onShow guarantees by calling linkRecorder first.
		int size = _mediaRecorderUiDecorator.getTaskData().getAttachments().size();
		_attachCtnr.setVisibility((size > 0) ? View.VISIBLE : View.INVISIBLE);
		_attachNumberText.setText(Integer.toString(size));
	}
	
	/**
	 * Returns whether the key was consumed: HOME stops and unloads, MENU is consumed with no
	 * action, volume keys go to the decorator, BACK is consumed only while the UI is locked,
	 * anything else is passed on.
	 */
	public boolean keyPress(int keyCode) {		
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			stopRecordingSystemEvent(true);
			_mediaRecorderUiDecorator = null;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			_mediaRecorderUiDecorator.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			return _uiLocked; 
		} else { 
			handled = false;
		}
		return handled;
	}

	private void setTitleBar() {
		_activity.showTitleButtons(false, false, true );
		_activity.setTitle(_mediaRecorderUiDecorator.getTaskData()._title);
	}

	private void linkRecorder(boolean force) {
		// With force set the decorator is fetched again and the state listener registered on the
		// new instance.
		if (_mediaRecorderUiDecorator == null || force) {
			_mediaRecorderUiDecorator = _activity.getController().getMediaRecorderIface();
			_mediaRecorderUiDecorator.setStateListener(_audioEngineStateListener);
		}
	}

	public void uiTimer() {
		// Asks the decorator to post the time refresh; does nothing once the decorator is dropped.
		if (_mediaRecorderUiDecorator != null) _mediaRecorderUiDecorator.postUpdateTime(_activity, _updateUITimeTask);
	}
	
	public void updateUI() {
		if (_mediaRecorderUiDecorator != null) {
			RecorderState _recorderState = _mediaRecorderUiDecorator.getState();
			long lastTime = System.currentTimeMillis();
			Log.d(com.brilatro.android.Globals.LOG_TAG, "++++++++++++++++++++++++++++updateUI:_recorderState:"+_recorderState._state+": "+callStack());
			this.lastTime = lastTime;
			boolean recordingExists = _mediaRecorderUiDecorator.getTaskData().getFile().exists();
			boolean hasAttach = (_mediaRecorderUiDecorator.getTaskData()._attachCount > 0) ? true : false;
			boolean isSent = _mediaRecorderUiDecorator.getTaskData().isSentStatus();
			boolean isStopped = (_recorderState._state == State.STOPPED);
			boolean isAtEnd = false;
			// With delayed recording the end is reached 1100 ms early. Example: duration 10000,
			// position 8950 is past 8900 so counts as at end; without the option the position must
			// reach 10000.
			if (_preferences.getBoolean("optDelayRecording", false)) {
				isAtEnd = (_recorderState._currentPosMillis > _recorderState._durationMillis - 1000 - 100); 
			} else {
				isAtEnd = (_recorderState._currentPosMillis >= _recorderState._durationMillis);
			}
			boolean isAtStart = (_recorderState._currentPosMillis == 0);
			boolean isInsertMode = (_recorderState._recordingMode == RecordingMode.INSERT); 
			boolean isRecording = (_recorderState._state == State.RECORDING);
			boolean isSeekingOrProcessing = (_recorderState._state == State.SEEKING || _recorderState._state == State.PROCESSING);

			switch (_recorderState._recordingMode) {
			case OVERWRITE:
				_recordButton.setImageResource(R.drawable.rec_button);
				break;
			case INSERT:
				_recordButton.setImageResource(R.drawable.recins_button);
				break;
			}

			// Every transport control is first reset to disabled and unselected, so a control
			// stays off unless the case for the current state turns it on.
			_recordButton.setEnabled(false);
			_recordButton.setSelected(false);
			_stopButton.setEnabled(false);
			_playButton.setEnabled(false);
			_playButton.setSelected(false);
			_rewButton.setEnabled(false);
			_endButton.setEnabled(false);
			_jumpFwdButton.setEnabled(false);
			_jumpBackButton.setEnabled(false);
			_seekBar.setEnabled(false);
			_titleWorklist.setEnabled(isStopped);
			_errorIndicator.setVisibility(View.INVISIBLE);
			switch (_recorderState._state) {
			// Recording starts the display timer and the storage check, selects the record button
			// and vibrates if enabled.
			case RECORDING:
				_activity.startTimerIfNessecary(TIMER_INTVL);
				startStorageTimerIfNessecary();
				_recordButton.setEnabled(true);
				_recordButton.setSelected(true);
				_stopButton.setEnabled(true);
				_titleWorklist.setEnabled(false);
				signalRecordingHasStarted();
				break;
			case PLAYING:
				_activity.startTimerIfNessecary(TIMER_INTVL);
				_stopButton.setEnabled(true);
				_playButton.setEnabled(true);
				_playButton.setSelected(true);
				break;
			// Stopped: record needs an unsent task with storage; play, end and forward need a file
			// not at its end; rewind and back need a file not at its start.
			case STOPPED:
				_activity.cancelTimer(); // stop timer if still going...
					cancelStorageTimer();
					_recordButton.setEnabled(!isSent && !_noStorage);
					_stopButton.setEnabled(true);
					_playButton.setEnabled(recordingExists && !isAtEnd);
					_rewButton.setEnabled(recordingExists && !isAtStart);
					_endButton.setEnabled(recordingExists && !isAtEnd);
					_jumpFwdButton.setEnabled(recordingExists && !isAtEnd);
					_jumpBackButton.setEnabled(recordingExists && !isAtStart);
					_seekBar.setEnabled(recordingExists);
				break;
			// Errors show only the indicator; every transport control stays disabled from the
			// reset.
			case ERROR:
				_errorIndicator.setVisibility(View.VISIBLE);
				break;
			}

			// Send and insert need an existing, unsent, stopped recording; delete is allowed even
			// when sent if a file or attachments exist.
			_toolBarInsert.setEnabled(recordingExists && isStopped && !isSent);
			_toolBarCamera.setEnabled(isStopped && !isSent && !_noStorage);
			_toolBarGallery.setEnabled(isStopped && !isSent && !_noStorage);
			_toolBarSend.setEnabled(recordingExists && isStopped && !isSent);
			_toolBarDelete.setEnabled((recordingExists || hasAttach) && isStopped);
			_insertIndicator.setVisibility((isInsertMode && !isSeekingOrProcessing) ? View.VISIBLE : View.INVISIBLE); 
			_insertIndicator.setText((isRecording) ? 
					_activity.getString(R.string.insertRecording) :
						_activity.getString(R.string.insert));
			
			// In ERROR the time refresh and progress display are skipped.
			if (_recorderState._state != State.ERROR) {
				_mediaRecorderUiDecorator.postUpdateTime(_activity, _updateUITimeTask);
				checkShowProgress(_recorderState._state);
			}
			// This is what ends a lock taken by lockUI; the timestamp refresh makes any queued
			// recovery runnable see a fresh time and do nothing.
			_uiLocked = false;
			_recoveryTimerTime = System.currentTimeMillis();
		}
	}

	private void updateUITime(long pos, long len) {
		// Skipped while a seek button is held so the stepped position is not overwritten. Example:
		// pos 30000, len 120000, max 300 gives progress 75; a zero length shows the bar full.
		if (_seekTouchTimer == null) {
			if (len > 0) {
				float seekRatio = (float) pos / len;
				_seekBar.setProgress((int) (_seekBar.getMax() * seekRatio));
			} else
				_seekBar.setProgress(_seekBar.getMax());

			_useDate.setTime(pos);
			_timeDisplay.setText(_lengthFormatter.format(_useDate));
			_useDate.setTime(len);
			_durDisplay.setText(_lengthFormatter.format(_useDate));
		}
	}

	/**
	 * Show progress when seeking and processing.
	 * @param state
	 */
	private void checkShowProgress(State state) {
		// The text is shown only while processing; seeking shows the bar alone. The visibility
		// checks avoid resetting views on every update.
		if (state == State.SEEKING || state == State.PROCESSING) {
			if (_progressCtnr.getVisibility() != View.VISIBLE) {
				_progressTxt.setVisibility((state == State.PROCESSING) ? View.VISIBLE : View.GONE);
				_progressCtnr.setVisibility(View.VISIBLE);
			}
		} else {
			if (_progressCtnr.getVisibility() == View.VISIBLE) {
				_progressCtnr.setVisibility(View.INVISIBLE);
			}
		}
	}
		
	/**
	 * Disable the controls until the next UI update; the recovery timer
	 * releases the UI if no update arrives in time.
	 */
	private void lockUI() {
		_uiLocked = true;
		_recordButton.setEnabled(false);		
		_stopButton.setEnabled(false);		
		_playButton.setEnabled(false);		
		_rewButton.setEnabled(false);		
		_endButton.setEnabled(false);		
		_jumpFwdButton.setEnabled(false);		
		_jumpBackButton.setEnabled(false);
		_seekBar.setEnabled(false);
		_titleWorklist.setEnabled(false);
		_toolBarCamera.setEnabled(false);
		_toolBarInsert.setEnabled(false);
		_toolBarGallery.setEnabled(false);
		_toolBarSend.setEnabled(false);
		_toolBarDelete.setEnabled(false);
		_insertIndicator.setVisibility(View.INVISIBLE);
		// Each call queues one more delayed check; earlier ones stay queued and are ignored by the
		// elapsed-time test.
		_recoveryTimer.postDelayed(_recoveryTimerRunable, UI_LOCK_TIMEOUT);
		_recoveryTimerTime = System.currentTimeMillis();
	}
	
	/**
	 * Start recording
	 */
	private void startRecording() {
		if (_mediaRecorderUiDecorator != null) {
	        lockUI();
			// The same delay preference also moves the at-end threshold in updateUI.
			_mediaRecorderUiDecorator.record(_preferences.getBoolean("optDelayRecording", false));
		}
	}
	
	/**
	 * Vibrate recording started
	 */
	private void signalRecordingHasStarted() {
		// The preference is read fresh on each call, defaulting to on; the vibration lasts 100 ms.
		boolean vibrateOnRecord = (new SecurePreferencesWrapper(_activity)).getBoolean("optVibrateOnRecord", true);
		if (vibrateOnRecord) {
			((Vibrator)_activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		}
	}
	
	/**
	 * Start timer to check for storage pressure
	 */
	public void startStorageTimerIfNessecary() {		
		if (_storageCheckTimer ==  null) {
			// The string names storageCheckHandler; the null test keeps repeated RECORDING updates
			// from scheduling a second check.
			_storageCheckTimer = MyTimer.activateTimer(_activity, this, "storageCheckHandler", 10000, false, false );
		}
	}

	/**
	 * Does the current storage state warrant telling the user about it.
	 */
	public void storageCheckHandler() {
		int storageLevel = _activity.checkStorageError();
		setNoStorage(storageLevel);
		// Levels 2 and 3 stop recording (recorder kept loaded) and end the checks; level 1 only
		// warns, at most once per 29.5 s. Example: last dialog at 0 s, a check at 20 s stays
		// silent, one at 30 s shows it.
		if (_noStorage || storageLevel == 1) {
			
			if (_noStorage) {
				cancelStorageTimer();
				stopRecordingSystemEvent(false);		
				showStorageDialog(storageLevel);
			} else if ((_lastLowStorageDialog + 30000L - 500) < System.currentTimeMillis()) {
				showStorageDialog(storageLevel);
			}
		}
		
		// While recording, the current length and Unsent status are saved to the database on every
		// check, so a recording in progress is stored periodically.
		if (_mediaRecorderUiDecorator != null && _mediaRecorderUiDecorator.getState()._state == State.RECORDING) {
			_mediaRecorderUiDecorator.getTaskData()._length = _mediaRecorderUiDecorator.getRecorder().getRecordingLength();
			_mediaRecorderUiDecorator.getTaskData().setStatus(_activity, Uploadable.Status.Unsent);
			_activity.getController().getDbController().saveTask(null, _mediaRecorderUiDecorator.getTaskData());
		}
	}

	/**
	 * Show the storage failure dialog.
	 * @param storageLevel
	 */
	private void showStorageDialog(final int storageLevel) {
		// Posted to the UI thread because it shows a dialog; the timestamp is recorded there, when
		// the dialog is actually shown.
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				_lastLowStorageDialog = System.currentTimeMillis();
				_activity.showStorageError(storageLevel);				
			}
			
		});
		
	}
	
	/**
	 * Stop checking storage.
	 */
	public void cancelStorageTimer() {
		if (_storageCheckTimer != null) {
			MyTimer.cancelTimer(_storageCheckTimer);
			_storageCheckTimer = null;
		}
	}

	/**
	 * Set internal storage capacity for this activity.
	 * Currently we only stop for "no storage".
	 * @param checkStorageError
	 */
	private void setNoStorage(int checkStorageError) {
		// Level 1 is not treated as no storage; it only triggers the throttled warning.
		_noStorage = (checkStorageError == 3 ||  checkStorageError == 2);
	}
	
	/**
	 * Stop recording for whatever reason - power down, phone call, onPause, etc...
	 */
	void stopRecordingSystemEvent(boolean unloadMediaRecorder) {
	    if (_mediaRecorderUiDecorator != null) {
	    	// When unloading, the UI stays locked until the next updateUI.
	    	_uiLocked = unloadMediaRecorder;
		    // If a recording is interrupted, finalising passes false for the duration flag.
		    boolean updateDuration = _mediaRecorderUiDecorator.getState()._state != State.RECORDING;	    	
		    int stopResult = -1;
		    _activity.cancelTimer();
		    if (_mediaRecorderUiDecorator.getState()._state != State.STOPPED) {
		    	if (unloadMediaRecorder) {
		    		// Unloading stops at once; a result of 0 finalises below.
		    		stopResult = _mediaRecorderUiDecorator.stopNowNoReload();
		    	} else {
		    		// -2 marks that the asynchronous callback will finalise, keeping the check
		    		// below from finalising twice.
		    		stopResult = -2;
		    		final MediaOperationCompleteListener callback = new MediaOperationCompleteListener() {
						@Override
						public void onComplete() {					
							boolean checkRecordUsed = _activity.getController().checkRecordUsed();
							if (checkRecordUsed) {
								_activity.getController().finaliseRecording(true);
							}
						}
					};				
					_mediaRecorderUiDecorator.stop(callback);
		    	}
	    	}
	    	
			boolean checkRecordUsed = _activity.getController().checkRecordUsed();
			// Example: already stopped with a used record leaves stopResult -1, so it finalises
			// with updateDuration true; an asynchronous stop (-2) never finalises here.
			if (stopResult == 0 || (checkRecordUsed && stopResult != -2)) _activity.getController().finaliseRecording(updateDuration);
			if (unloadMediaRecorder) _activity.getController().cleanupTask();
	    }
	}

	/*
	 * long press seek detail methods
	 */

	/**
	 * One second forward
	 */
	public void seekFwd() {
		// Gated on the engine's real position, not _seekPosition; the step is clamped to the
		// duration, so 5000 + 1000 with duration 5500 becomes 5500.
		if (_mediaRecorderUiDecorator.getState()._currentPosMillis < _mediaRecorderUiDecorator.getState()._durationMillis) {
			_seekPosition += SEEK_INCREMENT;
			_seekPosition = Math.min(_seekPosition, _mediaRecorderUiDecorator.getState()._durationMillis);			
			updateSeekBarWhileButtonSeeking();
		}
	}
	
	/**
	 * 1 second back...
	 */
	public void seekBack() {
		if (_mediaRecorderUiDecorator.getState()._currentPosMillis > 0) {
			// Clamped at zero, so 500 − 1000 becomes 0.
			_seekPosition -= SEEK_INCREMENT;
			_seekPosition = Math.max(_seekPosition, 0);			
			updateSeekBarWhileButtonSeeking();
		}
	}

	public void updateSeekBarWhileButtonSeeking() {
		// Example: _seekPosition 30000, duration 120000, max 300 gives progress 75; the time label
		// follows the same value.
		int newProgress = (int) (((float) _seekPosition / _mediaRecorderUiDecorator.getState()._durationMillis) * _seekBar.getMax());
		_seekBar.setProgress(newProgress);
		_useDate.setTime(_seekPosition);
		_timeDisplay.setText(_lengthFormatter.format(_useDate));
	}

	/**
	 * Builds a debug trace from a thrown and caught exception: at most nine frames, the first
	 * being callStack itself, then the ms elapsed since the previous call.
	 */
	public String callStack() {
		long thistime = System.currentTimeMillis();
		StringBuffer s = new StringBuffer();
		s.append("\n");
		int ctr = 0;
		try {
			throw new Exception("test");
		} catch (Exception e) {
			for (StackTraceElement st : e.getStackTrace()) {
				s.append("\t\t");
				s.append(st.getClassName());
				s.append(".");
				s.append(st.getMethodName());
				s.append(":");
				s.append(st.getLineNumber());
				s.append("\n");
				if (++ctr > 8) break;
			}
			s.append("time:");
			s.append(thistime - _testtime);
			_testtime = thistime;
		}
		return s.toString();
	}
	
	/**
	 * On touch of seeker buttons start timer.
	 */
	class SeekButtonOnTouchListener implements View.OnTouchListener {
		/**
		 * Name of the controller method the repeating timer calls while the button is held.
		 */
		String _method = null;

		public SeekButtonOnTouchListener(String method) {
			_method = method;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true consumes every event, so pressed state is set by hand. DOWN replaces
			// any running timer and starts from the current position; UP stops and seeks to the
			// target; CANCEL stops without seeking. Nulling the timer lets updateUITime refresh
			// again.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setPressed(true);
					if (_seekTouchTimer != null) {
						_seekTouchTimer.cancel();
						_seekTouchTimer = null;
					}
					_seekPosition = _mediaRecorderUiDecorator.getState()._currentPosMillis;
					_seekTouchTimer = MyTimer.activateTimer(_activity, RecorderUIController.this, _method, 100, true, false);
					break;
				case MotionEvent.ACTION_UP:
					if (_seekTouchTimer != null) {
						_seekTouchTimer.cancel();
						_seekTouchTimer = null;
					}
					_mediaRecorderUiDecorator.seekTo(_seekPosition);
					v.setPressed(false);
					break;
				case MotionEvent.ACTION_CANCEL:
					if (_seekTouchTimer != null) {
						_seekTouchTimer.cancel();
						_seekTouchTimer = null;
					}
					v.setPressed(false);
					break;
				default:
					break;
			}
			return true;
		}
	}
}
