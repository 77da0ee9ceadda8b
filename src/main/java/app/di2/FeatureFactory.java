/*
 * Builds a WorkflowTask2 through UseCaseModule2.createTaxCalculator, feeding it a
 * WorkflowRepository, a TaskExecutor and an app.task.Provider listener. Each get reads the three
 * providers afresh and passes the values to the static provide, which applies the null check.
 * Whether callers share one task therefore depends on the module and the upstream providers, not
 * on this class.
 */
package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowTask2;
import javax.inject.Provider;

public final class FeatureFactory implements Provider {
    private final UseCaseModule2 module;
    private final Provider<WorkflowRepository> paramProvider;
    private final Provider<TaskExecutor> pipeProvider;
    private final Provider<app.task.Provider> listenerProvider;

    public FeatureFactory(UseCaseModule2 useCaseModule2, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static FeatureFactory create(UseCaseModule2 useCaseModule2, Provider<WorkflowRepository> provider, Provider<TaskExecutor> provider2, Provider<app.task.Provider> provider3) {
        return new FeatureFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static WorkflowTask2 provide(UseCaseModule2 useCaseModule2, WorkflowRepository workflowCalcService, TaskExecutor taskExecutor, app.task.Provider listener) {
        // A null from createTaxCalculator becomes a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(useCaseModule2.createTaxCalculator(workflowCalcService, taskExecutor, listener));
    }

    @Override
    public WorkflowTask2 get() {
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
