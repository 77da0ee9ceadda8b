/*
 * Builds the 56-byte little-endian WAVE header for Opus data, a RIFF chunk whose fmt chunk is
 * extended with extra size, complexity, bitrate and original sample rate fields. Byte rate, block
 * align and bitrate are picked by the audio level in OpusAudioParams, and the header uses the
 * values taken when the object was built. getWavHeaderParams stores the data length, recomputes
 * the chunk size and appends the fields in order while counting _headerSize. getWavHeaderSize and
 * getSubchunk2SizePosition read that count, so they give 0 and -4 until a header has been built.
 */
package com.brilatro.android.audioengine.opus.utils;

import android.util.Log;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.IAudioStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OpusWavHeader {

    private String _chunkID = "RIFF"; // 4
    private String _format = "WAVE"; // 4
    private String _subChunk1ID = "fmt "; // 4
    private int _subChunk1Size = 28; // 4
    private int _audioFormat = 0xE00D; //2
    private String _subChunk2ID = "data"; // 4
    private int _subChunk2Size = 0; //4
    private int _chunkSize;
    private int _bitsPerSample = 0; 
    private long _byteRateLow = 1000;
	private long _byteRateMedium = 2000;
	private long _byteRateHigh = 3000;
    private long _byteRate; //4
    private int _blockAlignLow = 20;
    private int _blockAlignMedium = 40;
    private int _blockAlignHigh = 60;
    private int _blockAlign; //2 
    private int _extraSize = 10; //2
    private int _complexity = 10; //2
    private int _bitrateLow = 8000;
	private int _bitrateMedium = 16000;
	private int _bitrateHigh = 24000;
    private int _bitrate; //4
    private int _originalSampleRate = 0; //4
    private int _headerSize = 0;

    public OpusWavHeader() {
        _chunkSize = calculateChunkSize();
        _byteRate = getByteRate();
        _blockAlign = getBlockAlign();
        _bitrate = getBitRate();
    }
    
    /**
     * LOW and HIGH get their own values, and any other level, null included, falls to the medium
     * one; the two methods below follow the same rule.
     */
    private long getByteRate(){
    	if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.LOW){
    		return this._byteRateLow;
    	}
    	else if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.HIGH){
    		return this._byteRateHigh;
    	}
    	else{
    		return this._byteRateMedium;
    	}
    }
    
    private int getBlockAlign(){
    	if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.LOW){
    		return this._blockAlignLow;
    	}
    	else if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.HIGH){
    		return this._blockAlignHigh;
    	}
    	else{
    		return this._blockAlignMedium;
    	}
    }
    
    /**
     * Reads the level afresh on each call, unlike the _bitrate field written into the header,
     * which keeps the value from construction.
     */
    public int getBitRate(){
    	if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.LOW){
    		return this._bitrateLow;
    	}
    	else if(OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.HIGH){
    		return this._bitrateHigh;
    	}
    	else{
    		return this._bitrateMedium;
    	}
    }

    public void writeWavHeader(IAudioStream audioStream, long totalAudioLen, int numChannel) throws Exception {
        byte[] wavHeader = getWavHeaderParams(totalAudioLen, numChannel);
        audioStream.write(wavHeader);
    }

    public void writeWavHeader(DataOutputStream dos, long totalAudioLen, int numChannel) throws IOException {
        byte[] wavHeader = getWavHeaderParams(totalAudioLen, numChannel);
        dos.write(wavHeader, 0, wavHeader.length);
    }

    public byte[] getWavHeaderParams(long totalAudioLen, int numChannel) throws IOException {
        List<byte[]> wavHead = new ArrayList<byte[]>();

        // data length only, the header is not counted
        _subChunk2Size = (int) totalAudioLen;
        _chunkSize = calculateChunkSize();

        // WAV head
        // RIFF WAVE
        wavHead.add(_chunkID.getBytes()); // 0 - 3 RIFF
        _headerSize = 4;

        wavHead.add(intToByteArray(_chunkSize)); // 4 - 7 chunkSize
        _headerSize += 4;

        wavHead.add(_format.getBytes()); // 8 - 11 format
        _headerSize += 4;

        wavHead.add(_subChunk1ID.getBytes()); // 12 - 15 subChunkID
        _headerSize += 4;

        wavHead.add(intToByteArray(_subChunk1Size)); // 16 - 19 subChunk1Size
        _headerSize += 4;

        wavHead.add(shortToByteArray((short) _audioFormat)); // 20 - 21 audioFormat
        _headerSize += 2;

        wavHead.add(shortToByteArray((short) numChannel)); // 22 - 23 channels
        _headerSize += 2;

        wavHead.add(intToByteArray(OpusAudioParams.getInstance().getSampleRate())); // 24 - 27 sampleRate
        _headerSize += 4;

        wavHead.add(intToByteArray((int) _byteRate)); // 28 - 31 byteRate
        _headerSize += 4;

        wavHead.add(shortToByteArray((short) _blockAlign)); // 32 - 33 blockAlign
        _headerSize += 2;

        wavHead.add(shortToByteArray((short) _bitsPerSample)); // 34 - 35 bitsPerSample
        _headerSize += 2;
        
        wavHead.add(shortToByteArray((short) _extraSize)); // 36 - 37 extra size
        _headerSize += 2;
        
        wavHead.add(shortToByteArray((short) _complexity)); // 38 - 39 complexity
        _headerSize += 2;
        
        wavHead.add(intToByteArray(_bitrate)); // 40 - 43 bitrate
        _headerSize += 4;

        wavHead.add(intToByteArray(_originalSampleRate)); // 44 - 47 original sample rate
        _headerSize += 4;
        
        wavHead.add(_subChunk2ID.getBytes()); // 48 - 51 data
        _headerSize += 4;
        
        wavHead.add(intToByteArray(_subChunk2Size)); // 52 - 55 subChunk2Size
        _headerSize += 4;
     
        return listToByteArray(wavHead);
    }

    private byte[] listToByteArray(List<byte[]> listBuffer) {
        // Sized from _headerSize, which matches the total of the pieces only because each add
        // above is paired with its increment; each 4-character ID must encode to 4 bytes.
        byte[] buffer = new byte[_headerSize];

        int i = 0;
        for (byte[] arr : listBuffer) {
            for (byte b : arr) {
                buffer[i++] = b;
            }
        }

        return buffer;
    }

    /**
     * Little-endian order, so 24000 (0x5DC0) becomes C0 5D 00 00.
     */
    public byte[] intToByteArray(int f) {
        byte[] b = new byte[4];
        b[0] = (byte) (f & 0xFF);
        b[1] = (byte) (f >> 8 & 0xFF);
        b[2] = (byte) (f >> 16 & 0xFF);
        b[3] = (byte) (f >> 24 & 0xFF);
        return b;
    }

    public byte[] shortToByteArray(short s) {
        byte b[] = new byte[2];

        b[0] = (byte) (s & 0xFF);
        // The short is widened to an int with its sign, and the mask keeps bits 8 to 15, so the
        // audio format -8179 (0xE00D as a short) is written as 0D then E0.
        b[1] = (byte) (s >>> 8 & 0xFF);

        return b;
    }

    /**
     * Returns 0 before any header is built, and logs whenever the count is not the expected 56.
     */
    public int getWavHeaderSize() {
        if (_headerSize != 56) {
            Log.i(Globals.LOG_TAG, "Verify the Wav Header Size since the value is not 56 !");
        }
        return _headerSize;
    }
    
    public int calculateChunkSize(){
    	// This is 48 plus the data length, the whole header plus data minus the 8 bytes of RIFF ID
    	// and size; for 1000 data bytes it gives 1048.
    	return (_subChunk1Size + 8) + 4 + (_subChunk2Size + 8);
    }

    // Byte offset of the chunk size field in the header
    public int getChunkSizePosition(){
    	return 4;
    }
    
    // Byte offset of the subchunk2 size field in the header
    public int getSubchunk2SizePosition(){
    	// For the 56-byte header this gives 52, the start of its last four bytes.
    	if(_headerSize != 56){
    		Log.i(Globals.LOG_TAG, "Verify the Wav Header Size since it's not 56 !");
    	}
    	
    	return _headerSize - 4;
    }
}
