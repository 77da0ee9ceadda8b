package app.support;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.tasks.SimpleSubscriber;
import app.ui.contract.ItemCallbacks;
import logging.Logger;

/**
 * Subscriber of a screen's load that reports a failed load to the screen: no connection goes to
 * onItemSelected, a timeout to onItemChanged, any other failure to onItemRemoved, each with the
 * ref given for it (none by default). Nothing is reported once the view is gone (null).
 */
public class ViewSubscriber<T> extends SimpleSubscriber<T> {
    private final ItemCallbacks callbacks;
    private final ItemCallbacks.ItemRef noConnectionRef;
    private final ItemCallbacks.ItemRef failedRef;
    private final ItemCallbacks.ItemRef timeoutRef;

    public ViewSubscriber(ItemCallbacks view) {
        this(view, null, null, null);
    }

    public ViewSubscriber(ItemCallbacks view, ItemCallbacks.ItemRef noConnectionRef,
            ItemCallbacks.ItemRef failedRef, ItemCallbacks.ItemRef timeoutRef) {
        this.callbacks = view;
        this.noConnectionRef = noConnectionRef;
        this.failedRef = failedRef;
        this.timeoutRef = timeoutRef;
    }

    @Override
    public void onError(Throwable e) {
        Logger.error(e);
        if (callbacks == null) {
            return;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            callbacks.onItemSelected(noConnectionRef);
        } else if (e instanceof SocketTimeoutException) {
            callbacks.onItemChanged(timeoutRef);
        } else {
            callbacks.onItemRemoved(failedRef);
        }
    }
}
