/*
 * Asks a CacheProvider to check a field and returns the Boolean observable it produces. The field
 * is given as a type through setFieldType and an id through setValue.
 */
package app.tasks;

import app.prefs.CacheProvider;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class FieldTypeCheckTask extends UseCase {

    private final CacheProvider fieldRepository;
    private String fieldType;
    private String fieldId;

    public FieldTypeCheckTask(final TaskExecutor scheduler, final Provider executor,
            final CacheProvider fieldRepository) {
        super(scheduler, executor);
        this.fieldRepository = fieldRepository;
    }

    /**
     * Both values are validated before the repository is touched, id first. The exception is
     * thrown directly from this call rather than emitted as an Rx error.
     */
    @Override protected Observable<Boolean> createObservable() {
        if (fieldId == null) {
            throw new IllegalArgumentException("fieldId cannot be null");
        }
        if (fieldType == null) {
            throw new IllegalArgumentException("fieldType cannot be null");
        }
        return fieldRepository.checkField(fieldType, fieldId);
    }

    public void setValue(String id) {
        this.fieldId = id;
    }

    public void setFieldType(String type) {
        this.fieldType = type;
    }
}
