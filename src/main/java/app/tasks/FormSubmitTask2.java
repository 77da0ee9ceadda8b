/*
 * Submits a Form under a form id through NowMruSource.submitForm, with both values supplied
 * through setters.
 */
package app.tasks;

import app.prefs.NowMruSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.Form;
import rx.Observable;

public class FormSubmitTask2 extends UseCase {
    private final NowMruSource formRepository;
    private String formId;
    private Form form;

    public FormSubmitTask2(final NowMruSource formRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.formRepository = formRepository;
    }

    /**
     * formId and form are read at call time, so both setters must run first; unset values reach
     * submitForm as null.
     */
    @Override public Observable createObservable() {
        return formRepository.submitForm(formId, form);
    }

    public void setForm(Form form) {
        this.form = form;
    }

    public void setFormId(String formGuid) {
        this.formId = formGuid;
    }
}
