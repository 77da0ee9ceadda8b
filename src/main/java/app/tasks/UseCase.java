package app.tasks;

import java.util.concurrent.TimeUnit;

import app.task.Provider;
import app.task.TaskExecutor;

/**
 * Base class for a use case that builds an observable and subscribes to it.
 */
public abstract class UseCase {

    private final TaskExecutor jobExecutor;
    private final Provider postExecutionThread;
    /**
     * Starts non-null so that unsubscribe can be called before any execute.
     */
    private ha.l_2 subscription = xa.e_2.b();

    protected UseCase(TaskExecutor jobExecutor, Provider postExecutionThread) {
        this.jobExecutor = jobExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    /**
     * Builds the observable which is subscribed to when the use case is executed.
     */
    protected abstract ha.e_2 createObservable();

    /**
     * Executes the current UseCase on the job executor and observes it on the post-execution thread.
     *
     * @param UseCaseSubscriber the subscriber to the observable built
     *                          with {@link #createObservable()}.
     */
    @SuppressWarnings("unchecked")
    public void execute(ha.k_2 UseCaseSubscriber) {
        // Each call replaces the stored subscription without ending the previous one, so
        // unsubscribe reaches only the latest execution.
        this.subscription = this.createObservable().Q()
                .Y(va.a_2.b(this.jobExecutor))
                .N(this.postExecutionThread.getHandler())
                .U(UseCaseSubscriber);
    }

    /**
     * Passes neither the job executor nor the post-execution handler, unlike execute.
     */
    public void executeDirect(ha.k_2 UseCaseSubscriber) {
        this.subscription = this.createObservable().Q()
                .U(UseCaseSubscriber);
    }

    /**
     * seconds is taken with TimeUnit.SECONDS, so a value of 3 means three seconds.
     */
    public void executeDelayed(ha.k_2 UseCaseSubscriber, long seconds) {
        this.subscription = this.createObservable().m(seconds, TimeUnit.SECONDS).Q()
                .Y(va.a_2.b(this.jobExecutor))
                .N(this.postExecutionThread.getHandler())
                .U(UseCaseSubscriber);
    }

    /**
     * Unsubscribes from current Subscription.
     */
    public void unsubscribe() {
        if (!this.subscription.e()) {
            this.subscription.f();
        }
    }
}
