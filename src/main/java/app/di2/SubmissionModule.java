/*
 * Creates a new DeleteItemTask on each call from a FormRepository, a TaskExecutor and an
 * app.task.Provider, passed to its constructor in that order.
 */
package app.di2;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.DeleteItemTask;

public class SubmissionModule {
    DeleteItemTask createSubmissionModel(FormRepository formRepository,
                                         TaskExecutor taskExecutor,
                                         Provider provider){
        return new DeleteItemTask(formRepository,taskExecutor,provider);
    }
}
