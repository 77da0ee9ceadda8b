package app.support;

/**
 * Receives the intents a shared receiver forwards (SystemEventReceiver's system broadcasts and
 * call-state intents).
 */
public interface IntentListener<T> {
    void onIntent(T intent);
}
