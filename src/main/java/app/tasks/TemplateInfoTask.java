/*
 * Fetches template information by id from the remote form API while logging the template name
 * through the task-log data source, and emits only the information. The values from both setters
 * are read when createObservable builds the two observables.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TemplateInfo;

public class TemplateInfoTask extends UseCase<TemplateInfo> {

    // Dependencies
    private final RemoteFormApi           formApi;
    private final TaskLocalDataSource templateRepository;

    // Parameters
    private String templateId;
    private String templateName;

    public TemplateInfoTask(
            final TaskExecutor     context,
            final Provider    provider,
            final RemoteFormApi    formApi,
            final TaskLocalDataSource templateRepository) {
        super(context, provider);

        this.formApi = formApi;
        this.templateRepository = templateRepository;
    }

    @Override
    public rx.Observable<TemplateInfo> createObservable() {
        final rx.Observable<TemplateInfo> o1 = 
            this.formApi
                .getTemplateInfo(this.templateId);

        final rx.Observable<Void> o2 = 
            this.templateRepository
                .logVoiceTaskFromSession(this.templateName);

        // zip pairs the first emission of each source, so a TemplateInfo is emitted only after the
        // log observable also emits. If the log completes without emitting, no TemplateInfo is
        // emitted.
        return 
            rx.Observable
                .zip(o1, o2, TemplateInfoTask::passInfo);
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Drops the log's Void value and passes the template information through unchanged.
     */
    private static TemplateInfo passInfo(TemplateInfo templateInfo, Void v) {
        return templateInfo;
    }
}
