package com.brilatro.android.audioengine.opus;

import io.github.jaredmdobson.concentus.OpusException;

import java.io.IOException;

import pcm.PcmFile;

/**
 * Reads the fixed-size Opus packets that OpusEncoder wrote from the audio stream of an
 * OpusAudioControl (or of OpusAudioEngine's PcmFile), from its current position on, and decodes
 * them to 16-bit PCM.
 */
public class OpusDecoder {

    private OpusAudioControl _context;
    private PcmFile _file;
    private io.github.jaredmdobson.concentus.OpusDecoder _decoder;
    private int _frameSize;
    private byte[] _packet;

    public OpusDecoder(OpusAudioControl context, int sampleRate, int channels, int frameSize, int bitrate) {
        _context = context;
        _frameSize = frameSize;
        _packet = new byte[(int) ((long) bitrate * frameSize / sampleRate / 8)];
        try {
            _decoder = new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, channels);
        } catch (OpusException e) {
            throw new UnsupportedOperationException("Opus decoder: " + e.getMessage(), e);
        }
    }

    public OpusDecoder(PcmFile file, int sampleRate, int channels, int frameSize, int bitrate) {
        this((OpusAudioControl) null, sampleRate, channels, frameSize, bitrate);
        _file = file;
    }

    /**
     * Decodes the next packet into pcm.
     * @return the number of samples per channel decoded, 0 at the end of the stream
     */
    public int read(short[] pcm) throws IOException {
        int filled = 0;
        // The stream hands out at most one recorded piece at a time, so a packet may take two reads.
        while (filled < _packet.length) {
            byte[] part = new byte[_packet.length - filled];
            int read = _file != null ? _file.read(part) : _context.audioStream.read(part);
            if (read <= 0) {
                break;
            }
            System.arraycopy(part, 0, _packet, filled, read);
            filled += read;
        }
        if (filled < _packet.length) {
            return 0;
        }
        try {
            return _decoder.decode(_packet, 0, _packet.length, pcm, 0, _frameSize, false);
        } catch (OpusException e) {
            throw new IOException("Opus decoder: " + e.getMessage(), e);
        }
    }

    /**
     * The player keeps this decoder for its next playback, so closing only resets the codec's
     * state.
     */
    public void close() throws IOException {
        _decoder.resetState();
    }
}
