package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.TemplateNameCheck;
import java.util.Locale;

public class TemplateNameCheckTask extends UseCase<TemplateNameCheck> {

    // Dependencies
    private final RemoteFormApi formApi;

    // Parameters
    private String templateId;
    private String name;

    public TemplateNameCheckTask(
            final TaskExecutor executor,
            final Provider provider,
            final RemoteFormApi formApi) {
        super(executor, provider);

        this.formApi = formApi;
    }

    @Override
    public rx.Observable<TemplateNameCheck> createObservable() {
        // The name is passed before the template ID, the reverse of the order in setNames.
        return this.formApi.checkTemplateName(this.name, this.templateId);
    }

    // The name is compared in upper case
    public void setNames(
            final String templateId,
            final String name) {
        this.templateId = templateId;
        // The name must not be null. Upper-casing uses the root locale.
        this.name = name.toUpperCase(Locale.ROOT);
    }
}
