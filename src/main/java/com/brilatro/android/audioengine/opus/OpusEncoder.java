package com.brilatro.android.audioengine.opus;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.IOException;

import pcm.PcmFile;

/**
 * Encodes 16-bit PCM frames to Opus at a constant bit rate and appends each packet to the audio
 * stream of an OpusAudioControl. Every packet has the same size, bitrate / 8 bytes per second of
 * audio (60 bytes for a 20 ms frame at 24000 bps), so byte offsets in the stream map straight to
 * times. The codec itself is Concentus, a pure-Java Opus. OpusAudioEngine's recorder hands it the
 * engine's PcmFile instead.
 */
public class OpusEncoder {

    private OpusAudioControl _context;
    private PcmFile _file;
    private io.github.jaredmdobson.concentus.OpusEncoder _encoder;
    private int _frameSize;
    private byte[] _packet;

    /**
     * @param frameSize samples per channel in one frame, e.g. 960 at 48000 Hz for 20 ms
     * @throws UnsupportedOperationException when Opus cannot work at this sample rate (it takes
     *             8000, 12000, 16000, 24000 or 48000 Hz) or frame size
     */
    public OpusEncoder(OpusAudioControl context, int sampleRate, int channels, int frameSize, int bitrate) {
        _context = context;
        _frameSize = frameSize;
        _packet = new byte[(int) ((long) bitrate * frameSize / sampleRate / 8)];
        try {
            _encoder = new io.github.jaredmdobson.concentus.OpusEncoder(sampleRate, channels,
                    OpusApplication.OPUS_APPLICATION_VOIP);
        } catch (OpusException e) {
            throw new UnsupportedOperationException("Opus encoder: " + e.getMessage(), e);
        }
        _encoder.setBitrate(bitrate);
        _encoder.setUseVBR(false);
    }

    public OpusEncoder(PcmFile file, int sampleRate, int channels, int frameSize, int bitrate) {
        this((OpusAudioControl) null, sampleRate, channels, frameSize, bitrate);
        _file = file;
    }

    /**
     * Encodes one frame of frameSize samples and writes the packet to the stream.
     */
    public void write(short[] pcm) throws Exception {
        int size = _encoder.encode(pcm, 0, _frameSize, _packet, 0, _packet.length);
        if (size != _packet.length) {
            throw new IOException("Opus encoder: packet of " + size + " bytes, expected " + _packet.length);
        }
        if (_file != null) {
            _file.write(_packet);
        } else {
            _context.audioStream.write(_packet);
        }
    }

    /**
     * Nothing is held open here: the stream is flushed when the recorder stops it.
     */
    public void close() throws IOException {
        _encoder = null;
    }
}
