package com.brilatro.android.host;

import android.media.AudioSystem;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioSystem;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's audio hardware and codecs under Robolectric, which has none: a
 * microphone that delivers a tone in real time (AudioRecord), an AMR-NB encoder behind
 * MediaRecorder that writes 12.2 kbit/s frames for the time recorded, a media player that knows
 * the duration of AMR files, a 48000 Hz output sample rate and a speaker that counts what it
 * plays. Tests call install() and list AudioDevice.Recorder, Output and Speaker in
 * @Config(shadows = ...).
 */
public class AudioDevice {
    /** AMR-NB 12.2 kbit/s: frame header byte, frame size, one frame per 20 ms. */
    public static final int AMR_FRAME_HEADER = 0x3C;
    public static final int AMR_FRAME_BYTES = 32;
    public static final int AMR_HEADER_BYTES = 6;

    /** Payload byte of the frames the next take writes, so tests can tell takes apart. */
    public static volatile byte takeMark = 1;

    private static final Map<DataSource, Integer> durations = new HashMap<>();

    /** Samples played through AudioTrack since install(), and the loudest of them. */
    public static volatile long samplesPlayed;
    public static volatile int peakPlayed;

    public static void install() {
        takeMark = 1;
        samplesPlayed = 0;
        peakPlayed = 0;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long next = 0;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                // 48000 samples a second: wait until this many samples have been "spoken"
                long now = System.nanoTime();
                if (next < now) {
                    next = now;
                }
                next += size * 1_000_000_000L / 48000;
                long wait = (next - now) / 1_000_000;
                if (wait > 0) {
                    try {
                        Thread.sleep(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                for (int i = 0; i < size; i++) {
                    buf[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 48000.0));
                }
                return size;
            }
        });
        DataSource.setFileDescriptorTransform(AudioDevice::keyFor);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            Integer ms = durations.get(ds);
            return new ShadowMediaPlayer.MediaInfo(ms == null ? 0 : ms, 0);
        });
    }

    /** Reads the AMR file behind a descriptor and remembers its duration under the key. */
    private static String keyFor(FileDescriptor fd, long offset) {
        long size = 0;
        try {
            FileChannel ch = new FileInputStream(fd).getChannel();
            size = ch.size();
        } catch (IOException e) {
            size = 0;
        }
        String key = "fd:" + System.identityHashCode(fd) + ":" + offset + ":" + size;
        durations.put(DataSource.toDataSource(key), amrDurationMillis(size));
        return key;
    }

    public static int amrDurationMillis(long fileSize) {
        return (int) Math.max(0, (fileSize - AMR_HEADER_BYTES) / AMR_FRAME_BYTES * 20);
    }

    /** MediaRecorder with an AMR-NB encoder: stop() writes the frames for the time since start(). */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            startedAt = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            int frames = (int) Math.max(1, (System.currentTimeMillis() - startedAt) / 20);
            try (FileOutputStream out = new FileOutputStream(new File(getOutputPath()))) {
                out.write("#!AMR\n".getBytes("US-ASCII"));
                byte[] frame = new byte[AMR_FRAME_BYTES];
                java.util.Arrays.fill(frame, takeMark);
                frame[0] = (byte) AMR_FRAME_HEADER;
                for (int i = 0; i < frames; i++) {
                    out.write(frame);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The audio output runs at 48000 Hz. */
    @Implements(value = AudioSystem.class, isInAndroidSdk = false)
    public static class Output extends ShadowAudioSystem {
        @Implementation
        protected static int getPrimaryOutputSamplingRate() {
            return 48000;
        }
    }

    /** The speaker: 16-bit PCM written to an AudioTrack is counted as played. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            for (int i = offset; i < offset + size; i++) {
                peakPlayed = Math.max(peakPlayed, Math.abs(data[i]));
            }
            samplesPlayed += size;
            return size;
        }
    }
}
