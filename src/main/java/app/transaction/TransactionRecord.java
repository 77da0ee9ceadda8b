/*
 * Holds one mapping from an output offset to a source offset over a length, together with its save
 * mode, and writes itself to a store as a UTF-16LE text line. writeHeader writes the source
 * offset, output offset and mode ordinal, each followed by a comma, and marks the record OPEN.
 * writeRecordLength or writeEmptyLength then finishes the line with a length and CRLF and marks it
 * CLOSED.
 */
package app.transaction;

import java.io.IOException;
import java.util.Locale;

import com.brilatro.android.audioengine.AudioEngineTypes;
import app.storage.RandomAccessStore;

public class TransactionRecord {
    private long sourceOffset;
    private long offset;
    private long length;
    private AudioEngineTypes.SaveMode type;
    private RecordState state=RecordState.OPEN;

    public void writeRecordLength(RandomAccessStore store) throws IOException{
        String record=String.format(Locale.getDefault(),"%d\r\n",length);
        byte[] buffer=record.getBytes("UTF-16LE");
        store.write(buffer,0,buffer.length);
        state=RecordState.CLOSED;
    }
    public void writeEmptyLength(RandomAccessStore store) throws IOException {
        String record=String.format(Locale.getDefault(),"%d\r\n",0 );
        byte[] buffer=record.getBytes("UTF_16LE");
        store.write(buffer,0,buffer.length);
        state=RecordState.CLOSED;
    }

    public long getOffset() {
        return offset;
    }

    public long getSourceOffset() {
        return sourceOffset;
    }

    public long getLength() {
        return this.length;
    }

    public AudioEngineTypes.SaveMode getType() {
        return type;
    }

    public void writeHeader(RandomAccessStore store)throws IOException {
        String record=String.format(Locale.getDefault(),"%d,%d,%d,",
                sourceOffset,offset,type.ordinal());
        byte[] buffer=record.getBytes("UTF-16LE");
        store.write(buffer,0,buffer.length);
        this.state=RecordState.OPEN;
    }
    public TransactionRecord(long sourceOffset,long offset,long length, AudioEngineTypes.SaveMode type)
    {
        this.sourceOffset=sourceOffset;
        this.offset=offset;
        this.length=length;
        this.type=type;
    }

    public void setOffset(long offset) {
        this.offset=offset;
    }

    public void setSourceOffset(long offset) {
        this.sourceOffset=offset;
    }

    public void setLength(long pos) {
        this.length=pos;
    }

    /**
     * Copy constructor used when a record is split. It copies the state as well as the range
     * fields.
     */
    public TransactionRecord(TransactionRecord r) {
        sourceOffset=r.sourceOffset;
        offset=r.offset;
        length=r.length;
        type=r.type;
        state=r.state;
    }
}
