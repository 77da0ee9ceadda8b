package app.tasks;

import java.util.concurrent.TimeUnit;

import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Base class for a use case that builds an observable and subscribes to it.
 */
public abstract class UseCase<T> {

    private final TaskExecutor jobExecutor;
    private final Provider postExecutionThread;
    /**
     * Starts non-null so that unsubscribe can be called before any execute.
     */
    private rx.Subscription subscription = rx.subscriptions.Subscriptions.empty();

    protected UseCase(TaskExecutor jobExecutor, Provider postExecutionThread) {
        this.jobExecutor = jobExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Builds the observable which is subscribed to when the use case is executed.
     */
    protected abstract rx.Observable createObservable();

    /**
     * Executes the current UseCase on the job executor and observes it on the post-execution thread.
     *
     * @param UseCaseSubscriber the subscriber to the observable built
     *                          with {@link #createObservable()}.
     */
    @SuppressWarnings("unchecked")
    public void execute(rx.Subscriber UseCaseSubscriber) {
        // Each call replaces the stored subscription without ending the previous one, so
        // unsubscribe reaches only the latest execution.
        this.subscription = this.createObservable().onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.from(this.jobExecutor))
                .observeOn(this.postExecutionThread.getHandler())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Passes neither the job executor nor the post-execution handler, unlike execute.
     */
    public void executeDirect(rx.Subscriber UseCaseSubscriber) {
        this.subscription = this.createObservable().onBackpressureBuffer()
                .subscribe(UseCaseSubscriber);
    }

    /**
     * seconds is taken with TimeUnit.SECONDS, so a value of 3 means three seconds.
     */
    public void executeDelayed(rx.Subscriber UseCaseSubscriber, long seconds) {
        this.subscription = this.createObservable().delay(seconds, TimeUnit.SECONDS).onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.from(this.jobExecutor))
                .observeOn(this.postExecutionThread.getHandler())
                .subscribe(UseCaseSubscriber);
    }

    /**
     * Unsubscribes from current Subscription.
     */
    public void unsubscribe() {
        if (!this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
