package app.transaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads an Opus recording as the server takes it: a RIFF/WAVE header (format 0xE00D, the layout
 * the Recorder's OpusWavHeader writes) followed by the recording's Opus packets in the order its
 * ".trans" edit log puts them. Without a log, the ".data" file is read as it lies.
 */
public class OpusInputStream extends InputStream {

    /** The recorder's medium level: 16 kHz mono at 16000 bps, 40-byte packets of 20 ms. */
    private static final int SAMPLE_RATE = 16000;
    private static final int BITRATE = 16000;
    private static final int BLOCK_ALIGN = 40;

    private final RandomAccessFile data;
    private final TransactionLog log;
    private final long length;
    private final byte[] header;
    private long position;

    public OpusInputStream(OpusConfig config) throws IOException {
        String path = PathUtil.normalizePath(config.getPath());
        data = new RandomAccessFile(path, "r");
        if (new java.io.File(TransactionLog.addTransExtension(path)).exists()) {
            log = new TransactionLog();
            log.openWithLength(path, data.length());
            length = log.computeSize();
        } else {
            log = null;
            length = data.length();
        }
        header = buildHeader(length);
    }

    private static byte[] buildHeader(long dataLength) {
        ByteBuffer b = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (dataLength + 48));
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII)).put("fmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(28).putShort((short) 0xE00D).putShort((short) 1).putInt(SAMPLE_RATE);
        b.putInt(BITRATE / 8).putShort((short) BLOCK_ALIGN).putShort((short) 0);
        b.putShort((short) 10).putShort((short) 10).putInt(BITRATE).putInt(SAMPLE_RATE);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataLength);
        return b.array();
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (count == 0) {
            return 0;
        }
        if (position < header.length) {
            int n = (int) Math.min(count, header.length - position);
            System.arraycopy(header, (int) position, buffer, offset, n);
            position += n;
            return n;
        }
        long at = position - header.length;
        if (at >= length) {
            return -1;
        }
        long source = at;
        long left = length - at;
        if (log != null) {
            // The record holding this offset says where its bytes lie in the .data file.
            TransactionRecord record = log.findRecordAt(at);
            source = record.getSourceOffset() + (at - record.getOffset());
            left = record.getOffset() + record.getLength() - at;
        }
        data.seek(source);
        int n = data.read(buffer, offset, (int) Math.min(count, left));
        if (n > 0) {
            position += n;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        data.close();
        if (log != null) {
            log.reset();
        }
    }
}
