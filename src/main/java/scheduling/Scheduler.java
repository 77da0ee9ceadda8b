package scheduling;

/**
 * A reminder kept as one alarm: set again from its saved record, or cancelled.
 */
public interface Scheduler {
    void restoreAlarm();

    void cancelAlarm();

    /**
     * At each start of the app: the first reminder, unless the reminders were scheduled before and
     * not cancelled since.
     */
    void scheduleFirstReminder();

    /**
     * At each start of the app, after scheduleFirstReminder: reminders the user turned off stay off.
     */
    void dismissReminder();
}
