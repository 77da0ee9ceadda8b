package com.brilatro.android.audioengine.audioFile;

/**
 * Represents the state of a transaction on an audio file.
 * (an open transaction is a currently recording transaction, a closed one is one that has already been finished and saved to a file)
 */
public enum TransactionState {
    OPEN,
    /**
     * Set once the length and line ending have been written.
     */
    CLOSED
}
