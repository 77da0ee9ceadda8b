package app.handler;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

import app.task.Provider;

/**
 * The thread use cases deliver their results on: Android's main thread. AppModule binds it as the
 * app-wide Provider.
 */
public class HandlerSource implements Provider {

    @Override
    public Scheduler getHandler() {
        return AndroidSchedulers.mainThread();
    }
}
