/*
 * Use case that emits the form repository's result for the guid set through setGuid.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

import java.util.UUID;

public class ResultTask extends UseCase {

    private final FormRepository formRepository;

    private UUID guid = null;

    public ResultTask(FormRepository formRepository, TaskExecutor executor, Provider threadExecutor) {
        super(executor, threadExecutor);
        this.formRepository = formRepository;
    }

    @Override
    protected rx.Observable createObservable() {
        // guid is read when the observable is built, so setGuid must come first; if it is never
        // called, null is passed.
        return formRepository.getResult(guid);
    }

    public void setGuid(UUID guid) {
        this.guid = guid;
    }
}
