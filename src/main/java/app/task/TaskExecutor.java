/*
 * An Executor type for running tasks, adding no methods.
 */
package app.task;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
