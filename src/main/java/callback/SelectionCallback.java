package callback;

/**
 * Receives the result of a selection, e.g. the ids of the rows chosen for deletion.
 */
public interface SelectionCallback<T> {
    void onResult(T result);
}
