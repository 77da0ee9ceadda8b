package app.di2;

import app.prefs.WorkflowRepository;
import app.task.TaskExecutor;
import app.tasks.WorkflowTask2;
import c7.a_2;

/**
 * Supplies WorkflowTask2 through UseCaseModule2.createTaxCalculator. The module method's name does
 * not match the produced type, so trace this binding by type.
 */
public final class FeatureFactory implements a_2 {
    private final UseCaseModule2 module;
    private final a_2<WorkflowRepository> paramProvider;
    private final a_2<TaskExecutor> pipeProvider;
    private final a_2<app.task.Provider> listenerProvider;

    public FeatureFactory(UseCaseModule2 useCaseModule2, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        this.module = useCaseModule2;
        this.paramProvider = provider;
        this.pipeProvider = provider2;
        this.listenerProvider = provider3;
    }

    public static FeatureFactory create(UseCaseModule2 useCaseModule2, a_2<WorkflowRepository> provider, a_2<TaskExecutor> provider2, a_2<app.task.Provider> provider3) {
        return new FeatureFactory(useCaseModule2, provider, provider2, provider3);
    }

    public static WorkflowTask2 provide(UseCaseModule2 useCaseModule2, WorkflowRepository workflowCalcService, TaskExecutor taskExecutor, app.task.Provider listener) {
        return r6.b.d(useCaseModule2.createTaxCalculator(workflowCalcService, taskExecutor, listener));
    }

    @Override
    public WorkflowTask2 get() {
        // Every call reads all three providers in declared order and calls the module again. No
        // result is kept.
        return provide(module, paramProvider.get(), pipeProvider.get(), listenerProvider.get());
    }
}
