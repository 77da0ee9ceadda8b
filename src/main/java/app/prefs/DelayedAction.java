/*
 * Schedules work from an int and a flag, signalling only completion or error through
 * Observable<Void>.
 */
package app.prefs;

public interface DelayedAction {
    rx.Observable<Void> schedule(int payload, boolean completed);
}
