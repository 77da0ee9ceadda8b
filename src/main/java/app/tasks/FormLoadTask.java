/*
 * Loads a Form by id from NowMruSource; the id is set through setFormId before the observable is
 * built.
 */
package app.tasks;

import com.brilatro.android.domain.models.form.Form;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class FormLoadTask extends UseCase {

    private final NowMruSource repo;
    private String formId;

    public FormLoadTask(NowMruSource repo, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.repo = repo;
    }

    /**
     * Reads formId at call time and passes null if it was never set.
     */
    @Override
    public rx.Observable<Form> createObservable() {
        return repo.loadForm(formId);
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }
}
