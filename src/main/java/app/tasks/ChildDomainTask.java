/*
 * Use case that saves one DocumentInfo through ItemRepository.saveChild; setChild must be called
 * before the observable is built.
 */
package app.tasks;

import app.model2.DocumentInfo;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class ChildDomainTask
        extends UseCase {
    private final ItemRepository repository;
    /**
     * Stays null until setChild runs, and it is kept for later runs until replaced.
     */
    private DocumentInfo child;

    public ChildDomainTask(ItemRepository repository, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<DocumentInfo> createObservable() {
        // Fails fast when building the observable, so no save starts without a child.
        if (child == null) {
            throw new IllegalStateException("DomainChild cannot be null");
        }
        return repository.saveChild(child);
    }

    public void setChild(DocumentInfo child) {
        this.child = child;
    }
}
