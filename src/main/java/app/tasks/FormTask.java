/*
 * Sends a Task object to FormRepository.updateTask, with that object set through setForm.
 */
package app.tasks;

import app.model2.Task;
import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class FormTask extends UseCase {

    private final FormRepository formRepository;
    private Task form;

    public FormTask(FormRepository formRepository, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.formRepository = formRepository;
    }

    /**
     * Uses the one-argument updateTask and passes the very reference setForm stored, or null if it
     * was never called.
     */
    @Override
    public rx.Observable createObservable() {
        return formRepository.updateTask(form);
    }

    public void setForm(Task form) {
        this.form = form;
    }
}
