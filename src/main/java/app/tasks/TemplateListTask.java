/*
 * Lists templates from the remote form API, filtered by keyword and category. setFilters stores
 * both filters together, and createObservable passes them as they stand, or null if never set.
 */
package app.tasks;

import app.prefs.RemoteFormApi;
import app.task.Provider;
import app.task.TaskExecutor;
import com.brilatro.android.domain.models.form.Template;

import java.util.List;

public class TemplateListTask extends UseCase<List<Template>> {

    // Dependencies
    private final RemoteFormApi formApi;

    // Parameters
    private String keyword;
    private String category;

    public TemplateListTask(
            final TaskExecutor executor,
            final Provider provider,
            final RemoteFormApi formApi) {
        super(executor, provider);
        this.formApi = formApi;
    }

    @Override
    public rx.Observable<List<Template>> createObservable() {
        return this.formApi.listTemplates(this.keyword, this.category);
    }

    /**
     * Replaces both filters in one call, so passing null for one clears it.
     */
    public void setFilters(
        final String keyword,
        final String category) {
        this.keyword  = keyword;
        this.category = category;
    }
}
