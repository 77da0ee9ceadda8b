package com.brilatro.android.audioengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.brilatro.android.audioengine.Globals.AudioEngineStateListener;
import com.brilatro.android.audioengine.Globals.MediaOperationCompleteListener;
import com.brilatro.android.audioengine.Globals.RecorderState;
import com.brilatro.android.audioengine.Globals.RecordingMode;
import com.brilatro.android.audioengine.Globals.State;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Our implementation of: - AmrAudioControl objects, which can record and play AMR audio files using the MediaRecorder
 * and MediaPlayer APIs This AmrAudioControl class records to 'temporary file' first, then overwrites (or inserts) into
 * the proper file afterwards.
 */
public class AmrAudioControl implements IAudioControl {

	// -------------------------------------- Constants --------------------------------

	// -------------------------------------- Fields
	// ------------------------------------

	// Private data
	// if we don't have a file to start with, this is where we begin recording into (then move to proper file later)
	String _tmpFileName = null;

	/**
	 * Handed to RecordingAMRUtil at construction; this class does not use it directly.
	 */
	String _tmpProcessingFileName = null;
	/**
	 * Rebuilt from _tmpFileName plus the .amr extension for every take; MediaRecorder writes here,
	 * and stop() renames or merges it into _recordingFile.
	 */
	File _tmpRecordFile;

	// File to record into (or load into MediaPlayer)
	File _recordingFile;

	// recorder state / settings
	RecorderState _recorderState = new RecorderState();
	/**
	 * Until the first prepare completes this is false, and onPrepared then moves the position to
	 * the end of the file.
	 */
	boolean _initialised = false;

	// Receivers/Recorders/Etc
	public MediaRecorder _mediaRecorder = null;
	public MediaPlayer _mediaPlayer = null;
	public Context _context = null;

	/**
	 * Set true when a first take becomes the recording file in stop(); this class never clears it.
	 */
	public boolean unsentStatus = false;

	public boolean isUnsentStatus() {
		return unsentStatus;
	}

	@Override
	public void setUnsentStatus(boolean unsentStatus) {
		this.unsentStatus = unsentStatus;
	}

	AudioEngineStateListener _mrStateListener = null;

	// Our current AMR manipulation utility
	RecordingAMRUtil _recordingAMRUtil = null;

	// How long have we been recording for?
	long _recStartTime = -1;

	// Our multi-thread locking scheme. We can't prevent people from calling two possibly conflicting operations so we
	// make sure, here, that only one at a time gets performed.
	boolean _lockMe = false;
	/**
	 * True only after a seek on the current player data has completed. It is cleared on every
	 * reload and prepare, so length and position fall back to the cached state values until then.
	 */
	boolean _mediaPlayerValid = false;

	/**
	 * Return codes of record(), play() and stop(). ERRCODE_LOCK means another of these calls held
	 * the lock and nothing was done.
	 */
	public static final int ERRCODE_OK = 0;
	public static final int ERRCODE_ERROR = -1;
	public static final int ERRCODE_LOCK = -2;

	// Pause after starting the recorder.
	public static final int RECORDER_DELAY_MS = 500;

	AudioManager _audioManager = null;
	int _currentVolume = 0;
	int _maxVolume = 0;

	/**
	 * True only while onPrepared primes the player, so getCurrentPosition ignores the player
	 * during that time.
	 */
	private boolean _isMediaPlayerPreparing = false;

	/**
	 * Manufacturer name with each word capitalised, compared with the Sony name to choose a seek
	 * or priming workaround.
	 */
	private String _deviceName = "";
	private static final String SONY_NAME = "Sony";

	// -------------------------------------- Methods
	// ----------------------------------

	// Constructor & Setup --------------------------------------------------------------------------------------------
	//
	/**
	 * Create an AmrAudioControl object.
	 */
	public AmrAudioControl(Context context, File file, String _tempFileName, String _tmpProcessingFileName) {

		this._tmpFileName = _tempFileName;
		this._recordingFile = file;
		this._tmpProcessingFileName = _tmpProcessingFileName;
		// Volume values are STREAM_MUSIC steps, read once here.
		_audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		_currentVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		_maxVolume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		_context = context;

		// initialise the audio engine
		_recordingAMRUtil = new RecordingAMRUtil(this._tmpProcessingFileName);

		// The listener fields used by createMediaPlayer are field initialisers, so they are
		// already set when this runs.
		setPath();

		// Assigned directly rather than through updateState, since no listener can be registered
		// yet.
		_recorderState._state = State.STOPPED;

		// Identify the device i.e. Sony/Samsung etc.
		_deviceName = getDeviceName();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void setup() {
	}

	/**
	 * Prepare the player for the recording file, loading it if it exists.
	 */
	private void setPath() {

		// An existing file is loaded and prepared. A missing file leaves the player empty and
		// marks the object initialised at position and duration 0, so the first take starts at the
		// beginning.
		if (_recordingFile.exists()) {

			if (_mediaPlayer == null) {
				createMediaPlayer();
			}
			reloadCurrentFile();

		} else {

			// important to do this
			if (_mediaPlayer == null) {
				createMediaPlayer();
			}
			_recorderState._currentPosMillis = 0;
			_recorderState._durationMillis = 0;

			// everything is ok
			_initialised = true;

		}

	}

	/**
	 * Non-reentrant flag: returns true only if it was clear and is now set; a second call before
	 * unlockMe returns false.
	 */
	private boolean lockMe() {
		boolean rc = false;
		if (_lockMe) {
			rc = false;
		} else {
			_lockMe = true;
			rc = _lockMe;
		}
		return rc;
	}

	private void unlockMe() {
		_lockMe = false;
	}

	// Info Getters ---------------------------------------------------------------------------------------------------
	//
	@Override
	public RecorderState getRecorderState() {
		return _recorderState;
	}

	/**
	 * Notify the listeners (if there is one) of a state change.
	 */
	public void updateState(State newState) {
		// The state is changed before the listener runs, so the listener sees the new value
		// through getRecorderState().
		State oldState = _recorderState._state;
		_recorderState._state = newState;

		if (_mrStateListener != null) {
			_mrStateListener.onStateChanged(newState, oldState);
		}
	}

	@Override
	public AudioEngineStateListener getStateListener() {
		return _mrStateListener;
	}

	/**
	 * Record audio at the current position, in the 'current' file. If 'delayRecording' is true the insert position is
	 * moved back by one second (but not before the start of the file).
	 */

	@Override
	public int record(boolean delayRecording) {
		int rc = ERRCODE_ERROR;

		// only allow one at a time
		if (!lockMe()) {
			rc = ERRCODE_LOCK;
		} else {

			rc = ERRCODE_ERROR;

			// start recording
			try {

				// stop current recording if necessary
				if (_recorderState._state == State.RECORDING) {
					// stop() takes the lock itself, so the lock is released around the call and
					// taken back afterwards.
					unlockMe();
					stop();
					lockMe();
				}

				// recreate media recorder
				teardownMediaRecorder();
				// A fresh recorder is made for every take and always writes to the temporary file,
				// never to the target.
				createMediaRecorder();
				_mediaRecorder.prepare();

				_mediaRecorder.start();

				// Recording clock: while recording, position and length are computed from this
				// start time plus the insert position.
				_recStartTime = System.currentTimeMillis();

				// set the initial positions
				if (_recordingFile.exists()) {
					// The insert position is the player position. For example, 5400 ms with
					// delayRecording gives 4400 ms, and 600 ms would give -400, which is clamped
					// to 0.
					int posMs = (int) getCurrentPosition();
					if (delayRecording) {
						posMs -= 1000;
					}
					_recorderState._insertPosMillis = posMs;
					if (_recorderState._insertPosMillis < 0) {
						_recorderState._insertPosMillis = 0;
					}
				} else {
					_recorderState._insertPosMillis = 0;
				}

				// _recStartTime is taken before this pause, so the delay counts toward elapsed
				// recording time. Listeners only see RECORDING once the pause is over.
				try {
					Thread.sleep(RECORDER_DELAY_MS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				updateState(State.RECORDING);
				// Reached only if the recorder started. Any exception above leaves rc as
				// ERRCODE_ERROR and the state unchanged, and the lock is still released.
				rc = ERRCODE_OK;

			} catch (IllegalStateException e) {
			} catch (IOException e) {
			} catch (RuntimeException e) {
			}

			// unlock
			unlockMe();

		} // lock test

		return rc;
	}

	/**
	 * Resumes the already prepared player from its current position without reloading the file.
	 * Returns ERRCODE_ERROR if the file does not exist.
	 */
	public int play() {

		int rc = ERRCODE_ERROR;

		if (!lockMe()) {
			rc = ERRCODE_LOCK;
		} else {
			rc = ERRCODE_ERROR;

			File file = _recordingFile;
			if (file.exists()) {

				try {
					_mediaPlayer.start();
					updateState(State.PLAYING);
					rc = ERRCODE_OK;
				} catch (IllegalArgumentException e) {
					Log.d(Globals.LOG_TAG, "play()", e);
				} catch (IllegalStateException e) {
					Log.d(Globals.LOG_TAG, "play()", e);
				} catch (RuntimeException e) {
					Log.d(Globals.LOG_TAG, "play()", e);
				}

			}

			// unlock
			unlockMe();

		} // lockMe

		return rc;
	}

	public int stop() {
		return stop(false, null);
	}

	/**
	 * Stop playback and recording.
	 * 
	 * @param noreload
	 *            Do not reload current file. Used when there are many calls to stop, and the file may be outdated.
	 */
	@Override
	public int stop(boolean noreload, MediaOperationCompleteListener listener) {

		int rc = ERRCODE_ERROR;

		if (!lockMe()) {
			rc = ERRCODE_LOCK;
		} else {
			rc = ERRCODE_ERROR;

			// stop recording to MediaRecorder
			if (_recorderState._state == State.RECORDING) {

				// store at current playback pos
				int before = (int) getCurrentPosition();
				// Position and length are read from the recording clock while the state is still
				// RECORDING. After teardown they would come from the player instead.
				_recorderState._durationMillis = (int) getRecordingLength();

				// stop MediaRecorder and append recording
				teardownMediaRecorder();

				// On the first take the temporary file simply becomes the recording and is marked
				// unsent. Otherwise it is merged in at _insertPosMillis according to the recording
				// mode.
				if (!_recordingFile.exists()) {
					_tmpRecordFile.renameTo(_recordingFile);
					setUnsentStatus(true);
				} else {
					if (_recorderState._recordingMode == RecordingMode.OVERWRITE) {
						doOverwrite();
					} else if (_recorderState._recordingMode == RecordingMode.INSERT) {
						doInsert();
					}
				}

				// Playback resumes where recording stopped. For example, an insert at 4000 ms plus
				// 3000 ms recorded gives 7000 ms.
				_recorderState._currentPosMillis = before;

				// and reload the file
				if (_initialised && noreload == false) {
					// Skipped when noreload is set or before the first prepare; the player then
					// keeps its earlier data.
					reloadCurrentFile();
					_recorderState._durationMillis = (int) getRecordingLength();
				}

				rc = ERRCODE_OK;
			}

			// stop playing MediaPlayer
			else if (_recorderState._state == State.PLAYING) {
				// Paused rather than stopped, so the player stays prepared and play() can resume
				// it.
				_mediaPlayer.pause();
				rc = ERRCODE_OK;
			}

			// already stopped
			else if (_recorderState._state == State.STOPPED) {
				rc = ERRCODE_OK;
			}

			// Signal completion to caller via an optional callback interface.
			if (listener != null) {
				// The listener runs before the STOPPED notification and regardless of rc, even
				// when there was nothing to stop.
				listener.onComplete();
			}

			// signal that we've stopped :)
			updateState(State.STOPPED);

			// unlock
			unlockMe();

		} // lockMe

		return rc;

	}

	/**
	 * Insert from the temporary recording file to the current file at the given point.
	 */
	private void doInsert() {
		// PROCESSING keeps getCurrentPosition on the recording clock while the file is rewritten.
		updateState(State.PROCESSING);

		// insert the recorded voice
		_recordingAMRUtil.doInsert(_recordingFile, _tmpRecordFile, _recorderState._insertPosMillis);
	}

	/**
	 * Overwrite from the temporary recording file to the current file at the given point.
	 */
	private void doOverwrite() {
		updateState(State.PROCESSING);
		_recordingAMRUtil.doOverwrite(_recordingFile, _tmpRecordFile, _recorderState._insertPosMillis);
	}

	@Override
	public void start() {
		// Every seek passes through SEEKING; the seek-complete listener then sets PLAYING or
		// STOPPED.
		updateState(State.SEEKING);
		fixForSonySeeking();
		_mediaPlayer.seekTo(0);
	}

	@Override
	public void end() {
		updateState(State.SEEKING);
		fixForSonySeeking();
		// Seeks to the computed length, which is the cached duration while the player is not
		// valid.
		_mediaPlayer.seekTo((int) getRecordingLength());
	}

	@Override
	public void jumpFwd(int millis) {
		// Clamped only at the end. For example, at 58000 ms of 60000 ms, a 5000 ms jump seeks to
		// 60000 ms.
		long newPos = getCurrentPosition() + millis;
		long len = getRecordingLength();

		if (newPos > len) {
			newPos = len;
		}

		updateState(State.SEEKING);
		fixForSonySeeking();
		_mediaPlayer.seekTo((int) newPos);
	}

	@Override
	public void jumpBack(int millis) {
		if (getCurrentPosition() - millis < 0) {
			millis = (int) getCurrentPosition();
		}

		updateState(State.SEEKING);
		fixForSonySeeking();
		_mediaPlayer.seekTo((int) (getCurrentPosition() - millis));

	}

	@Override
	public void seekTo(int newPosMillis) {
		// Clamped to the range 0 to length. For example, -300 becomes 0.
		long newPos = newPosMillis;
		long len = getRecordingLength();
		long maxPos = len;

		if (newPos > maxPos) {
			newPos = maxPos;
		}

		// especially necessary because we'll get negative numbers
		if (newPos < 0) {
			newPos = 0;
		}

		updateState(State.SEEKING);

		// Before the first completed seek the position is not sent to the player; only the state
		// changes.
		if (_mediaPlayerValid) {
			fixForSonySeeking();
			_mediaPlayer.seekTo((int) newPos);
		}
	}

	/**
	 * On Sony devices, play/pause the player before seeking.
	 */
	private void fixForSonySeeking() {
		// Sony devices are primed with start/pause before each seek, because onPrepared skips
		// priming on them.
		if (_deviceName.equalsIgnoreCase(_context.getResources().getString(R.string.sony_name))) {
			_mediaPlayer.start();
			_mediaPlayer.pause();
		}
	}

	@Override
	public long getLength(boolean force) {
		long rc = 0;

		// With force, the player duration is used when valid, otherwise an estimate from file size
		// and frame size, and any failure there gives 0. Without force, the cached duration is
		// returned.
		if (force) {
			if (_mediaPlayer != null && _mediaPlayerValid) {
				rc = _mediaPlayer.getDuration();
			} else if (_recordingFile.exists()) {
				rc = 0;
				try {
					int size = RecordingAMRUtil.getFrameSize(_recordingFile);
					rc = RecordingAMRUtil.calculateLength(_recordingFile.length(), size);
				} catch (Exception e) {

				}
			} else {
				rc = 0;
			}

		} else {
			rc = _recorderState._durationMillis;
		}

		return rc;
	}

	private void createMediaRecorder() {
		try {

			// The same path is used for every take.
			_tmpRecordFile = new File(_tmpFileName + Globals.DOT_AMR);

			// set up MediaRecorder
			_mediaRecorder = new MediaRecorder();
			_mediaRecorder.reset();
			_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			_mediaRecorder.setOutputFile(_tmpRecordFile.getAbsolutePath());

			_mediaRecorder.setOnErrorListener(_mediaRecorderErrorListener);
			_mediaRecorder.setOnInfoListener(_mediaRecorderInfoListener);

		} catch (Exception ex) {
			// On failure the recorder may be null or half configured. record() then fails at
			// prepare and returns ERRCODE_ERROR.
			Log.d(Globals.LOG_TAG, "error creating media recorder: " + ex.getLocalizedMessage());
		}
	}

	private void teardownMediaRecorder() {

		if (_mediaRecorder != null) {
			// Todo: May not be required.
			try {
				// Throws IllegalStateException if the recorder never started; that is ignored so
				// release always runs.
				_mediaRecorder.stop();
			} catch (RuntimeException e) {
			}
			_mediaRecorder.release();
			_mediaRecorder = null;
		}
	}

	private void createMediaPlayer() {
		_mediaPlayer = new MediaPlayer();
		_mediaPlayer.setOnCompletionListener(_mediaPlayerCompleteListener);
		_mediaPlayer.setOnPreparedListener(_mediaPlayerPreparedListener);
		_mediaPlayer.setOnSeekCompleteListener(_mediaPlayerSeekCompleteListener);
		_mediaPlayer.setOnErrorListener(_mediaPlayerErrorListener);
		_mediaPlayer.setOnInfoListener(_mediaPlayerInfoListener);
	}

	private void teardownMediaPlayer() {
		if (_mediaPlayer != null) {
			// Todo: May not be required
			try {
				if (_mediaPlayer.isPlaying()) {
					_mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
			}
			_mediaPlayer.release();
			_mediaPlayer = null;
		}
	}

	/**
	 * Reload the current file into the player for manipulation/play.
	 */
	private void reloadCurrentFile() {
		// Stays invalid until the seek that onPrepared issues has completed.
		_mediaPlayerValid = false;
		try {

			if (_mediaPlayer != null) {

				// Todo: May not be required
				if (_mediaPlayer.isPlaying()) {
					_mediaPlayer.stop();
				}
				// Returns the player to idle so a new data source can be set.
				_mediaPlayer.reset();

				// open new file and load it
				if (_recordingFile.exists()) {
					File recordFile = new File(_recordingFile.getAbsolutePath());
					FileInputStream fileInputStream = new FileInputStream(recordFile);
					try {
						_mediaPlayer.setDataSource(fileInputStream.getFD());
					} finally {
						fileInputStream.close();
					}
					_mediaPlayer.prepare();
				}

			}

		} catch (IllegalArgumentException e) {
			Log.d(Globals.LOG_TAG, "reloadCurrentFile()", e);
		} catch (IllegalStateException e) {
			Log.d(Globals.LOG_TAG, "reloadCurrentFile()", e);
		} catch (IOException e) {
			Log.d(Globals.LOG_TAG, "reloadCurrentFile()", e);
		}
	}

	@Override
	public long getRecordingLength() {
		// Not a pure getter: the result is also written into _durationMillis. In OVERWRITE mode
		// the length is insert plus elapsed but never less than the file; for example, 2000 + 3000
		// in a 10000 ms file stays 10000. INSERT adds elapsed to the file length, giving 13000.
		int len = _recorderState._durationMillis;
		int rc = len;

		if (_mediaPlayer != null && _mediaPlayerValid) {
			len = _mediaPlayer.getDuration();

			// getDuration reports a negative value when the duration is unknown; this is treated
			// as 0.
			if (len < 0) {
				len = 0;
			}
		}

		// recording length depends on recording mode
		if (_recorderState._state == State.RECORDING) {

			if (_recorderState._recordingMode == RecordingMode.OVERWRITE) {
				rc = (int) (System.currentTimeMillis() - _recStartTime + _recorderState._insertPosMillis);
				if (rc < len) {
					rc = len;
				}
			} else {
				rc = (int) (System.currentTimeMillis() - _recStartTime + len);
			}

		}

		_recorderState._durationMillis = rc;
		return _recorderState._durationMillis;
	}

	@Override
	public long getCurrentPosition() {

		// While recording, processing or priming, the position is insert position plus elapsed
		// time. When the player is not valid, the last stored value is returned.
		if (_recorderState._state == State.RECORDING || _recorderState._state == State.PROCESSING
				|| _isMediaPlayerPreparing) {
			_recorderState._currentPosMillis = (int) (System.currentTimeMillis() - _recStartTime
					+ _recorderState._insertPosMillis);
		} else if (_mediaPlayerValid) {

			if (_mediaPlayer != null) {
				_recorderState._currentPosMillis = _mediaPlayer.getCurrentPosition();
			} else if (!_initialised) {
				_recorderState._currentPosMillis = 0;
			} else {
				_recorderState._currentPosMillis = 0;
			}
		}

		// otherwise keep the last known position
		return _recorderState._currentPosMillis;

	}

	/**
	 * Adjust the volume, up/down.
	 */
	@Override
	public void adjustVolume(boolean adjustVolume) {
		// The step is a tenth of the maximum. For example, a maximum of 15 gives a step of 1, and
		// any maximum below 10 gives a step of 0.
		int volIncr = _maxVolume / 10;

		if (adjustVolume) {
			_currentVolume += volIncr;
		} else {
			_currentVolume -= volIncr;
		}

		setVolume(_currentVolume);

	}

	public void setVolume(int volume) {
		// bound the volume
		_currentVolume = Math.min(_currentVolume, _maxVolume);
		_currentVolume = Math.max(_currentVolume, 0);

		// set volume
		_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
	}

	@Override
	public void cleanup() {
		teardownMediaRecorder();
		teardownMediaPlayer();
	}

	// Listeners ------------------------------------------------------------------------------------------------------
	//
	MediaPlayer.OnCompletionListener _mediaPlayerCompleteListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// At the end of playback the position is pinned to the cached duration.
			_recorderState._currentPosMillis = _recorderState._durationMillis;
			updateState(State.STOPPED);
		}
	};

	MediaPlayer.OnSeekCompleteListener _mediaPlayerSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {

			getDeviceName();
			// take working copy of result
			int _seekResultMillis = _mediaPlayer.getCurrentPosition();
			_recorderState._currentPosMillis = _seekResultMillis;

			// do not allow state changes when we're locked
			if (_lockMe == false) {
				// No state is set while a locked operation runs, since that operation sets its own
				// final state.
				updateState((_mediaPlayer.isPlaying() ? State.PLAYING : State.STOPPED));
			}

			// Only from here on are the player's position and duration used.
			_mediaPlayerValid = true;
		}
	};

	/**
	 * Occurs when MediaPlayer is ready to play back a file (when prepare() has finished).
	 */
	private MediaPlayer.OnPreparedListener _mediaPlayerPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {

			try {
				// Makes getCurrentPosition use the recording clock while the player is primed.
				_isMediaPlayerPreparing = true;
				// Re-set the current volume
				_currentVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				// Mute while the player is primed
				_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

				// Prime the player with a start/pause, except on Sony devices
				if (!_deviceName.equalsIgnoreCase(SONY_NAME)) {
					// The player is primed while muted. Sony devices skip this and are primed
					// before each seek instead.
					_mediaPlayer.start();
					_mediaPlayer.pause();
				}

				// Set the volume back the what it was at
				_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, _currentVolume, 0);

			} catch (Exception e) {
				// TODO: log this exception
				_mediaPlayer.stop();
			}

			// Set the update state to seeking
			updateState(State.SEEKING);

			// On the first prepare the position moves to the end; for example, a 12000 ms file
			// opens at 12000. Later reloads keep the stored position.
			int duration = _mediaPlayer.getDuration();

			// record duration value for getLength
			// but only move the position to the end the first time around
			if (!_initialised) {
				_recorderState._currentPosMillis = duration;
			}

			_recorderState._durationMillis = duration;
			// Stays invalid until the seek below completes.
			_mediaPlayerValid = false;

			// seek to buffered position
			int aux = _recorderState._currentPosMillis;
			_mediaPlayer.seekTo(aux);

			// and now record that we've initialised this object
			_initialised = true;

			_isMediaPlayerPreparing = false;

		}
	};

	MediaPlayer.OnErrorListener _mediaPlayerErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			updateState(State.ERROR);
			return true;
		}
	};

	MediaPlayer.OnInfoListener _mediaPlayerInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			return true;
		}
	};

	MediaRecorder.OnInfoListener _mediaRecorderInfoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {

		}
	};

	MediaRecorder.OnErrorListener _mediaRecorderErrorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			// A recorder error only reports STOPPED; the recorder is not torn down and the
			// temporary file is not merged.
			updateState(State.STOPPED);
		}
	};

	@Override
	public void setStateListener(AudioEngineStateListener mrStateListener) {
		this._mrStateListener = mrStateListener;

	}

	/**
	 * Gets the devicename of the handset to ensure the correct code execution path
	 */
	private static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;

		return capitalize(manufacturer);
	}

	private static String capitalize(String s) {
		// Upper-cases the first letter of each whitespace-separated word, so "sony mobile" becomes
		// "Sony Mobile". Null or empty input is returned as it is.
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		boolean capitalizeNext = true;

		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			phrase += c;
		}

		return phrase;
	}
}
