package network;

import retrofit2.Callback;

/**
 * Callback of an enqueued service call; subclasses handle both the response and the failure.
 */
public abstract class ApiCallback<T> implements Callback<T> {
}
