package app.tasks;

import events.TemplateEventBus;
import task.Provider;
import app.task.TaskExecutor;

public class ReportTask2 extends UseCase {

    public ReportTask2(TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
    }

    /**
     * Every instance observes the single TemplateEventBus instance rather than a stream of its
     * own.
     */
    @Override
    protected ha.e_2 createObservable() {
        return TemplateEventBus.getInstance().toObservable();
    }
}
