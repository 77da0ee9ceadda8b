package androidx.work.multiprocess;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.OneTimeWorkRequest;

import java.util.Collections;
import java.util.List;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * An abstract class to schedule work and compose graphs of such work.
 */
public abstract class RemoteWorkContinuation {

    /**
     * The constructor is restricted to the library group, so only library classes can provide
     * implementations.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected RemoteWorkContinuation() {
    }

    /**
     * Enqueues this WorkContinuation for execution.
     *
     * @return A future for the enqueue operation.
     */
    public abstract @NonNull ListenableFuture<Void> enqueue();

    /**
     * Chains dependent work onto this WorkContinuation.
     *
     * @param work {@link OneTimeWorkRequest}s describing the work to enqueue
     * @return A {@link RemoteWorkContinuation} representing the dependent work
     */
    public abstract @NonNull RemoteWorkContinuation then(@NonNull List<OneTimeWorkRequest> work);

    /**
     * Chains dependent work onto this WorkContinuation.
     *
     * @param work A {@link OneTimeWorkRequest} representing the work to enqueue
     * @return A {@link RemoteWorkContinuation} representing the dependent work
     */
    public final @NonNull RemoteWorkContinuation then(@NonNull OneTimeWorkRequest work) {
        // The single request goes in an immutable one-element list. Because this method is final,
        // it always goes through the list overload.
        return then(Collections.singletonList(work));
    }

    /**
     * Combines WorkContinuations into a single graph.
     *
     * @param continuations The {@link RemoteWorkContinuation}s to combine
     * @return A combined {@link RemoteWorkContinuation}
     */
    public static @NonNull RemoteWorkContinuation combine(
            @NonNull List<RemoteWorkContinuation> continuations) {
        // The first continuation's implementation combines the whole list, itself included. An
        // empty list fails at get(0) with IndexOutOfBoundsException.
        return continuations.get(0).combineInternal(continuations);
    }

    /**
     * Combines the given WorkContinuations to form a single graph.
     *
     * @param continuations The {@link RemoteWorkContinuation}s to combine
     * @return The combined {@link RemoteWorkContinuation}
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected abstract @NonNull RemoteWorkContinuation combineInternal(
            @NonNull List<RemoteWorkContinuation> continuations);
}
