/*
 * Runs submitted tasks on a ThreadPoolExecutor with 3 core threads and a maximum of 5, after
 * rejecting null. Tasks wait in a LinkedBlockingQueue with no capacity limit, and each worker
 * thread is named by a counter that belongs to this executor instance.
 */
package executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.task.TaskExecutor;

public class AndroidExecutor implements TaskExecutor {

    private static final int CORE_POOL_SIZE = 3;

    private static final int MAXIMUM_POOL_SIZE = 5;

    /** Idle threads above the core size are kept alive for 10 seconds. */
    private static final int KEEP_ALIVE = 10;

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    /**
     * Names threads "android_0", "android_1" and so on; the counter starts at 0 for each
     * AndroidExecutor, so two instances produce the same names.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private int threadCount = 0;

        /**
         * Synchronized so that two threads created at the same moment cannot read the same count
         * and get the same name.
         */
        @Override
        public synchronized Thread newThread(Runnable r) {
            return new Thread(r, "android_" + (threadCount++));
        }
    }

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private final ThreadFactory threadFactory = new NamedThreadFactory();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
        CORE_POOL_SIZE,
        MAXIMUM_POOL_SIZE,
        KEEP_ALIVE,
        keepAliveUnit,
        workQueue,
        threadFactory
    );

    @Override
    public void execute(Runnable runnable) {
        // Fails with IllegalArgumentException rather than letting the pool reject the null itself.
        if(runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        executor.execute(runnable);
    }
}
