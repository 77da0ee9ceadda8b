package com.brilatro.android.audioengine.audioFile.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Utility for turning raw byte buffers into lists for IAudioStream.write(List<Byte>).
 */
public class AudioStreamUtil {

    // copies the first occupiedLength bytes of the array into a list of boxed bytes
    public static List<Byte> returnByteArrayAsList(byte[] inArr, int occupiedLength) {
        int i = 0;
        Byte[] buffer = new Byte[occupiedLength];
        for(Byte value:inArr) {
            if(i >= occupiedLength)
                break;
            buffer[i++] = value;
        }
        // Arrays.asList returns a fixed-size list backed by buffer. If occupiedLength exceeds
        // inArr.length, the extra entries stay null.
        List<Byte> bufferList = Arrays.asList(buffer);
        return bufferList;
    }
}
