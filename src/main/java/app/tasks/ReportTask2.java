/*
 * Exposes the observable of the TemplateEventBus.getInstance() instance and takes no inputs of its
 * own.
 */
package app.tasks;

import events.TemplateEventBus;
import app.task.Provider;
import app.task.TaskExecutor;

public class ReportTask2 extends UseCase {

    public ReportTask2(TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
    }

    @Override
    protected rx.Observable createObservable() {
        return TemplateEventBus.getInstance().toObservable();
    }
}
