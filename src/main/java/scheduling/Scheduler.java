package scheduling;

/**
 * A reminder kept as one alarm: set again from its saved record, or cancelled.
 */
public interface Scheduler {
    void restoreAlarm();

    void cancelAlarm();
}
