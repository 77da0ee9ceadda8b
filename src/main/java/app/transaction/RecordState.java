/*
 * Tracks whether a record has only its header written (OPEN) or has also had its length written
 * (CLOSED).
 */
package app.transaction;

public enum RecordState
{
    OPEN,
    CLOSED
}
