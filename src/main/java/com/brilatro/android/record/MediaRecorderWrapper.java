/*
 * Owns one audio engine for a single task and forwards recording, playback, navigation and volume
 * calls to it. The constructor picks the engine from the task's engine type and hands it the
 * task's file plus two temporary file paths. It then runs the engine's setup before any other
 * call. Around the plain delegation it adds task bookkeeping: stop may mark the task unsent, and
 * finaliseTask stores the engine's length on it. State changes and messages reach the UI through
 * the listener the engine holds.
 */
package com.brilatro.android.record;

import android.app.Activity;
import android.content.Context;

import com.brilatro.android.audioengine.AudioEngineFactory;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.IAudioControl;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.util.DiskUtil;

import java.io.File;

public class MediaRecorderWrapper
{

	public static final int ERRCODE_ERROR = -1;

	public Context _context = null;

	/**
	 * Both temporary paths sit in the base directory; the static name constants are initialised
	 * before any instance field, so their later declaration is fine.
	 */
	String _tmpFileName = DiskUtil.baseDirFile.getAbsolutePath() + File.separator + TMP_RECORD_FILE;

	String _tmpProcessingFileName = DiskUtil.baseDirFile.getAbsolutePath() + File.separator
			+ TMP_PROCESS_FILE;

	TaskData _taskData = null;

	Globals.AudioEngineStateListener _mrStateListener = null;

	private static final String TMP_PROCESS_FILE = "BHR_tmpProcess";

	private static final String TMP_RECORD_FILE = "BHR_tmp";

	File _recordingFile;

	IAudioControl _audioControl;

	public MediaRecorderWrapper(Context context, TaskData taskData)
	{
		_context = context;
		_taskData = taskData;

		_recordingFile = _taskData.getFile();

		AudioEngineFactory audioControlFactory = new AudioEngineFactory();
		_audioControl = audioControlFactory.getAudioControl(_taskData.getAudioEngineType(),
				this._context, this._recordingFile, this._tmpFileName,
				this._tmpProcessingFileName);
		_audioControl.setup();

	}

	public TaskData getTaskData()
	{
		return _taskData;
	}

	public void postUpdate(String message)
	{
		// Re-reads the listener from the engine, so a listener set directly on the engine is used
		// too. Old and new state are passed as the same value, letting the listener refresh
		// without a transition.
		_mrStateListener = _audioControl.getStateListener();
		if (_mrStateListener != null)
		{
			_mrStateListener.onStateChanged(_audioControl.getRecorderState()._state,
					_audioControl.getRecorderState()._state);

			if (message != null)
			{
				_mrStateListener.onMessage(message);
			}
		}
	}

	public int record(boolean levelPreview)
	{
		return _audioControl.record(levelPreview);
	}

	public int play()
	{
		return _audioControl.play();
	}

	public int stop(Globals.MediaOperationCompleteListener listener)
	{
		return stop(false, listener);
	}

	public int stop()
	{
		return stop(false, null);
	}

	public int stop(boolean noreload, Globals.MediaOperationCompleteListener listener)
	{
		int retVal = _audioControl.stop(noreload, listener);
		
		// When the engine raises its unsent flag during the stop, the task is marked Unsent and
		// the flag is cleared, so the update happens once per flag.
		if (_audioControl.isUnsentStatus())
		{
			_taskData.setStatus(this._context, Uploadable.Status.Unsent);
			_audioControl.setUnsentStatus(false);
		}
		return retVal;
	}

	public void rewind()
	{
		_audioControl.start();
	}

	public void end()
	{
		_audioControl.end();
	}

	public void jumpFwd(int ms)
	{
		_audioControl.jumpFwd(ms);
	}

	public void jumpBack(int ms)
	{
		_audioControl.jumpBack(ms);
	}

	public void seekTo(int ms)
	{
		_audioControl.seekTo(ms);
	}

	public void finaliseTask(boolean adjustLength)
	{
		_taskData._length = _audioControl.getLength(adjustLength);
	}

	public long getRecordingLength()
	{
		return _audioControl.getRecordingLength();
	}

	public long getCurrentPosition()
	{
		return _audioControl.getCurrentPosition();
	}

	public void adjustVolume(boolean in)
	{
		_audioControl.adjustVolume(in);
	}

	public void cleanup()
	{
		_audioControl.cleanup();
	}

	public MediaRecorderUIDecorator getUIDecorator()
	{
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		MediaRecorderUIDecorator mruid = new MediaRecorderUIDecorator(this, (Activity) _context);
		return mruid;
	}

	public Globals.RecorderState getRecorderState()
	{
		return _audioControl.getRecorderState();
	}

	public void setStateListener(
			com.brilatro.android.audioengine.Globals.AudioEngineStateListener _mrStateListener)
	{
		this._mrStateListener = _mrStateListener;
		this._audioControl.setStateListener(this._mrStateListener);
	}
}
