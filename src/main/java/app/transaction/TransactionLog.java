/*
 * Keeps an ordered list of records that map ranges at output offsets to ranges at source offsets,
 * and mirrors each record to a UTF-16LE text store as a line of source offset, output offset, mode
 * ordinal and length. openWithLength reads an existing store and rebuilds the list through
 * insertRecord, then checks that the records are contiguous. While recording, startRecord writes a
 * header and creates a pending record, extendPending grows it, and endRecord writes its length and
 * merges it into the list, whereas commit writes a zero length and drops it. computeSize sums the
 * lengths, caching the total until the list changes.
 */
package app.transaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.brilatro.android.audioengine.AudioEngineTypes;
import app.storage.RandomAccessStore;
import app.storage.StoreFactory;

public class TransactionLog {
    private StoreFactory storeFactory;
    /**
     * Kept ordered by offset, with each record starting where the previous one ends;
     * validateRecords checks this after a load.
     */
    private List<TransactionRecord>records;
    /**
     * Record being written between startRecord and endRecord or commit, and null otherwise.
     * extendPending, commit and endRecord dereference it, so each needs a prior startRecord.
     */
    private TransactionRecord pending;
    private RandomAccessStore store;
    private boolean recording=false;
    /**
     * Length of the covered data, set by openWithLength. It fills in the length of a loaded record
     * that was stored without one.
     */
    private long endOffset;
    /**
     * Extra size contributed by the pending record, recomputed on every computeSize call.
     */
    private long pendingDelta =0;
    private long size =0;
    /**
     * True when the cached size no longer matches the record list. It starts true so the first
     * computeSize sums the list.
     */
    private boolean sizeDirty =true;
    /**
     * Appends the suffix only when it is missing, so calling this twice on "a/b" still yields
     * "a/b.trans".
     */
    public static String addTransExtension(String path)
    {
        if ( !path.endsWith(".trans"))
        {
            path+=".trans";
        }
        return path;
    }

    /**
     * Opens stores through a DefaultStoreFactory.
     */
    public TransactionLog()
    {
        this(new DefaultStoreFactory());
    }

    /**
     * Writes the number as decimal text followed by a bare LF, encoded as UTF-16LE like the rest
     * of the store.
     */
    private void writeLength(long stopOffset)throws IOException
    {
        String s=String.format(Locale.getDefault(),"%d\n",stopOffset);
        byte[] bytes=s.getBytes("UTF-16LE");
        store.write(bytes,0,bytes.length);
    }

    /**
     * Turns one line into a record. A blank line gives null, and anything other than three or four
     * comma-separated fields raises IOException. A mode field of 0 means OVERWRITE and any other
     * number means INSERT. A three-field line is a header whose length was never written, because
     * writeHeader's trailing comma leaves an empty last field that split drops. Its length is then
     * taken as endOffset minus its source offset and written to the store: endOffset 1000 and
     * source offset 400 give 600.
     */
    private TransactionRecord parseRecord(String line)throws IOException
    {
        String[]tokens=line.split(",");
        if ( line.trim().length()>0) {
            if ( tokens.length<3 || tokens.length>4)throw new IOException("Invalid transaction record found cannot parse transaction file");
            long sourceOffset=Long.parseLong(tokens[0]);
            long newOffset=Long.parseLong(tokens[1]);
            AudioEngineTypes.SaveMode op=Long.parseLong(tokens[2])==0? AudioEngineTypes.SaveMode.OVERWRITE: AudioEngineTypes.SaveMode.INSERT;
            long length;
            if ( tokens.length==4) {
                length = Long.parseLong(tokens[3]);
            }
            else
            {
                length= endOffset -sourceOffset;
                writeLength(length);
            }
            return new TransactionRecord(sourceOffset,newOffset,length,op);
        }
        return null;
    }

    /**
     * Merges a record into the list by output offset, ignoring zero or negative lengths. If no
     * record covers the new offset, the new record is appended at the end. Otherwise the covering
     * record is split at that offset and the new record goes just before the part that starts
     * there. OVERWRITE then removes the new record's length from the records that follow, while
     * INSERT shifts every record at or after the offset up by that length. Either way the cached
     * size is marked stale.
     */
    private void insertRecord(TransactionRecord record) {
        if ( record.getLength()<=0) return;
        TransactionRecord existing=findRecordAt(record.getOffset());
        if ( existing!=null)
        {
            // split the existing record
            if ( record.getType()== AudioEngineTypes.SaveMode.OVERWRITE)
            {
                // split the existing record
                if ( record.getOffset()!= existing.getOffset())splitRecord(existing,record.getOffset()- existing.getOffset());

                // insert the new record into the parent
                int index= records.indexOf(existing);
                // Example: with one record covering 0..100, an OVERWRITE of 20 at offset 40 leaves
                // 0..40, the new record at 40..60, and the old record trimmed to 60..100 with its
                // source offset moved to 60.
                records.add(index,record);

                // consume the contained records.
                consumeRecords(records.indexOf(existing),record.getLength());
            }
            else
            {
                // split the existing record but don't remove any records.
                if ( record.getOffset()!= existing.getOffset())splitRecord(existing,record.getOffset()- existing.getOffset());

                // patch the offsets of all the records equal or greater to the existing offset
                List<TransactionRecord>records=new ArrayList<>();
                // The local list named records hides the field, so the field is reached here
                // through this.records.
                for ( int i=0;i<this.records.size();i++)
                {
                    if ( this.records.get(i).getOffset()>=record.getOffset()) records.add(this.records.get(i));
                }
                // the records are gathered before any offset is changed; the inserted record is not shifted
                for ( TransactionRecord r:records)
                {
                    // Example: with one record covering 0..100, an INSERT of 20 at offset 40 gives
                    // 0..40, the new record at 40..60, and the old tail moved to 60..120, so the
                    // total grows by 20.
                    r.setOffset(r.getOffset()+record.getLength());
                }
                // otherwise we add it into the list of records
                int index= this.records.indexOf(existing);
                this.records.add(index,record);
            }

        }
        else
        {
            // add to the end
            records.add(record);
        }
        sizeDirty=true;
    }

    /**
     * Reads the whole store into memory and parses it only when a single read returns every byte.
     * An empty store or a short read leaves the list as it was.
     */
    private void loadStore() throws IOException{
        if ( store.getLength()>0)
        {
            int size=(int)store.getLength();
            byte[]bytes=new byte[size];
            if ( store.read(bytes,0,size)==(int)store.getLength())
            {
                parseStore(bytes);
            }
        }
    }

    /**
     * Decodes the bytes as UTF-16LE and splits them on line breaks, absorbing any surrounding
     * whitespace, so both CRLF and a bare LF end a line. Records are merged in file order, so
     * later lines may split or shift earlier ones. The final list must be contiguous or
     * IOException is thrown.
     */
    private void parseStore(byte[] bytes)throws IOException {
        String s=new String(bytes,"UTF-16LE");
        String[]lines=s.split("\\s*\\r?\\n\\s*");
        for ( String line:lines)
        {
            TransactionRecord record=parseRecord(line);
            if ( record!=null)insertRecord(record);
        }
        validateRecords();
    }

    /**
     * Removes whole records from offsetIndex onward while their lengths fit within length, then
     * trims the first record that reaches past it from the front, moving its offset and source
     * offset forward by the part still to consume. Example: lengths 10 and 30 with length 25
     * remove the first record and cut the second to 15, moved forward by 15. If the records run
     * out first, the loop simply ends.
     */
    private void consumeRecords(int offsetIndex, long length)
    {
        long accumulatedLength=0;
        // removing a record moves the next one to the same index
        for ( int i=offsetIndex;i<records.size();)
        {
            TransactionRecord r=records.get(i);
            // A record that ends exactly at the consumed length is removed whole, because this
            // test is strictly greater.
            if ( r.getLength()+accumulatedLength>length) {
                long split=length-accumulatedLength;
                // adjust the record and exit
                r.setLength(r.getLength()-split);
                r.setSourceOffset(r.getSourceOffset()+split);
                r.setOffset(r.getOffset()+split);
                return; // stop processing
            }
            accumulatedLength+=r.getLength();
            records.remove(r);
        }
    }
    /**
     * Cuts r at pos units from its start. A copy keeping the first pos units is placed just before
     * r, and r keeps the rest with its offset and source offset moved forward by pos. Example:
     * offset 0, source 0 and length 100 split at 40 give 0..40 and 40..100, the latter with source
     * 40.
     */
    private void splitRecord(TransactionRecord r,long pos)
    {
        TransactionRecord c=new TransactionRecord(r);
        c.setLength(pos);
        r.setLength(r.getLength()-pos);
        r.setSourceOffset(r.getSourceOffset()+pos);
        r.setOffset(r.getOffset()+pos);
        int index=this.records.indexOf(r);
        this.records.add(index,c);
    }

    /**
     * Requires each record to start exactly where the previous one ends, so any gap or overlap
     * throws IOException. The first record is not required to start at zero.
     */
    private void validateRecords()throws IOException
    {
        for ( int i=1;i<records.size();i++)
        {
            if ( records.get(i).getOffset()!=(records.get(i-1).getOffset()+records.get(i-1).getLength())) throw new IOException("Invalid transaction records");
        }
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Clears the records, the pending record and endOffset and closes the store, but the store
     * field still refers to the closed store. The recording flag is left as it is.
     */
    public void reset()throws IOException
    {
        records.clear();
        sizeDirty=true;
        if ( store!=null)store.close();
        endOffset=0;
        pending=null;
    }

    /**
     * Finishes the pending record by writing a zero length to the store without merging it into
     * the list. It needs a prior startRecord.
     */
    public void commit() throws IOException
    {
        setRecording(false);
        pending.writeEmptyLength(store);
        pending=null;
    }


    /**
     * Returns the record whose half-open range, from offset to offset plus length, contains the
     * given offset, or null if none does. The scan runs to the end and keeps the last match.
     * Example: records at 0 with length 40 and at 40 with length 60 give the second one for offset
     * 40.
     */
    public TransactionRecord findRecordAt(long offset)
    {
        TransactionRecord result=null;
        for ( int i = 0;i<records.size();i++)
        {
            if ( records.get(i).getOffset()<=offset && (records.get(i).getOffset()+records.get(i).getLength())>offset)
            {
                result=records.get(i);
            }
        }
        return result;
    }

    /**
     * Returns the total length with the pending record included. A pending OVERWRITE adds only the
     * part that reaches past the current total, while a pending INSERT adds its whole length.
     * Example: with a total of 100, an OVERWRITE pending at 90 with length 30 gives 120, and an
     * INSERT of 30 gives 130.
     */
    public long computeSize() {
        pendingDelta =0;
        if ( sizeDirty) {
            size = 0;
            for (TransactionRecord record : records) {
                size += record.getLength();
            }
            sizeDirty=false;
        }
        if ( pending!=null)
        {
           if ( (pending.getOffset()+pending.getLength())>size && pending.getType()== AudioEngineTypes.SaveMode.OVERWRITE)
            {
                pendingDelta +=(pending.getOffset()+pending.getLength())-size;
            }
           else if ( pending.getType()== AudioEngineTypes.SaveMode.INSERT)
           {
               pendingDelta +=pending.getLength();
           }
        }
        return size+ pendingDelta;
    }

    /**
     * Grows the pending record as data is written and needs startRecord first. The store is not
     * touched until endRecord writes the final length.
     */
    public void extendPending(long count) {
        pending.setLength(pending.getLength()+count);
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Opens the store at the normalized path with .trans added but, unlike openWithLength, does
     * not read it.
     */
    public void open(String path)throws IOException {
        store=storeFactory.open(addTransExtension(PathUtil.normalizePath(path)));
    }

    /**
     * Opens the store and rebuilds the record list from it, using length as endOffset for records
     * that lack a length. On any IOException or RuntimeException the store is closed before the
     * error is rethrown, and a failure to close is attached as a suppressed exception.
     */
    public void openWithLength(String path, long length)throws IOException {
        endOffset=length;
        store=storeFactory.open(addTransExtension(PathUtil.normalizePath(path)));
        try {
            loadStore();
        } catch (IOException | RuntimeException e) {
            try {
                store.close();
            } catch (IOException suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
    }
    /**
     * The record list starts empty, and no store is open until open or openWithLength is called.
     */
    public TransactionLog(StoreFactory storeFactory)
    {
        this.storeFactory=storeFactory;
        records=new ArrayList<>();
    }

    /**
     * Starts recording and writes the header of a new zero-length pending record at destOffset, so
     * the store must already be open. endRecord or commit finishes the record.
     */
    public void startRecord(long sourceOffset, long destOffset, AudioEngineTypes.SaveMode type) throws IOException{
        setRecording(true);
        pending = new TransactionRecord(sourceOffset, destOffset, 0, type);
        pending.writeHeader(store);
    }
    /**
     * Writes the pending record's final length to complete its line, then merges the record into
     * the list, which may split, trim or shift existing records.
     */
    public void endRecord() throws IOException {
        setRecording(false);
        pending.writeRecordLength(store);
        insertRecord(pending);
        pending=null;
    }
}
