package app.transaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

/**
 * Reads an Opus recording as the server takes it: a RIFF/WAVE header (format 0xE00D, from
 * OpusWavHeader at the sample rate and level the engine records with) followed by the recording's
 * Opus packets in the order its ".trans" edit log puts them. Without a log, the ".data" file is
 * read as it lies.
 */
public class OpusInputStream extends InputStream {

    private final RandomAccessFile data;
    private final TransactionLog log;
    private final long length;
    private final byte[] header;
    private long position;

    public OpusInputStream(OpusConfig config) throws IOException {
        String path = PathUtil.normalizePath(config.getPath());
        data = new RandomAccessFile(path, "r");
        try {
            // The log lies beside the data under the base name: "x.data" has "x.trans".
            String base = path.endsWith(".data") ? path.substring(0, path.length() - 5) : path;
            if (new java.io.File(TransactionLog.addTransExtension(base)).exists()) {
                log = new TransactionLog();
                log.openWithLength(base, data.length());
                length = log.computeSize();
            } else {
                log = null;
                length = data.length();
            }
            header = new OpusWavHeader().getWavHeaderParams(length, 1);
        } catch (IOException | RuntimeException e) {
            try {
                data.close();
            } catch (IOException suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
    }

    /** The length of the whole stream: the header and the audio as the log lays it out. */
    public long length() {
        return header.length + length;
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
