/*
 * Declares how recorded takes are tracked as transactions on a named file: a transaction is opened
 * with the file's original length or newly created, then started at a byte position with a byte
 * count and recording mode, and later stopped, discarded or closed, while its records can be
 * looked up by position or index.
 */
package com.brilatro.android.audioengine.audioFile.utils;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.TransactionRecord;

import java.io.IOException;

public interface ITransactionManager {

    boolean isTransactionOpen();
    void setTransactionOpen(boolean transactionOpen);

    void openTransaction(String fileName, long oriLength) throws Exception;
    void newTransaction(String fileName) throws IOException;
    void closeTransaction();
    void startTransaction(long position, long byteCount, Globals.RecordingMode recordingMode) throws IOException;
    void stopTransaction() throws IOException;

    void increaseLength(long byteCount);

    TransactionRecord findTransactionRecordForPosition(long position);
    TransactionRecord getTransactionRecord(int recordIndex);
    int getRecordCount();

    long getAudioLength();
    void deleteTransaction(String fileName);

    void discardTransaction() throws IOException;
}
