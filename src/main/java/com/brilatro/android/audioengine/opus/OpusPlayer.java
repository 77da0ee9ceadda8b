/*
 * Plays Opus audio through a mono 16-bit streaming AudioTrack on a worker thread, behind a lazily
 * created singleton. Two entry paths lead to the same loop. startPlayback decodes through an
 * OpusAudioControl for a file under Constants.ROOT_DIR, and play decodes from an OpusAudioEngine's
 * PcmFile. Each path releases the old track, builds a track and OpusDecoder, sets _state to
 * STATE_STARTED and starts a PlaybackThread. That thread runs readAudioDataFromFile until the data
 * runs out, a read fails or _state turns to STATE_NONE. The volatile _state is shared by caller
 * and worker, stopPlayback waits for the worker to end before releasing the track, and endPlayback
 * hides the listener across such a stop.
 */
package com.brilatro.android.audioengine.opus;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.Constants;
import com.brilatro.android.audioengine.opus.utils.OpusAudioParams;
import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import pcm.PcmFile;
import support.AudioSettings;
import support.BitrateSource;

public class OpusPlayer {
    public interface OnCompletionListener {
        public void onCompletion(boolean isError);
    }

    private static final int STATE_NONE = 0;
    private static final int STATE_STARTED = 1;
    private static final int STATE_PAUSED = 2;

    private static volatile OpusPlayer _opusPlayer = null;

    private OpusPlayer() {
    }

    // Singleton
    public static OpusPlayer getInstance() {
        if (_opusPlayer == null) {
            synchronized (OpusPlayer.class) {
                if (_opusPlayer == null) {
                    _opusPlayer = new OpusPlayer();
                }
            }
        }

        return _opusPlayer;
    }

    private volatile int _state = STATE_NONE;
    private OpusAudioControl _context = null;
    private int _bufferSize = 960;
    private int _audioPlayBufferSize = 0;
    private AudioTrack _audioTrack;
    /**
     * Starts as an unstarted Thread so the isAlive checks work before the first playback; a Thread
     * runs only once, so each playback assigns a new one.
     */
    private volatile Thread _playbackThread = new Thread();
    private OpusDecoder _opusDecoder = null;
    private Lock _libLock = new ReentrantLock();
    public void setCompletionListener(OnCompletionListener listener) {
        _completionListener = listener;
    }
    private OnCompletionListener _completionListener;

    protected void initPlayer(OpusAudioControl ctx){
        this._context = ctx;
        _audioPlayBufferSize = AudioTrack.getMinBufferSize(OpusAudioParams.getInstance().getSampleRate(), AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        _audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, OpusAudioParams.getInstance().getSampleRate(),
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                _audioPlayBufferSize, AudioTrack.MODE_STREAM);
        // Mono decoder with 960-sample frames, which is 20 ms at the default 48000 Hz. Its bitrate
        // comes from the audio level through OpusWavHeader: 8000 for LOW, 24000 for HIGH and 16000
        // otherwise.
        _opusDecoder = new OpusDecoder(_context, OpusAudioParams.getInstance().getSampleRate(), 1, 960, new OpusWavHeader().getBitRate());
    }

    public void startPlayback(OpusAudioControl ctx, String filePath) {
        // A running playback is ended through endPlayback, so its listener is not told of this
        // stop.
        if (_playbackThread.isAlive()) {
            endPlayback();
        }
        _state = STATE_NONE;
        try {
            // filePath is resolved under a "BrilaTro" folder in Constants.ROOT_DIR.
            File serverPath = new File(Constants.ROOT_DIR, "BrilaTro");
            File file = new File(serverPath, filePath);
            if (!file.exists()) {
                throw new FileNotFoundException("File does not exist, or it is not an opus file!");
            }

            // the audio track is released when the player is destroyed, so set it up again
            destroyPlayer();
            // Once destroyPlayer has released the track, _audioTrack is null, so this test passes
            // and both the track and the decoder are rebuilt for each start.
            if(_context == null || _audioTrack == null){
                initPlayer(ctx);
            }
            _audioTrack.play();
            _state = STATE_STARTED;

            // start a new thread to play audio data
            _playbackThread = new Thread(new PlaybackThread(), "OpusPlay Thread");
            _playbackThread.start();
        } catch (Exception e) {
            Log.e(Globals.LOG_TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();

            if(_completionListener != null) {
                _completionListener.onCompletion(true);
            }

            destroyPlayer();
        }
    }

    /**
     * Runs on the playback thread and returns at once unless a start has set STATE_STARTED. When
     * the loop ends the decoder is closed and the listener hears isError, which is true only after
     * a read failure.
     */
    protected void readAudioDataFromFile(){
        if (_state == STATE_STARTED) {
            short[] sData = new short[_bufferSize];
            boolean isEnded = false;
            boolean isError = false;

            while (_state != STATE_NONE) {
                switch (_state) {
                    // While paused the loop keeps cycling without reading, so the decoder stays
                    // where it was until the state changes.
                    case STATE_PAUSED:
                        // should wait...
                        break;

                    case STATE_STARTED:
                        _libLock.lock();
                        int decodedDataSize = 0;
                        try {
                            decodedDataSize = _opusDecoder.read(sData);
                        } catch (IOException e) {
                            Log.e(Globals.LOG_TAG, e.getLocalizedMessage(), e);
                            // Unlocked here because the break leaves the case without reaching the
                            // unlock below; isEnded then ends the loop as well.
                            _libLock.unlock();
                            isEnded = true;
                            isError = true;
                            break;
                        }
                        _libLock.unlock();

                        // A read of zero samples is taken as the end of the data; any other count
                        // is written as that many 16-bit samples.
                        if(decodedDataSize != 0){
                            _audioTrack.write(sData, 0, decodedDataSize);
                            _audioTrack.flush();
                        } else {
                            isEnded = true;
                        }

                        break;
                }
                if (isEnded) {
                    break;
                }

            }

            try {
                _opusDecoder.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // When the loop ended by itself the state is still STARTED, so it is reset; isPlaying
            // then reports false and the next start can proceed.
            if (_state != STATE_NONE) {
                _state = STATE_NONE;
            }

            if(_completionListener != null) {
                _completionListener.onCompletion(isError);
            }
        }
    }


    class PlaybackThread implements Runnable {
        @Override
        public void run() {
            readAudioDataFromFile();
        }
    }

    /**
     * Pauses the track and moves the loop into its idle case; only a started player is paused, and
     * isPlaying reports false while paused.
     */
    public void pausePlayback() {
        if (_state == STATE_STARTED) {
            _audioTrack.pause();
            _state = STATE_PAUSED;
        }
    }

    public void stopPlayback() {
        // STATE_NONE makes the loop exit after its current read, close the decoder and call any
        // listener before the thread dies, which the wait below depends on.
        _state = STATE_NONE;

        // make sure the playback thread here is dead, then we destroy the player.
        while(_playbackThread.isAlive()) {
          //wait
        }

        Thread.yield();
        destroyPlayer();
    }

    /**
     * Pauses, flushes and releases the track and clears the field, so the next start builds a new
     * track; the decoder is left as it is.
     */
    private void destroyPlayer() {
        try {
            if(_audioTrack != null) {
                _audioTrack.pause();
                _audioTrack.flush();
                _audioTrack.release();
                _audioTrack = null;
            }
        } catch (Exception e) {
            Log.e(Globals.LOG_TAG, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    public boolean isPlaying(){
        if (_state==STATE_STARTED){
            return  true;
        } else {
            return false;
        }
    }

    public void release() {
        if (_state != STATE_NONE) {
            stopPlayback();
        }
    }

    // ---- Driven by OpusAudioEngine: the packets come from the engine's PcmFile, from its
    // position on, and the file is named by its own path.

    public interface PlaybackListener {
        void onCompletion(boolean stopped);
    }

    private PcmFile _pcmFile = null;

    /** The end of a playback is told on the main thread, as the engine's listeners expect. */
    public void setCompletionListener(final PlaybackListener listener) {
        // The Handler is bound to the main looper, so this can be called from any thread; each
        // completion is posted there with isError passed on as stopped.
        final Handler main = new Handler(Looper.getMainLooper());
        setCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(final boolean isError) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompletion(isError);
                    }
                });
            }
        });
    }

    /**
     * Keeps the engine's PcmFile so that play can tell when the engine's decoder changes. The
     * track and decoder use AudioSettings' sample rate and frames of _bufferSize samples.
     */
    public void init(OpusAudioEngine engine) {
        _pcmFile = engine.decoder;
        int sampleRate = AudioSettings.getInstance().getSampleRate();
        _audioPlayBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        _audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                _audioPlayBufferSize, AudioTrack.MODE_STREAM);
        _opusDecoder = new OpusDecoder(_pcmFile, sampleRate, 1, _bufferSize, new BitrateSource().getBitrate());
    }

    /** Plays the file from its position on. */
    public void play(OpusAudioEngine engine, String filePath) {
        try {
            if (!new File(filePath).exists()) {
                throw new FileNotFoundException("File does not exist: " + filePath);
            }
            if (_playbackThread.isAlive()) {
                endPlayback();
            }
            destroyPlayer();
            // Init also runs when the engine hands over a different PcmFile; after destroyPlayer
            // the track is null, so each play rebuilds both.
            if (_pcmFile != engine.decoder || _audioTrack == null) {
                init(engine);
            }
            _audioTrack.play();
            _state = STATE_STARTED;
            _playbackThread = new Thread(new PlaybackThread(), "OpusPlay Thread");
            _playbackThread.start();
        } catch (Exception e) {
            Log.e(Globals.LOG_TAG, String.valueOf(e.getMessage()));
            if (_completionListener != null) {
                _completionListener.onCompletion(true);
            }
            destroyPlayer();
        }
    }

    /**
     * Ends the playback where it is, without telling the listener: the file keeps its position,
     * from which play goes on.
     */
    public void pause() {
        // Unlike pausePlayback, this ends the playback thread and releases the track, so the next
        // play builds a new track and decoder.
        endPlayback();
    }

    /**
     * The listener is taken away while stopPlayback runs. Because stopPlayback returns only after
     * the playback thread has ended, that thread's final completion call finds no listener. The
     * old listener is then put back for the next playback.
     */
    private void endPlayback() {
        OnCompletionListener listener = _completionListener;
        _completionListener = null;
        stopPlayback();
        _completionListener = listener;
    }

    /**
     * Unlike pause, the listener stays in place and hears of the end with isError false, unless a
     * read failed.
     */
    public void stop() {
        stopPlayback();
    }

    public void stopIfActive() {
        release();
    }
}
