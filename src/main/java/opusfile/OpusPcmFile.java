package opusfile;

import com.brilatro.android.audioengine.AudioEngineTypes;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.transaction.TransactionLog;
import app.transaction.TransactionRecord;
import pcm.PcmFile;

/**
 * The current app's Opus recording: the packets of every take are appended to the ".data" file,
 * and the edit log beside it (the base name with ".trans", as the task's file handling names it)
 * says where each take lies in the recording. OpusInputStream reads the same pair for the upload.
 */
public class OpusPcmFile implements PcmFile {

    private RandomAccessFile data;
    private TransactionLog log;
    private long position;
    private long take;

    @Override
    public synchronized void open(String path) throws IOException {
        data = new RandomAccessFile(path, "rw");
        log = new TransactionLog();
        // The log's own path gets ".trans" added: "x.data" keeps its log in "x.trans".
        log.openWithLength(path.endsWith(".data") ? path.substring(0, path.length() - 5) : path, data.length());
        position = 0;
    }

    @Override
    public void create(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
            file.setLength(0);
        }
        open(path);
    }

    @Override
    public synchronized boolean isOpen() {
        return data != null;
    }

    @Override
    public synchronized void close() throws IOException {
        if (data != null) {
            data.close();
            log.reset();
            data = null;
        }
        position = 0;
    }

    @Override
    public synchronized long getLength() {
        return log == null ? 0 : log.computeSize();
    }

    @Override
    public synchronized long getPosition() {
        return position;
    }

    @Override
    public synchronized long seek(long position) {
        this.position = position;
        return position;
    }

    @Override
    public synchronized int read(byte[] buffer) throws IOException {
        TransactionRecord record = log.findRecordAt(position);
        if (record == null) {
            return 0;
        }
        long left = record.getOffset() + record.getLength() - position;
        data.seek(record.getSourceOffset() + (position - record.getOffset()));
        int read = data.read(buffer, 0, (int) Math.min(buffer.length, left));
        if (read <= 0) {
            return 0;
        }
        position += read;
        return read;
    }

    @Override
    public synchronized void record(AudioEngineTypes.SaveMode mode) throws IOException {
        take = 0;
        log.startRecord(data.length(), position, mode);
    }

    @Override
    public synchronized void write(byte[] buffer) throws IOException {
        data.seek(data.length());
        data.write(buffer);
        log.extendPending(buffer.length);
        take += buffer.length;
        position += buffer.length;
    }

    /** A take with no packet is logged with length 0, which leaves the recording as it was. */
    @Override
    public synchronized void stop() throws IOException {
        if (log.isRecording()) {
            if (take > 0) {
                log.endRecord();
            } else {
                log.commit();
            }
        }
    }
}
