/*
 * Fetches form data for a form id plus a map of string parameters from FormRepository, with both
 * inputs set through setters.
 */
package app.tasks;

import java.util.HashMap;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class FormDataTask extends UseCase {
    private String formId;
    private HashMap<String, String> params;
    private final FormRepository formRepository;

    public FormDataTask(FormRepository formRepository, TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
        this.formRepository = formRepository;
    }

    /**
     * setParams keeps the caller's map itself, so changes the caller makes to it later show up in
     * the next observable built here.
     */
    @Override
    public rx.Observable createObservable() {
        return formRepository.getFormData(formId, params);
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }
}
