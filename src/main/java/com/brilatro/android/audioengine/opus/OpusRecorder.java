/*
 * Records mono 16-bit microphone audio with AudioRecord and feeds it to an OpusEncoder in
 * 960-sample frames on a worker thread, behind a lazily created singleton. startRecording with an
 * OpusAudioControl encodes into that control's audio stream, and startRecording with an
 * OpusAudioEngine encodes into the engine's PcmFile. Both start a RecordThread, which runs a
 * one-second progress Timer on _recordTime and loops in writeAudioDataToFile while the volatile
 * _state stays STATE_STARTED. A stop sets STATE_NONE and joins the thread so the encoder is closed
 * first; it then stops and releases the AudioRecord and reports isError false. When encoding
 * fails, the thread itself releases the recorder and reports true.
 */
package com.brilatro.android.audioengine.opus;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.util.Log;

import com.brilatro.android.audioengine.AudioEngineTypes;
import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.opus.utils.OpusAudioParams;
import com.brilatro.android.audioengine.opus.utils.OpusAudioTime;
import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import pcm.PcmFile;
import support.AudioSettings;
import support.BitrateSource;

public class OpusRecorder {
    public interface OnCompletionListener {
        public void onCompletion(boolean isError);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_STARTED = 1;

    private static volatile OpusRecorder _opusRecorder = null;
    /**
     * Created once with the recorder, but getBitRate reads the audio level on each call, so a
     * later level change still alters the bitrate of the next encoder.
     */
    protected OpusWavHeader _opusWavHeader = new OpusWavHeader();

    protected OpusRecorder() {
    }

    // Singleton
    public static OpusRecorder getInstance() {
        if (_opusRecorder == null) {
            synchronized (OpusRecorder.class) {
                if (_opusRecorder == null) {
                    _opusRecorder = new OpusRecorder();
                }
            }
        }

        return _opusRecorder;
    }

    private volatile int _state = STATE_NONE;
    private OpusAudioControl _context = null;
    private int _bufferSize = 960;
    private int _audioRecBufferSize = 0;
    private AudioRecord _audioRecord = null;
    /**
     * An unstarted placeholder; each take assigns a new thread, since a Thread runs only once.
     */
    private Thread _recordingThread = new Thread();

    private Timer _progressTimer = null;

    private OpusAudioTime _recordTime = new OpusAudioTime();

    private OpusEncoder _opusEncoder = null;

    public void setContext(OpusAudioControl ctx) {
        _context = ctx;
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        _completionListener = completionListener;
    }

    private OnCompletionListener _completionListener;

    public void startRecording(OpusAudioControl ctx, Globals.RecordingMode mode){
        // A start while recording is ignored, and the listener is not called.
        if(_state != STATE_STARTED) {
            try {
                // The state is set only after the AudioRecord has started, and before the stream's
                // record call, so a failure in that call is undone by the catches below.
                initRecorder(ctx);

                _audioRecord.startRecording();

                // Set the state to recording
                _state = STATE_STARTED;

                _context.audioStream.record(mode);

                // Create a new thread to write the audio file
                _recordingThread = new Thread(new RecordThread(), "OpusRecord Thread");
                _recordingThread.start();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                _state = STATE_NONE;

                if (_audioRecord != null) {
                    _audioRecord.stop();
                    _audioRecord.release();
                    _audioRecord = null;
                }

                if (_progressTimer != null) {
                    _progressTimer.cancel();
                }

                if (_completionListener != null) {
                    _completionListener.onCompletion(true);
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                _state = STATE_NONE;

                if (_audioRecord != null) {
                    _audioRecord.stop();
                    _audioRecord.release();
                    _audioRecord = null;
                }

                if (_progressTimer != null) {
                    _progressTimer.cancel();
                }

                if (_completionListener != null) {
                    _completionListener.onCompletion(true);
                }
            } catch (IOException e) {
                e.printStackTrace();
                _state = STATE_NONE;

                if (_audioRecord != null) {
                    _audioRecord.stop();
                    _audioRecord.release();
                    _audioRecord = null;
                }

                if (_progressTimer != null) {
                    _progressTimer.cancel();
                }

                if (_completionListener != null) {
                    _completionListener.onCompletion(true);
                }
            } catch (NullPointerException e) { // in case context is null
                // Only a null context gets its own log line; any other NullPointerException is
                // handled the same way.
                if (_context == null) {
                    Log.e(Globals.LOG_TAG, "Context is null!");
                }

                e.printStackTrace();
                _state = STATE_NONE;

                if (_audioRecord != null) {
                    _audioRecord.stop();
                    _audioRecord.release();
                    _audioRecord = null;
                }

                if (_progressTimer != null) {
                    _progressTimer.cancel();
                }

                if (_completionListener != null) {
                    _completionListener.onCompletion(true);
                }
            }
        }
    }

    /**
     * Each call builds a new AudioRecord and encoder; at the default 48000 Hz the 960-sample
     * frames are 20 ms long.
     */
    private void initRecorder(OpusAudioControl ctx) throws FileNotFoundException, UnsupportedOperationException {
        _context = ctx;

        // create the AudioRecord object
        _audioRecBufferSize = AudioRecord.getMinBufferSize(OpusAudioParams.getInstance().getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        _audioRecord = new AudioRecord(AudioSource.MIC, OpusAudioParams.getInstance().getSampleRate(), AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, _audioRecBufferSize);
        // create the audio encoder
        _opusEncoder = new OpusEncoder(_context, OpusAudioParams.getInstance().getSampleRate(), 1, 960, _opusWavHeader.getBitRate());

    }

    // Use the timer task to drive the progress, one tick per second
    private class RecordProgressTimerTask extends TimerTask {
        /**
         * A TimerTask has no handle on its Timer, so the task keeps one in order to cancel it.
         */
        private final Timer _timer;

        RecordProgressTimerTask(Timer timer) {
            _timer = timer;
        }

        @Override
        public void run() {
            // After any stop, the next tick, at most a second later, cancels the timer, so the
            // count also stops on paths that do not cancel it themselves.
            if (_state != STATE_STARTED) {
                _timer.cancel();
            } else {
                _recordTime.add(1);
            }
        }
    }


    private void writeAudioDataToFile() {
        if (_state == STATE_STARTED) {
            // Reused for every read; each read fills up to _bufferSize samples.
            short[] newData = new short[_bufferSize];
            boolean isFailed = false;

            while (_state == STATE_STARTED) {
                int numberOfShort = _audioRecord.read(newData, 0, _bufferSize);

                // On ERROR_INVALID_OPERATION this frame is skipped and the loop reads again; it
                // still ends once _state changes.
                if (AudioRecord.ERROR_INVALID_OPERATION == numberOfShort) {
                    continue;
                }

                try {
                    _opusEncoder.write(newData);
                } catch (Exception e) {
                    Log.e(Globals.LOG_TAG, "Failed to write audio data. Exception:" + e.getMessage());
                    isFailed = true;
                    break;
                }
            }

            // close file and finish
            try {
                // Closed on the record thread whether the loop ended by a stop or a failure;
                // stopRecording and stop join this thread, so the close is done before they
                // release anything.
                _opusEncoder.close();
            } catch (IOException e) {
                e.printStackTrace();
                isFailed = true;
            }

            // when this happens, something wrong occurred, stop the record
            if (isFailed) {
                _state = STATE_NONE;

                if (_audioRecord != null) {
                    _audioRecord.stop();
                    _audioRecord.release();
                    _audioRecord = null;
                }

                // _progressTimer is not null here, because RecordThread assigns it before calling
                // this method.
                _progressTimer.cancel();

                if (_completionListener != null) {
                    _completionListener.onCompletion(true);
                }
            }
        }
    }

    class RecordThread implements Runnable {
        @Override
        public void run() {
            // Start the timer for updating the progress. Every 1s a tick.
            Timer timer = new Timer();
            // The time for each take starts at 00:00:00.
            _recordTime.setTimeInSecond(0l);
            // The first tick comes after 1 s, then one every 1 s. Scheduled before it is shared, so
            // no one cancels it unscheduled.
            timer.schedule(new RecordProgressTimerTask(timer), 1000, 1000);
            _progressTimer = timer;

            writeAudioDataToFile();
        }
    }

    public void stopRecording() {
        if (_state == STATE_STARTED) {
            _state = STATE_NONE;

            if (_progressTimer != null) {
                _progressTimer.cancel();
            }

            try {
                // Waits for the record thread to close the encoder before the
                // AudioRecord is stopped and released.
                _recordingThread.join();
            } catch (Exception e) {
                Log.e(Globals.LOG_TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            if(_audioRecord != null) {
                _recordingThread = null;
                _audioRecord.stop();
                _audioRecord.release();
                _audioRecord = null;
            }

            try {
                // The stream ends only after the encoder has closed on the joined thread; a
                // failure is logged and the listener is still told.
                _context.audioStream.stop();
            } catch (Exception e) {
                Log.e(Globals.LOG_TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }

            _opusEncoder = null;

            if (_completionListener != null) {
                _completionListener.onCompletion(false);
            }
        }
    }

    public boolean isWorking() {
        return _state != STATE_NONE;
    }

    public void release() {
        if (_state != STATE_NONE) {
            stopRecording();
        }
    }

    // ---- Driven by OpusAudioEngine: the frames go to the engine's PcmFile, which takes the save
    // mode at the start of a take and is stopped at its end.

    public interface RecordListener {
        void onRecordingStopped(boolean stopped);
    }

    private PcmFile _pcmFile = null;

    /**
     * Passes isError on as stopped. It is called on the record thread after a failed write, and
     * otherwise on the thread that stops.
     */
    public void setListener(final RecordListener listener) {
        setCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(boolean isError) {
                listener.onRecordingStopped(isError);
            }
        });
    }

    /**
     * Unlike the other overload, failures reach the caller. If the PcmFile cannot start recording,
     * the new AudioRecord is released and the IOException rethrown, and _pcmFile stays unset so
     * isRecording stays false.
     */
    public void startRecording(OpusAudioEngine engine, AudioEngineTypes.SaveMode mode) throws IOException {
        if (_state != STATE_STARTED) {
            int sampleRate = AudioSettings.getInstance().getSampleRate();
            _audioRecBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            _audioRecord = new AudioRecord(AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, _audioRecBufferSize);
            _opusEncoder = new OpusEncoder(engine.decoder, sampleRate, 1, _bufferSize, new BitrateSource().getBitrate());
            try {
                engine.decoder.record(mode);
            } catch (IOException e) {
                _audioRecord.release();
                _audioRecord = null;
                throw e;
            }
            _pcmFile = engine.decoder;
            _audioRecord.startRecording();
            _state = STATE_STARTED;
            _recordingThread = new Thread(new RecordThread(), "OpusRecord Thread");
            _recordingThread.start();
        }
    }

    /**
     * Ends the take once the record thread has encoded its last frame; the listener then hears
     * of it.
     */
    public void stop() throws IOException {
        // Keyed on _pcmFile rather than on the state, so it still stops the file after a failed
        // write ended the take; the listener then hears false after the earlier true.
        if (_pcmFile != null) {
            // The progress timer is not cancelled here; its task cancels it on the next tick once
            // the state is NONE.
            _state = STATE_NONE;
            try {
                _recordingThread.join();
            } catch (InterruptedException e) {
                // An interrupt ends the wait early with the flag restored, and the release below
                // goes on.
                Thread.currentThread().interrupt();
            }
            if (_audioRecord != null) {
                _audioRecord.stop();
                _audioRecord.release();
                _audioRecord = null;
            }
            PcmFile file = _pcmFile;
            // Cleared before file.stop, so if that call throws, the recorder already counts as
            // stopped and the listener is not called.
            _pcmFile = null;
            _opusEncoder = null;
            file.stop();
            if (_completionListener != null) {
                _completionListener.onCompletion(false);
            }
        }
    }

    /**
     * isRecording needs both a PcmFile and STATE_STARTED, so after a failed write this does not
     * call stop.
     */
    public void stopIfRecording() throws IOException {
        if (isRecording()) {
            stop();
        }
    }

    public boolean isRecording() {
        return _pcmFile != null && _state == STATE_STARTED;
    }
}
