/*
 * Loads records from a FormRepository by a pair of classes and a match mode, all three given
 * through setTypes.
 */
package app.tasks;

import app.prefs.FormRepository;
import app.task.Provider;
import app.task.TaskExecutor;
import rx.Observable;

public class ClassPairTask extends UseCase {

    private final FormRepository recordRepository;
    private Class<?> leftType;
    private Class<?> rightType;
    private int matchMode;


    public ClassPairTask(final FormRepository recordRepository, final TaskExecutor scheduler,
            final Provider executor) {
        super(scheduler, executor);
        this.recordRepository = recordRepository;
    }


    /**
     * The fields are read at call time, so setTypes must come first; until then both types are
     * null and matchMode is 0.
     */
    @Override protected Observable createObservable() {
        return recordRepository.loadByTypes(leftType, rightType, matchMode);
    }

    public void setTypes(Class<?> left, Class<?> right, int mode) {
        this.leftType = left;
        this.rightType = right;
        this.matchMode = mode;
    }
}
