/*
 * Records and plays one audio file through an OpusRecorder and OpusPlayer, keeping the shared
 * RecorderState (state, position, duration, offset, save mode) in step and telling a StateListener
 * of each change made through setState. open() must run first: it fetches the AudioManager, picks
 * a sample rate, creates and opens the OpusPcmFile decoder and sets position and duration from it.
 * Times are milliseconds while the decoder works in PCM bytes, converted with timeToBytes and
 * bytesToTime from the BitrateSource bitrate. While recording, position and duration come from the
 * wall clock since _startTime rather than from the decoder. A busy flag makes play, record and
 * stop refuse overlapping calls with -2.
 */
package com.brilatro.android.audioengine.opus;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;

import com.brilatro.android.audioengine.AudioEngine;
import com.brilatro.android.audioengine.AudioEngineException;
import com.brilatro.android.audioengine.AudioEngineTypes.Callback;
import com.brilatro.android.audioengine.AudioEngineTypes.Quality;
import com.brilatro.android.audioengine.AudioEngineTypes.RecorderState;
import com.brilatro.android.audioengine.AudioEngineTypes.SaveMode;
import com.brilatro.android.audioengine.AudioEngineTypes.State;
import com.brilatro.android.audioengine.AudioEngineTypes.StateListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import opusfile.OpusPcmFile;
import pcm.PcmFile;
import support.AudioSettings;
import support.BitrateSource;

/**
 * Opus audio engine.
 */
public class OpusAudioEngine implements AudioEngine {

    /**
     * The Context.
     */
    private Context context;
    /**
     * The Sample rate source.
     */
    protected BitrateSource sampleRateSource = new BitrateSource();
    /**
     * When true, record() turns Bluetooth SCO on, but only if A2DP is also on at that moment.
     */
    private boolean useBluetoothSco = false;
    /**
     * The File.
     */
    private File file = null;
    private OpusRecorder _recorder = null;
    private OpusPlayer _player = null;
    /**
     * Handed out live by getState(); the engine writes position, duration, offset and state into
     * this one object as it goes.
     */
    private RecorderState _state = new RecorderState();
    /**
     * Wall-clock millisecond at which the current recording started; -1 until record() has run.
     * getPosition and getDuration measure elapsed recording time from it.
     */
    private long _startTime = -1;
    /**
     * Set only by detectSampleRate when no probed rate works below API 17; record() then returns
     * -1 at once.
     */
    private boolean _initFailed = false;
    /**
     * Null until open(); record() uses it without a check, so open() must come first.
     */
    private AudioManager _am = null;
    private StateListener _listener = null;
    /**
     * Set by prepareFileState; syncLengthFromPlayer moves the position to the end only while this
     * is still false.
     */
    private boolean _isPrepared = false;
    private boolean _busy = false;
    /**
     * Length in ms taken when a recording starts; getDuration adds elapsed time to it in modes
     * other than OVERWRITE.
     */
    private int _previousRecordingDuration = 0;

    protected PcmFile decoder;

    /**
     * Any report that recording stopped moves the engine to STOPPED, whatever the flag says.
     */
    private OpusRecorder.RecordListener _progress = new OpusRecorder.RecordListener() {
        @Override
        public void onRecordingStopped(boolean stopped) {
            setState(State.STOPPED);
        }
    };

    private OpusPlayer.PlaybackListener _playbackListener = new OpusPlayer.PlaybackListener() {
        @Override
        public void onCompletion(boolean stopped) {
            // A finished playback leaves the position at the end, so position equals duration once
            // STOPPED.
            _state.position = _state.duration;
            setState(State.STOPPED);
        }
    };

    /**
     * Instantiates a new Opus audio engine.
     *
     * @param ctx  the ctx
     * @param file the file
     */
    public OpusAudioEngine(Context ctx, File file) {
        // Only stores its arguments; nothing is opened until open().
        context = ctx;
        this.file = file;
    }

    /**
     * Release player.
     */
    private void releasePlayer() {
        if (_player != null) {
            try {
                // Stop is tried only while playing; an IllegalStateException is ignored so the
                // release still goes on.
                if (_player.isPlaying()) {
                    _player.stop();
                }
            } catch (IllegalStateException e) {
            }
            _player.stopIfActive();
            _player = null;
        }
    }

    /**
     * Release recorder.
     */
    private void releaseRecorder() {
        // Both stop calls run and their IOExceptions are swallowed, so the recorder is always
        // dropped and SCO switched off even if stopping fails.
        if (_recorder != null) {
            try {
                _recorder.stop();
            } catch (IOException e) {
                // Nothing to catch.
            }
            if (_recorder != null) {
                try {
                    _recorder.stopIfRecording();
                } catch (IOException e) {
                    // Nothing to catch.
                }
                _recorder = null;
            }
            if (_am != null) {
                _am.setBluetoothScoOn(false);
                _am.stopBluetoothSco();
            }
        }
    }

    private void clearBusy() {
        _busy = false;
    }

    /**
     * Takes the duration from the decoder; the position too while the file is not prepared yet.
     */
    private void syncLengthFromPlayer() {
        // Notifies the listener of SEEKING; callers set the final state afterwards. With 96000
        // decoder bytes and a bitrate of 768000, length is 96000*8000/768000 = 1000 ms.
        setState(State.SEEKING);
        final int length = (int) bytesToTime(decoder.getLength());
        // Only the first sync, from open(), jumps the position to the end of the file.
        if (!_isPrepared) {
            _state.position = length;
        }
        _state.duration = length;
    }

    /**
     * Sets the state and notifies the listener.
     */
    public void setState(State nextStatus) {
        // The old state is read before it is replaced, so the listener gets (new, old); it is
        // notified even when both are the same.
        final State oldStatus = _state.state;
        _state.state = nextStatus;
        if (_listener != null) {
            _listener.onStateChanged(nextStatus, oldStatus);
        }
    }

    /**
     * Takes the position from the decoder.
     */
    private void syncPositionFromPlayer() {
        _state.position = (int) bytesToTime(decoder.getPosition());
        // During a busy operation the state is left as it is (SEEKING after seek), so that
        // operation sets its own final state.
        if (!_busy) {
            setState(State.STOPPED);
        }
    }

    private void preparePlayer() throws Exception {
        if (_player == null) {
            _player = OpusPlayer.getInstance();
        }
        // The completion listener is reattached on every call, before init.
        _player.setCompletionListener(_playbackListener);
        _player.init(this);
    }

    private void prepareRecorder() {
        if (_recorder == null) {
            _recorder = OpusRecorder.getInstance();
        }
        _recorder.setListener(_progress);
    }

    private void startInsertProcessing() {
        // Insert and overwrite processing both only switch to PROCESSING; the save mode changes
        // nothing else here.
        setState(State.PROCESSING);
    }

    private void startOverwriteProcessing() {
        setState(State.PROCESSING);
    }

    private long timeToBytes(long time) {
        // Milliseconds to PCM bytes: with a bitrate of 768000, 1000 ms gives 1000*768000/8000 =
        // 96000 bytes.
        return time * sampleRateSource.getBitrate() / 8000L;
    }

    private long bytesToTime(long pcmBytes) {
        // Inverse of timeToBytes; integer division truncates, and a bitrate of zero throws
        // ArithmeticException.
        return pcmBytes * 8L * 1000L / sampleRateSource.getBitrate();
    }

    private void raiseThreadPriority() {
        AudioSettings.getInstance().setQuality(Quality.HIGH);
    }

    private void createDecoder() {
        decoder = new OpusPcmFile();
    }

    private void initAudio() throws Exception {
        // Rate detection runs first; if it throws, the quality is not set.
        detectSampleRate();
        raiseThreadPriority();
    }

    private void detectSampleRate() throws IOException {
        _initFailed = false;
        // Below API 17 the output-rate property is not read, so the rate is found by probing
        // AudioRecord.
        if (Build.VERSION.SDK_INT < 17) {
            final int possibleRates[] = {48000, 44100, 22050, 16000, 11025, 8000};
            boolean succeeded = false;
            // Rates go from highest to lowest and the first with a positive minimum buffer size
            // wins; getMinBufferSize returns a negative error code for an unusable rate.
            for (int rate : possibleRates) {
                final int bufferSizeInBytes = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                if ((bufferSizeInBytes > 0)) {
                    AudioSettings.getInstance().setSampleRate(rate);
                    succeeded = true;
                    break;
                }
            }
            if (!succeeded) {
                _initFailed = true;
                throw new AudioEngineException(1);
            }
        } else {
            // A null property falls back to the native output rate. Integer.parseInt throws when
            // the property is not a number. _initFailed stays false on this path.
            final AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            final String sampleRate = manager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            AudioSettings.getInstance().setSampleRate((sampleRate != null) ? Integer.parseInt(sampleRate)
                    : AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC));
        }
    }

    private boolean tryBegin() {
        // The caller that gets true must call clearBusy on every exit, or later play, record and
        // stop all return -2.
        if (_busy) {
            return false;
        }
        _busy = true;
        return true;
    }

    private void prepareFileState() throws Exception {
        if (_player == null) {
            preparePlayer();
        }
        // File.length() is 0 for a missing file too, so a new recording starts at position and
        // duration 0.
        if (file.length() > 0) {
            // Moves position and duration to the file length, then seeks the decoder to that byte
            // offset.
            syncLengthFromPlayer();
            final int position = (int) _state.position;
            decoder.seek(timeToBytes(position));
            _isPrepared = true;
        } else {
            _state.position = 0;
            _state.duration = 0;
            _isPrepared = true;
        }
    }

    /**
     * Called when recording stopped with an empty file.
     *
     * @param prepare the prepare
     */
    public void onEmptyFile(boolean prepare) {
    }

    /**
     * Stop int.
     *
     * @param rewind   the rewind
     * @param callback the callback
     * @return the int
     * @throws IOException the io exception
     */
    @Override
    public int stop(boolean rewind, Callback callback) throws IOException {
        // Returns -2 and does nothing while busy. States other than RECORDING, PLAYING and
        // STOPPED, such as SEEKING, give -1, though the state still ends as STOPPED.
        if (!tryBegin()) {
            return -2;
        }
        int result = -1;
        State curStatus = _state.state;
        if (curStatus == State.RECORDING) {
            // Read while the state is still RECORDING, so both values come from the wall clock
            // plus offset rather than the decoder.
            final int currentBytesRead = (int) getPosition();
            _state.duration = (int) getDuration();
            releaseRecorder();
            // A missing file clears busy and throws before the callback runs, so the state stays
            // RECORDING.
            if (file.exists() == false) {
                clearBusy();
                throw new FileNotFoundException("File not found!");
            }
            // An empty file goes to the onEmptyFile hook, which does nothing here; otherwise the
            // save mode picks the processing step, and any other mode does nothing.
            if (file.length() == 0) {
                onEmptyFile(true);
            } else {
                if (_state.saveMode == SaveMode.OVERWRITE) {
                    startOverwriteProcessing();
                } else if (_state.saveMode == SaveMode.INSERT) {
                    startInsertProcessing();
                }
            }
            _state.position = (int) currentBytesRead;
            // Inside this branch _isPrepared is true, so syncLengthFromPlayer updates only the
            // duration from the decoder; with rewind the clock-based duration is kept.
            if (_isPrepared && !rewind) {
                syncLengthFromPlayer();
            }
            result = 0;
        } else if (curStatus == State.PLAYING) {
            // Playback is paused, not released, so play() can reuse the player.
            _player.pause();
            result = 0;
        } else if (curStatus == State.STOPPED) {
            result = 0;
        }
        // The callback runs before the state becomes STOPPED, so it still sees the old state.
        if (callback != null) {
            callback.onFinished();
        }
        setState(State.STOPPED);
        clearBusy();
        return result;
    }

    /**
     * Stop recording int.
     *
     * @return the int
     * @throws IOException the io exception
     */
    public int stopRecording() throws IOException {
        return stop(false, null);
    }

    /**
     * Sets bluetooth sco.
     *
     * @param value the value
     */
    @Override
    public void setBluetoothSco(boolean value) {
        useBluetoothSco = value;
    }

    /**
     * Seek.
     *
     * @param time the time
     */
    @Override
    public void seek(int time) {
        // Time is rounded down to a 20 ms step: 1234 becomes 1220. A negative time has a negative
        // remainder, skips rounding and is clamped to 0 below.
        int realtime = time;
        final int divider = realtime % 20;
        if (divider > 0) {
            realtime -= divider;
        }
        // getDuration also writes the duration into the state; the clamp comes after rounding, so
        // the end need not be a 20 ms step.
        final long duration = getDuration();
        if (realtime > duration) {
            realtime = (int) duration;
        }
        if (realtime < 0) {
            realtime = 0;
        }
        final State previous = _state.state;
        setState(State.SEEKING);
        if (decoder != null) {
            decoder.seek((int) timeToBytes(realtime));
        }
        // Playing keeps its state with the position the decoder reports; any other prior state
        // goes to STOPPED through syncPositionFromPlayer unless busy.
        if (previous == State.PLAYING) {
            _state.position = (int) bytesToTime(decoder.getPosition());
            setState(State.PLAYING);
        } else {
            syncPositionFromPlayer();
        }
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    @Override
    public RecorderState getState() {
        return _state;
    }

    /**
     * Sets state listener.
     *
     * @param listener the listener
     */
    @Override
    public void setStateListener(StateListener listener) {
        _listener = listener;
    }

    /**
     * Play int.
     *
     * @return the int
     * @throws Exception the exception
     */
    @Override
    public int play() throws Exception {
        if (!tryBegin()) {
            return -2;
        }
        try {
            // A missing file throws AudioEngineException(2); the finally still clears busy.
            if (file.exists() == false) {
                throw new AudioEngineException(2);
            }
            // The decoder created by open() is required; it is opened here only if not already
            // open.
            if (!decoder.isOpen()) {
                decoder.open(file.getAbsolutePath());
            }
            if (_player == null) {
                _player = OpusPlayer.getInstance();
            }
            _player.setCompletionListener(_playbackListener);
            // Set before starting, so a start that fails and reports completion ends in STOPPED.
            setState(State.PLAYING);
            _player.play(this, file.getAbsolutePath());
        } finally {
            clearBusy();
        }
        // 0 means the start call returned without throwing; the end of playback arrives through
        // the playback listener.
        return 0;
    }

    /**
     * Record int.
     *
     * @param insert when set, the offset starts one second before the current position
     * @return the int
     * @throws Exception the exception
     */
    @Override
    public int record(boolean insert) throws Exception {
        // Checked before the busy flag, so a failed rate detection always gives -1.
        if (_initFailed) {
            return -1;
        }
        if (!tryBegin()) {
            return -2;
        }
        try {
            if (!decoder.isOpen() && file.exists() == false) {
                decoder.create(file.getAbsolutePath());
            }
            if (_state.state == State.RECORDING) {
                // A running recording is stopped first: busy is cleared so the nested
                // stopRecording passes tryBegin, then taken again.
                if (!(_recorder == null || !_recorder.isRecording())) {
                    clearBusy();
                    stopRecording();
                    tryBegin();
                }
            }
            releaseRecorder();
            prepareRecorder();
            // SCO is used only when A2DP is on and setBluetoothSco(true) was called; otherwise it
            // is switched off.
            if (_am.isBluetoothA2dpOn() && useBluetoothSco) {
                _am.setBluetoothScoOn(true);
                _am.startBluetoothSco();
            } else {
                _am.setBluetoothScoOn(false);
                _am.stopBluetoothSco();
            }
            _recorder.startRecording(this, _state.saveMode);
            // The clock starts after startRecording returns, so elapsed time counts from here.
            _startTime = System.currentTimeMillis();
            if (file.exists()) {
                // Taken before setState(RECORDING) below; the duration feeds getDuration in
                // non-OVERWRITE modes and the position becomes the offset.
                _previousRecordingDuration = (int) getDuration();
                final int savedPos = (int) getPosition();
                // Insert starts one second back: position 5000 gives offset 4000, and 600 gives
                // -400, which is clamped to 0.
                _state.offset = insert ? savedPos - 1000 : savedPos;
                if (_state.offset < 0) {
                    _state.offset = 0;
                }
            } else {
                _state.offset = 0;
            }
            setState(State.RECORDING);
        } catch (IOException e) {
            // The IOException is printed and rethrown; busy is cleared for every outcome.
            e.printStackTrace();
            throw e;
        } finally {
            clearBusy();
        }
        return 0;
    }

    /**
     * Release.
     */
    @Override
    public void release() {
        // Recorder first, then player, then the decoder; a close failure is ignored.
        releaseRecorder();
        releasePlayer();
        if (decoder != null && decoder.isOpen()) {
            try {
                decoder.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Nothing is left to close: release() closes the file.
     */
    @Override
    public void close() {
    }

    /**
     * Open.
     *
     * @throws Exception the exception
     */
    public void open() throws Exception {
        _am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        _am.getStreamVolume(AudioManager.STREAM_MUSIC);
        _am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A failed rate detection throws here, before the decoder is created.
        initAudio();
        createDecoder();
        if (file.exists()) {
            // A missing file leaves the decoder closed; record() creates the file later.
            decoder.open(file.getAbsolutePath());
        }
        prepareFileState();
        // Set directly, without setState, so the listener is not told; its last notice may be
        // SEEKING from prepareFileState.
        _state.state = State.STOPPED;
    }

    /**
     * Get duration.
     *
     * @return the duration
     */
    @Override
    public long getDuration() {
        // Outside RECORDING the stored duration is returned unchanged; the decoder length is used
        // only as a floor in OVERWRITE mode.
        int duration = _state.duration;
        int decodedDuration;
        if (decoder != null) {
            decodedDuration = (int) bytesToTime(decoder.getLength());
            if (decodedDuration < 0) {
                decodedDuration = 0;
            }
        } else {
            decodedDuration = duration;
        }
        if (_state.state == State.RECORDING) {
            if (_state.saveMode == SaveMode.OVERWRITE) {
                // Offset plus elapsed time, never below the decoded length: a 10000 ms file with
                // offset 4000 after 2000 ms gives 6000, raised to 10000; after 7000 ms it is
                // 11000.
                duration = (int) ((System.currentTimeMillis() - _startTime) + _state.offset);
                if (duration < decodedDuration) {
                    duration = decodedDuration;
                }
            } else {
                // All elapsed time is added to the length taken at record start: 10000 + 2000 =
                // 12000.
                duration = (int) ((System.currentTimeMillis() - _startTime) + _previousRecordingDuration);
            }
        }
        _state.duration = duration;
        return duration;
    }

    /**
     * Get position.
     *
     * @return the position
     */
    @Override
    public long getPosition() {
        State status = _state.state;
        if (status == State.RECORDING || status == State.PROCESSING) {
            // Offset plus time since _startTime, e.g. offset 4000 after 1500 ms gives 5500.
            _state.position = (int) ((System.currentTimeMillis() - _startTime) + _state.offset);
        } else {
            if (decoder != null) {
                // Seeks the decoder to its own position and converts the value that seek returns
                // into ms.
                _state.position = (int) bytesToTime(decoder.seek(decoder.getPosition()));
            } else {
                // Without a decoder the position is 0 whether or not the file was prepared.
                if (_isPrepared) {
                    _state.position = 0;
                } else {
                    _state.position = 0;
                }
            }
        }
        return _state.position;
    }

}
