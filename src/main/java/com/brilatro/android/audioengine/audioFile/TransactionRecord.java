/*
 * Holds one segment: where its data sits in the data file, where it sits in the audio, how many
 * units it spans, and whether it overwrote or inserted. openRecord followed by closeRecord or
 * discardRecord writes one UTF-16LE log line of file position, audio position, type ordinal and
 * length, which TransactionManager parses back.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.IStreamAccessor;

import java.io.IOException;
import java.util.Locale;

/**
 * Represents an audio file transaction (an insert or overwrite) and all the details surrounding this transaction.
 */
public class TransactionRecord {
    private long filePosition;
    private long audioPosition;
    private long length;
    private Globals.RecordingMode tranType;
    private TransactionState _state;

    public TransactionRecord(long fileStart, long audioStart, long length, Globals.RecordingMode tranType) {
        _state = TransactionState.OPEN;
        this.filePosition = fileStart;
        this.audioPosition = audioStart;
        this.length = length;
        this.tranType = tranType;
    }

    /**
     * Copies every field, including the state; TransactionManager's split uses this and then edits
     * both records.
     */
    public TransactionRecord(TransactionRecord transaction) {
        this.filePosition = transaction.filePosition;
        this.audioPosition = transaction.audioPosition;
        this.length = transaction.length;
        this.tranType = transaction.tranType;
        this._state = transaction._state;
    }

    public long getFilePosition() {
        return filePosition;
    }

    public void setFilePosition(long filePosition) {
        this.filePosition = filePosition;
    }

    public long getAudioPosition() {
        return audioPosition;
    }

    public void setAudioPosition(long audioPosition) {
        this.audioPosition = audioPosition;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public Globals.RecordingMode getTransactionType() {
        return tranType;
    }

    private void setTransactionType(Globals.RecordingMode tranType) {
        this.tranType = tranType;
    }

    public void openRecord(IStreamAccessor outputStream) throws IOException {
        // Ends with a comma and no line break, so the line stays open until closeRecord or
        // discardRecord appends the length.
        byte[] recordData = String.format(Locale.getDefault(), "%d,%d,%d,", filePosition, audioPosition, tranType.ordinal()).getBytes("UTF-16LE");
        outputStream.write(recordData, 0, recordData.length);
        _state = TransactionState.OPEN;
    }

    public void closeRecord(IStreamAccessor outputStream) throws IOException {
        // Writes the length as it is when the recording stops, then ends the line.
        byte[] recordData = String.format(Locale.getDefault(), "%d\r\n", length).getBytes("UTF-16LE");
        outputStream.write(recordData, 0, recordData.length);
        _state = TransactionState.CLOSED;
    }

    public void discardRecord(IStreamAccessor outputStream) throws IOException {
        // A length of 0 still completes the line so the log stays parseable; on reload the record
        // is built, but its zero length keeps it out of the list.
        byte[] recordData = String.format(Locale.getDefault(), "%d\r\n", 0).getBytes("UTF_16LE");
        outputStream.write(recordData, 0, recordData.length);
        _state = TransactionState.CLOSED;
    }
}
