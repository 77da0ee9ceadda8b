/*
 * Use case that saves one FormSection through ItemRepository.saveParent; setParent must be called
 * before the observable is built.
 */
package app.tasks;

import app.model2.FormSection;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class ParentDomainTask
        extends UseCase {
    private final ItemRepository repository;
    /**
     * Stays null until setParent runs, and it is kept for later runs until replaced.
     */
    private FormSection parent;

    public ParentDomainTask(ItemRepository repository, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<FormSection> createObservable() {
        // Fails fast when building the observable, so no save starts without a parent.
        if (parent == null) {
            throw new IllegalStateException("DomainParent cannot be null");
        }
        return repository.saveParent(parent);
    }

    public void setParent(FormSection parent) {
        this.parent = parent;
    }
}
