/*
 * Drives recording and playback of one audio file, using the recorder and player returned by
 * OpusRecorder.getInstance and OpusPlayer.getInstance, and keeps position, duration and state in
 * one RecorderState whose changes are reported to an optional listener. setup must run first: it
 * reads the volume, picks a sample rate, creates the AudioStream, opens the file if it exists and
 * prepares the player. record, play and stop take a boolean lock and return ERRCODE_LOCK when it
 * is already held. Times in milliseconds and stream byte offsets are converted through the WAV
 * header's bit rate, and the seek methods move the stream and then refresh the stored position.
 */
package com.brilatro.android.audioengine.opus;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.IAudioControl;
import com.brilatro.android.audioengine.R;
import com.brilatro.android.audioengine.audioFile.AudioStream;
import com.brilatro.android.audioengine.audioFile.utils.IAudioStream;
import com.brilatro.android.audioengine.opus.utils.OpusAudioParams;
import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

import java.io.File;
import java.io.IOException;

public class OpusAudioControl implements IAudioControl {

    /**
     * Return codes of record, play and stop: OK on success, ERROR on failure or an unhandled
     * state, LOCK when another guarded call holds the lock.
     */
    public static final int ERRCODE_OK = 0;
    public static final int ERRCODE_ERROR = -1;
    public static final int ERRCODE_LOCK = -2;

    // Opus audio handler
    protected OpusWavHeader _opusWavHeader = new OpusWavHeader();

	// location of the media file
    private File _recordingFile = null; // audio file

    private OpusRecorder _opusRecorder = null;

    private OpusPlayer _opusPlayer = null;

    private Globals.RecorderState _recorderState = new Globals.RecorderState(); // recorder state
    /**
     * Stays -1 until record starts; while recording, getRecordingLength and getCurrentPosition
     * measure elapsed time as the current clock minus this value.
     */
    private long _recStartTime = -1; // recording start time
    /**
     * Set by initSampleRate when no candidate rate gives a positive minimum buffer size; record
     * then returns ERRCODE_ERROR without taking the lock.
     */
    private boolean _invalidSampleRate = false; // sample rate valid flag
    /**
     * When record is called with delayRecording, the insert point moves back by twice this value,
     * that is 1000 ms.
     */
    public static final int RECORDER_DELAY_MS = 500; // recorder delay
    private AudioManager _audioManager = null; // audio manager
    /**
     * Music-stream volume values read in setup; setVolume keeps _currentVolume between 0 and
     * _maxVolume.
     */
    private int _currentVolume = 0; // current volume
    private int _maxVolume = 0; // max volume

    private Globals.AudioEngineStateListener _audioEngineStateListener = null; // state engine listener

    private boolean _initialised = false; // initialised flag
    /**
     * Set by lockMe and cleared by unlockMe; while it is set, record, play and stop return
     * ERRCODE_LOCK and updateStateOnSeekComplete does not switch to STOPPED.
     */
    private boolean _lockMe = false; // lock flag

    private boolean _unSentStatus = false; // unsent data indicator

    /**
     * Length in ms read when a recording starts on an existing file, and 0 until that happens;
     * stop treats 0 as a first take, and in INSERT mode elapsed time is added to it.
     */
    private int _currentRecordingLength = 0; // recording length indicator

    /**
     * Null until setup runs, unless the protected constructor supplies it; getLength,
     * getRecordingLength, getCurrentPosition, seekTo and cleanup check for null.
     */
    protected IAudioStream audioStream; // audio stream for media storage

    private Context _context; // application context


    public OpusAudioControl(Context context, File recordingFile) {
        this._context = context;
        this._recordingFile = recordingFile;
    }

    /**
     * setup still calls initAudioStream, which replaces the stream passed here with a new
     * AudioStream.
     */
    protected OpusAudioControl(Context context, File recordingFile, AudioStream audioStream) {
        this._context = context;
        this._recordingFile = recordingFile;
        this.audioStream = audioStream;
    }


    @Override
    public void setup() {
        // The order matters: the sample rate and stream must exist before the file is opened and
        // setPath converts positions through the stream.
        _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);

        // set volume
        _currentVolume = _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        _maxVolume = _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // init media recorder
        initRecorder();

        // Init audio stream
        initAudioStream();

        // An existing file is opened here; a missing one is left for record to create with
        // newStream.
        try {
            if (_recordingFile.exists()) {
                audioStream.openStream(_recordingFile.getName());
            }
            // set up media player
            setPath();

            // Reached only when no exception was thrown; otherwise the error is logged and the
            // state is left as it was.
            _recorderState._state = Globals.State.STOPPED;
        } catch (Exception e) {
            Log.d(Globals.LOG_TAG, "record()", e);
        }
    }

    private void initRecorder() {
        initSampleRate();
        initAudioLevel();
    }

    private void initSampleRate() {
        _invalidSampleRate = false;

        // Before API 17 the rates are tried from highest to lowest and the first one with a
        // positive AudioRecord.getMinBufferSize wins; for example, if 48000 yields an error code,
        // 44100 is tried next.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int sampleRate = 48000;
            int rates[] = { 48000, 44100, 22050, 16000, 11025, 8000 };
            int converted_rate;
            int arrayLength = rates.length;
            boolean set_rates = false;
            for (int i = 0; i < arrayLength; i++) {
                sampleRate = rates[i];
                converted_rate = AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (converted_rate > 0) {
                    OpusAudioParams.getInstance().setSampleRate(sampleRate);
                    set_rates = true;
                    break;
                }
            }
            if (!set_rates) {
                Log.e(Globals.LOG_TAG,
                        _context.getString(R.string.error_msg_sample_rate));
                _invalidSampleRate = true;
                return;
            }
        } else {
            // From API 17 the device's output sample rate property is used, falling back to
            // AudioTrack's native output rate when the property is null; no probing is done, so
            // _invalidSampleRate stays false.
            AudioManager am = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
            String outValue = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            int sampleRate = (outValue != null) ? Integer.parseInt(outValue)
                    : AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
            OpusAudioParams.getInstance().setSampleRate(sampleRate);
        }
    }

    private void initAudioLevel() {
        OpusAudioParams.getInstance().setAudioLevel(Globals.AudioLevel.HIGH);
    }

    private void initAudioStream() {
        audioStream = new AudioStream();
    }

    private void setPath() {
        if (_opusPlayer == null) createMediaPlayer();

        // A non-empty file gets its duration from the stream, and the stream is moved to the
        // stored cursor; an empty file resets position and duration to 0. Both paths mark the
        // control as initialised.
        if(_recordingFile.length() > 0) {
            updateRecorderState();

            // CHecks to set the playback position
            // based on the recorder state

            int seekPosMillis = _recorderState._currentPosMillis;
            // Converts the cursor from ms to a byte offset; for example, at a bit rate of 16000,
            // 1000 ms becomes 16000 * 1000 / 8000 = 2000 bytes.
            audioStream.seek(getLengthFromTimeMillis(seekPosMillis));
            _initialised = true;
        }
        else {
            _recorderState._currentPosMillis = 0;
            _recorderState._durationMillis = 0;
            _initialised = true;
        }
    }

    private void updateRecorderState() {
        updateState(Globals.State.SEEKING);
        // The duration comes from the stream's byte length and is truncated to int ms.
        int recordingLength = (int)getTimeInMillis(audioStream.getLength());

        // If recorded already set checkpoint to the duration
        if(!_initialised) {
            _recorderState._currentPosMillis = recordingLength;
        }

        _recorderState._durationMillis = recordingLength;
    }

    @Override
    public int record(boolean delayRecording) {
        int result = ERRCODE_ERROR;

        if (_invalidSampleRate)
            return result;

        if (!lockMe())
            return ERRCODE_LOCK;

        try {
            // A new stream is created only when the stream is closed and the file is also missing;
            // an existing but closed file is not opened here.
            if (!audioStream.isStreamOpen()){
                if (!_recordingFile.exists()){
                    audioStream.newStream(_recordingFile.getName());
                }
            }


            // A running recording is stopped first. The lock is released around stop because stop
            // takes the same lock and would otherwise return ERRCODE_LOCK at once.
            if (_recorderState._state == Globals.State.RECORDING
                    && _opusRecorder != null && _opusRecorder.isWorking()) {

                unlockMe();

                stop();

                lockMe();

            }

            // Each take tears down the recorder and builds it again, so the completion listener is
            // attached before startRecording.
            teardownMediaRecorder();
            createMediaRecorder();


            // init media recorder
            _opusRecorder.startRecording(this, _recorderState._recordingMode);

            // Taken after startRecording returns; the clock-based length and position are measured
            // from this moment.
            _recStartTime = System.currentTimeMillis();

            // The state is not yet RECORDING, so getRecordingLength and getCurrentPosition still
            // read the stream rather than the clock. For example, a position of 5000 ms with a
            // delayed start gives an insert point of 5000 - 1000 = 4000, and any value below 0 is
            // clamped to 0.
            if (_recordingFile.exists()) {
                _currentRecordingLength = (int) getRecordingLength();
                int insertPosMs = (int) getCurrentPosition();

                // move the insert point back when recording was delayed
                if (delayRecording)
                    insertPosMs -= RECORDER_DELAY_MS * 2;

                _recorderState._insertPosMillis = insertPosMs;
                if (_recorderState._insertPosMillis < 0)
                    _recorderState._insertPosMillis = 0;
            }
            else{
                // With no file on disk the take is inserted at the start.
                _recorderState._insertPosMillis = 0;
            }

            // The state is set last; from here on, position and length are computed from the
            // clock.
            updateState(Globals.State.RECORDING);

            result = ERRCODE_OK;


        } catch (IllegalStateException e) {
            Log.d(Globals.LOG_TAG, "record()", e);
        } catch (Exception e) {
            Log.d(Globals.LOG_TAG, "record()", e);
        } finally {
            // Releases the lock on every path out of the try, including exceptions.
            unlockMe();
        }

        return result;
    }

    @Override
    public int play() {
        int result = ERRCODE_ERROR;

        if (!lockMe())
            return ERRCODE_LOCK;

        try {
            // A missing file makes play return ERRCODE_ERROR; the finally block still releases the
            // lock.
            if (_recordingFile.exists()){

                if (!audioStream.isStreamOpen()){
                    audioStream.openStream(_recordingFile.getName());
                }
            }
            else{
                return result;
            }

            if (_opusPlayer == null)
                _opusPlayer = OpusPlayer.getInstance();


            // The listener is set before startPlayback, so when playback finishes the cursor moves
            // to the duration and the state becomes STOPPED.
            _opusPlayer.setCompletionListener(_opusPlayerCompletionListener);
            _opusPlayer.startPlayback(this, _recordingFile.getName());

            updateState(Globals.State.PLAYING);

            result = ERRCODE_OK;

        } catch (IllegalStateException e) {
            Log.d(Globals.LOG_TAG, "play()", e);
        } catch (Exception e) {
            Log.d(Globals.LOG_TAG, "play()", e);
        } finally {
            unlockMe();
        }


        return result;
    }

    /**
     * Stops with a reload of the recorder state and no completion listener.
     */
    public int stop(){
        return stop(false, null);
    }

    @Override
    public int stop(boolean noreload, Globals.MediaOperationCompleteListener listener) {
        int result = ERRCODE_ERROR;

        if (!lockMe())
            return ERRCODE_LOCK;

        try {
        // Position and length are taken while the state is still RECORDING, so both come from the
        // clock before teardown and before the state changes.
        if (_recorderState._state == Globals.State.RECORDING) {
            int newPosition = (int)getCurrentPosition();
            _recorderState._durationMillis = (int)getRecordingLength();
            teardownMediaRecorder();
            // A first take (no audio before it) is flagged as unsent.
            if (_currentRecordingLength == 0) {
                setUnsentStatus(true);
            } else if (_recorderState._recordingMode == Globals.RecordingMode.OVERWRITE) {
                doOverwrite();
            } else if (_recorderState._recordingMode == Globals.RecordingMode.INSERT) {
                doInsert();
            }

            // The cursor is placed where the recording ended. With reload allowed,
            // updateRecorderState then rereads the duration from the stream and keeps this cursor,
            // because _initialised is already true.
            _recorderState._currentPosMillis = newPosition;
            if (_initialised) {
                if (!noreload) {
                    updateRecorderState();
                }
            }

            result = ERRCODE_OK;
        }
        else if (_recorderState._state == Globals.State.PLAYING) {
            _opusPlayer.pausePlayback();
            result = ERRCODE_OK;
        }
        else if (_recorderState._state == Globals.State.STOPPED) {
            result = ERRCODE_OK;
        }

        // These run in every branch, including the ERRCODE_ERROR case reached from states such as
        // SEEKING or PROCESSING.
        if (listener != null) {
            listener.onComplete();
        }
        updateState(Globals.State.STOPPED);

        } finally {
            unlockMe();
        }
        return result;
    }

    private void doInsert() {
        updateState(Globals.State.PROCESSING);
    }

    private void doOverwrite() {
        updateState(Globals.State.PROCESSING);
    }

    /**
     * Converts the stream's byte position back to ms. The switch to STOPPED is skipped while a
     * guarded call holds the lock, leaving that call to set the final state.
     */
    private void updateStateOnSeekComplete() {
        _recorderState._currentPosMillis = (int)getTimeInMillis(audioStream.getPosition());
        if (!_lockMe)
            updateState(Globals.State.STOPPED);
    }

    @Override
    public void start() {
        updateState(Globals.State.SEEKING);
        audioStream.seek(0);
        updateStateOnSeekComplete();
    }

    @Override
    public void end() {
        // The full recording length is converted to a byte offset before seeking, so the cursor
        // lands at the end.
        updateState(Globals.State.SEEKING);
        audioStream.seek((int)getLengthFromTimeMillis(getRecordingLength()));
        updateState(Globals.State.STOPPED);
        updateStateOnSeekComplete();
    }

    @Override
    public void jumpFwd(int ms) {
        // The target is clamped to the recording length; for example, position 9000 plus 3000 with
        // a length of 10000 gives 10000.
        long mst = getCurrentPosition() + ms;
        long recordingLength = getRecordingLength();
        if (mst > recordingLength)
            mst = recordingLength;
        updateState(Globals.State.SEEKING);
        audioStream.seek((int)getLengthFromTimeMillis(mst));
        updateStateOnSeekComplete();
    }

    @Override
    public void jumpBack(int ms) {
        // The jump is shortened so the target is never below 0; for example, at position 2000 a
        // jump of 5000 becomes 2000, and the target is 0.
        if (getCurrentPosition() - ms < 0) {
            ms = (int) getCurrentPosition();
        }
        updateState(Globals.State.SEEKING);
        audioStream.seek((int)getLengthFromTimeMillis(getCurrentPosition() - ms));
        updateStateOnSeekComplete();
    }

    @Override
    public void seekTo(int ms) {
        // Rounds down to a multiple of 20 ms: 1234 gives diff 14 and a target of 1220. For -30,
        // Java's remainder is -10, so diff is not positive, the target stays -30 and is then
        // clamped to 0.
        int diff = ms % 20;
        // round ms down to a multiple of 20
        long mst = ((diff > 0) ? (ms - diff) : ms);
        long recordingLength = getRecordingLength();
        if (mst > recordingLength)
            mst = recordingLength;

        if (mst < 0)
            mst = 0;
        updateState(Globals.State.SEEKING);
        // checking to avoid null pointer
        if( null != audioStream ) {
            audioStream.seek((int)getLengthFromTimeMillis(mst));
        }
        updateStateOnSeekComplete();
    }

    @Override
    public boolean isUnsentStatus() {
        return _unSentStatus;
    }

    @Override
    public void setUnsentStatus(boolean unSentStatus) {
        this._unSentStatus = unSentStatus;
    }

    private long getLengthFromTimeMillis(long time){
        // Bit rate in bits per second times ms, divided by 8 bits per byte times 1000 ms per
        // second. For example, 24000 bps and 500 ms give 1500 bytes; integer division truncates.
        return ((_opusWavHeader.getBitRate() * time) / 8000L); // number of bytes for the given milliseconds
    }

    private long getTimeInMillis(long length){
        // Inverse of getLengthFromTimeMillis: 1500 bytes at 24000 bps give 1500 * 8000 / 24000 =
        // 500 ms.
        return (8L * length * 1000L) / _opusWavHeader.getBitRate();
    }

    @Override
    public long getLength(boolean getFullLength) {
        // The full length is read from the stream and is 0 when the stream is null or the file is
        // missing; otherwise the cached duration is returned.
        return getFullLength ?
                (audioStream==null || !_recordingFile.exists()
                        ? 0 : getTimeInMillis(audioStream.getLength()))
                : _recorderState._durationMillis;
    }

    @Override
    public long getRecordingLength() {
        int recordingLength = (int)_recorderState._durationMillis;
        // newLength keeps the cached duration. The stream-based value below serves only as a floor
        // in OVERWRITE mode, so outside recording the cached duration is returned unchanged.
        int newLength = recordingLength;
        if(audioStream != null) {
            recordingLength = (int)getTimeInMillis(audioStream.getLength());
            if (recordingLength < 0)
                recordingLength = 0;
        }

        if (_recorderState._state == Globals.State.RECORDING)
        {
            // OVERWRITE: elapsed time plus the insert point, but never shorter than the existing
            // audio. For example, an insert point of 4000 with 3000 elapsed gives 7000, raised to
            // a stream length of 10000. Any other mode adds elapsed time to the length at start:
            // 10000 plus 3000 gives 13000.
            if (_recorderState._recordingMode == Globals.RecordingMode.OVERWRITE) {
                newLength = (int)(System.currentTimeMillis() - _recStartTime + _recorderState._insertPosMillis);
                if (newLength < recordingLength) newLength = recordingLength;
            }
            else
                newLength = (int)(System.currentTimeMillis() - _recStartTime + _currentRecordingLength);
        }
        // Writes the result back, so later non-recording calls return this cached value.
        _recorderState._durationMillis = newLength;
        return _recorderState._durationMillis;
    }

    @Override
    public long getCurrentPosition() {
        // While RECORDING or PROCESSING the position is elapsed time plus the insert point.
        // Otherwise it is the stream position, seeking to the current position and using the
        // returned offset; with no stream both branches give 0.
        if (_recorderState._state == Globals.State.RECORDING || _recorderState._state == Globals.State.PROCESSING)
            _recorderState._currentPosMillis = (int)
                    ((System.currentTimeMillis() - _recStartTime + _recorderState._insertPosMillis));
        else {
            if (audioStream != null)
                _recorderState._currentPosMillis = (int)getTimeInMillis(audioStream.seek(audioStream.getPosition()));
            else if (!_initialised)
                _recorderState._currentPosMillis = 0;
            else
                _recorderState._currentPosMillis = 0;
        }

        return _recorderState._currentPosMillis;
    }

    @Override
    public void adjustVolume(boolean upOrDown) {
        // The step is a tenth of the maximum, using integer division: a maximum of 15 gives a step
        // of 1, and a maximum below 10 gives 0, so the volume does not change.
        int volumeIncrement = _maxVolume / 10;

        if (upOrDown)
            _currentVolume += volumeIncrement;
        else
            _currentVolume -= volumeIncrement;

        setVolume(_currentVolume);
    }

    public void setVolume(int level) {
        // Clamps the level to the range 0 to _maxVolume before applying it; FLAG_SHOW_UI asks the
        // system to show its volume UI.
        _currentVolume = Math.min(level, _maxVolume);
        _currentVolume = Math.max(_currentVolume, 0);

        _audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, _currentVolume, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void cleanup() {
        // Both media objects are released before the stream is closed; an IOException from close
        // is only printed.
        teardownMediaRecorder();
        teardownMediaPlayer();

        if (audioStream !=null){
            if (audioStream.isStreamOpen()){
                try {
                    audioStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Globals.RecorderState getRecorderState() {
        return _recorderState;
    }

    @Override
    public Globals.AudioEngineStateListener getStateListener() {
            return _audioEngineStateListener;
        }

    @Override
    public void setStateListener(Globals.AudioEngineStateListener stateListener) {
            this._audioEngineStateListener = stateListener;
        }

    /*
     * Helper methods for Media Operations
     */

    private void createMediaRecorder() {
        // The recorder comes from OpusRecorder.getInstance and gets the completion listener each
        // time, since record tears it down before every take.
        if (_opusRecorder == null)
            _opusRecorder = OpusRecorder.getInstance();

        _opusRecorder.setCompletionListener(_opusRecorderCompletionListener);
    }

    private void teardownMediaRecorder() {
        // An IllegalStateException from stopRecording is ignored so that release still runs and
        // the reference is cleared.
        if (_opusRecorder != null) {
            try {
                _opusRecorder.stopRecording();

            } catch (IllegalStateException e) {
                // do nothing
            }
            if (_opusRecorder != null) {
                _opusRecorder.release();
                _opusRecorder = null;
            }
        }
    }

    private void createMediaPlayer() {
        // Called from setPath when no player exists; initPlayer receives this control.
        if (_opusPlayer == null)
            _opusPlayer = OpusPlayer.getInstance();

        _opusPlayer.setCompletionListener(_opusPlayerCompletionListener);
        _opusPlayer.initPlayer(this);
    }

    private void teardownMediaPlayer() {
        // Playback is stopped only when the player reports it is playing; release and clearing the
        // reference always follow.
        if (_opusPlayer != null) {
            try {
                if (_opusPlayer.isPlaying())
                    _opusPlayer.stopPlayback();

            } catch (IllegalStateException e) {
                // do nothing
            }
            _opusPlayer.release();
            _opusPlayer = null;
        }
    }

    private OpusRecorder.OnCompletionListener _opusRecorderCompletionListener = new OpusRecorder.OnCompletionListener() {
        @Override
        public void onCompletion(boolean fail) {
            updateState(Globals.State.STOPPED);
        }
    };


    private OpusPlayer.OnCompletionListener _opusPlayerCompletionListener = new OpusPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(boolean success) {
            // Moves the cursor to the recorded duration so that finished playback leaves it at the
            // end.
            _recorderState._currentPosMillis = _recorderState._durationMillis;

            updateState(Globals.State.STOPPED);
        }
    };

    /*
     * Helper methods for State operations
     */

    private boolean lockMe() {
        // Returns true only when the lock was free and is now taken; a second call before unlockMe
        // returns false, so the lock is not reentrant.
        if (!_lockMe)
            _lockMe = true;
        else
            return false;

        return _lockMe;
    }

    private void unlockMe() {
        _lockMe = false;
    }

    public void updateState(Globals.State state) {

        // The listener receives both the new and the old state, and is notified even when the
        // state does not change.
        Globals.State oldState = _recorderState._state;
        _recorderState._state = state;

        // notify to all listeners, state changed
        if (_audioEngineStateListener != null)
            _audioEngineStateListener.onStateChanged(state, oldState);
    }

}
