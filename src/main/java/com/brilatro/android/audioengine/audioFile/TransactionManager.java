/*
 * Keeps an ordered list of segments mapping audio positions to positions in a data file, along
 * with a text log of the recordings that produced them. openTransaction derives the log path from
 * the audio path, reads the whole log as UTF-16LE and replays each line through
 * insertTransactionRecord, so the list ends up as contiguous segments. During recording,
 * startTransaction writes the opening fields of a line and increaseLength grows the in-memory
 * record. stopTransaction or discardTransaction then writes the closing length, and only stopped
 * records join the list. getAudioLength caches the sum of segment lengths and adds the effect of a
 * transaction still open.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.IStorageAccessor;
import com.brilatro.android.audioengine.audioFile.utils.IStreamAccessor;
import com.brilatro.android.audioengine.audioFile.utils.ITransactionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements ITransactionManager and exposes methods to manage transactions for an audio file (within DataStream)
 */
public class TransactionManager implements ITransactionManager {
    public static final String EXTENSION = ".trans";
    /**
     * Segments kept in audio order; each must start where the previous one ends, which
     * validateTransactionRecords checks after a load.
     */
    private List<TransactionRecord> _transactionRecords;
    private TransactionRecord _currentTransaction;
    private boolean _transactionOpen = false;
    /**
     * Length of the data file passed to openTransaction, used to complete a log line that was left
     * without a length.
     */
    private long _dataFileLength;
    private long _audioLength = 0;
    /**
     * Sum of segment lengths, recomputed by getAudioLength only while the flag below is set;
     * insertTransactionRecord and closeTransaction set it.
     */
    private long _cachedAudioLength = 0;
    private boolean _updateCachedAudioLength = true;
    private IStreamAccessor _stream;
    private IStorageAccessor _storageAccessor;

    public TransactionManager(IStorageAccessor storageAccessor) {
        _storageAccessor = storageAccessor;
        _transactionRecords = new ArrayList<>();
    }

    public TransactionManager() {
        this(new StorageAccessor());
    }

    public static String addExtension(String filename) {
        if (!filename.endsWith(EXTENSION)) {
            filename = filename.concat(EXTENSION);
        }
        return filename;

    }

    private void loadTransactionRecords() throws Exception {
        byte[] buffer;
        int bytesRead;

        // An empty log leaves the list empty; the log is read in one call and parsed only if every
        // byte came back, otherwise nothing is loaded.
        if (_stream.getLength() > 0) {
            buffer = new byte[(int) _stream.getLength()];
            bytesRead = _stream.read(buffer, 0, buffer.length);

            if (bytesRead == (int) _stream.getLength()) {
                parseTransactionData(buffer);
            }
        }
    }

    private void parseTransactionData(byte[] buffer) throws Exception {
        TransactionRecord newRecord;
        String input;
        String[] transactions;

        input = new String(buffer, "UTF-16LE");
        // Lines may end in \n or \r\n, and whitespace around breaks is trimmed; blank fragments
        // make createTransactionRecord return null and are skipped.
        transactions = input.split("\\s*\\r?\\n\\s*");

        for (String transaction : transactions) {
            newRecord = createTransactionRecord(transaction);

            if (newRecord != null) {
                insertTransactionRecord(newRecord);
            }
        }
        validateTransactionRecords();
    }

    private void validateTransactionRecords() throws Exception {
        for (int i = 1; i < _transactionRecords.size(); i++) {
            // Example: a segment at audio 0 of length 100 must be followed by one at audio 100;
            // any gap or overlap rejects the whole log.
            if (_transactionRecords.get(i).getAudioPosition() != _transactionRecords.get(i - 1).getAudioPosition() + _transactionRecords.get(i - 1).getLength()) {
                throw new Exception("Invalid transaction records");
            }
        }
    }

    private void insertTransactionRecord(TransactionRecord newRecord) {
        TransactionRecord currentRecord;
        List<TransactionRecord> recordsToUpdate;

        // Zero-length records, such as discarded recordings logged with length 0, are dropped
        // without touching the list.
        if (newRecord.getLength() > 0) {
            currentRecord = findTransactionRecordForPosition(newRecord.getAudioPosition());

            // When no segment covers the position, for example a recording that starts at the
            // current end, the record is appended.
            if (currentRecord != null) {
                if (newRecord.getTransactionType() == Globals.RecordingMode.OVERWRITE) {
                    if (newRecord.getAudioPosition() != currentRecord.getAudioPosition()) {
                        // Example: a segment at audio 100, file 1000, length 50, overwritten at
                        // 120 for 10. The split leaves 100..120 (file 1000) before a remainder at
                        // 120 (file 1020, length 30). The new record goes before that remainder,
                        // which removeOverwrittenRecords trims to 130 (file 1030, length 20).
                        splitCurrentRecord(currentRecord, newRecord.getAudioPosition() - currentRecord.getAudioPosition());
                    }
                    _transactionRecords.add(_transactionRecords.indexOf(currentRecord), newRecord);
                    removeOverwrittenRecords(_transactionRecords.indexOf(currentRecord), newRecord.getLength());
                } else {
                    if (newRecord.getAudioPosition() != currentRecord.getAudioPosition()) {
                        splitCurrentRecord(currentRecord, newRecord.getAudioPosition() - currentRecord.getAudioPosition());
                    }
                    recordsToUpdate = new ArrayList<>();
                    // Every segment at or after the insertion point, including the split
                    // remainder, moves later by the new length. Example: inserting 10 at 120 into
                    // a segment 100..150 gives 100..120, the new 120..130, then the old tail at
                    // 130..160.
                    for (int i = 0; i < _transactionRecords.size(); i++) {
                        if (_transactionRecords.get(i).getAudioPosition() >= newRecord.getAudioPosition()) {
                            recordsToUpdate.add(_transactionRecords.get(i));
                        }
                    }
                    for (TransactionRecord item : recordsToUpdate) {
                        item.setAudioPosition(item.getAudioPosition() + newRecord.getLength());
                    }

                    _transactionRecords.add(_transactionRecords.indexOf(currentRecord), newRecord);
                }
            } else {
                _transactionRecords.add(newRecord);
            }
            // Any list change invalidates the cached total.
            _updateCachedAudioLength = true;
        }
    }

    /**
     * Starting at the segment after the new one, this removes whole segments the new length fully
     * covers and trims the first partly covered one from its front. Example: a new length of 10
     * over segments of 4 and 20 removes the 4, then trims the 20 to 14 and moves its file and
     * audio positions forward by 6.
     */
    private void removeOverwrittenRecords(int currentRecordIndex, long newRecordlength) {
        long removedLength = 0;
        TransactionRecord overWrittenRecord;

        while (currentRecordIndex < _transactionRecords.size()) {
            overWrittenRecord = _transactionRecords.get(currentRecordIndex);

            if (overWrittenRecord.getLength() + removedLength > newRecordlength) {
                overWrittenRecord.setLength(overWrittenRecord.getLength() - (newRecordlength - removedLength));
                overWrittenRecord.setFilePosition(overWrittenRecord.getFilePosition() + (newRecordlength - removedLength));
                overWrittenRecord.setAudioPosition(overWrittenRecord.getAudioPosition() + (newRecordlength - removedLength));
                break;
            } else {
                removedLength += overWrittenRecord.getLength();
                _transactionRecords.remove(overWrittenRecord);
            }
        }
    }

    /**
     * Cuts newLength units off the front of currentRecord into a copy placed before it;
     * currentRecord stays the same object, so callers can still find it with indexOf.
     */
    private void splitCurrentRecord(TransactionRecord currentRecord, long newLength) {
        TransactionRecord newRecord = new TransactionRecord(currentRecord);
        newRecord.setLength(newLength);

        currentRecord.setLength(currentRecord.getLength() - newLength);
        currentRecord.setFilePosition(currentRecord.getFilePosition() + newLength);
        currentRecord.setAudioPosition(currentRecord.getAudioPosition() + newLength);

        _transactionRecords.add(_transactionRecords.indexOf(currentRecord), newRecord);
    }

    /**
     * Parses one line of the form file position, audio position, type, optional length, where type
     * 0 gives OVERWRITE and any other number INSERT. Non-numeric fields throw
     * NumberFormatException.
     */
    private TransactionRecord createTransactionRecord(String parsedTransaction) throws Exception {
        String[] data = parsedTransaction.split(",");
        TransactionRecord newTransaction = null;
        long length;
        long position;
        long audioPosition;
        Globals.RecordingMode transactionType;

        if (parsedTransaction.trim().length() > 0) {
            if (data.length != 3 && data.length != 4) {
                throw new Exception("Invalid transaction record found cannot parse transaction file");
            }

            position = Long.parseLong(data[0]);
            audioPosition = Long.parseLong(data[1]);

            if (Long.parseLong(data[2]) == 0) {
                transactionType = Globals.RecordingMode.OVERWRITE;
            } else {
                transactionType = Globals.RecordingMode.INSERT;
            }

            if (data.length == 4) {
                length = Long.parseLong(data[3]);
            } else {
                // A three-field line is a recording whose length was never written, so it is taken
                // to run to the end of the data file, and that length is written to the log
                // stream.
                length = _dataFileLength - position;
                closeOpenRecord(length);
            }

            newTransaction = new TransactionRecord(position, audioPosition, length, transactionType);
        }

        return newTransaction;
    }

    private void closeOpenRecord(long length) throws IOException {
        byte[] recordData = String.format(Locale.getDefault(), "%d\n", length).getBytes("UTF-16LE");
        _stream.write(recordData, 0, recordData.length);
    }

    @Override
    public void openTransaction(String filePath, long dataFileLength) throws Exception {
        String transFilePath;

        _dataFileLength = dataFileLength;
        // The log sits beside the audio file with its extension replaced by .trans.
        transFilePath = addExtension(DataStream.removeExtension(filePath));
        _stream = _storageAccessor.openFile(transFilePath);
        loadTransactionRecords();
    }

    @Override
    public void newTransaction(String filePath) throws IOException {
        // Opens the log without loading it, so the in-memory list is left as it is.
        filePath = addExtension(DataStream.removeExtension(filePath));
        _stream = _storageAccessor.openFile(filePath);
    }

    @Override
    public void deleteTransaction(String filePath) {
        // Appends .trans to the path as given, without removing an existing extension first.
        filePath = addExtension(filePath);
        if (_storageAccessor.fileExists(filePath)) {
            _storageAccessor.deleteFile(filePath);
        }
    }

    @Override
    public void closeTransaction() {
        _transactionRecords.clear();
        _updateCachedAudioLength = true;
        if (_stream != null) {
            try {
                // A failure to close is printed, not thrown, so the rest of the reset still runs.
                _stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        _dataFileLength = 0;
        _currentTransaction = null;
    }

    @Override
    public void startTransaction(long fileStartPosition, long audioStartPosition, Globals.RecordingMode transactionType) throws IOException {
        setTransactionOpen(true);
        // The record starts at length 0 and grows through increaseLength; its opening fields reach
        // the log at once, so an interrupted recording leaves a three-field line.
        _currentTransaction = new TransactionRecord(fileStartPosition, audioStartPosition, 0, transactionType);
        _currentTransaction.openRecord(_stream);
    }

    @Override
    public void stopTransaction() throws IOException {
        // Must follow startTransaction, since _currentTransaction is otherwise null; the length is
        // logged before the record joins the list.
        setTransactionOpen(false);
        _currentTransaction.closeRecord(_stream);
        insertTransactionRecord(_currentTransaction);
        _currentTransaction = null;
    }

    @Override
    public void discardTransaction() throws IOException {
        setTransactionOpen(false);
        // The record is logged with length 0 and never enters the list.
        _currentTransaction.discardRecord(_stream);
        _currentTransaction = null;
    }

    @Override
    public boolean isTransactionOpen() {
        return _transactionOpen;
    }

    @Override
    public void setTransactionOpen(boolean transactionOpen) {
        _transactionOpen = transactionOpen;
    }

    @Override
    public void increaseLength(long length) {
        // Grows the open record while it records; getAudioLength reads this live value.
        _currentTransaction.setLength(_currentTransaction.getLength() + length);
    }

    @Override
    public TransactionRecord getTransactionRecord(int index) {
        return _transactionRecords.get(index);
    }

    @Override
    public int getRecordCount() {
        return _transactionRecords.size();
    }

    @Override
    public long getAudioLength() {
        // Extra length from the open transaction is recomputed on every call, on top of the cached
        // total.
        _audioLength = 0;

        if (_updateCachedAudioLength) {
            _cachedAudioLength = 0;
            for (TransactionRecord item : _transactionRecords) {
                _cachedAudioLength += item.getLength();
            }
            _updateCachedAudioLength = false;
        }

        if (_currentTransaction != null) {
            // Example: cached total 100 and an overwrite at 90 now 30 long adds 20, giving 120. An
            // overwrite ending within 100 adds nothing, and an insert adds its full length.
            if (_currentTransaction.getAudioPosition() + _currentTransaction.getLength() > _cachedAudioLength &&
                    _currentTransaction.getTransactionType() == Globals.RecordingMode.OVERWRITE) {
                _audioLength += (_currentTransaction.getAudioPosition() + _currentTransaction.getLength()) - _cachedAudioLength;
            } else if (_currentTransaction.getTransactionType() == Globals.RecordingMode.INSERT) {
                _audioLength += _currentTransaction.getLength();
            }
        }
        return _cachedAudioLength + _audioLength;
    }

    @Override
    public TransactionRecord findTransactionRecordForPosition(long audioPosition) {
        TransactionRecord record = null;

        for (int i = 0; i < _transactionRecords.size(); i++) {
            if (_transactionRecords.get(i).getAudioPosition() <= audioPosition &&
                    _transactionRecords.get(i).getAudioPosition() + _transactionRecords.get(i).getLength() > audioPosition) {
                record = _transactionRecords.get(i);
            }
        }

        return record;
    }
}
