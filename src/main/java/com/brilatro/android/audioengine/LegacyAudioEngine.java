/*
 * Implements the engine with the platform MediaRecorder and MediaPlayer. record() captures
 * microphone audio into an AMR temp file. stop() then either renames that file onto the target or
 * passes both files and the recorded offset to the processor, and afterwards reloads the target
 * into the player. A single RecorderState is shared with callers and changed both by public calls
 * and by player callbacks, and setState reports each change to the listener. A busy flag makes
 * record, stop and play return -2 instead of re-entering, and the seeked flag keeps getPosition,
 * getDuration and seek away from the player until a seek has completed after each load.
 */
package com.brilatro.android.audioengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import com.brilatro.android.audioengine.AudioEngineTypes.RecorderState;
import com.brilatro.android.audioengine.AudioEngineTypes.SaveMode;
import com.brilatro.android.audioengine.AudioEngineTypes.State;
import com.brilatro.android.audioengine.AudioEngineTypes.StateListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *  @hide
 */
@SuppressWarnings("deprecation")
public class LegacyAudioEngine implements AudioEngine {
    /**
     * Path prefix for the temp recording; initRecorder appends ".amr" to it.
     */
    String baseName = null;
    String engineKey = null;
    File targetFile;
    File tempFile;
    /**
     * Returned by getState as the same object, so callers see every later update without asking
     * again.
     */
    RecorderState state = new RecorderState();
    /**
     * Set once a target has been prepared or found absent. Until then, the first prepare places
     * the cursor at the end of the file instead of at the stored position.
     */
    boolean prepared = false;
    public MediaRecorder recorder = null;
    public MediaPlayer player = null;

    public Context context = null;
    StateListener stateListener = null;

    RecordingAMRUtil processor = null;
    /**
     * Wall-clock milliseconds at which the current recorder started; stays -1 until the first
     * record().
     */
    long startTime = -1;

    /**
     * Duration of the loaded file when the recorder last started, in milliseconds.
     */
    int recordBaseDuration = 0;

    /**
     * Set while record, stop or play is running; the seek-complete listener also checks it before
     * changing the state.
     */
    boolean busy = false;
    /**
     * Cleared on every load and set only when a seek completes. While it is false, stored values
     * are used instead of querying the player.
     */
    boolean seeked = false;

    AudioManager audioManager = null;

    /**
     * Music-stream volume saved before the muted start/pause in onPrepared and restored right
     * after it.
     */
    int savedVolume = 0;

    /**
     * True while onPrepared runs, so getPosition uses the wall-clock formula instead of the player
     * during that time.
     */
    private boolean preparing = false;
    private String manufacturer = "";
    /**
     * Remembered so that record() can decide whether to route input through SCO.
     */
    private boolean bluetoothSco = false;

    /**
     * Create a audio engine object with sourceFile as the recording target
     *
     * @param context Context of the task running in
     * @param sourceFile Target file to record and play
     * @throws Exception
     */
    public LegacyAudioEngine(Context context, File sourceFile, String baseName, String engineKey) throws Exception {
        this.baseName = baseName;
        this.targetFile = sourceFile;
        this.engineKey = engineKey;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        savedVolume = currentVolume;

        this.context = context;
        processor = new RecordingAMRUtil(this.engineKey);

        // Player listeners and the processor must exist before this call. A missing target starts
        // empty at position 0 with prepared already true.
        initFile();
        state.state = State.STOPPED;
        manufacturer = getManufacturer();
    }

    @Override
    public AudioEngineTypes.RecorderState getState() {
        return state;
    }

    /**
     * Notifies the listener even when the new state equals the old one, passing the new state
     * first and the old state second.
     */
    public void setState(State newState) {
        State lastState = state.state;
        state.state = newState;
        if(stateListener != null) {
            stateListener.onStateChanged(newState, lastState);
        }
    }

    /**
     * isPlaying can throw IllegalStateException in some player states. Catching it lets release
     * still run and the field be set to null.
     */
    private void releasePlayer() {
        if(player != null) {
            try {
                if(player.isPlaying()) {
                    player.stop();
                }
            } catch(IllegalStateException e) {

            }

            player.release();
            player = null;
        }
    }

    /**
     * stop throws IllegalStateException when the recorder never started. Swallowing it keeps
     * release reachable.
     */
    private void releaseRecorder() {
        if(recorder != null) {
            try {
                recorder.stop();
            } catch(IllegalStateException e) {

            }

            recorder.release();
            recorder = null;
        }
    }

    private void clearBusy() {
        busy = false;
    }

    /**
     * A plain flag, not a lock: returns false when a guarded operation is already in progress, and
     * callers turn that into -2.
     */
    private boolean acquireBusy() {
        if(busy)
            return false;
        busy = true;
        return true;
    }

    /**
     * Uppercases the first letter after each run of whitespace and leaves every other character as
     * it is, so "foo bar" gives "Foo Bar" and "1abc" gives "1Abc". Null or empty input is returned
     * unchanged.
     */
    private static String capitalizeWords(String str){
        if(TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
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

    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnSeekCompleteListener(seekListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
    }

    /**
     * Builds a new recorder for each take and reuses the same temp path. The platform requires the
     * audio source, then the output format, then the encoder, with the output file set before
     * prepare.
     */
    private void initRecorder() {
        tempFile = new File(baseName + ".amr");

        recorder = new MediaRecorder();
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(tempFile.getAbsolutePath());
        recorder.setOnErrorListener(recorderErrorListener);
        recorder.setOnInfoListener(recorderInfoListener);
    }

    /**
     * Prepares synchronously from a file descriptor, which the platform allows to be closed once
     * setDataSource returns. When the target is missing, the player is only reset.
     */
    private void loadTargetFile() throws IOException {
        seeked = false;
        if(player != null) {
            if(player.isPlaying()) {
                player.stop();
            }
            // A reused player must be reset back to idle before it will accept a new data source.
            player.reset();
            if(targetFile.exists()) {
                File file = new File(targetFile.getAbsolutePath());
                FileInputStream fp = new FileInputStream(file);
                try {
                    player.setDataSource(fp.getFD());
                    player.prepare();
                } finally {
                    fp.close();
                }
            }
        }
    }

    private void initFile() throws IOException {
        if(targetFile.exists()) {
            if(player == null) {
                initPlayer();
            }
            loadTargetFile();
        } else {
            if(player == null) {
                initPlayer();
            }
            state.position = 0;
            state.duration = 0;
            prepared = true;
        }
    }

    /**
     * Switches to PROCESSING first, so getPosition keeps using the wall-clock formula while the
     * processor works with the target, the temp file and the offset in milliseconds.
     */
    private void insertRecording() throws IOException {
        setState(State.PROCESSING);
        processor.doInsert(targetFile, tempFile, state.offset);
    }

    private void overwriteRecording() throws IOException {
        setState(State.PROCESSING);
        processor.doOverwrite(targetFile, tempFile, state.offset);
    }

    /**
     * Moves the cursor to the end so that position equals duration once playback stops.
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            state.position = state.duration;
            setState(State.STOPPED);
        }
    };

    /**
     * Adopts the position the player actually reached. Unless a guarded operation is running, it
     * reports PLAYING or STOPPED from the player. Setting seeked last is what lets later reads
     * query the player.
     */
    MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            getManufacturer();
            state.position = player.getCurrentPosition();
            if(!busy) {
                setState(player.isPlaying() ? State.PLAYING : State.STOPPED);
            }
            seeked = true;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            int duration = 0;

            try {
                // Mutes the music stream around a start/pause warm-up, which is skipped for one
                // manufacturer name, and restores the saved volume afterwards. If any step throws,
                // the player is stopped instead.
                preparing = true;
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                if (!manufacturer.equalsIgnoreCase("Sony")) {
                    player.start();
                    player.pause();
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            }
            catch (Exception e) {
                player.stop();
            }

            // The state stays SEEKING until the seek started below completes.
            setState(State.SEEKING);

            duration = player.getDuration();
            // On first load the position starts at the end of the file
            if(!prepared) {
                state.position = duration;
            }
            // Example: a 12000 ms file loaded for the first time, with prepared false, seeks to
            // 12000. After a take saved at 5000 ms, with prepared true, it seeks to 5000.
            state.duration = duration;

            seeked = false;

            int position = state.position;
            player.seekTo(position);

            prepared = true;
            preparing = false;
        }
    };

    /**
     * Runs start/pause before a seek only when the manufacturer string equals the app's name
     * resource.
     */
    private void warmUpPlayer() {
        if(manufacturer.equalsIgnoreCase(context.getResources().getString(app.R.string.app_name))) {
            player.start();
            player.pause();
        }
    }

    /**
     * Returning true marks the error as handled, so the platform does not follow it with
     * onCompletion and the state stays ERROR.
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setState(State.ERROR);
            return true;
        }
    };

    MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return true;
        }
    };

    MediaRecorder.OnInfoListener recorderInfoListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {

        }
    };

    /**
     * Reports STOPPED without releasing the recorder; the next record or stop releases it.
     */
    MediaRecorder.OnErrorListener recorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            setState(State.STOPPED);
        }
    };

    private static String getManufacturer() {
        return capitalizeWords(Build.MANUFACTURER);
    }

    /**
     * Returns -2 when busy. Otherwise it starts a new take and leaves the state as RECORDING, with
     * offset and startTime set for the time-based position.
     */
    @Override
    public int record(boolean clearPlaced) throws IOException {
        if(acquireBusy() == false)
            return -2;

        try
        {
            // Already recording: busy is dropped so that stopRecording can take it and save the
            // current take first, and then busy is taken again.
            if(state.state == AudioEngineTypes.State.RECORDING) {
                clearBusy();
                stopRecording();
                acquireBusy();
            }

            releaseRecorder();
            initRecorder();

            // SCO is switched on only when A2DP is on and setBluetoothSco(true) was called; in
            // every other case it is turned off.
            if (audioManager.isBluetoothA2dpOn() && bluetoothSco) {
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
            } else {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }

            recorder.prepare();
            recorder.start();
            // startTime is taken before the 500 ms pause, so that pause counts toward the elapsed
            // recording time.
            startTime = System.currentTimeMillis();
            // Read while the state is not yet RECORDING, so this is the duration of the loaded
            // file, which INSERT mode later adds elapsed time to.
            recordBaseDuration = (int) getDuration();

            if(targetFile.exists()) {
                // Example: at 5000 ms with clearPlaced the offset is 4000. At 600 ms it would be
                // -400, which is clamped to 0.
                int offset = (int)getPosition();
                if(clearPlaced) {
                    offset -= 1000;
                }

                state.offset = offset;
                if(offset < 0) {
                    state.offset = 0;
                }
            } else {
                state.offset = 0;
            }
            try {
                Thread.sleep(500);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            // Until this point getPosition and getDuration still read stored or player values, not
            // the wall-clock ones.
            setState(State.RECORDING);
        }
        catch (IllegalStateException e) {
            // A recorder in the wrong state surfaces as AudioEngineException with ERROR_RECORDING;
            // IOExceptions are rethrown as they are.
            IOException ex = new AudioEngineException(
                    AudioEngineException.ERROR_RECORDING);
            throw ex;
        }
        catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            // Runs on every path, including after the nested stop, which handles busy on its own.
            clearBusy();
        }
        
        return 0;
    }

    /**
     * Foreground stop with no callback, so a prepared player is reloaded with the new file.
     */
    public int stopRecording() throws IOException {
        return stop(false, null);
    }

    @Override
    public void release() {
        releaseRecorder();
        releasePlayer();
    }

    @Override
    public void close() {

    }

    /**
     * Returns -2 when busy and 0 from RECORDING, PLAYING or STOPPED. Any other state returns -1
     * but still ends in STOPPED.
     */
    public int stop (boolean backgroundService, AudioEngineTypes.Callback callback) throws IOException
    {
        if(acquireBusy() == false)
            return -2;

        int err = -1;

        State lastState = state.state;
        if(lastState == State.RECORDING) {
            // Captured while the state is still RECORDING, so both values are the wall-clock end
            // of the take, before releaseRecorder finalizes the temp file.
            int position = (int) getPosition();
            state.duration = (int) getDuration();
            releaseRecorder();

            try {
            // For a first take, the temp file simply becomes the target. If the rename fails, the
            // state is set to ERROR and FileNotFoundException is thrown.
            if(!targetFile.exists()) {
                if(tempFile.renameTo(targetFile)) {
                    onRecordingSaved(true);
                } else {
                    setState(State.ERROR);
                    clearBusy();
                    IOException ex = new FileNotFoundException("File not found");
                    throw ex;
                }
            } else{
                SaveMode mode = state.saveMode;
                if(mode == SaveMode.OVERWRITE) {
                    overwriteRecording();
                } else if(mode == SaveMode.INSERT) {
                    insertRecording();
                }
            }

            // The processor step has changed the state to PROCESSING, so the end position captured
            // earlier is restored here.
            state.position = position;

            // Skipped for a background stop, which leaves the target unloaded and keeps the
            // duration computed while recording.
            if (prepared && !backgroundService) {
                loadTargetFile();
                state.duration = (int) getDuration();
            }
            err = 0;
            } catch(IOException e) {
                // Busy is cleared before rethrowing, but the state stays ERROR or PROCESSING
                // rather than STOPPED.
                clearBusy();
                throw e;
            }
        }
        else if(lastState == State.PLAYING) {
            player.pause();
            err = 0;
        }
        else if(lastState == State.STOPPED) {
            err = 0;
        }

        // The callback runs before the state becomes STOPPED and before busy is cleared.
        if(callback != null) {
            callback.onFinished();
        }
        setState(State.STOPPED);
        clearBusy();
        return err;
    }

    @Override
    public void setBluetoothSco(boolean enabled) {
        bluetoothSco = enabled;
        if(audioManager != null) {
            audioManager.setBluetoothScoOn(enabled);
            if(enabled) {
                audioManager.startBluetoothSco();
            } else {
                audioManager.stopBluetoothSco();
            }
        }
    }

    /**
     * Also writes the result back into state.duration.
     */
    @Override
    public long getDuration() {
        int duration = state.duration;
        int playerDuration = duration;
        if(player != null && seeked) {
            playerDuration = player.getDuration();
            if(playerDuration < 0) {
                playerDuration = 0;
            }
        }

        if(state.state == State.RECORDING) {
            if(state.saveMode == SaveMode.OVERWRITE) {
                // Example: offset 4000 ms, 3000 ms elapsed and a 10000 ms file gives 7000, which
                // is raised to 10000. In INSERT mode, a 10000 ms base plus 3000 ms gives 13000.
                duration = (int)(System.currentTimeMillis() - startTime + state.offset);

                if(duration < playerDuration) {
                    duration = playerDuration;
                }
            }
            else {
                duration = (int)(System.currentTimeMillis() - startTime + recordBaseDuration);
            }
        }

        state.duration = duration;
        return duration;
    }

    @Override
    public int play() throws IOException {
        if(acquireBusy() == false)
            return -2;

        if(!targetFile.exists()) {
            clearBusy();
            IOException ex = new AudioEngineException(AudioEngineException.FILE_NOT_FOUND);
            throw ex;
        }
        player.start();
        setState(State.PLAYING);
        clearBusy();
        return 0;
    }

    /**
     * Example: with a duration of 8000, seek(9500) targets 8000 and seek(-20) targets 0.
     */
    @Override
    public void seek(final int pos) {
        long duration = getDuration();
        long position = pos;
        if(position > duration) {
            position = duration;
        }
        if(position < 0) {
            position = 0;
        }
        setState(State.SEEKING);

        // Before the first completed seek after a load, the player is not moved. The state stays
        // SEEKING until the pending seek from onPrepared completes.
        if(seeked) {
            warmUpPlayer();
            player.seekTo((int) position);
        }
    }

    @Override
    public long getPosition() {
        State currentState = state.state;
        // Example: an offset of 4000 with 2500 ms elapsed gives 6500 ms.
        if(currentState == State.RECORDING || currentState == State.PROCESSING || preparing) {
            state.position = (int) (System.currentTimeMillis() - startTime + state.offset);
        } else {
            // Without a completed seek, the last stored position is returned unchanged.
            if (seeked) {
                if (player != null) {
                    state.position = player.getCurrentPosition();
                }
                else if(!prepared) {
                    state.position = 0;
                }
                else {
                    state.position = 0;
                }
            }
        }
        return state.position;
    }

    @Override
    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * Empty hook that stop calls with true after a first take is renamed onto the target;
     * subclasses can override it.
     */
    public void onRecordingSaved(boolean result) {

    }
}
