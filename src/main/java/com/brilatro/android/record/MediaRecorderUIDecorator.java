/*
 * Runs each recorder operation from the UI on a new background thread, so the caller never blocks
 * on the MediaRecorderWrapper. Most public action methods create one short-lived Thread subclass
 * and start it. That thread calls the matching wrapper method, and record, play and stop check for
 * a negative result and report it through displayError. Seek-style actions pass their millisecond
 * value through ThreadWithData, which stores it before starting. stopNowNoReload, getState,
 * adjustVolume and the getters instead call the wrapper directly on the caller's thread.
 */
package com.brilatro.android.record;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.R;
import com.brilatro.android.model.TaskData;

/**
 * Simple abstraction layer to enable asynchronous communication between the UI and the
 * MediaRecorderWrapper. All Recorder operations called from the UI should be called through here.
 */
public class MediaRecorderUIDecorator
{

	private MediaRecorderWrapper _recorder = null;

	public MediaRecorderUIDecorator(MediaRecorderWrapper recorder, Activity activity)
	{
		_recorder = recorder;
	}

	/**
	 * Sends a message naming the failed operation to the wrapper's state listener and logs it
	 * together with the numeric code; op is a string resource id such as R.string.record.
	 */
	private void displayError(int op, int error)
	{
		try
		{
			Context cxt = _recorder._context;
			_recorder.postUpdate(cxt.getString(R.string.error_recorder, cxt.getString(op)));
			Log.d(Globals.LOG_TAG, cxt.getString(R.string.error_recorder, cxt.getString(op), error));
		}
		catch (Exception e)
		{
			// Ignore: reporting an error must not cause a crash.
		}
	}
	
	public MediaRecorderWrapper getRecorder()
	{
		return _recorder;
	}

	public void postUpdateTime(Activity activity, Runnable updateUITimeTask)
	{
		new UpdateTimeThread(activity, updateUITimeTask).start();
	}

	public void rewind()
	{
		new RewindThread().start();
	}

	public void end()
	{
		new EndThread().start();
	}

	public void record(boolean levelPreview)
	{
		new RecordThread(levelPreview).start();
	}

	public void play()
	{
		new PlayThread().start();
	}

	public void stop(com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener callback)
	{
		new StopThread(callback).start();
	}
	
	/**
	 * Stops synchronously on the calling thread, with reload suppressed and no completion
	 * listener, and returns the wrapper's result code instead of reporting it.
	 */
	public int stopNowNoReload()
	{
		return _recorder.stop(true, null);
	}

	public void jumpFwd(int ms)
	{
		new JumpFwdThread().start(ms);
	}

	public void jumpBack(int ms)
	{
		new JumpBackThread().start(ms);
	}

	public void seekTo(int ms)
	{
		new SeekToThread().start(ms);
	}

	public TaskData getTaskData()
	{
		return _recorder.getTaskData();
	}

	public void adjustVolume(boolean in)
	{
		_recorder.adjustVolume(in);
	}

	public com.brilatro.android.audioengine.Globals.RecorderState getState()
	{
		return _recorder.getRecorderState();
	}

	/**
	 * Thread that carries one int argument; start(int) writes it before Thread.start, so the value
	 * is visible to run() on the new thread.
	 */
	private class ThreadWithData extends Thread
	{
		int _data = -1;

		public void start(int data)
		{
			_data = data;
			start();
		}
	}

	// // // // // // // // // // // // // // // // // // // // // // // // // // // // // // //
	// Thread classes
	// // // // // // // // // // // // // // // // // // // // // // // // // // // // // // //

	class UpdateTimeThread extends Thread
	{
		Runnable _updateUITimeTask;
		Activity _activity;

		public UpdateTimeThread(Activity activity, Runnable updateUITimeTask)
		{
			_activity = activity;
			_updateUITimeTask = updateUITimeTask;
		}

		@Override
		public void run()
		{
			// Length and position are queried on this worker thread; only the UI task itself is
			// handed back to the activity's UI thread.
			_recorder.getRecordingLength();
			_recorder.getCurrentPosition();
			_activity.runOnUiThread(_updateUITimeTask);
		}
	}

	class RewindThread extends Thread
	{
		@Override
		public void run()
		{
			_recorder.rewind();
		}
	}

	class EndThread extends Thread
	{
		@Override
		public void run()
		{
			_recorder.end();
		}
	}

	class RecordThread extends Thread
	{
		private boolean _delayRecording = false;

		public RecordThread(boolean levelPreview)
		{
			_delayRecording = levelPreview;
		}

		@Override
		public void run()
		{
			int errcode = -1;
			// A negative code counts as failure and is reported through displayError with the
			// record label.
			if ((errcode = _recorder.record(_delayRecording)) < 0)
			{
				displayError(R.string.record, errcode);
			}
		}
	}

	class PlayThread extends Thread
	{
		@Override
		public void run()
		{
			int errcode = -1;
			if ((errcode = _recorder.play()) < 0)
			{
				displayError(R.string.play, errcode);
			}
		}
	}

	class StopThread extends Thread
	{
		com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener _callback;

		public StopThread(com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener callback)
		{
			_callback = callback;
		}

		@Override
		public void run()
		{
			int errcode = -1;
			// Completion is signalled through the callback; a negative return is reported as a
			// stop failure.
			if ((errcode = _recorder.stop(_callback)) < 0)
			{
				displayError(R.string.stop, errcode);
			}
		}
	}

	class JumpFwdThread extends ThreadWithData
	{
		@Override
		public void run()
		{
			_recorder.jumpFwd(_data);
		}
	}

	class JumpBackThread extends ThreadWithData
	{
		@Override
		public void run()
		{
			_recorder.jumpBack(_data);
		}
	}

	class SeekToThread extends ThreadWithData
	{
		@Override
		public void run()
		{
			_recorder.seekTo(_data);
		}
	}

	public void setStateListener(
			com.brilatro.android.audioengine.Globals.AudioEngineStateListener audioEngineStateListener) {
		this._recorder.setStateListener(audioEngineStateListener);
	}
}
