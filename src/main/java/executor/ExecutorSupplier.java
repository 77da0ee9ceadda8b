/*
 * Lazily creates one shared ExecutorSupplier through a holder class, but get() builds a new
 * AndroidExecutor with its own pool on every call.
 */
package executor;

import javax.inject.Provider;

public final class ExecutorSupplier implements Provider {

    private static final class Holder {
        private static final ExecutorSupplier INSTANCE = new ExecutorSupplier();
    }

    public static ExecutorSupplier getInstance() {
        return Holder.INSTANCE;
    }

    public static AndroidExecutor createExecutor() {
        return new AndroidExecutor();
    }

    @Override
    public AndroidExecutor get() {
        return createExecutor();
    }

}
