/*
 * Saves the template last given to setTemplate through the template store and returns the store's
 * stream as is.
 */
package app.tasks;

import app.prefs.TemplateStore;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TemplateInfo;

public class TemplateSaveAction extends UseCase {

    private final TemplateStore repository;
    /**
     * Read when createObservable runs; if setTemplate was never called, null is passed to the
     * store.
     */
    private TemplateInfo template;

    public TemplateSaveAction(TemplateStore repository, TaskExecutor threadExecutor,
                              Provider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public rx.Observable<Void> createObservable() {
        return repository.saveTemplate(template);
    }

    public void setTemplate(TemplateInfo template) {
        this.template = template;
    }
}
