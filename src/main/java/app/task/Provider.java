/*
 * Supplies the RxJava Scheduler that callers use for work.
 */
package app.task;

import rx.Scheduler;

public interface Provider {
    Scheduler getHandler();
}
