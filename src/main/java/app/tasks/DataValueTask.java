/*
 * Lists data values for a form field from DataValueSource, either filtered by text or by page
 * only. The setters fill form id, field id, filter, offset and limit, and all are read when the
 * observable is built.
 */
package app.tasks;

import com.brilatro.android.domain.models.form.DataValue;

import java.util.List;

import app.prefs.DataValueSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class DataValueTask extends UseCase {

    private final DataValueSource repo;
    private String formId;
    /**
     * Boxed so that unset values stay null and are passed on to the source as null.
     */
    private Integer offset, limit;
    private String filter;
    private String fieldId;

    public DataValueTask(TaskExecutor taskExecutor, Provider provider, DataValueSource repo) {
        super(taskExecutor, provider);
        this.repo = repo;
    }

    /**
     * Any non-null filter, including a blank one, takes the filtered call; only a null filter
     * takes the paged-only call, which drops the filter argument.
     */
    @Override
    public rx.Observable<List<DataValue>> createObservable() {
        if (filter != null) {
            return repo.listDataValues(formId, fieldId, filter, offset, limit);
        } else {
            return repo.listDataValuesByPage(formId, fieldId, offset, limit);
        }
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }
}
