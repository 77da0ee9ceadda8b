/*
 * Use case that saves one FieldChoice through ItemRepository.saveLocation; setLocation must be
 * called before the observable is built.
 */
package app.tasks;

import app.model2.FieldChoice;
import app.prefs.ItemRepository;
import app.task.Provider;
import app.task.TaskExecutor;

public class LocationDomainTask
        extends UseCase {
    private final ItemRepository repository;
    /**
     * Stays null until setLocation runs, and it is kept for later runs until replaced.
     */
    private FieldChoice location;

    public LocationDomainTask(ItemRepository repository, TaskExecutor tailTaskExecutor, Provider mainThreadHandlerProvider) {
        super(tailTaskExecutor, mainThreadHandlerProvider);
        this.repository = repository;
    }

    @Override
    protected rx.Observable<FieldChoice> createObservable() {
        // Fails fast when building the observable, so no save starts without a location.
        if (location == null) {
            throw new IllegalStateException("DomainLocation cannot be null");
        }
        return repository.saveLocation(location);
    }

    public void setLocation(FieldChoice location) {
        this.location = location;
    }
}
